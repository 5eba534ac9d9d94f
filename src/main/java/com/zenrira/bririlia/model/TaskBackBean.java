package com.zenrira.bririlia.model;

public class TaskBackBean extends BaseBean {
}
