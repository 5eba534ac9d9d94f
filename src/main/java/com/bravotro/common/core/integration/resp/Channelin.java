/*
 * Carries a user entity and a channel info object; the fields are public, the accessors neither
 * copy nor validate, and serialVersionUID must stay fixed for earlier serialized instances to
 * remain readable.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.model.NgnChannelInfo;
import com.bravotro.common.core.model.NgnUserEntity;

import java.io.Serializable;

public class Channelin implements Serializable{

	
	public static final long serialVersionUID = 976877704156217886L;
	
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
