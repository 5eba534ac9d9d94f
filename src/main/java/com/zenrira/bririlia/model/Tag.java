package com.zenrira.bririlia.model;

public class Tag extends BaseBean {
}
