// Stand-in for the BaseDownloadManager plugin of another product: hands the apk to Android's
// DownloadManager (title = appKey, saved at bean.dlPath) and reports its end to the callback.
package com.jalnoren.plugin.basedownloadmanager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.interfaces.IBaseDownloadManager;
import com.jalnoren.plugins.interfaces.IDownloadCallback;

import java.io.File;

public class PluginBaseDownloadManager extends BasePlugin implements IBaseDownloadManager {

    @Override
    public void downloadApkForSystem(OpenAppBean bean, IDownloadCallback callback) {
        Context context = App.get();
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.url))
                .setTitle(bean.appKey)
                .setDestinationUri(Uri.fromFile(new File(bean.dlPath)));
        long id = dm.enqueue(request);
        if (callback == null) {
            return;
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                c.unregisterReceiver(this);
                boolean success = false;
                try (Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id))) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        success = status == DownloadManager.STATUS_SUCCESSFUL;
                    }
                }
                callback.onResult(success, bean.dlPath);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    }
}
