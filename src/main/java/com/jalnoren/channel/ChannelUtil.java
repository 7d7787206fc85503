package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * The app's channel.
 */
public class ChannelUtil {

    /** The channel the build was made for: the manifest's CHANNEL meta-data. */
    public static String getModificationChannel() {
        return App.get().channel;
    }
}
