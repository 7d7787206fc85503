package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * User actions outside the app.
 */
public class UserUtil {

    /** Opens QQ's page to join the group with this key; false when QQ can't take it. */
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        if (intent.resolveActivity(App.get().getPackageManager()) == null) {
            return false;
        }
        startActivity(intent);
        return true;
    }

    /** Starts from the current activity; from the application with NEW_TASK when there is none. */
    public static void startActivity(Intent intent) {
        Activity act = App.get().curActivity;
        if (act != null) {
            act.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }
}
