package com.zenrira.bririlia.model;

public class AssistTask extends BaseBean {
}
