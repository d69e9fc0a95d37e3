/*
 * Collects the settings of one scheduled job in forty-six String fields. These cover the Quartz
 * job and trigger identity with a cron expression, the resource search filters, and the crawl
 * settings of the tasks the job produces. No field is parsed, defaulted or checked here, so a bad
 * cron expression or number passes through until it is used.
 */
package com.calrito.gtcomdispatch.quartz.entity;

/**
 * A scheduled job as the /job endpoints take and show it. Every parameter is a String, as SchedulerTask reads it from the JobDataMap.
 */
public class QuartzJobVo {

	/**
	 * Job name and group form the job's identity, and QuartzScheduler, DatasourceHistory and
	 * TaskHistory store the same pair.
	 */
	private String jobName;
	private String jobGroup;
	/**
	 * Kept alongside jobGroup, and nothing here keeps the two values equal.
	 */
	private String groupName;
	/**
	 * A class name as free text, so a wrong or missing class is not caught by this object.
	 */
	private String className;
	/**
	 * Trigger name and group are separate from the job's own name and group.
	 */
	private String triggerName;
	private String triggerGroup;
	/**
	 * Unvalidated text, so a malformed expression is not rejected here.
	 */
	private String cronExpression;
	/**
	 * Job status as text, and no status values are defined here.
	 */
	private String jobStatus;
	private String description;
	/**
	 * Minute, search time and interval time are Strings with no unit or numeric check in this
	 * class.
	 */
	private String minute;
	private String searchTime;
	private String intervalTime;
	/**
	 * These are named createStartTime and createEndTime here, but createTimeStart and
	 * createTimeEnd in ReqSearchResource, so copying values between the two classes needs an
	 * explicit mapping.
	 */
	private String createStartTime;
	private String createEndTime;
	/**
	 * The update bounds use the same names as in ReqSearchResource, so only the create bounds
	 * differ.
	 */
	private String updateStartTime;
	private String updateEndTime;
	/**
	 * Publish time bounds match ReqSearchResource names exactly.
	 */
	private String publishTimeStart;
	private String publishTimeEnd;
	/**
	 * Stored as free text, and nothing in this class builds or parses it.
	 */
	private String queryCondition;
	/**
	 * These search filters repeat fields of ReqSearchResource under the same names.
	 */
	private String isLike;
	private String domain;
	private String urlType;
	private String status;
	/**
	 * Rank bounds as Strings, so a minimum above the maximum is not rejected here.
	 */
	private String rankMin;
	private String rankMax;
	private String categoryId;
	/**
	 * Provider and providerCode are held side by side, and nothing here checks that they match.
	 */
	private String provider;
	private String providerCode;
	/**
	 * Both are free text with no values defined in this class.
	 */
	private String operationStatus;
	private String oper;
	/**
	 * Lowercase taskid, the same key as in ResTaskses, while PushTask and UpdateTask use taskId.
	 */
	private String taskid;
	private String deadline;
	/**
	 * The crawl settings from here down share names with ResTaskses, and all are Strings in both
	 * classes except the list fields.
	 */
	private String type;
	private String interval;
	/**
	 * A single url, whereas ResTaskses holds a urlList array.
	 */
	private String url;
	private String priority;
	/**
	 * Thread, delay and crawl limits are text, so zero, negative or non-numeric values are
	 * accepted here.
	 */
	private String maxThread;
	private String minDelay;
	/**
	 * The feature fields and file type are single Strings here but arrays in ResTaskses, so they
	 * have to be split or joined when moving between the two.
	 */
	private String textFeature;
	private String urlFeature;
	private String fileType;
	/**
	 * Flags are Strings, not booleans, so their accepted spellings are not fixed by this class.
	 */
	private String breadthFirst;
	private String reCrawl;
	private String automatic;
	private String maxCrawlCount;
	private String maxCrawlDepth;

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

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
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

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}

	public String getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(String intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getCreateStartTime() {
		return createStartTime;
	}

	public void setCreateStartTime(String createStartTime) {
		this.createStartTime = createStartTime;
	}

	public String getCreateEndTime() {
		return createEndTime;
	}

	public void setCreateEndTime(String createEndTime) {
		this.createEndTime = createEndTime;
	}

	public String getUpdateStartTime() {
		return updateStartTime;
	}

	public void setUpdateStartTime(String updateStartTime) {
		this.updateStartTime = updateStartTime;
	}

	public String getUpdateEndTime() {
		return updateEndTime;
	}

	public void setUpdateEndTime(String updateEndTime) {
		this.updateEndTime = updateEndTime;
	}

	public String getPublishTimeStart() {
		return publishTimeStart;
	}

	public void setPublishTimeStart(String publishTimeStart) {
		this.publishTimeStart = publishTimeStart;
	}

	public String getPublishTimeEnd() {
		return publishTimeEnd;
	}

	public void setPublishTimeEnd(String publishTimeEnd) {
		this.publishTimeEnd = publishTimeEnd;
	}

	public String getQueryCondition() {
		return queryCondition;
	}

	public void setQueryCondition(String queryCondition) {
		this.queryCondition = queryCondition;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRankMin() {
		return rankMin;
	}

	public void setRankMin(String rankMin) {
		this.rankMin = rankMin;
	}

	public String getRankMax() {
		return rankMax;
	}

	public void setRankMax(String rankMax) {
		this.rankMax = rankMax;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getOperationStatus() {
		return operationStatus;
	}

	public void setOperationStatus(String operationStatus) {
		this.operationStatus = operationStatus;
	}

	public String getOper() {
		return oper;
	}

	public void setOper(String oper) {
		this.oper = oper;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getMaxThread() {
		return maxThread;
	}

	public void setMaxThread(String maxThread) {
		this.maxThread = maxThread;
	}

	public String getMinDelay() {
		return minDelay;
	}

	public void setMinDelay(String minDelay) {
		this.minDelay = minDelay;
	}

	public String getTextFeature() {
		return textFeature;
	}

	public void setTextFeature(String textFeature) {
		this.textFeature = textFeature;
	}

	public String getUrlFeature() {
		return urlFeature;
	}

	public void setUrlFeature(String urlFeature) {
		this.urlFeature = urlFeature;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getBreadthFirst() {
		return breadthFirst;
	}

	public void setBreadthFirst(String breadthFirst) {
		this.breadthFirst = breadthFirst;
	}

	public String getReCrawl() {
		return reCrawl;
	}

	public void setReCrawl(String reCrawl) {
		this.reCrawl = reCrawl;
	}

	public String getAutomatic() {
		return automatic;
	}

	public void setAutomatic(String automatic) {
		this.automatic = automatic;
	}

	public String getMaxCrawlCount() {
		return maxCrawlCount;
	}

	public void setMaxCrawlCount(String maxCrawlCount) {
		this.maxCrawlCount = maxCrawlCount;
	}

	public String getMaxCrawlDepth() {
		return maxCrawlDepth;
	}

	public void setMaxCrawlDepth(String maxCrawlDepth) {
		this.maxCrawlDepth = maxCrawlDepth;
	}
}
