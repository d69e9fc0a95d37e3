/*
 * Plain holder for one upload log record: the uploading user, the original file's name, path and
 * host, its FTP destination and upload time, the HTTP send time and reply, a task number, the
 * import time window and a result string. It does no validation or conversion; every time is kept
 * as caller-supplied text and each setter simply replaces its field.
 */
package com.calrito.gtcomdispatch.entity;

/** 上传历史记录 */
public class UploadHistory {
	private String DISP_UPLOAD_LOG_ID;
	// 上传记录编号

	private String USER_ID;
	// 发单用户id
	private String USER_NAME;
	// 发单用户姓名
	private byte[] ORIG_FILENAME;
	// 原始文件名称
	private String ORIG_FILEPATH;
	// 原始文件创建的路径地址
	private String ORIG_HOSTIP;
	// 发单机IP
	private String FTP_FILEPATH;
	// ftp文件路径
	private String FTP_FILENAME;
	// ftp文件名称
	private String FTP_UPLOADTIME;
	// ftp上传时间
	private String HTTP_SENDTIME;
	// http发送时间
	private String HTTP_CONTENT;
	// http发送返回信息
	private String CREATTIME;
	// 操作时间
	private String RESOURCETASKID;
	// 上传文件任务编号
	private String SEARCHTIME;
	// 导入资源的起始时间
	private String SEARCHTIME_END;
	// 导入资源的结束时间
	private String STR_RESULT;
	// 导入资源结果集string

	public String getDISP_UPLOAD_LOG_ID() {
		return DISP_UPLOAD_LOG_ID;
	}

	/**
	 * Parameters differ from the upper-case field names only in their lowered first letter, which
	 * is why these assignments reach the field without this.
	 */
	public void setDISP_UPLOAD_LOG_ID(String dISP_UPLOAD_LOG_ID) {
		DISP_UPLOAD_LOG_ID = dISP_UPLOAD_LOG_ID;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes to it alter this
	 * record.
	 */
	public byte[] getORIG_FILENAME() {
		return ORIG_FILENAME;
	}

	/**
	 * Keeps the given array reference; the file name is held as bytes while every other field is a
	 * String, so any text encoding is left to the caller.
	 */
	public void setORIG_FILENAME(byte[] oRIG_FILENAME) {
		this.ORIG_FILENAME = oRIG_FILENAME;
	}

	public String getORIG_FILEPATH() {
		return ORIG_FILEPATH;
	}

	public void setORIG_FILEPATH(String oRIG_FILEPATH) {
		ORIG_FILEPATH = oRIG_FILEPATH;
	}

	public String getORIG_HOSTIP() {
		return ORIG_HOSTIP;
	}

	public void setORIG_HOSTIP(String oRIG_HOSTIP) {
		ORIG_HOSTIP = oRIG_HOSTIP;
	}

	public String getFTP_FILEPATH() {
		return FTP_FILEPATH;
	}

	public void setFTP_FILEPATH(String fTP_FILEPATH) {
		FTP_FILEPATH = fTP_FILEPATH;
	}

	public String getFTP_FILENAME() {
		return FTP_FILENAME;
	}

	public void setFTP_FILENAME(String fTP_FILENAME) {
		FTP_FILENAME = fTP_FILENAME;
	}

	public String getFTP_UPLOADTIME() {
		return FTP_UPLOADTIME;
	}

	public void setFTP_UPLOADTIME(String fTP_UPLOADTIME) {
		FTP_UPLOADTIME = fTP_UPLOADTIME;
	}

	public String getHTTP_SENDTIME() {
		return HTTP_SENDTIME;
	}

	public void setHTTP_SENDTIME(String hTTP_SENDTIME) {
		HTTP_SENDTIME = hTTP_SENDTIME;
	}

	public String getHTTP_CONTENT() {
		return HTTP_CONTENT;
	}

	public void setHTTP_CONTENT(String hTTP_CONTENT) {
		HTTP_CONTENT = hTTP_CONTENT;
	}

	public String getCREATTIME() {
		return CREATTIME;
	}

	public void setCREATTIME(String cREATTIME) {
		CREATTIME = cREATTIME;
	}

	public String getRESOURCETASKID() {
		return RESOURCETASKID;
	}

	public void setRESOURCETASKID(String rESOURCETASKID) {
		RESOURCETASKID = rESOURCETASKID;
	}

	/**
	 * Start of the import window, stored as text with no check that it comes before
	 * SEARCHTIME_END.
	 */
	public String getSEARCHTIME() {
		return SEARCHTIME;
	}

	public void setSEARCHTIME(String sEARCHTIME) {
		SEARCHTIME = sEARCHTIME;
	}

	public String getSEARCHTIME_END() {
		return SEARCHTIME_END;
	}

	public void setSEARCHTIME_END(String sEARCHTIME_END) {
		SEARCHTIME_END = sEARCHTIME_END;
	}

	public String getSTR_RESULT() {
		return STR_RESULT;
	}

	public void setSTR_RESULT(String sTR_RESULT) {
		STR_RESULT = sTR_RESULT;
	}


}
