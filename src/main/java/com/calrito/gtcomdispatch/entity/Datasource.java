/*
 * Describes one data source record with String fields for its identity, page details,
 * classification, scheduling job and timestamps. Each getter returns the field as stored and each
 * setter overwrites it without checks, so unset fields read as null. Status, type and count values
 * stay text, so comparisons must use string values rather than numbers.
 */
package com.calrito.gtcomdispatch.entity;

public class Datasource {

	/**
	 * Under JavaBean naming, the upper-case getters here map to property names equal to the field
	 * names, such as DISP_RESOURCE_ID, because their first two letters are capitals.
	 */
	private String DISP_RESOURCE_ID;
	/**
	 * 域名地址
	 */
	private String DOMAIN;
	/**
	 * 地址
	 */
	private String URL;
	/**
	 * 网页标题
	 */
	private String TITLE;
	/**
	 * 关键词
	 */
	private String KEYWORDS;
	/**
	 * 描述信息
	 */
	private String DESCRIPTION;
	/**
	 * 状态，1：有效 0：无效
	 */
	private String STATUS;
	/**
	 * 国家
	 */
	private String COUNTRY;
	/**
	 * 提供者
	 */
	private String PROVIDER;
	/**
	 * 评分等级
	 */
	private String RANK;
	/**
	 * 语言
	 */
	private String LANGUAGE;
	/**
	 * 资源类型，1：一手;2:二手
	 */
	private String RESOURCE_TYPE;
	
	/**
	 * Times are kept as Strings, so their format is whatever the caller supplies; no parsing
	 * happens here.
	 */
	private String CREATE_TIME;
	
	private String CATEGORY;
	
	private String LAST_UPDATE_TIME;
	
	/**
	 * JOB_NAME and JOB_GROUP are stored as two separate Strings; the class does not combine them.
	 */
	private String JOB_NAME;
	
	private String JOB_GROUP;
	
	/**
	 * Separate from DISP_RESOURCE_ID; setting one leaves the other untouched.
	 */
	private String DISP_RESOURCE_HIS_ID;
	
	private String URL_TYPE ;
	/**
	 * 日跟新数量
	 */
	private String dayUpdateCount;
	
	/**
	 * categoryId is a separate field from CATEGORY; the class never derives one from the other.
	 */
	private String categoryId;
	
	/**
	 * Independent of STATUS: both are stored separately, and setting one leaves the other as it
	 * was.
	 */
	private String resourceStatus;
	
	public String getResourceStatus() {
		return resourceStatus;
	}

	public void setResourceStatus(String resourceStatus) {
		this.resourceStatus = resourceStatus;
	}

	public String getDISP_RESOURCE_ID() {
		return DISP_RESOURCE_ID;
	}

	public void setDISP_RESOURCE_ID(String dISP_RESOURCE_ID) {
		DISP_RESOURCE_ID = dISP_RESOURCE_ID;
	}

	public String getDOMAIN() {
		return DOMAIN;
	}

	public void setDOMAIN(String dOMAIN) {
		DOMAIN = dOMAIN;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getKEYWORDS() {
		return KEYWORDS;
	}

	public void setKEYWORDS(String kEYWORDS) {
		KEYWORDS = kEYWORDS;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getCOUNTRY() {
		return COUNTRY;
	}

	public void setCOUNTRY(String cOUNTRY) {
		COUNTRY = cOUNTRY;
	}

	public String getPROVIDER() {
		return PROVIDER;
	}

	public void setPROVIDER(String pROVIDER) {
		PROVIDER = pROVIDER;
	}

	public String getRANK() {
		return RANK;
	}

	public void setRANK(String rANK) {
		RANK = rANK;
	}

	public String getLANGUAGE() {
		return LANGUAGE;
	}

	public void setLANGUAGE(String lANGUAGE) {
		LANGUAGE = lANGUAGE;
	}

	public String getRESOURCE_TYPE() {
		return RESOURCE_TYPE;
	}

	public void setRESOURCE_TYPE(String rESOURCE_TYPE) {
		RESOURCE_TYPE = rESOURCE_TYPE;
	}

	public String getCREATE_TIME() {
		return CREATE_TIME;
	}

	public void setCREATE_TIME(String cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}

	public String getCATEGORY() {
		return CATEGORY;
	}

	public void setCATEGORY(String cATEGORY) {
		CATEGORY = cATEGORY;
	}

	public String getLAST_UPDATE_TIME() {
		return LAST_UPDATE_TIME;
	}

	public void setLAST_UPDATE_TIME(String lAST_UPDATE_TIME) {
		LAST_UPDATE_TIME = lAST_UPDATE_TIME;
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

	public String getDISP_RESOURCE_HIS_ID() {
		return DISP_RESOURCE_HIS_ID;
	}

	public void setDISP_RESOURCE_HIS_ID(String dISP_RESOURCE_HIS_ID) {
		DISP_RESOURCE_HIS_ID = dISP_RESOURCE_HIS_ID;
	}

	public String getURL_TYPE() {
		return URL_TYPE;
	}

	public void setURL_TYPE(String uRL_TYPE) {
		URL_TYPE = uRL_TYPE;
	}

	/**
	 * Camel-case accessors such as this one map to the bean property dayUpdateCount, unlike the
	 * upper-case ones above, so the mixed naming needs care when mapping by property name.
	 */
	public String getDayUpdateCount() {
		return dayUpdateCount;
	}

	public void setDayUpdateCount(String dayUpdateCount) {
		this.dayUpdateCount = dayUpdateCount;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
