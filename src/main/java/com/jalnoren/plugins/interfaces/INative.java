package com.jalnoren.plugins.interfaces;

/**
 * Native (self-rendered) interstitial module.
 */
public interface INative {
    // true when the ad page is opened
    boolean showNative();
}
