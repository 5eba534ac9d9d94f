package com.zenrira.bririlia.model;

public class AudioBean extends BaseBean {
}
