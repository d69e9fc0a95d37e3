package com.calrito.gtcomdispatch.msg.entity;

/**
 * Outcome of a request. Some services answer in code, others in resultCode.
 */
public class Result {

	private String code;
	private String desc;
	private String resultCode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
