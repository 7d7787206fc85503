// Stand-in for the Vungle ad network plugin (advertiser type "16"; Vungle's ad SDK, outside code).
package com.jalnoren.plugin.vungle;

import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugin.admob.AdNetworkStandIn;

/** Interstitials and rewarded videos of AdNetworkStandIn under Vungle's name. */
public class PluginVungle extends AdNetworkStandIn implements IInterstitial, IRewardedVideo {
    public PluginVungle() {
        super("Vungle");
    }
}
