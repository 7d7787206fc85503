// Stand-in for the Admob ad network plugin (advertiser type "8"; Google's ad SDK, outside code).
package com.jalnoren.plugin.admob;

import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IRewardedVideo;

/** Interstitials and rewarded videos of AdNetworkStandIn under Admob's name. */
public class PluginAdmob extends AdNetworkStandIn implements IInterstitial, IRewardedVideo {
    public PluginAdmob() {
        super("Admob");
    }
}
