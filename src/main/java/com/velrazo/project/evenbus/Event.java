/*
 * Carries a string tag and a variable list of parameters for an event.
 */
package com.velrazo.project.evenbus;

public class Event {
    public String tag;
    public Object[] params;

    /**
     * Replaces the whole parameter array; earlier parameters are not kept.
     */
    public void set(Object... params1) {
        this.params = params1;
    }

    public Event(String tag, Object... params) {
        this.tag = tag;
        this.params = params;
    }
}
