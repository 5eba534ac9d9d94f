package com.zenrira.bririlia.model;

public class ContactThreeBean extends BaseBean {
}
