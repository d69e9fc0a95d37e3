/*
 * Message header pairing an Origin with a Route; MsgUtil.initMsg fills only the origin, leaving
 * the route null.
 */
package com.calrito.gtcomdispatch.msg.entity;

public class Head {
	private Origin origin;

	private Route route;

	public Origin getOrigin() {
		return origin;
	}

	public void setOrigin(Origin origin) {
		this.origin = origin;
	}

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}
}
