/*
 * Two plain strings with getters and setters; the temperature is text, so any unit or number
 * format comes with the value exactly as set.
 */
package com.zenrira.bririlia.model;

/**
 * The weather shown on the home page.
 */
public class WeatherInfoBean extends BaseBean {
    public String weather;
    public String temperature;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
