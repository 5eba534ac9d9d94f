package com.zenrira.bririlia.model;

public class TracePoint extends BaseBean {
}
