/*
 * Groups a channel id and name with a list of user entities; each accessor reads or writes one
 * field without checks.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.model.NgnUserEntity;

import java.io.Serializable;
import java.util.List;

public class ChannelAddUser implements Serializable{

	public static final long serialVersionUID = -2153668758814117998L;
	public String channel_id;
	public String channel_name;
	
	public List<NgnUserEntity> users;

	public String getChannel_id() {
		return channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public List<NgnUserEntity> getUsers() {
		return users;
	}

	/**
	 * Keeps the caller's list object itself, so later edits to that list show through getUsers.
	 */
	public void setUsers(List<NgnUserEntity> users) {
		this.users = users;
	}
	
	
}
