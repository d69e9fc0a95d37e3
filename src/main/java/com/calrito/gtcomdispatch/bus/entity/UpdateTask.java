package com.calrito.gtcomdispatch.bus.entity;

/**
 * A task a collector holds, with the update time it knows.
 */
public class UpdateTask {

	private String taskId;
	private String updateTime;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
