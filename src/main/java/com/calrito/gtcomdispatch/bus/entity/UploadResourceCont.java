/*
 * Holds one path String, stored and returned unchanged; it starts as null.
 */
package com.calrito.gtcomdispatch.bus.entity;

public class UploadResourceCont {
	
	String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
}
