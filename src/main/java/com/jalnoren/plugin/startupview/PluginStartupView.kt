package com.jalnoren.plugin.startupview

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.plugin.startupview.data.StartupAdRepository
import com.jalnoren.plugin.startupview.splash.CountdownHandler
import com.jalnoren.plugin.startupview.splash.StartupReporter
import com.jalnoren.utils.LogUtil

/**
 * 开屏插件
 * <p>
 * Shows the startup media over the main activity when the app starts and closes it when
 * CountdownHandler times out; the countdown pauses and resumes with the main activity.
 */
class PluginStartupView : BasePlugin(), CountdownHandler.CountdownListener {

    private var splash: ImageView? = null
    private var countdown: CountdownHandler? = null

    override fun onCreate() {
        super.onCreate()
        val activity = App.get().mainActivity ?: return
        StartupReporter.reportStartupStatus()
        val view = ImageView(activity)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.setBackgroundColor(Color.WHITE)
        val bean = StartupAdRepository.getCurrentMediaBean()
        if (bean != null) {
            loadImage(view, bean.image)
            view.setOnClickListener { onSplashClick(activity) }
        }
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        splash = view
        countdown = CountdownHandler(this)
        StartupReporter.reportAdDisplay(true)
    }

    override fun onResume() {
        super.onResume()
        if (splash != null) countdown?.resume()
    }

    override fun onPause() {
        super.onPause()
        if (splash != null) countdown?.pause()
    }

    override fun onTimeout() {
        close()
    }

    /** The image path is an asset or a file. */
    private fun loadImage(view: ImageView, image: String?) {
        if (TextUtils.isEmpty(image)) return
        try {
            val bitmap = try {
                App.get().assets.open(image!!).use { BitmapFactory.decodeStream(it) }
            } catch (e: java.io.IOException) {
                BitmapFactory.decodeFile(image)
            }
            if (bitmap != null) view.setImageBitmap(bitmap)
        } catch (e: Exception) {
            LogUtil.e("startup image: $e")
        }
    }

    /** A click reports, opens the ad's link and leaves the splash. */
    private fun onSplashClick(activity: Activity) {
        val bean = StartupAdRepository.getCurrentMediaBean() ?: return
        StartupReporter.reportAdDisplay(false)
        var opened = false
        if (!TextUtils.isEmpty(bean.url)) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)))
                opened = true
            } catch (e: Exception) {
                LogUtil.e("startup open: $e")
            }
        }
        StartupReporter.reportAdOpen(opened)
        close()
    }

    private fun close() {
        countdown?.reset()
        val view = splash ?: return
        splash = null
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
