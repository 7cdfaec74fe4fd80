package com.velrazo.project.view.alertView;

/**
 * Click on an AlertView button: position -1 is the cancel button, -2 the refresh button, and 0 on
 * the other buttons in the order given.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
