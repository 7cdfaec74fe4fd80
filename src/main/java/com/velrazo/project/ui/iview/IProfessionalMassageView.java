/*
 * Single callback that delivers an int flag, an int height and a time string.
 */
package com.velrazo.project.ui.iview;

public interface IProfessionalMassageView {
    void getData(int flag,int height,String time);
}
