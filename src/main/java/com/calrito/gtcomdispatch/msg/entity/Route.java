package com.calrito.gtcomdispatch.msg.entity;

/**
 * Route part of a message head. No code of this service reads or writes its content.
 */
public class Route {

}
