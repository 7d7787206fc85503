// Stand-in for the ParentCenter plugin of another product: login signs in a local user (the
// device GUID) on the Account stand-in; the parent center page shows the user's state.
package com.jalnoren.plugin.parentcenter;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.account.PluginAccount;
import com.jalnoren.plugins.interfaces.IParentCenter;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;

public class PluginParentCenter extends BasePlugin implements IParentCenter {

    @Override
    public void payToLogin(String from) {
        Object account = PluginUtil.INSTANCE.getPlugin("Account");
        if (account instanceof PluginAccount) {
            ((PluginAccount) account).signIn(PlatformSystem.getGUID());
        }
        LogUtil.i("ParentCenter", "login from:" + from);
    }

    @Override
    public void showParentCenter() {
        Activity activity = App.get().curActivity;
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle("家长中心")
                    .setMessage(String.valueOf(AccountPao.getUserInfo()))
                    .setPositiveButton("确定", null)
                    .show();
        }
    }
}
