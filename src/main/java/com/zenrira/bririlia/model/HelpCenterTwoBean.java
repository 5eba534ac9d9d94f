package com.zenrira.bririlia.model;

public class HelpCenterTwoBean extends BaseBean {
}
