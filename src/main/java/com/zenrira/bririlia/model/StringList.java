package com.zenrira.bririlia.model;

public class StringList extends BaseBean {
}
