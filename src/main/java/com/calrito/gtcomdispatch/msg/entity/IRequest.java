package com.calrito.gtcomdispatch.msg.entity;

/** 调度服务层请求超类
 * 
 * 请求-->提交服务
 */
public interface IRequest {

}
