/*
 * Serializable bean for one task: six String fields and two boolean flags, each with a getter and
 * setter that store or return the value unchanged.
 */
package com.pelrerix.model;

import java.io.Serializable;

public class Task implements Serializable {

	/**
	 * A plain String supplied by the caller; nothing here generates it or checks its format or
	 * uniqueness.
	 */
	private String UUID;
	private String implementTime;		//执行时间
	/**
	 * Both primitive flags default to false; their accessors are isReade/setReade and
	 * isPower/setPower, so bean tools name the properties reade and power.
	 */
	private boolean isReade;	//是否已读
	private boolean isPower;	//是否是权限功能
	private String publisher;		//发布者
	private String releaseTime;		//发布时间
	private String taskContent;		//任务内容
	private String taskTitle;		//任务标题
	public String getImplementTime() {
		return implementTime;
	}
	public String getPublisher() {
		return publisher;
	}
	public String getReleaseTime() {
		return releaseTime;
	}

	public String getTaskContent() {
		return taskContent;
	}
	public String getTaskTitle() {
		return taskTitle;
	}
	public String getUUID() {
		return UUID;
	}
	public boolean isPower() {
		return isPower;
	}


	public boolean isReade() {
		return isReade;
	}
	public void setImplementTime(String implementTime) {
		this.implementTime = implementTime;
	}


	public void setPower(boolean isPower) {
		this.isPower = isPower;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setReade(boolean isReade) {
		this.isReade = isReade;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public void setTaskContent(String taskContent) {
		this.taskContent = taskContent;
	}
	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}
	public void setUUID(String uUID) {
		UUID = uUID;
	}
}
