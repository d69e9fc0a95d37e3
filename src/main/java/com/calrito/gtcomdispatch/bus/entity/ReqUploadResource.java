/*
 * Describes one resource import request, made up of a type, a provider and a nested content
 * object, and sent as the request part of a message through IRequest.
 */
package com.calrito.gtcomdispatch.bus.entity;

import com.calrito.gtcomdispatch.msg.entity.IRequest;

/**
 * Resource import request (SOURCE_IMPORT_001): the uploaded archive's name in content.path.
 */
public class ReqUploadResource implements IRequest {

	/**
	 * Free text, and no allowed values are checked in this class.
	 */
	private String type;
	/**
	 * The getter returns the stored object itself, so a caller's changes to it show up in this
	 * request.
	 */
	private UploadResourceCont content;
	private String provider;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public UploadResourceCont getContent() {
		return content;
	}

	public void setContent(UploadResourceCont content) {
		this.content = content;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}
}
