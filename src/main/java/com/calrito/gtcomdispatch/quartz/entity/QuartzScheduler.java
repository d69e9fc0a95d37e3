/*
 * Keeps the saved record of one scheduled job, made up of its job and trigger identity, its cron
 * expression and a creation time, all as Strings.
 */
package com.calrito.gtcomdispatch.quartz.entity;

/**
 * Saved record of a job made through the scheduler.
 */
public class QuartzScheduler {

	/**
	 * Job name and group, the same pair that DatasourceHistory and TaskHistory store.
	 */
	private String jobName;
	private String jobGroup;
	/**
	 * Cron text, stored as given and not validated here.
	 */
	private String cronExpression;
	/**
	 * Trigger name and group are kept separately from the job's name and group.
	 */
	private String triggerName;
	private String triggerGroup;
	/**
	 * Creation time as a String, whereas DatasourceHistory stores a Date, so comparing the two
	 * needs parsing.
	 */
	private String createTime;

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

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getTriggerName() {
		return triggerName;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public String getTriggerGroup() {
		return triggerGroup;
	}

	public void setTriggerGroup(String triggerGroup) {
		this.triggerGroup = triggerGroup;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
