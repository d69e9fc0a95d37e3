package com.calrito.gtcomdispatch.bus.entity;

/**
 * Reply of the heartbeat endpoint.
 */
public class HeartBeat {

	private String datetime;

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
