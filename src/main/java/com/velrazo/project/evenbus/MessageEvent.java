/*
 * Mutable message that holds a type code, a command string and a dialog message resource id, with
 * named type codes.
 */
package com.velrazo.project.evenbus;

public class MessageEvent {
    public static final int TYPE_SCAN = 11;
    public static final int SENDCOMMAND = 12;
    public static final int DIALOGSHOW = 13;
    public static final int DIALOGCANCLE = 14;
    public static final int CLOSEE_BLUETOOTH = 15;
    public int TYPE;
    public String Command;
    public int dialogMessageRes;
}
