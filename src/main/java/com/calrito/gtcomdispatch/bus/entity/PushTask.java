/*
 * Carries one crawl task's probe report as four String fields and travels as the request part of a
 * message through IRequest.
 */
package com.calrito.gtcomdispatch.bus.entity;

import com.calrito.gtcomdispatch.msg.entity.IRequest;

/**
 * Probe report of one crawl task (SOURCE_PROBE).
 */
public class PushTask implements IRequest {

	private String taskId;
	/**
	 * Start and end times are kept as text, and nothing here parses them or checks that the start
	 * comes before the end.
	 */
	private String startTime;
	private String endTime;
	/**
	 * The URL list is a single String here, whereas ResTaskses keeps urlList as a String array.
	 */
	private String urlList;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getUrlList() {
		return urlList;
	}

	public void setUrlList(String urlList) {
		this.urlList = urlList;
	}
}
