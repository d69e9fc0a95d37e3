/*
 * Empty role value class; it declares no fields or methods.
 */
package com.calrito.gtcomdispatch.entity.userrole;

public class RoleVO {

}
