// Stand-in for the Account plugin (sign-in and purchase state of another product): a local user
// signed in by the parent center stand-in, unpaid unless a test's own call sets it paid.
package com.jalnoren.plugin.account;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IAccount;

import java.util.HashMap;
import java.util.Map;

public class PluginAccount extends BasePlugin implements IAccount {

    private String userId;
    private boolean paid;

    public void signIn(String userId) {
        this.userId = userId;
    }

    public void signOut() {
        userId = null;
    }

    /** Only a test's own call sets the user paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public Map<String, String> getHeaderInfo() {
        App app = App.get();
        Map<String, String> header = new HashMap<>();
        header.put("packageName", app.packName);
        header.put("versionCode", String.valueOf(app.versionCode));
        header.put("channel", app.channel);
        header.put("userId", userId == null ? "" : userId);
        return header;
    }

    @Override
    public Map<String, Object> getUserInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("isLogin", userId != null);
        info.put("userId", userId == null ? "" : userId);
        info.put("isPaid", paid);
        return info;
    }

    @Override
    public boolean isPaid() {
        return paid;
    }

    @Override
    public void showWebPrivacyAgreementActivity() {
        showPage("隐私政策");
    }

    @Override
    public void showUserAgreementActivity() {
        showPage("用户协议");
    }

    @Override
    public void showWebUserAgreementActivity() {
        showPage("用户协议(网页)");
    }

    private void showPage(String title) {
        Activity activity = App.get().curActivity;
        if (activity != null) {
            new AlertDialog.Builder(activity).setTitle(title).setPositiveButton("确定", null).show();
        }
    }
}
