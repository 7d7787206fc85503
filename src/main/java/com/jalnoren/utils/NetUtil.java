/*
 * Reports the device's active network by reading the capabilities of ConnectivityManager's active
 * network, looked up again on every call through caps(). Each public check treats a missing
 * service, no active network or no capabilities as not connected. getNetString builds on
 * isWiFiActive and isUseTraffic, so Wi-Fi wins when both transports are reported.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.jalnoren.app.App;

/**
 * Network state of the device.
 */
public class NetUtil {

    /**
     * Returns null when the connectivity service, the active network or its capabilities are
     * absent, so every caller must check for null.
     */
    private static NetworkCapabilities caps() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    public static boolean isNetActive() {
        NetworkCapabilities caps = caps();
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWiFiActive() {
        NetworkCapabilities caps = caps();
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Mobile data (traffic) is the active network. */
    public static boolean isUseTraffic() {
        NetworkCapabilities caps = caps();
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER" or "NONE". */
    public static String getNetworkType() {
        NetworkCapabilities caps = caps();
        if (caps == null) {
            return "NONE";
        }
        // When several transports are reported, the order of these checks decides the answer: a
        // network with both Wi-Fi and cellular gives "WIFI".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        return "OTHER";
    }

    /** The network in words for reports: WIFI, 数据网络 or 无网络. */
    public static String getNetString() {
        if (isWiFiActive()) {
            return "WIFI";
        }
        if (isUseTraffic()) {
            return "数据网络";
        }
        // Ethernet and other transports also end here, where getNetworkType would say ETHERNET or
        // OTHER.
        return "无网络";
    }
}
