/*
 * Records one run of a resource search job as a plain bean, combining the job's name and group
 * with a run state and three Date timestamps.
 */
package com.calrito.gtcomdispatch.entity;

import java.util.Date;

/**
 * One run of a resource search job. Run state 1 while it runs, 2 once it has ended.
 */
public class DatasourceHistory {

	/**
	 * Record id as a String, and nothing here generates or checks it.
	 */
	private String resourceHistoryId;
	/**
	 * Job name and group identify the scheduled job, named the same way as in QuartzScheduler and
	 * TaskHistory.
	 */
	private String jobName;
	private String jobGroup;
	/**
	 * Kept as a String, so compare it with equals and not with ==.
	 */
	private String runState;
	/**
	 * The getters and setters hand over the stored Date instances themselves, so changing a
	 * returned Date alters this record.
	 */
	private Date createTimeBegin;
	private Date createTime;
	private Date lastUpdateTime;

	public String getResourceHistoryId() {
		return resourceHistoryId;
	}

	public void setResourceHistoryId(String resourceHistoryId) {
		this.resourceHistoryId = resourceHistoryId;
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

	public String getRunState() {
		return runState;
	}

	public void setRunState(String runState) {
		this.runState = runState;
	}

	public Date getCreateTimeBegin() {
		return createTimeBegin;
	}

	public void setCreateTimeBegin(Date createTimeBegin) {
		this.createTimeBegin = createTimeBegin;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
