package com.zenrira.bririlia.model;

public class AttendenceBean extends BaseBean {
}
