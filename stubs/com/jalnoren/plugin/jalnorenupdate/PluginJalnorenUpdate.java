// Stand-in for the JalnorenUpdate plugin (the update server of another product): the latest and
// the lowest allowed version codes come from manifest meta-data UPDATE_VERSION_CODE and
// UPDATE_FORCE_VERSION_CODE; handling the update downloads it (status 1, then 2 on the main
// looper) and, once downloaded, opens the app's market page.
package com.jalnoren.plugin.jalnorenupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IJalnorenUpdate;

public class PluginJalnorenUpdate extends BasePlugin implements IJalnorenUpdate {

    /** 0 not downloaded, 1 downloading, 2 downloaded. */
    private int downloadStatus;

    @Override
    public boolean isUpdate() {
        return App.getMetaData().getInt("UPDATE_VERSION_CODE", 0) > App.get().versionCode;
    }

    @Override
    public boolean isForceUpdate() {
        return App.getMetaData().getInt("UPDATE_FORCE_VERSION_CODE", 0) > App.get().versionCode;
    }

    @Override
    public int getUpdateDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public void handleAppUpdate() {
        if (!isUpdate() || downloadStatus == 1) {
            return;
        }
        if (downloadStatus == 0) {
            downloadStatus = 1;
            new Handler(Looper.getMainLooper()).post(() -> downloadStatus = 2);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get().packName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
