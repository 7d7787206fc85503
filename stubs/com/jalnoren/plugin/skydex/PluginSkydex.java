// Stand-in for the Skydex domestic interstitial plugin (channel A023; outside code).
package com.jalnoren.plugin.skydex;

import android.graphics.Color;

import com.jalnoren.plugin.baidumobads.DomesticInterstitialStandIn;

/**
 * Stand-in for the Skydex plugin (Skydex ad SDK of channel A023, outside code): the domestic
 * interstitial of DomesticInterstitialStandIn, green, under Skydex's name.
 */
public class PluginSkydex extends DomesticInterstitialStandIn {
    public PluginSkydex() {
        super("Skydex_Interstitial_Native", "Skydex Ad", Color.rgb(76, 175, 80));
    }
}
