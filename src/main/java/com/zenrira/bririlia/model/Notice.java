package com.zenrira.bririlia.model;

public class Notice extends BaseBean {
}
