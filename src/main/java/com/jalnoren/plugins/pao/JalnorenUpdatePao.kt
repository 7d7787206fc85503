/*
 * Forwards to the update plugin with safe calls, and elvis defaults fill in when the plugin is
 * absent.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IJalnorenUpdate

/**
 * 应用更新。每次调用按名称查找插件；插件不存在时没有更新，下载状态为 0。
 */
object JalnorenUpdatePao {

    private const val PLUGIN_NAME = "JalnorenUpdate"

    private fun plugin(): IJalnorenUpdate? = BasePao.getPlugin(PLUGIN_NAME) as IJalnorenUpdate?

    fun isUpdate(): Boolean = plugin()?.isUpdate() ?: false

    fun isForceUpdate(): Boolean = plugin()?.isForceUpdate() ?: false

    /**
     * A missing plugin also gives 0, so it can't be told apart from a real status of 0.
     */
    fun getUpdateDownloadStatus(): Int = plugin()?.getUpdateDownloadStatus() ?: 0

    fun handleAppUpdate() {
        plugin()?.handleAppUpdate()
    }
}
