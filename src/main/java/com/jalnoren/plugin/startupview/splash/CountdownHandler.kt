package com.jalnoren.plugin.startupview.splash

import android.os.Handler

/**
 * 开屏页倒计时管理器
 * <p>
 * 职责：管理开屏页的倒计时逻辑，包括启动、暂停、恢复、停止功能。
 * 使用 Handler 的 postDelayed 机制实现每秒倒计时。
 */
class CountdownHandler(listener: CountdownListener) : Handler(), Runnable {

    private var elapsedSeconds = 0  // 倒计时秒数计数器，从0开始递增
    private var isPaused = false  // 暂停状态标志
    private var listener: CountdownListener? = listener

    /**
     * 倒计时监听器接口
     */
    interface CountdownListener {
        /**
         * 倒计时结束回调
         * <p>
         * 当倒计时达到3秒时触发。
         */
        fun onTimeout()
    }

    /**
     * Reschedules before counting so that reset() below can cancel the pending run. After resume()
     * from zero, runs at 0, 1, 2 and 3 s give elapsedSeconds = 1..4, so the timeout fires after about 3 s.
     */
    override fun run() {
        // 每秒执行一次，递归调用自己
        this.postDelayed(this, 1000)

        // 倒计时递增
        elapsedSeconds += 1

        // 达到3秒时，触发超时回调并重置
        if (elapsedSeconds > 3) {
            listener?.onTimeout()
            reset()
        }
    }

    /**
     * 暂停倒计时
     * <p>
     * 移除所有待执行的回调，并设置暂停标志。
     * 恢复时会根据暂停标志决定是继续计时还是重新开始。
     */
    fun pause() {
        isPaused = true
        this.removeCallbacksAndMessages(null)
    }

    /**
     * 重置倒计时
     * <p>
     * 移除所有待执行的回调，重置计数器和暂停标志。
     */
    fun reset() {
        this.removeCallbacksAndMessages(null)
        elapsedSeconds = 0
        isPaused = false
    }

    /**
     * 恢复倒计时
     * <p>
     * 如果之前是暂停状态，则继续计时；否则重新开始。
     * 会立即执行一次 post(this)。
     */
    fun resume() {
        // A paused countdown keeps elapsedSeconds and continues; otherwise it starts again from zero.
        if (isPaused) {
            isPaused = false
        } else {
            reset()
        }
        this.post(this)
    }
}
