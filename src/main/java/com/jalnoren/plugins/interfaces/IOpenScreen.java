package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * An advertiser plugin that serves the open-screen (startup) ad.
 */
public interface IOpenScreen {
    boolean checkOpenScreen(AdConfigItemBean item);

    void loadOpenScreen(AdConfigItemBean item, LoadCallback callback);

    boolean isOpenScreenReady();

    /** Shows the loaded ad in container. */
    void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback);

    interface LoadCallback {
        void onLoaded();

        void onLoadFail(String message);
    }
}
