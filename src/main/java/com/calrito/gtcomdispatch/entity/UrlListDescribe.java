package com.calrito.gtcomdispatch.entity;

/**
 * One URL entry of a TaskCallBack. No code of this service reads or writes its content.
 */
public class UrlListDescribe {

}
