/*
 * Registers, once when the class loads, a process-wide fastjson deserializer that turns any JSON
 * object read into an IRequest or IResponse into a JsonContent, which is a JSONObject implementing
 * both. A Body holds that request or response next to a Result.
 */
package com.calrito.gtcomdispatch.msg.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

/**
 * Message body. A received request or response is read by fastjson as its whole JSON object, so
 * its toString() and its serialization give that JSON.
 */
public class Body {

	/**
	 * Implements both interfaces so that the one deserializer can fill either field.
	 */
	private static class JsonContent extends JSONObject implements IRequest, IResponse {
		JsonContent(JSONObject object) {
			super(object);
		}
	}

	static {
		// A single deserializer instance serves both interfaces.
		ObjectDeserializer jsonContent = new ObjectDeserializer() {
			@SuppressWarnings("unchecked")
			@Override
			public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
				// parseObject reads the whole object, so a concrete class such as
				// ReqSearchResource is never built on receipt, and callers read keys from the
				// JSONObject instead.
				return (T) new JsonContent(parser.parseObject());
			}

			@Override
			public int getFastMatchToken() {
				// Tells the parser that the value starts with an opening brace.
				return JSONToken.LBRACE;
			}
		};
		// The registration is global and lasts for the whole process, so any fastjson parse into
		// these interfaces yields JsonContent, not only a parse through Body, and it takes effect
		// only after Body has been loaded.
		ParserConfig.getGlobalInstance().putDeserializer(IRequest.class, jsonContent);
		ParserConfig.getGlobalInstance().putDeserializer(IResponse.class, jsonContent);
	}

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
