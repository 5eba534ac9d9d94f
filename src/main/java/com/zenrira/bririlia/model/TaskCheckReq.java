package com.zenrira.bririlia.model;

public class TaskCheckReq extends BaseBean {
}
