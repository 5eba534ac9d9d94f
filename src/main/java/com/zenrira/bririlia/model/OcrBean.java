package com.zenrira.bririlia.model;

public class OcrBean extends BaseBean {
}
