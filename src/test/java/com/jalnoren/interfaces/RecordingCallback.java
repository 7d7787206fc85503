/*
 * Implements both the interstitial and the rewarded video callback interfaces and appends one
 * string per call to the public calls list, so a test can compare the exact sequence with a list
 * of expected strings. The show, click and close methods of both interfaces record under the same
 * names, which makes them indistinguishable in the list.
 */
package com.jalnoren.interfaces;

import java.util.ArrayList;
import java.util.List;

/** Records each network plugin callback as "name:arg,arg". */
public class RecordingCallback implements IInterstitialCallback, IRewardedVideo.Callback {
    public final List<String> calls = new ArrayList<>();

    private void add(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append(':');
        // A comma goes before every argument except the first, so "a","b" becomes "name:a,b"; a
        // null argument appears as "null".
        for (int i = 0; i < args.length; i++) sb.append(i == 0 ? "" : ",").append(args[i]);
        calls.add(sb.toString());
    }

    public void loadSuccess(String a, String b) { add("loadSuccess", a, b); }
    public void loadFailure(String a, String b) { add("loadFailure", a, b); }
    public void loadFailure(String a, String b, String c) { add("loadFailure", a, b, c); }
    public void sendShowCb(String a, String b) { add("show", a, b); }
    public void sendClickCb(String a, String b) { add("click", a, b); }
    public void sendCloseCb(String a, String b) { add("close", a, b); }
    public void sendUmAdKey(String a, String b) { add("key", a, b); }
    public void sendShow(String a, String b) { add("show", a, b); }
    public void sendClick(String a, String b) { add("click", a, b); }
    /**
     * The boolean is appended as "true" or "false" as the third argument.
     */
    public void sendClose(String a, String b, boolean ok) { add("close", a, b, ok); }
    public void sendCancelAd(String a, String b) { add("cancel", a, b); }
}
