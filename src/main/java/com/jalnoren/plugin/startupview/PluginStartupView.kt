/*
 * Covers the main activity with a white, center-cropped image of the repository's current startup
 * item, pinned in StartupAdRepository.shown while it is up. Clicking opens the item. A click or a
 * countdown timeout ends in close, which removes the view and the pin. Lifecycle pause and resume
 * reach the countdown only while the view exists.
 */
package com.jalnoren.plugin.startupview

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.plugin.startupview.data.StartupAdRepository
import com.jalnoren.plugin.startupview.splash.CountdownHandler
import com.jalnoren.plugin.startupview.splash.StartupReporter
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.MarketUtil

/**
 * 开屏插件
 * <p>
 * Shows the startup media over the main activity when the app starts and closes it when
 * CountdownHandler times out; the countdown pauses and resumes with the main activity.
 */
class PluginStartupView : BasePlugin(), CountdownHandler.CountdownListener {

    companion object {
        private const val IMAGE_DIR = "res/img/startup/"
    }

    private var splash: ImageView? = null
    private var countdown: CountdownHandler? = null

    override fun onCreate() {
        super.onCreate()
        // Without a main activity nothing is reported or added and splash stays null, so the
        // lifecycle hooks do nothing.
        val activity = App.get().mainActivity ?: return
        StartupReporter.reportStartupStatus()
        val view = ImageView(activity)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.setBackgroundColor(Color.WHITE)
        // Clearing the pin first makes getCurrentMediaBean pick served or default data, not an old
        // item. Pinning it right after keeps clicks on this same item.
        StartupAdRepository.shown = null
        val bean = StartupAdRepository.getCurrentMediaBean()
        StartupAdRepository.shown = bean
        // With no item, a blank white view still covers the screen until the timeout and takes no
        // clicks.
        if (bean != null) {
            loadImage(view, bean.image)
            view.setOnClickListener { onSplashClick() }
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

    /** Startup images are assets under res/img/startup/; a bare file name gets that folder. */
    private fun loadImage(view: ImageView, image: String?) {
        if (TextUtils.isEmpty(image)) return
        // E.g. "a.png" becomes "res/img/startup/a.png", and a path already in that folder stays as
        // it is.
        val path = if (image!!.startsWith(IMAGE_DIR)) image else IMAGE_DIR + image
        try {
            App.get().assets.open(path).use { view.setImageBitmap(BitmapFactory.decodeStream(it)) }
        } catch (e: Exception) {
            LogUtil.e("startup image: $e")
        }
    }

    /** A click reports, opens the ad as its openType says and leaves the splash. */
    private fun onSplashClick() {
        val bean = StartupAdRepository.getCurrentMediaBean() ?: return
        StartupReporter.reportAdDisplay(false)
        // "0" counts as opened without launching anything. Types other than "0", "2" and "3" open
        // the URL, so an empty URL gives false.
        val opened = when (bean.openType) {
            "0" -> true
            "2" -> MarketUtil.openMarket(bean.appKey, null)
            "3" -> ApkUtil.launchApp(bean.appKey, false)
            else -> !TextUtils.isEmpty(bean.url) && try {
                ApkUtil.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)))
                true
            } catch (e: Exception) {
                LogUtil.e("startup open: $e")
                false
            }
        }
        StartupReporter.reportAdOpen(opened)
        close()
    }

    private fun close() {
        countdown?.reset()
        // A second close stops here, after resetting the countdown again.
        val view = splash ?: return
        // Unpinning lets the next lookup fall back to served or default data.
        StartupAdRepository.shown = null
        splash = null
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
