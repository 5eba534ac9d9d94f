package com.zenrira.bririlia.model;

public class MeetingMemberBean extends BaseBean {
}
