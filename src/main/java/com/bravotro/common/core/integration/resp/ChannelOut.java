/*
 * Same shape as ChannelDel, a user entity plus a channel info object, but a distinct type with its
 * own serialVersionUID; its accessors store and return references unchanged.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.model.NgnChannelInfo;
import com.bravotro.common.core.model.NgnUserEntity;

import java.io.Serializable;

public class ChannelOut implements Serializable{
	
	public static final long serialVersionUID = -2863330065028754809L;
	
	public NgnUserEntity user;
	public NgnChannelInfo channel;
	public NgnUserEntity getUser() {
		return user;
	}
	public void setUser(NgnUserEntity user) {
		this.user = user;
	}
	public NgnChannelInfo getChannel() {
		return channel;
	}
	public void setChannel(NgnChannelInfo channel) {
		this.channel = channel;
	}
	
}
