package com.jalnoren.interfaces;

/**
 * What an open-screen (startup) ad reports while it is shown in the caller's container.
 */
public interface IShowOpenScreenCallback {
    void onShow();

    void onClick();

    void onClose();

    void onError(String message);
}
