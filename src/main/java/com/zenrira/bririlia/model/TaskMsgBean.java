package com.zenrira.bririlia.model;

public class TaskMsgBean extends BaseBean {
}
