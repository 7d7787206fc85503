package com.jalnoren.plugin.startupview.data

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jalnoren.app.App
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.utils.AssetsUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.SpUtil

/**
 * 开屏数据
 * <p>
 * The startup (type "1") media: the ad server's item when one is kept, else the default startup
 * image of the local config in assets.
 */
object StartupAdRepository {

    private const val STARTUP_TYPE = "1"

    /** The item of the splash on the screen, so that its reports name what it shows; null when none shows. */
    var shown: ADMediaBean? = null

    /** The shown item, else the served startup item, else the default one; null when none is there. */
    fun getCurrentMediaBean(): ADMediaBean? {
        return shown ?: parse(BBAdSystemPao.getADData(STARTUP_TYPE)) ?: getDefaultMediaBean()
    }

    /** True when the local config names a startup image that exists in assets. */
    fun isDefaultImageReady(): Boolean {
        val image = getDefaultMediaBean()?.image ?: return false
        return AssetsUtil.checkFileExist(App.get(), image)
    }

    /** The direct-client startup switch ("ad_startup_state") is closed unless the server stored "1". */
    fun isSelfMediaSwitchClosed(): Boolean {
        return "1" != SpUtil.getString("ad_startup_state", "0")
    }

    /** The first default startup entry, marked as the default image (adType "3"). */
    private fun getDefaultMediaBean(): ADMediaBean? {
        val json = AdManagerPao.getDefaultData(STARTUP_TYPE)
        if (TextUtils.isEmpty(json)) return null
        return try {
            val list = JsonParser.parseString(json).asJsonArray
            if (list.size() == 0) return null
            val item = list[0].asJsonObject
            item.addProperty("adType", BusinessAdUtil.AD_TYPE_DEFAULT)
            Gson().fromJson(item, ADMediaBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun parse(data: String?): ADMediaBean? {
        if (TextUtils.isEmpty(data)) return null
        return try {
            Gson().fromJson(data, ADMediaBean::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
