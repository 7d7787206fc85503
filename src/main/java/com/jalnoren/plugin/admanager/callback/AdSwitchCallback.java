package com.jalnoren.plugin.admanager.callback;

/**
 * What AdSwitchManager's switch request hands back.
 */
public interface AdSwitchCallback {
    void onSwitchLoaded();

    void onSwitchFailed(String msg);
}
