/*
 * Holds per-task crawl result figures: several counts, a URL list and timestamps, all as Strings.
 * Each setter stores its value unchanged and no total is computed from the parts, so totalUrlCount
 * need not equal the sum of the other counts unless the caller keeps it so.
 */
package com.calrito.gtcomdispatch.entity;

public class TaskResult {
	
	private String taskId;
	/**
	 * 下钻数量
	 */
	private String drillCount;	
	/**
	 * 错误数量
	 */
	private String errCount;
	/**
	 * 站内数量
	 */
	private String siteInnerCount;
	/**
	 * 总个数
	 */
	private String totalUrlCount;	
	/**
	 * 成功数量
	 */
	private String successCount;
	
	/**
	 * urlList is a single String here, not an array as in Task; any list format is up to the
	 * caller.
	 */
	private String urlList;
	
	/**
	 * waitCount is text, so "0" and an unset null are different values.
	 */
	private String waitCount;
	
	private String createTime;
	
	private String lastUpdateTime;
	
	/**
	 * count is stored apart from totalUrlCount and the other counters; nothing in this class fills
	 * it from them.
	 */
	private String count;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getDrillCount() {
		return drillCount;
	}

	public void setDrillCount(String drillCount) {
		this.drillCount = drillCount;
	}

	public String getErrCount() {
		return errCount;
	}

	public void setErrCount(String errCount) {
		this.errCount = errCount;
	}
	
	public String getSiteInnerCount() {
		return siteInnerCount;
	}

	public void setSiteInnerCount(String siteInnerCount) {
		this.siteInnerCount = siteInnerCount;
	}

	public String getTotalUrlCount() {
		return totalUrlCount;
	}

	public void setTotalUrlCount(String totalUrlCount) {
		this.totalUrlCount = totalUrlCount;
	}

	public String getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(String successCount) {
		this.successCount = successCount;
	}

	public String getUrlList() {
		return urlList;
	}

	public void setUrlList(String urlList) {
		this.urlList = urlList;
	}

	public String getWaitCount() {
		return waitCount;
	}

	public void setWaitCount(String waitCount) {
		this.waitCount = waitCount;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
	
	
}
