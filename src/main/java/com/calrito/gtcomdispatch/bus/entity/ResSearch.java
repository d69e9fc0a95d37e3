/*
 * Maps one element of a search response's data array onto fifteen String fields, so numeric values
 * such as rank and dayUpdateCount arrive as text and need parsing before any arithmetic.
 */
package com.calrito.gtcomdispatch.bus.entity;

/**
 * One resource of a search response's data array.
 */
public class ResSearch {

	/**
	 * Resource id as text, and TaskHistory keeps a resourceId field of the same name.
	 */
	private String resourceId;
	/**
	 * Domain and URL are stored separately, and nothing here checks that the URL belongs to the
	 * domain.
	 */
	private String domain;
	private String url;
	private String title;
	/**
	 * Keywords arrive as one String, and this class does not split them.
	 */
	private String keywords;
	private String description;
	/**
	 * Status text, and no allowed values are defined here.
	 */
	private String status;
	/**
	 * Country and language are unvalidated strings, with no code list checked in this class.
	 */
	private String country;
	private String language;
	/**
	 * Rank as a String, so comparing two ranks as strings orders "10" before "9".
	 */
	private String rank;
	/**
	 * URL type and provider use the same names as the filters in ReqSearchResource.
	 */
	private String urlType;
	private String provider;
	/**
	 * Both the category and its id are kept, and this class does not check that they agree.
	 */
	private String category;
	private String categoryId;
	/**
	 * A count carried as text, so it needs parsing before any comparison or sum.
	 */
	private String dayUpdateCount;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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
}
