package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccountLogout;

/**
 * Looks up the AccountLogout plugin by name on each call; without it no dialog is shown.
 */
public class AccountLogoutPao extends BasePao {
    public static void showLogoutDialog(String text1, String text2) {
        IAccountLogout plugin = BasePao.getPlugin("AccountLogout");
        if (plugin != null) {
            plugin.showLogoutDialog(text1, text2);
        }
    }
}
