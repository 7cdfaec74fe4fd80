/*
 * Callback receiving a chosen position and command, both as strings.
 */
package com.telbetia.project.interfaces;

public interface IProMasaChoose {
    void chooseMassage(String position, String command);
}
