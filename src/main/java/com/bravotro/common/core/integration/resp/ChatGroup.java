package com.bravotro.common.core.integration.resp;

import com.bravotro.common.core.integration.interf.IKeep;

/** A chat group the server created: its id and name. */
public class ChatGroup implements IKeep {
    public String groupId;
    public String groupName;

    public String getGroupId() { return groupId; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    public String getGroupName() { return groupName; }

    public void setGroupName(String groupName) { this.groupName = groupName; }
}
