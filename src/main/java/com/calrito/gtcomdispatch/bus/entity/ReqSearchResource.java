/*
 * Holds the filters of one resource search as String fields, with no checks or defaults, and fits
 * into a message body's request slot through IRequest. On receipt, Body reads a request as a
 * generic JSON object, so these getters shape what is sent rather than what is read.
 */
package com.calrito.gtcomdispatch.bus.entity;

import com.calrito.gtcomdispatch.msg.entity.IRequest;

/**
 * Resource search request (SOURCE_SEARCH_001).
 */
public class ReqSearchResource implements IRequest {

	private String domain;
	/**
	 * Free text, and this class defines or checks no values for it.
	 */
	private String isLike;
	/**
	 * Creation time bounds are plain strings, so an empty, malformed or reversed range passes
	 * through unchanged.
	 */
	private String createTimeStart;
	private String createTimeEnd;
	/**
	 * The update bounds put Start or End before Time, while the create and publish bounds put it
	 * after. Serialized keys follow the getter names, so renaming either style changes the JSON
	 * keys written.
	 */
	private String updateStartTime;
	private String updateEndTime;
	/**
	 * Publish time bounds, kept as text in the same way as the creation bounds.
	 */
	private String publishTimeStart;
	private String publishTimeEnd;
	/**
	 * Rank bounds are Strings, so no numeric range is enforced here, and a minimum above the
	 * maximum is not rejected.
	 */
	private String rankMin;
	private String rankMax;
	/**
	 * Status and URL type are unchecked strings, and this class lists no allowed values.
	 */
	private String status;
	private String urlType;
	/**
	 * Only a category id is sent, whereas ResSearch answers with both the category and its id.
	 */
	private String categoryId;
	private String provider;
	/**
	 * Kept alongside provider as free text, and neither is cross-checked against the other.
	 */
	private String resourceTaskId;
	/**
	 * Passed through as given, and no code in this class reads or sets it.
	 */
	private String resultSign;
	/**
	 * Page number held as a String with no default, so an unset page stays null and no lower bound
	 * such as 1 is enforced here.
	 */
	private String pageNum;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getCreateTimeStart() {
		return createTimeStart;
	}

	public void setCreateTimeStart(String createTimeStart) {
		this.createTimeStart = createTimeStart;
	}

	public String getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(String createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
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

	public String getResourceTaskId() {
		return resourceTaskId;
	}

	public void setResourceTaskId(String resourceTaskId) {
		this.resourceTaskId = resourceTaskId;
	}

	public String getResultSign() {
		return resultSign;
	}

	public void setResultSign(String resultSign) {
		this.resultSign = resultSign;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
}
