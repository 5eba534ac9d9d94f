/*
 * Stores a chat member's avatar, id, username, sign, dtype, phorex and gatewayname, all as
 * Strings, with one getter and one setter each and no checks.
 */
package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.integration.interf.IKeep;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class structure; adding, removing or retyping a member changes it, and earlier serialized forms
 * can then no longer be read back.
 */
public class ChatGroupMember implements Serializable,IKeep {
	public String avatar;
	public String id;
	public String username;
	public String sign;
	public String dtype;
	public String phorex;
	public String gatewayname;

	public String getAvatar() {
		return avatar;
	}

	public String getDtype() {
		return dtype;
	}

	public String getGatewayname() {
		return gatewayname;
	}

	public String getId() {
		return id;
	}

	public String getPhorex() {
		return phorex;
	}

	public String getSign() {
		return sign;
	}

	public String getUsername() {
		return username;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDtype(String dtype) {
		this.dtype = dtype;
	}

	public void setGatewayname(String gatewayname) {
		this.gatewayname = gatewayname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhorex(String phorex) {
		this.phorex = phorex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
