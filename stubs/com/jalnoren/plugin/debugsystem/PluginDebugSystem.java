// Stand-in for the DebugSystem plugin of another product: keeps the command groups and pages,
// writes every log it is sent as a log line, and adds an OkHttp interceptor logging each call.
package com.jalnoren.plugin.debugsystem;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugins.interfaces.IDebugSystem;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PluginDebugSystem extends BasePlugin implements IDebugSystem {

    public final List<CommandGroup> groups = new ArrayList<>();
    public final List<CommandPage> pages = new ArrayList<>();
    /** Every log line sent, in order. */
    public final List<String> logs = new ArrayList<>();
    private boolean inited;

    @Override
    public void addCommandGroup(CommandGroup commandGroup) {
        groups.add(commandGroup);
    }

    @Override
    public void addCommandPage(CommandPage commandPage) {
        pages.add(commandPage);
    }

    @Override
    public void addLoggingInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            log("http", request.method() + " " + request.url() + " -> " + response.code());
            return response;
        });
    }

    @Override
    public void initDebugSystem() {
        inited = true;
        log("debug", "init");
    }

    @Override
    public void sendAdLog(StackTraceElement[] stackTraceElements, String message) {
        log("ad", where(stackTraceElements) + message);
    }

    @Override
    public void sendAiolosLog(String[] args) {
        log("aiolos", Arrays.toString(args));
    }

    @Override
    public void sendAppLog(int level, StackTraceElement[] stackTraceElements, String tag, String message) {
        log("app" + level, where(stackTraceElements) + tag + " " + message);
    }

    @Override
    public void sendBBAdLog(String cpName, String pos, String type) {
        log("bbad", cpName + " " + pos + " " + type);
    }

    @Override
    public void sendGameLog(int level, String tag, String message) {
        log("game" + level, tag + " " + message);
    }

    @Override
    public void sendUmengLog(String[] args) {
        log("umeng", Arrays.toString(args));
    }

    private static String where(StackTraceElement[] trace) {
        return trace == null || trace.length == 0 ? "" : trace[0].toString() + " ";
    }

    private synchronized void log(String kind, String line) {
        String entry = "[" + kind + "] " + line;
        logs.add(entry);
        LogUtil.i(inited ? "DebugSystem" : "DebugSystem(uninit)", entry);
    }
}
