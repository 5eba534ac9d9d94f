package com.zenrira.bririlia.model;

public class EventAddressBean extends BaseBean {
}
