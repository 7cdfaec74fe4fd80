/*
 * Carries a string tag and any number of parameters; set replaces only the parameters.
 */
package com.melrirex.chair7808.evenbus;

public class Event {
    public Object[] params;
    public String tag;

    public void set(Object... params) {
        this.params = params;
    }

    public Event(String tag, Object... params) {
        this.tag = tag;
        this.params = params;
    }
}
