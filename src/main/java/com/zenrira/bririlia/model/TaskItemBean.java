package com.zenrira.bririlia.model;

public class TaskItemBean extends BaseBean {
}
