// Stand-in for the AccountLogout plugin of another product: a logout dialog whose confirm button
// signs the Account stand-in's user out.
package com.jalnoren.plugin.accountlogout;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.account.PluginAccount;
import com.jalnoren.plugins.interfaces.IAccountLogout;
import com.jalnoren.utils.PluginUtil;

public class PluginAccountLogout extends BasePlugin implements IAccountLogout {

    @Override
    public void showLogoutDialog(String text1, String text2) {
        Activity activity = App.get().curActivity;
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(text1)
                .setMessage(text2)
                .setPositiveButton("退出登录", (dialog, which) -> {
                    Object account = PluginUtil.INSTANCE.getPlugin("Account");
                    if (account instanceof PluginAccount) {
                        ((PluginAccount) account).signOut();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
