/*
 * Mutable event object with public fields and no constructor: a sender sets TYPE to one of the int
 * codes, plus Command or dialogMessageRes.
 */
package com.telbetia.project.evenbus;

/**
 * EventBus
 */

public class MessageEvent {



    public static final int TYPE_SCAN = 11;

    public static final int SENDCOMMAND = 12;

    public static final int DIALOGSHOW = 13;

    public static final int DIALOGCANCLE = 14;

    public static final int CLOSEE_BLUETOOTH = 15;

    public  String Command;

    public int dialogMessageRes;

    public int TYPE;

}
