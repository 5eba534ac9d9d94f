package com.zenrira.bririlia.model;

public class LearningDynamicsBean extends BaseBean {
}
