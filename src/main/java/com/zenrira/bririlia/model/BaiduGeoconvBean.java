package com.zenrira.bririlia.model;

public class BaiduGeoconvBean extends BaseBean {
}
