package com.zenrira.bririlia.model;

public class GetClassDataBean extends BaseBean {
}
