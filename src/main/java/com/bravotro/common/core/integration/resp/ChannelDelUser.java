package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.model.NgnUserEntity;

import java.io.Serializable;
import java.util.List;

public class ChannelDelUser implements Serializable{

	/**
	 * Changing this value breaks reading instances serialized under the old one.
	 */
	public static final long serialVersionUID = 111140548486820188L;

	public String channel_id;
	/**
	 * Null until setUsers is called; no empty list is created.
	 */
	public List<NgnUserEntity> users ;
	/**
	 * @return the channel_id
	 */
	public String getChannel_id() {
		return channel_id;
	}
	/**
	 * @return the users
	 */
	public List<NgnUserEntity> getUsers() {
		return users;
	}
	/**
	 * @param channel_id the channel_id to set
	 */
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	/**
	 * @param users the users to set
	 */
	public void setUsers(List<NgnUserEntity> users) {
		this.users = users;
	}
	
	
}
