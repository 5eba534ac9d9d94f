package com.zenrira.bririlia.model;

public class ResetPwdBean extends BaseBean {
}
