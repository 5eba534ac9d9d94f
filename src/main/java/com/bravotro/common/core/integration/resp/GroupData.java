/*
 * Models a nested result. The outer class has no state of its own and only hosts DataBean, which
 * holds one MineBean plus lists of FriendBean and GroupBean, and each FriendBean in turn holds a
 * list of ListBean entries. Every class is a static nested Serializable bean whose accessors store
 * and return references without copying or validating, so a null list stays null and a shared list
 * stays shared.
 */
package com.bravotro.common.core.integration.resp;

import java.io.Serializable;
import java.util.List;

public class GroupData  implements Serializable{

	/**
	 * Serializing a DataBean writes mine, friend and group along with it; the List objects
	 * themselves must be of a Serializable implementation such as ArrayList, or writeObject throws
	 * NotSerializableException.
	 */
	public static class DataBean implements Serializable {

		public MineBean mine;

		public List<FriendBean> friend;

		public List<GroupBean> group;

		public MineBean getMine() {
			return mine;
		}

		public void setMine(MineBean mine) {
			this.mine = mine;
		}

		public List<FriendBean> getFriend() {
			return friend;
		}

		public void setFriend(List<FriendBean> friend) {
			this.friend = friend;
		}
		public List<GroupBean> getGroup() {
			return group;
		}

		public void setGroup(List<GroupBean> group) {
			this.group = group;
		}

		public static class MineBean implements Serializable  {
			public String username;
			public String id;
			public String status;
			public String sign;
			public String avatar;

			public String getUsername() {
				return username;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getSign() {
				return sign;
			}

			public void setSign(String sign) {
				this.sign = sign;
			}

			public String getAvatar() {
				return avatar;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}
		}

		public static class FriendBean implements Serializable  {
			public String groupname;
			/**
			 * FriendBean.id is an int, while MineBean, ListBean and GroupBean keep id as a String,
			 * so comparing a friend group id with a member or group id needs a conversion.
			 */
			public int id;

			public List<ListBean> list;

			public String getGroupname() {
				return groupname;
			}

			public void setGroupname(String groupname) {
				this.groupname = groupname;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public List<ListBean> getList() {
				return list;
			}

			public void setList(List<ListBean> list) {
				this.list = list;
			}

			/**
			 * ListBean carries the same five fields as MineBean but is a separate class, so a
			 * MineBean cannot be placed in a FriendBean list without copying its values.
			 */
			public static class ListBean implements Serializable {
				public String username;
				public String id;
				public String avatar;
				public String sign;
				public String status;

				public String getUsername() {
					return username;
				}

				public void setUsername(String username) {
					this.username = username;
				}

				public String getId() {
					return id;
				}

				public void setId(String id) {
					this.id = id;
				}

				public String getAvatar() {
					return avatar;
				}

				public void setAvatar(String avatar) {
					this.avatar = avatar;
				}

				public String getSign() {
					return sign;
				}

				public void setSign(String sign) {
					this.sign = sign;
				}

				public String getStatus() {
					return status;
				}

				public void setStatus(String status) {
					this.status = status;
				}
			}
		}

		public static class GroupBean implements Serializable {
			public String groupname;
			public String id;
			public String avatar;

			public String getGroupname() {
				return groupname;
			}

			public void setGroupname(String groupname) {
				this.groupname = groupname;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getAvatar() {
				return avatar;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}
		}
	}

}
