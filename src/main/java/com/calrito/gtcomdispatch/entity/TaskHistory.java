/*
 * Stores one crawl task produced by a scheduled job as twelve String fields, which combine
 * resource data (id, domain, url, rank, category), the task's type and identification, the owning
 * job's name and group, and two timestamps.
 */
package com.calrito.gtcomdispatch.entity;

/**
 * A crawl task as made by a scheduled job, read back for the task history.
 */
public class TaskHistory {

	/**
	 * Task id as text, and nothing here generates or checks it.
	 */
	private String taskId;
	/**
	 * Resource id, domain, url, rank and category id share names with the fields of ResSearch.
	 */
	private String resourceId;
	private String domain;
	private String url;
	/**
	 * Rank as a String, so ordering ranks as text puts "10" before "9".
	 */
	private String rank;
	private String categoryId;
	/**
	 * Named taskType here, while ResTaskses calls the same idea type.
	 */
	private String taskType;
	/**
	 * Carried with the same name as ResTaskses.identification.
	 */
	private String identification;
	/**
	 * Job name and group tie this task to its scheduled job, named the same way as in
	 * QuartzScheduler and DatasourceHistory.
	 */
	private String jobName;
	private String jobGroup;
	/**
	 * Timestamps are Strings here, whereas DatasourceHistory holds Date values, so comparing the
	 * two needs parsing.
	 */
	private String createTime;
	private String lastUpdateTime;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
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
