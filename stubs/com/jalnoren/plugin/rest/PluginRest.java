// Stand-in for the Rest plugin of another product: a rest reminder the child must confirm.
package com.jalnoren.plugin.rest;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IRest;

public class PluginRest extends BasePlugin implements IRest {

    @Override
    public void showRest() {
        Activity activity = App.get().curActivity;
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle("休息一下")
                    .setCancelable(false)
                    .setPositiveButton("好的", null)
                    .show();
        }
    }
}
