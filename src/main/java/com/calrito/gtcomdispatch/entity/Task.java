/*
 * Describes one crawl task as String fields: the operation kind, ids, start URLs, crawl limits and
 * modes, scheduling job data, timestamps and callback bookkeeping. Every accessor reads or
 * overwrites a single field with no checks or conversion, so numeric settings such as PRIORITY or
 * MAXTHREAD stay text that the caller must parse. Unset fields are null, and no default named in
 * the field comments is applied here.
 */
package com.calrito.gtcomdispatch.entity;

public class Task {
	/**
	 * 当OPER=ADD时，表示本次接口调用是新增
	 * 当OPER=DELETE时，表示本次接口删除
	 * 当OPER=UPDATE时，表示本次接口调用是更新
	 */
	private String OPER;
	/**
	 * 新增任务编码
	 */
	private String DISP_TASK_ID;
	/**
	 * urlList is stored and returned as the same array reference, so editing its elements after
	 * setUrlList changes this task; it is separate from the single URL field.
	 */
	private String[] urlList;
	/**
	 * 任务类型
	 * 配置文件当中指定；
	 */
	private String TYPE;
	
	/**
	 * interval has camel-case accessors, giving the bean property interval, while most other
	 * fields here map to upper-case property names like PRIORITY.
	 */
	private String interval;
	
	/**
	 * 优先级，1-10，1为最低，10为最高
	 */
	private String PRIORITY;
	
	/**
	 * MAXTHREAD and MINDELAY are Strings, so a value like "5" must be converted to a number before
	 * use.
	 */
	private String MAXTHREAD;
	
	private String MINDELAY;
	/**
	 * 文本属性:
	 * 是否取text属性文本 0是；1否
	 */
	private String TEXTFEATURE;
	/**
	 * 根据文件类型，决定是否需要采集任务文件文本内容
	 * 采集的文件类型；多个用逗号隔开
	 */
	private String FILETYPE;
	/**
	 * 采集范围：
	 * 	单域名多级目录采集：Domain，
	 * 	单域名采集：Subdomain；(默认)
	 *  不限：Host
	 */
	private String DOMAIN;
	/**
	 * 最大采集量:一次任务最大采集量，配合recrawl及CRAWDEPTH使用
	 */
	private String MAXCRAWLCOUNT;
	/**
	 * 最大采集深度:配合recrawl及MAXCRAWLCOUNT使用
	 */
	private String MAXCRAWLDEPTH;
	
	/**
	 * Times here are Strings in whatever format the caller stores; DEADLINE is also a String and
	 * is never compared with them inside this class.
	 */
	private String CREATE_TIME;
	
	private String LAST_UPDATE_TIME;
	/**
	 * 任务完成期限;
	 */
	private String DEADLINE;
	/**
	 * 任务采集URL开始采集目标URL地址
	 */
	private String URL;
	
	/**
	 * 内外链属性:0,页面内链接链接 1,全部采集 默认0
	 */
	private String INTERNAL;
	/**
	 * 链接属性:0,采集本页链接,按链接类型进行采集；1，9只采集直接链接，数量为0，不采集；2只采集跳转链接，数量为0，不采集；3，10只采集包含文件链接，直接链接数量为0==>4,11仅采集目录类链接;5,12仅采集资源类链接 6,13只采集图片类链接;默认为全部链接
	 */
	private String URLFEATURE;
	
	/**
	 * 广度/深度优先,0,广度优先,1,深度优先,默认0
	 */
	private String BREADTHFIRST;
	
	/**
	 * RECRAWL is held as text with no value check; the count and depth settings that mention it
	 * are separate fields, and nothing here links them.
	 */
	private String RECRAWL;
	
	private String AUTOMATIC;
	
	/**
	 * A separate field from MAXCRAWLDEPTH; setting one leaves the other unchanged, so code must
	 * read the one it set.
	 */
	private String MAXCRAWDEPTH;
	
	/**
	 * Shares its name with the DISP_RESOURCE_ID field of Datasource, but no link between the two
	 * objects is kept here.
	 */
	private String DISP_RESOURCE_ID;
	
	private String RANK;
	
	private String JOB_NAME;
	
	private String JOB_GROUP;
	
	/**
	 * TASK_TYPE is a separate field from TYPE; each has its own accessors.
	 */
	private String TASK_TYPE;
	
	/**
	 * The field starts with a capital, but getIdentification gives the bean property
	 * identification, so name-based mapping sees the lower-case form.
	 */
	private String Identification;
	
	/**
	 * Likewise getSearch_Time gives the bean property search_Time, and State_Update_Time and
	 * Crawl_Callback_Count follow the same rule.
	 */
	private String Search_Time;
	
	private String State_Update_Time;
	
	/**
	 * Kept as a String: to count up from "2" a caller parses 2, adds 1 and stores "3"; nothing
	 * here does the arithmetic.
	 */
	private String Crawl_Callback_Count;
	
	private String categoryId;
	/**
	 * 日跟新数量
	 */
	private String dayUpdateCount;
	
	public String getDayUpdateCount() {
		return dayUpdateCount;
	}

	public void setDayUpdateCount(String dayUpdateCount) {
		this.dayUpdateCount = dayUpdateCount;
	}

	/**
	 * Returns OPER exactly as stored; case and spelling are not normalized, so a value like "add"
	 * is kept as given.
	 */
	public String getOPER() {
		return OPER;
	}

	public void setOPER(String oPER) {
		OPER = oPER;
	}

	public String getDISP_TASK_ID() {
		return DISP_TASK_ID;
	}

	public void setDISP_TASK_ID(String dISP_TASK_ID) {
		DISP_TASK_ID = dISP_TASK_ID;
	}

	public String[] getUrlList() {
		return urlList;
	}

	public void setUrlList(String[] urlList) {
		this.urlList = urlList;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getPRIORITY() {
		return PRIORITY;
	}

	public void setPRIORITY(String pRIORITY) {
		PRIORITY = pRIORITY;
	}

	public String getMAXTHREAD() {
		return MAXTHREAD;
	}

	public void setMAXTHREAD(String mAXTHREAD) {
		MAXTHREAD = mAXTHREAD;
	}

	public String getMINDELAY() {
		return MINDELAY;
	}

	public void setMINDELAY(String mINDELAY) {
		MINDELAY = mINDELAY;
	}

	public String getTEXTFEATURE() {
		return TEXTFEATURE;
	}

	public void setTEXTFEATURE(String tEXTFEATURE) {
		TEXTFEATURE = tEXTFEATURE;
	}

	public String getFILETYPE() {
		return FILETYPE;
	}

	public void setFILETYPE(String fILETYPE) {
		FILETYPE = fILETYPE;
	}

	public String getDOMAIN() {
		return DOMAIN;
	}

	public void setDOMAIN(String dOMAIN) {
		DOMAIN = dOMAIN;
	}

	public String getMAXCRAWLCOUNT() {
		return MAXCRAWLCOUNT;
	}

	public void setMAXCRAWLCOUNT(String mAXCRAWLCOUNT) {
		MAXCRAWLCOUNT = mAXCRAWLCOUNT;
	}

	public String getMAXCRAWLDEPTH() {
		return MAXCRAWLDEPTH;
	}

	public void setMAXCRAWLDEPTH(String mAXCRAWLDEPTH) {
		MAXCRAWLDEPTH = mAXCRAWLDEPTH;
	}

	public String getCREATE_TIME() {
		return CREATE_TIME;
	}

	public void setCREATE_TIME(String cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}

	public String getLAST_UPDATE_TIME() {
		return LAST_UPDATE_TIME;
	}

	public void setLAST_UPDATE_TIME(String lAST_UPDATE_TIME) {
		LAST_UPDATE_TIME = lAST_UPDATE_TIME;
	}

	public String getDEADLINE() {
		return DEADLINE;
	}

	public void setDEADLINE(String dEADLINE) {
		DEADLINE = dEADLINE;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getINTERNAL() {
		return INTERNAL;
	}

	public void setINTERNAL(String iNTERNAL) {
		INTERNAL = iNTERNAL;
	}

	public String getURLFEATURE() {
		return URLFEATURE;
	}

	public void setURLFEATURE(String uRLFEATURE) {
		URLFEATURE = uRLFEATURE;
	}

	public String getBREADTHFIRST() {
		return BREADTHFIRST;
	}

	public void setBREADTHFIRST(String bREADTHFIRST) {
		BREADTHFIRST = bREADTHFIRST;
	}

	public String getRECRAWL() {
		return RECRAWL;
	}

	public void setRECRAWL(String rECRAWL) {
		RECRAWL = rECRAWL;
	}

	public String getAUTOMATIC() {
		return AUTOMATIC;
	}

	public void setAUTOMATIC(String aUTOMATIC) {
		AUTOMATIC = aUTOMATIC;
	}

	public String getMAXCRAWDEPTH() {
		return MAXCRAWDEPTH;
	}

	public void setMAXCRAWDEPTH(String mAXCRAWDEPTH) {
		MAXCRAWDEPTH = mAXCRAWDEPTH;
	}

	public String getDISP_RESOURCE_ID() {
		return DISP_RESOURCE_ID;
	}

	public void setDISP_RESOURCE_ID(String dISP_RESOURCE_ID) {
		DISP_RESOURCE_ID = dISP_RESOURCE_ID;
	}

	public String getRANK() {
		return RANK;
	}

	public void setRANK(String rANK) {
		RANK = rANK;
	}

	public String getJOB_NAME() {
		return JOB_NAME;
	}

	public void setJOB_NAME(String jOB_NAME) {
		JOB_NAME = jOB_NAME;
	}

	public String getJOB_GROUP() {
		return JOB_GROUP;
	}

	public void setJOB_GROUP(String jOB_GROUP) {
		JOB_GROUP = jOB_GROUP;
	}

	public String getTASK_TYPE() {
		return TASK_TYPE;
	}

	public void setTASK_TYPE(String tASK_TYPE) {
		TASK_TYPE = tASK_TYPE;
	}

	public String getIdentification() {
		return Identification;
	}

	public void setIdentification(String identification) {
		Identification = identification;
	}

	public String getSearch_Time() {
		return Search_Time;
	}

	public void setSearch_Time(String search_Time) {
		Search_Time = search_Time;
	}

	public String getState_Update_Time() {
		return State_Update_Time;
	}

	public void setState_Update_Time(String state_Update_Time) {
		State_Update_Time = state_Update_Time;
	}

	public String getCrawl_Callback_Count() {
		return Crawl_Callback_Count;
	}

	public void setCrawl_Callback_Count(String crawl_Callback_Count) {
		Crawl_Callback_Count = crawl_Callback_Count;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
