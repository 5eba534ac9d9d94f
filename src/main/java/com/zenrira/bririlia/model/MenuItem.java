package com.zenrira.bririlia.model;

public class MenuItem extends BaseBean {
}
