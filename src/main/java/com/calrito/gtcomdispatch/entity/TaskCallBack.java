/*
 * Carries a status report for one task: its id, an update time, UrlListDescribe entries, a status
 * with its description, and a count. The time is a java.util.Date and the count an Integer, so an
 * unset count is null rather than zero.
 */
package com.calrito.gtcomdispatch.entity;

import java.util.Date;

public class TaskCallBack {

	private String dispTaskId;
	
	private Date stateUpdateTime;
	
	/**
	 * The array and the Date are stored and returned by reference, so later changes by a caller
	 * show through this object.
	 */
	private UrlListDescribe[] urlList;
	
	private String taskStatus;
	
	private String taskStatusDesc;
	
	private Integer taskNum;
	
	public String getDispTaskId() {
		return dispTaskId;
	}

	public void setDispTaskId(String dispTaskId) {
		this.dispTaskId = dispTaskId;
	}

	public Date getStateUpdateTime() {
		return stateUpdateTime;
	}

	public void setStateUpdateTime(Date stateUpdateTime) {
		this.stateUpdateTime = stateUpdateTime;
	}

	public UrlListDescribe[] getUrlList() {
		return urlList;
	}

	public void setUrlList(UrlListDescribe[] urlList) {
		this.urlList = urlList;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskStatusDesc() {
		return taskStatusDesc;
	}

	public void setTaskStatusDesc(String taskStatusDesc) {
		this.taskStatusDesc = taskStatusDesc;
	}
	
	public Integer getTaskNum() {
		return taskNum;
	}

	public void setTaskNum(Integer taskNum) {
		this.taskNum = taskNum;
	}


}
