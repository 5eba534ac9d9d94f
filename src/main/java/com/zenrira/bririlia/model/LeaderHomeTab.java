package com.zenrira.bririlia.model;

public class LeaderHomeTab extends BaseBean {
}
