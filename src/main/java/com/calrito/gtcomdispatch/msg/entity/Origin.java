/*
 * Metadata carried in a message head: format version, business code, yyyyMMddHHmmss timestamp,
 * sender and route ids, a transaction id and a session id, filled per message by
 * MsgUtil.initOrigin.
 */
package com.calrito.gtcomdispatch.msg.entity;

public class Origin {
	private String version;

	private String busCode;
	/**
	 * 格式：yyyyMMddHHmmss 
	 */
	private String time;
	private String soaId;// stg自定义的ID
	private String transID;
	// 消息传递路径的SoaID
	private String routeSoaId;
	// 业务会话标识，部分业务为任务编号
	private String sessionId = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBusCode() {
		return busCode;
	}

	public void setBusCode(String busCode) {
		this.busCode = busCode;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSoaId() {
		return soaId;
	}

	public void setSoaId(String soaId) {
		this.soaId = soaId;
	}

	public String getTransID() {
		return transID;
	}

	public void setTransID(String transID) {
		this.transID = transID;
	}

	public String getRouteSoaId() {
		return routeSoaId;
	}

	public void setRouteSoaId(String routeSoaId) {
		this.routeSoaId = routeSoaId;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Unlike the other fields, sessionId starts initialized, so an Origin whose business code
	 * initOrigin does not map keeps that value; passing null here replaces it.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
