// Stand-in for the CharacterRest plugin of another product: a rest page that closes itself after
// `time` seconds (stays when time <= 0); forceRest makes it impossible to dismiss by hand.
package com.jalnoren.plugin.characterrest;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.ICharacterRest;

public class PluginCharacterRest extends BasePlugin implements ICharacterRest {

    @Override
    public void showRest(int time, boolean forceRest, String clientInfo, String accessToken, String appId) {
        Activity activity = App.get().curActivity;
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("休息一下")
                .setMessage(time > 0 ? time + "s" : "")
                .setCancelable(!forceRest);
        if (!forceRest) {
            builder.setPositiveButton("继续", null);
        }
        final AlertDialog shown = builder.show();
        if (time > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(shown::dismiss, time * 1000L);
        }
    }
}
