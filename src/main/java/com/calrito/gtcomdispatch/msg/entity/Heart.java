/*
 * Request payload holding a provider code and an operation status as plain strings; as an IRequest
 * it can sit in a message body.
 */
package com.calrito.gtcomdispatch.msg.entity;

public class Heart implements IRequest {
	private String providerCode;
	private String operationStatus;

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
}
