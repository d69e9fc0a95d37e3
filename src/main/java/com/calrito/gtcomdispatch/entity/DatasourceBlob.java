/*
 * Holds one record of HTTP request content and its result text, keyed by blobId, with creation and
 * update times. All five fields are set and read independently, and the class never fills in
 * timestamps or ids on its own.
 */
package com.calrito.gtcomdispatch.entity;

public class DatasourceBlob {

	private String blobId;
	/**
	 * 请求内容
	 */
	private String httpContent;
	/**
	 * http执行结果
	 */
	private String httpResultContent;
	/**
	 * Both time fields are plain Strings with no format enforced.
	 */
	private String createTime;
	private String lastUpdateTime;

	public String getBlobId() {
		return blobId;
	}

	public void setBlobId(String blobId) {
		this.blobId = blobId;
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
