/*
 * Holds one task group read by TaskParser: header fields plus a list of subtasks.
 */
package com.b.e.packet;

import java.util.ArrayList;

public class TaskGroup {
	private int type;
	private int flag=0;
	/**
	 * Defaults to 0, and TaskParser reads the length, offset and count fields only for status 0.
	 */
	private int status=0;
	private int length;
	private int offset;
	private int count;
	private ArrayList subTasks= new ArrayList();
	public int getStatus() {
		return status;
	}
	public void setType(int type) {
		this.type = type;
	}
	public ArrayList getSubTasks() {
		return subTasks;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
