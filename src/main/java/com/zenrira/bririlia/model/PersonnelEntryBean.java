package com.zenrira.bririlia.model;

public class PersonnelEntryBean extends BaseBean {
}
