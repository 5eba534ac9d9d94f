package com.zenrira.bririlia.model;

public class EventFileBean extends BaseBean {
}
