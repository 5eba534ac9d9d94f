package com.zenrira.bririlia.m_chat.tools;

public class GreenDaoManager {

}
