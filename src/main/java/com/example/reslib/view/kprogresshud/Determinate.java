package com.example.reslib.view.kprogresshud;

/**
 * Indicates a progress bar with a visible progress.
 */
public interface Determinate {

    /**
     * Set the current progress.
     *
     * @param progress Progress to be set.
     */
    void setProgress(int progress);

    /**
     * Set the maximum progress.
     *
     * @param max Maximum progress value.
     */
    void setMax(int max);
}
