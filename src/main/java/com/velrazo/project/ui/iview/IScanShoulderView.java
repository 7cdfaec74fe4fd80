/*
 * Two view callbacks: startToActivity, which takes no argument, and getData, which receives a
 * string.
 */
package com.velrazo.project.ui.iview;

public interface IScanShoulderView {
    void startToActivity();
    void getData(String data);
}
