/*
 * Holds a summary of one event report as a plain bean, where each getter and setter reads or
 * writes exactly one field with no fallbacks or conversion.
 */
package com.zenrira.bririlia.model;

public class EventReportRecord extends BaseBean{
	
	public String eventName;// 事件名称
	public String eventAddress;
	public String eventTime;
	public String eventDesc;// 事件描述
	
	/**
	 * Numeric here, unlike the string status in the other report beans, so an unset value reads as
	 * 0.
	 */
	public int status;
	public String num;// 事件编号
	public String reportTime;// 上报时间
	
	public String reporterName;// 上报人
	public String reportGridName;// 所属网格
	
	/**
	 * Primitive int, like taskType, so an unset source reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	public int source;// 上报来源
	public int taskType;
	
	public String getEventAddress() {
		return eventAddress;
	}
	
	public String getEventDesc() {
		return eventDesc;
	}
	
	public String getEventName() {
		return eventName;
	}
	
	public String getEventTime() {
		return eventTime;
	}
	
	public String getNum(){
		return num;
	}
	
	public String getReportGridName() {
		return reportGridName;
	}
	
	public String getReportTime() {
		return reportTime;
	}
	
	public String getReporterName() {
		return reporterName;
	}
	
	public int getSource() {
		return source;
	}

	public int getStatus(){
		return status;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setEventAddress(String eventAddress) {
		this.eventAddress = eventAddress;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setReportGridName(String reportGridName) {
		this.reportGridName = reportGridName;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public void setReporterName(String reporterName) {
		this.reporterName = reporterName;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

}
