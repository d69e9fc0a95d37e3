package com.calrito.gtcomdispatch.msg.entity;

/** 调度服务层响应超类 */
public interface IResponse {

}
