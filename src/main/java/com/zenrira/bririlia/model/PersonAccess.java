package com.zenrira.bririlia.model;

public class PersonAccess extends BaseBean {
}
