package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccount;

import java.util.Map;

/**
 * Each call looks up the Account plugin by name. When it is absent, the infos are null, the user
 * counts as not paid and the pages are not shown.
 */
public class AccountPao extends BasePao {
    private static final String PLUGIN_NAME = "Account";

    public static Map<String, String> getHeaderInfo() {
        IAccount plugin = BasePao.getPlugin(PLUGIN_NAME);
        return plugin == null ? null : plugin.getHeaderInfo();
    }

    public static Map<String, Object> getUserInfo() {
        IAccount plugin = BasePao.getPlugin(PLUGIN_NAME);
        return plugin == null ? null : plugin.getUserInfo();
    }

    public static boolean isPaid() {
        IAccount plugin = BasePao.getPlugin(PLUGIN_NAME);
        return plugin != null && plugin.isPaid();
    }

    public static void showWebPrivacyAgreementActivity() {
        IAccount plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.showWebPrivacyAgreementActivity();
        }
    }

    public static void showUserAgreementActivity() {
        IAccount plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.showUserAgreementActivity();
        }
    }

    public static void showWebUserAgreementActivity() {
        IAccount plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.showWebUserAgreementActivity();
        }
    }
}
