package com.zenrira.bririlia.model;

public class WeatherInfoBean extends BaseBean {
}
