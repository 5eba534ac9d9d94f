package com.zenrira.bririlia.model;

public class PointDetailBean extends BaseBean {
}
