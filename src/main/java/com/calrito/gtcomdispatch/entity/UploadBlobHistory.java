/*
 * Records one upload exchange: request content, HTTP result text, a further result text,
 * byte-array forms of both results, an id, and String timestamps. Every accessor touches exactly
 * one field.
 */
package com.calrito.gtcomdispatch.entity;

public class UploadBlobHistory {

	private String uploadBlobHistoryId;
	/**
	 * 请求内容
	 */
	private String httpContent;
	/**
	 * http执行结果
	 */
	private String httpResultContent;
	
	/**
	 * resultContent is kept apart from httpResultContent; the class does not copy one into the
	 * other.
	 */
	private String resultContent;
	
	/**
	 * The byte[] fields are independent of their String counterparts. Setting httpResultContentBytes
	 * leaves httpResultContent unchanged, and the reverse also holds.
	 */
	private byte[] httpResultContentBytes;
	
	private byte[] resultContentBytes;
	
	/**
	 * Times are Strings with no format enforced.
	 */
	private String createTime;
	private String lastUpdateTime;
	
	

	public String getResultContent() {
		return resultContent;
	}

	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}

	/**
	 * The array is returned and stored by reference, so writing into it after
	 * setResultContentBytes changes this object's content; an empty array and null are distinct.
	 */
	public byte[] getResultContentBytes() {
		return resultContentBytes;
	}

	public void setResultContentBytes(byte[] resultContentBytes) {
		this.resultContentBytes = resultContentBytes;
	}

	public byte[] getHttpResultContentBytes() {
		return httpResultContentBytes;
	}

	public void setHttpResultContentBytes(byte[] httpResultContentBytes) {
		this.httpResultContentBytes = httpResultContentBytes;
	}

	public String getUploadBlobHistoryId() {
		return uploadBlobHistoryId;
	}

	public void setUploadBlobHistoryId(String uploadBlobHistoryId) {
		this.uploadBlobHistoryId = uploadBlobHistoryId;
	}

	public String getHttpContent() {
		return httpContent;
	}

	public void setHttpContent(String httpContent) {
		this.httpContent = httpContent;
	}

	public String getHttpResultContent() {
		return httpResultContent;
	}

	public void setHttpResultContent(String httpResultContent) {
		this.httpResultContent = httpResultContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

}
