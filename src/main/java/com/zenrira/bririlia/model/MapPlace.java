package com.zenrira.bririlia.model;

public class MapPlace extends BaseBean {
}
