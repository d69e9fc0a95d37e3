package com.calrito.gtcomdispatch.msg.entity;

/**
 * A message: head and body, sent and received as JSON.
 */
public class Msg {

	private Head head;
	private Body body;

	public Head getHead() {
		return head;
	}

	public void setHead(Head head) {
		this.head = head;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}
}
