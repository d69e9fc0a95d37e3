package com.calrito.gtcomdispatch.msg.entity;

/**
 * Message body. A received request or response is read by fastjson as a proxy of the interface, whose toString() is its JSON.
 */
public class Body {

	private IRequest request;
	private IResponse response;
	private Result result;

	public IRequest getRequest() {
		return request;
	}

	public void setRequest(IRequest request) {
		this.request = request;
	}

	public IResponse getResponse() {
		return response;
	}

	public void setResponse(IResponse response) {
		this.response = response;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}
}
