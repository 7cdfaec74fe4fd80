package com.example.reslib.view.kprogresshud;

/**
 * Indicates a progress spinner with no visible progress.
 */
public interface Indeterminate {

    /**
     * Set the animation speed.
     *
     * @param scale Scale multiplier for default speed.
     */
    void setAnimationSpeed(float scale);
}
