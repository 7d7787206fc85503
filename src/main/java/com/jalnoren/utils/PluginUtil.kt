package com.jalnoren.utils

import com.jalnoren.base.BasePlugin

/**
 * Creates each plugin once by reflection from its name:
 * com.jalnoren.plugin.<name in lower case>.Plugin<Name>.
 */
object PluginUtil {

    private val plugins = HashMap<String, Any?>()

    /** The plugin, or null when the app holds no such class. */
    @Synchronized
    fun getPluginWithoutCheck(name: String): Any? {
        if (name.isEmpty()) return null
        if (!plugins.containsKey(name)) {
            plugins[name] = try {
                Class.forName("com.jalnoren.plugin.${name.lowercase()}.Plugin$name")
                    .getDeclaredConstructor().newInstance()
            } catch (e: Exception) {
                LogUtil.e(name, "plugin not found")
                null
            }
        }
        return plugins[name]
    }

    /** The plugin when its check() passes, else null. */
    fun getPlugin(name: String): Any? {
        val plugin = getPluginWithoutCheck(name)
        return if (plugin is BasePlugin && !plugin.check()) null else plugin
    }
}
