// Stand-in for the DownloadManager plugin (server download of another product): fetches url with
// OkHttp on a worker thread into dlPath + tempSuffix (the temporary suffix), renames it to dlPath
// when complete and reports the end to the callback.
package com.jalnoren.plugin.downloadmanager;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IDownloadCallback;
import com.jalnoren.plugins.interfaces.IDownloadManager;
import com.jalnoren.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PluginDownloadManager extends BasePlugin implements IDownloadManager {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void startDownloadFromServer(String url, String dlPath, String tempSuffix, IDownloadCallback callback) {
        new Thread(() -> {
            File target = new File(dlPath);
            File temp = new File(dlPath + tempSuffix);
            boolean success = false;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    File parent = target.getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    success = temp.renameTo(target);
                }
            } catch (Exception e) {
                LogUtil.e("DownloadManager", url + " failed: " + e);
            }
            if (!success) {
                temp.delete();
            }
            if (callback != null) {
                callback.onResult(success, dlPath);
            }
        }, "server-download").start();
    }
}
