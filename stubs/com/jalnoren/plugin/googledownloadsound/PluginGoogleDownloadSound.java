// Stand-in for the GoogleDownloadSound plugin (sound packs of another product's asset delivery):
// the folder under the app's files where the game's sounds are kept.
package com.jalnoren.plugin.googledownloadsound;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IGoogleDownloadSound;

import java.io.File;

public class PluginGoogleDownloadSound extends BasePlugin implements IGoogleDownloadSound {

    @Override
    public String gameGetSoundPath() {
        File dir = new File(App.get().getFilesDir(), "sound");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
