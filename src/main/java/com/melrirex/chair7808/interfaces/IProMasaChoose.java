/*
 * Callback that reports a choice as a name and value string.
 */
package com.melrirex.chair7808.interfaces;

public interface IProMasaChoose {
    void chooseMassage(String name, String value);
}
