/*
 * Models one crawl task as it is handed to a collector. Scalar settings are Strings and the URL,
 * feature and file type lists are String arrays, with no validation or defaults, so every numeric
 * or boolean meaning is left to whoever parses these values.
 */
package com.calrito.gtcomdispatch.bus.entity;

/**
 * One crawl task as handed to a collector.
 */
public class ResTaskses {

	/**
	 * The key is lowercase taskid, unlike the taskId of PushTask and UpdateTask, so the same task
	 * id appears under two different JSON keys across these classes.
	 */
	private String taskid;
	/**
	 * Free text, and no task types are defined here.
	 */
	private String type;
	/**
	 * Domain as text, and it is not checked against the entries of urlList.
	 */
	private String domain;
	/**
	 * A String, and nothing in this class fixes its unit or checks it for a number.
	 */
	private String interval;
	/**
	 * Priority as text, so any ordering between priorities is decided by whoever parses it.
	 */
	private String priority;
	/**
	 * A deadline kept as an unparsed String.
	 */
	private String deadline;
	/**
	 * Thread count, delay, crawl count and crawl depth limits are all Strings, so zero, negative
	 * or non-numeric values pass through unchecked.
	 */
	private String maxThread;
	private String minDelay;
	private String maxCrawlCount;
	private String maxCrawlDepth;
	/**
	 * Flags are held as Strings rather than booleans, so their accepted spellings are not fixed by
	 * this class.
	 */
	private String breadthFirst;
	private String reCrawl;
	private String automatic;
	/**
	 * Update time as text, matching the updateTime that UpdateTask carries.
	 */
	private String updateTime;
	/**
	 * Category id and daily update count, with the same names and String type as in ResSearch.
	 */
	private String categoryId;
	private String dayUpdateCount;
	/**
	 * Carried with the same name as TaskHistory.identification.
	 */
	private String identification;
	/**
	 * Array fields stay null when unset, and the getters return the stored array itself, so a
	 * caller's edits change this task.
	 */
	private String[] urlList;
	/**
	 * QuartzJobVo keeps urlFeature, textFeature and fileType as single Strings, so moving values
	 * between that class and this one needs an explicit conversion.
	 */
	private String[] urlFeature;
	private String[] textFeature;
	private String[] fileType;

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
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

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getDayUpdateCount() {
		return dayUpdateCount;
	}

	public void setDayUpdateCount(String dayUpdateCount) {
		this.dayUpdateCount = dayUpdateCount;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String[] getUrlList() {
		return urlList;
	}

	public void setUrlList(String[] urlList) {
		this.urlList = urlList;
	}

	public String[] getUrlFeature() {
		return urlFeature;
	}

	public void setUrlFeature(String[] urlFeature) {
		this.urlFeature = urlFeature;
	}

	public String[] getTextFeature() {
		return textFeature;
	}

	public void setTextFeature(String[] textFeature) {
		this.textFeature = textFeature;
	}

	public String[] getFileType() {
		return fileType;
	}

	public void setFileType(String[] fileType) {
		this.fileType = fileType;
	}
}
