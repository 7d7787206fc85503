package com.jalnoren.plugins.pao;

import com.jalnoren.utils.PluginUtil;

/**
 * The Paos' way to a plugin: looked up by name on each call.
 */
public class BasePao {
    @SuppressWarnings("unchecked")
    public static <T> T getPlugin(String name) {
        return (T) PluginUtil.INSTANCE.getPlugin(name);
    }
}
