/*
 * Holds the result of a paged resource search as an IResponse: a result sign, paging values,
 * column names with a data array, and a returned resource task id. Every value is stored as given,
 * and the paging numbers stay Strings, so callers must parse them.
 */
package com.calrito.gtcomdispatch.bus.entity;

import com.calrito.gtcomdispatch.msg.entity.IResponse;

public class ResSearchResource implements IResponse{
	
	private String resultSign;
	

	private String pageTotal;
	
	private String currentPage;
	
	private String[] dataColName;
	
	private Object[] data;
	
	//返回参数
	private String resourceTaskId;

	
	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getResultSign() {
		return resultSign;
	}

	public void setResultSign(String resultSign) {
		this.resultSign = resultSign;
	}

	public String getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(String pageTotal) {
		this.pageTotal = pageTotal;
	}

	public String[] getDataColName() {
		return dataColName;
	}

	public void setDataColName(String[] dataColName) {
		this.dataColName = dataColName;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
	 * up in this object.
	 */
	public Object[] getData() {
		return data;
	}

	public void setData(Object[] data) {
		this.data = data;
	}

	public String getResourceTaskId() {
		return resourceTaskId;
	}

	public void setResourceTaskId(String resourceTaskId) {
		this.resourceTaskId = resourceTaskId;
	}
	

	
}
