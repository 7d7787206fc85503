// Stand-in for the HotFix plugin (the patch server of another product): the patch folder of the
// saved game version (SpUtil "game2dversion", the app's version name when none is saved) under
// files/hotfix; requesting the hot-fix info makes the folder.
package com.jalnoren.plugin.hotfix;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.interfaces.IHotFix;
import com.jalnoren.utils.SpUtil;

import java.io.File;

public class PluginHotFix extends BasePlugin implements IHotFix {

    private File patchDir() {
        String version = SpUtil.getString("game2dversion", "");
        if (version.isEmpty()) {
            version = PlatformSystem.getVersionName();
        }
        return new File(new File(App.get().getFilesDir(), "hotfix"), version);
    }

    @Override
    public void startRequestServiceHotFixInfo() {
        patchDir().mkdirs();
    }

    @Override
    public String getGamePatchPath() {
        return patchDir().getAbsolutePath();
    }
}
