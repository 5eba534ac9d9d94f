package com.zenrira.bririlia.model;

public class MapWorker extends BaseBean {
}
