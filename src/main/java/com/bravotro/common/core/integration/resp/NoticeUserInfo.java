/*
 * Wraps one list of user entities; the setter keeps the given reference and the getter returns it
 * unchanged, null included.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.model.NgnUserEntity;

import java.io.Serializable;
import java.util.List;

public class NoticeUserInfo implements Serializable{

	
	public List<NgnUserEntity> users;

	public List<NgnUserEntity> getUsers() {
		return users;
	}

	public void setUsers(List<NgnUserEntity> users) {
		this.users = users;
	}
	
}
