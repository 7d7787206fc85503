package com.jalnoren.start;

import com.jalnoren.app.App;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's application: App itself, with the "meta" lines given before any other input line
 * put into the package's meta-data first, so that App reads them as it reads the manifest's.
 */
public class StartApp extends App {
    @Override
    public void onCreate() {
        GameStart.readMetaLines(shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName())
                .applicationInfo.metaData);
        super.onCreate();
    }
}
