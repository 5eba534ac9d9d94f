package com.zenrira.bririlia.model;

public class InventoryBean extends BaseBean {
}
