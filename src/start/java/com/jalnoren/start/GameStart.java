package com.jalnoren.start;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalnoren.app.App;

import com.jalnoren.adserver.AdServer;
import com.jalnoren.bbmodule.system.route.RouteManager;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's side. Each input line is a route request, "MODULE METHOD [JSON params]", or
 * "wait MS" to let the app run that long, "meta KEY VALUE" to set a manifest meta-data value (e.g.
 * INTERNATIONAL true), "plugin NAME METHOD [ARGS]" or "pao CLASS METHOD [ARGS]" for the calls the game
 * makes in code (a plugin by name, a Pao's static method; "$main" stands for the main activity's
 * name), or "quit". Prints each reply, each later reply and each game callback; the
 * main looper runs with real time between lines. The device: Chinese locale, Wi-Fi with internet,
 * a SIM, shared storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class GameStart {
    private long clock = System.currentTimeMillis();

    @Test
    public void run() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // its android id, a China Mobile SIM, and shared storage mounted, sized as this machine's disk
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkOperatorName("中国移动");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(sd, (int) (sd.getTotalSpace() / 4096), (int) (sd.getFreeSpace() / 4096),
                (int) (sd.getUsableSpace() / 4096));
        AdServer.startForApp(0);
        RouteManager.get().setReplyListener((module, method, reply) ->
                System.out.println("reply " + module + "." + method + ": " + reply));
        RouteManager.get().setGameCallbackListener((name, params) ->
                System.out.println("callback " + name + ": " + params));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // "meta" lines before any other line are set before the main activity starts, as the manifest's are
        String line = in.readLine();
        for (; line != null && line.trim().startsWith("meta "); line = in.readLine()) {
            meta(line.trim().split("\\s+", 3));
        }
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        clock = System.currentTimeMillis(); // the app's time runs from its start on
        pump(1500);
        System.out.println("started: " + activity.getApplication().getClass().getName()
                + ", main activity " + activity.getClass().getSimpleName() + "; type MODULE METHOD [JSON]");
        for (; line != null; line = in.readLine()) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].isEmpty()) {
                continue;
            }
            if (parts[0].equals("quit")) {
                break;
            }
            if (parts[0].equals("wait")) {
                pump(parts.length > 1 ? Long.parseLong(parts[1]) : 1000);
                continue;
            }
            if (parts[0].equals("meta") && parts.length == 3) {
                meta(parts);
                continue;
            }
            if ((parts[0].equals("plugin") || parts[0].equals("pao")) && parts.length == 3) {
                System.out.println("result: " + invoke(parts[0], parts[1], parts[2].split("\\s+"), activity));
                pump(300);
                continue;
            }
            if (parts.length < 2) {
                System.out.println("usage: MODULE METHOD [JSON] | wait MS | meta KEY VALUE | plugin NAME METHOD [ARGS] | pao CLASS METHOD [ARGS] | quit");
                continue;
            }
            String reply = RouteManager.get().call(parts[0], parts[1], parts.length > 2 ? parts[2] : "{}");
            System.out.println("reply: " + reply);
            pump(300);
        }
    }

    private static void meta(String[] parts) {
        if (parts.length < 3) {
            return;
        }
        if (parts[2].matches("true|false")) {
            App.get().METADATA.putBoolean(parts[1], Boolean.parseBoolean(parts[2]));
        } else if (parts[2].matches("-?\\d+")) {
            App.get().METADATA.putInt(parts[1], Integer.parseInt(parts[2]));
        } else {
            App.get().METADATA.putString(parts[1], parts[2]);
        }
        System.out.println("meta " + parts[1] + " = " + parts[2]);
    }

    /** Calls a plugin's method or a Pao's static method by name, the arguments taken as its types. */
    private static Object invoke(String kind, String name, String[] call, Activity main) {
        try {
            Object target = kind.equals("plugin") ? PluginUtil.INSTANCE.getPlugin(name) : null;
            if (target == null && kind.equals("plugin")) {
                return "no plugin " + name;
            }
            // a plugin answers the calls of the interfaces it serves, nothing else
            Class<?>[] types = target != null ? target.getClass().getInterfaces()
                    : new Class<?>[]{Class.forName("com.jalnoren.plugins.pao." + name)};
            for (Class<?> type : types) {
                for (Method method : type.getMethods()) {
                    Class<?>[] params = method.getParameterTypes();
                    if (!method.getName().equals(call[0]) || params.length != call.length - 1) {
                        continue;
                    }
                    Object[] args = new Object[params.length];
                    for (int i = 0; i < params.length; i++) {
                        String arg = call[i + 1].equals("$main") ? main.toString() : call[i + 1];
                        args[i] = params[i] == int.class ? Integer.valueOf(arg)
                                : params[i] == boolean.class ? Boolean.valueOf(arg) : arg;
                    }
                    if (target == null && !Modifier.isStatic(method.getModifiers())) {
                        target = types[0].getField("INSTANCE").get(null);
                    }
                    return method.invoke(target, args);
                }
            }
            return "no method " + call[0] + " with " + (call.length - 1) + " arguments";
        } catch (Exception e) {
            return e instanceof InvocationTargetException ? e.getCause() : e;
        }
    }

    /** Lets the main looper run for about ms of real time, its clock kept with the real one. */
    private void pump(long ms) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + ms;
        do {
            long now = System.currentTimeMillis();
            looper.idleFor(Duration.ofMillis(Math.max(0, now - clock)));
            clock = now;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        looper.idle();
    }
}
