/*
 * Holds one task's HTTP request content and result text under taskBlobId, plus creation and update
 * times as Strings. Each field has its own getter and setter, and none is filled in automatically,
 * so a new instance has all five as null.
 */
package com.calrito.gtcomdispatch.entity;

public class TaskBlob {

	private String taskBlobId;
	/**
	 * 请求内容
	 */
	private String httpContent;
	/**
	 * http执行结果
	 */
	private String httpResultContent;
	/**
	 * Times are Strings with no format check.
	 */
	private String createTime;
	private String lastUpdateTime;

	public String getTaskBlobId() {
		return taskBlobId;
	}

	public void setTaskBlobId(String taskBlobId) {
		this.taskBlobId = taskBlobId;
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
