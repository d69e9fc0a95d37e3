/*
 * Wraps a single resourceTaskId as an IResponse; the field has package access, so classes in this
 * package can also set it directly.
 */
package com.calrito.gtcomdispatch.bus.entity;

import com.calrito.gtcomdispatch.msg.entity.IResponse;

//资源上报接口返回信息
public class ResUploadResource implements IResponse{
	
	String resourceTaskId;

	public String getResourceTaskId() {
		return resourceTaskId;
	}

	public void setResourceTaskId(String resourceTaskId) {
		this.resourceTaskId = resourceTaskId;
	}
	
	

}
