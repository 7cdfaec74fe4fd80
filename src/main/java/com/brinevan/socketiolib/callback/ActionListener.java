/*
 * Callback reporting whether an action succeeded, or failed with a message.
 */
package com.brinevan.socketiolib.callback;

public interface ActionListener {
    void onSuccess();

    void onFailure(String message);
}
