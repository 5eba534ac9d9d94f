package com.zenrira.bririlia.model;

/**
 * Message posted on the EventBus: a name that receivers match, and an optional payload.
 */
public class BusMessageEvent {
    public String message;
    public Object data;

    public BusMessageEvent(String message) {
        this.message = message;
    }

    public BusMessageEvent(String message, Object data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
