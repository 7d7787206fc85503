/*
 * Declares the debug plugin's calls: adding command groups and pages, adding HTTP logging to an
 * OkHttp builder, starting the system, and taking log entries for ads, Aiolos, the app, BB ads,
 * the game and Umeng.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;

import okhttp3.OkHttpClient;

/**
 * 调试模块接口（插件名 "DebugSystem"）
 */
public interface IDebugSystem {
    void addCommandGroup(CommandGroup commandGroup);

    void addCommandPage(CommandPage commandPage);

    void addLoggingInterceptor(OkHttpClient.Builder builder);

    void initDebugSystem();

    void sendAdLog(StackTraceElement[] stackTraceElements, String message);

    void sendAiolosLog(String[] args);

    void sendAppLog(int level, StackTraceElement[] stackTraceElements, String tag, String message);

    void sendBBAdLog(String cpName, String pos, String type);

    void sendGameLog(int level, String tag, String message);

    void sendUmengLog(String[] args);
}
