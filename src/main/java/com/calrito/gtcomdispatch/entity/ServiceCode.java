/*
 * Pairs a code id with its name as plain Strings; the upper-case getters give bean properties
 * named exactly DISP_CODE_ID and DISP_CODE_NAME.
 */
package com.calrito.gtcomdispatch.entity;

public class ServiceCode {
	
	//接口编码ID
	private String DISP_CODE_ID;
	//接口编码名称
	private String DISP_CODE_NAME;
	
	public String getDISP_CODE_ID() {
		return DISP_CODE_ID;
	}
	public void setDISP_CODE_ID(String dISP_CODE_ID) {
		DISP_CODE_ID = dISP_CODE_ID;
	}
	public String getDISP_CODE_NAME() {
		return DISP_CODE_NAME;
	}
	public void setDISP_CODE_NAME(String dISP_CODE_NAME) {
		DISP_CODE_NAME = dISP_CODE_NAME;
	}
	
	

}
