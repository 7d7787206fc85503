/*
 * Asks the plugin registered as AgeSetting whether the user is in the low age group.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAgeSetting;
import com.jalnoren.utils.PluginUtil;

public class AgeSettingPao {
    public static boolean isLowAge(){

        IAgeSetting plugin = (IAgeSetting) PluginUtil.INSTANCE.getPlugin("AgeSetting");
        if(plugin != null)
        {
            return plugin.isLowAge();
        }
        // Without that plugin the user is treated as low age.
        return true;
    }
}
