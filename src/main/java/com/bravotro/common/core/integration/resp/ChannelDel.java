/*
 * Pairs one user entity with one channel info object through public fields and plain accessors;
 * nothing is validated or copied, so a null user or channel is stored as given.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.model.NgnChannelInfo;
import com.bravotro.common.core.model.NgnUserEntity;

import java.io.Serializable;

public class ChannelDel implements Serializable{

	public static final long serialVersionUID = 2508936982490356562L;
	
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
