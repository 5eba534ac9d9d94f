package com.zenrira.bririlia.model;

public class AssiginTaskSponsorFillFileBean extends BaseBean {
}
