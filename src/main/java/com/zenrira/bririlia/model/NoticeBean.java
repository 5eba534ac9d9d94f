package com.zenrira.bririlia.model;

public class NoticeBean extends BaseBean {
}
