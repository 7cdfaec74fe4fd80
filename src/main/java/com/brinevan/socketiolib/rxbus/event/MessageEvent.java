package com.brinevan.socketiolib.rxbus.event;

/**
 * Text received over the socket.
 */
public class MessageEvent {
    private String text;

    public MessageEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
