package com.zenrira.bririlia.model;

public class TaskCountBean extends BaseBean {
}
