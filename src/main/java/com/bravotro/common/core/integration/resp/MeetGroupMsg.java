/*
 * Holds a meeting's number, name, two int codes and its member list as public fields with plain
 * accessors; it does not implement Serializable, and an unset members list is null rather than
 * empty.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.model.NgnUserEntity;

import java.util.List;

public class MeetGroupMsg {

	public String meetnum;
	public String meetname;
	/**
	 * status and type default to 0 when never set.
	 */
	public int status;
	public int type;
	public List<NgnUserEntity> members;
	public String getMeetname() {
		return meetname;
	}
	public String getMeetnum() {
		return meetnum;
	}
	public List<NgnUserEntity> getMembers() {
		return members;
	}
	public int getStatus() {
		return status;
	}
	public int getType() {
		return type;
	}
	public void setMeetname(String meetname) {
		this.meetname = meetname;
	}
	public void setMeetnum(String meetnum) {
		this.meetnum = meetnum;
	}
	public void setMembers(List<NgnUserEntity> members) {
		this.members = members;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setType(int type) {
		this.type = type;
	}
}
