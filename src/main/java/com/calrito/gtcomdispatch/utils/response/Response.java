package com.calrito.gtcomdispatch.utils.response;

import com.calrito.gtcomdispatch.utils.GlobalConstant;

/**
 * What the /job endpoints answer as JSON: a code (GlobalConstant.SUCCESS_CODE or
 * GlobalConstant.ERROR), a message and the data.
 */
public class Response<T> {

	private String code;

	private String message;

	private T data;

	public Response<T> success() {
		this.code = GlobalConstant.SUCCESS_CODE;
		return this;
	}

	public Response<T> success(T data) {
		this.code = GlobalConstant.SUCCESS_CODE;
		this.data = data;
		return this;
	}

	public Response<T> failure() {
		this.code = GlobalConstant.ERROR;
		return this;
	}

	public Response<T> failure(String message) {
		this.code = GlobalConstant.ERROR;
		this.message = message;
		return this;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}
}
