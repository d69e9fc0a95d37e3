/*
 * Carries an oper value with three independent lists as an IResponse: tasks and updateTasks hold
 * ResTaskses entries, while deleteTasks holds plain Strings. Setters store the arrays as given, so
 * a list that is never set stays null.
 */
package com.calrito.gtcomdispatch.bus.entity;

import com.calrito.gtcomdispatch.msg.entity.IResponse;

public class ResTasks implements IResponse{
	
	private String oper;

	private ResTaskses[] tasks;

	private ResTaskses[] updateTasks;

	private String[] deleteTasks;

	public String getOper() {
		return oper;
	}

	public void setOper(String oper) {
		this.oper = oper;
	}

	public ResTaskses[] getTasks() {
		return tasks;
	}

	public void setTasks(ResTaskses[] tasks) {
		this.tasks = tasks;
	}

	public ResTaskses[] getUpdateTasks() {
		return updateTasks;
	}

	public void setUpdateTasks(ResTaskses[] updateTasks) {
		this.updateTasks = updateTasks;
	}

	public String[] getDeleteTasks() {
		return deleteTasks;
	}

	public void setDeleteTasks(String[] deleteTasks) {
		this.deleteTasks = deleteTasks;
	}

}
