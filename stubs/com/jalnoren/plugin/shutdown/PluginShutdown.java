// Stand-in for the Shutdown plugin of another product: keeps the game's exit analysis values,
// reports them when the game exits back to the super app, and finishes the game's activities.
package com.jalnoren.plugin.shutdown;

import android.app.Activity;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IShutdown;

public class PluginShutdown extends BasePlugin implements IShutdown {

    private String[] exitAnalysis;

    @Override
    public void setExitGameAnalysis(int type, String value1, String value2, String value3) {
        exitAnalysis = new String[]{String.valueOf(type), value1, value2, value3};
    }

    @Override
    public void exitGameForSuperApp() {
        if (exitAnalysis != null) {
            AiolosAnalytics.get().recordEvent("exit_game_for_super_app", exitAnalysis);
        }
        Activity main = App.get().mainActivity;
        if (main != null) {
            main.finishAffinity();
        }
    }
}
