package com.jalnoren.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.app.App;

import com.jalnoren.adserver.AdServer;
import com.jalnoren.bbmodule.system.route.RouteManager;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's side. Each input line is a route request, "MODULE METHOD [JSON params]", or
 * "wait MS" to let the app run that long, "meta KEY VALUE" to set a manifest meta-data value (e.g.
 * INTERNATIONAL true; before any other line, before the app starts), "plugin NAME METHOD [ARGS]" or
 * "pao CLASS METHOD [ARGS]" for the calls the game makes in code (a plugin by name, a Pao's static
 * method; "$main" stands for the main activity's name), "tap ID", "tap" (the page's middle), "drag ID DY"
 * or "back" for what a user does on the current page, or "quit". Prints each reply, each later reply,
 * each game callback and each toast and dialog shown; the main looper runs with real time between lines. The pages of the app's own that the
 * app starts open over the main activity and close when they finish; other intents are printed.
 * The device: Chinese locale, Wi-Fi with internet, a SIM, shared storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN", application = StartApp.class)
public class GameStart {
    /** The input, and its first line that is not a "meta" line (StartApp reads up to it). */
    private static BufferedReader in;
    private static String firstLine;
    private long clock = System.currentTimeMillis();
    /** The pages on the screen, the current one first, the main activity last. */
    private final Deque<Page> pages = new ArrayDeque<>();
    /** The toasts and dialogs printed so far. */
    private int toasts, dialogs;

    /** A page on the screen, and the request that started it from the page beneath (for its result). */
    private static class Page {
        final ActivityController<? extends Activity> controller;
        final ShadowActivity.IntentForResult request;

        Page(ActivityController<? extends Activity> controller, ShadowActivity.IntentForResult request) {
            this.controller = controller;
            this.request = request;
        }
    }

    /** Reads the "meta" lines before any other line into the manifest's meta-data, before the app starts. */
    static void readMetaLines(Bundle manifest) {
        try {
            in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (firstLine = in.readLine(); firstLine != null && firstLine.trim().startsWith("meta "); firstLine = in.readLine()) {
                meta(manifest, firstLine.trim().split("\\s+", 3));
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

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
        ShadowStatFs.registerStats(sd, (int) (sd.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (sd.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (sd.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        AdServer.startForApp(0);
        RouteManager.get().setReplyListener((module, method, reply) ->
                System.out.println("reply " + module + "." + method + ": " + reply));
        RouteManager.get().setGameCallbackListener((name, params) ->
                System.out.println("callback " + name + ": " + params));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        pages.push(new Page(controller, null));
        clock = System.currentTimeMillis(); // the app's time runs from its start on
        pump(1500);
        System.out.println("started: " + App.class.getName() + ", main activity "
                + activity.getClass().getSimpleName() + "; type MODULE METHOD [JSON]");
        settle();
        for (String line = firstLine; line != null; line = in.readLine()) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].isEmpty()) {
                continue;
            }
            if (parts[0].equals("quit")) {
                break;
            }
            if (parts[0].equals("wait")) {
                pump(parts.length > 1 ? Long.parseLong(parts[1]) : 1000);
                settle();
                continue;
            }
            if (parts[0].equals("meta") && parts.length == 3) {
                meta(App.get().METADATA, parts);
                continue;
            }
            if (parts[0].matches("tap|drag|back")) {
                act(parts);
                continue;
            }
            if ((parts[0].equals("plugin") || parts[0].equals("pao")) && parts.length == 3) {
                System.out.println("result: " + invoke(parts[0], parts[1], parts[2].split("\\s+"), activity));
                pump(300);
                settle();
                continue;
            }
            if (parts.length < 2) {
                System.out.println("usage: MODULE METHOD [JSON] | wait MS | meta KEY VALUE | plugin NAME METHOD [ARGS] | pao CLASS METHOD [ARGS] | tap [ID] | drag ID DY | back | quit");
                continue;
            }
            String reply = RouteManager.get().call(parts[0], parts[1], parts.length > 2 ? parts[2] : "{}");
            System.out.println("reply: " + reply);
            pump(300);
            settle();
        }
    }

    /** "tap ID" clicks the view with that id name on the current page ("tap" its middle), "drag ID DY" moves it by touch, "back" presses back. */
    private void act(String[] parts) throws InterruptedException {
        Activity page = pages.isEmpty() ? null : pages.peek().controller.get();
        int id = parts.length < 2 ? 0 : App.get().getResources().getIdentifier(parts[1], "id", App.get().getPackageName());
        View view = page == null ? null : parts.length < 2 && parts[0].equals("tap") ? page.getWindow().getDecorView()
                : id == 0 ? null : page.findViewById(id);
        if (page == null) {
            System.out.println("no page on the screen");
        } else if (parts[0].equals("back")) {
            page.onBackPressed();
        } else if (view == null) {
            System.out.println("no view " + (parts.length < 2 ? "" : parts[1]) + " on this page");
        } else {
            touch(page, view, parts[0].equals("drag") && parts.length > 2 ? Float.parseFloat(parts[2]) : 0);
        }
        pump(parts[0].equals("drag") ? 800 : 300);
        if (!settle()) {
            printPage();
        }
    }

    private void printPage() {
        System.out.println("page: " + (pages.isEmpty() ? "none" : pages.peek().controller.get().getClass().getSimpleName()));
    }

    /** A finger down on the view's middle, moved by dy in small steps, held still, then lifted: a tap when dy is 0. */
    private static void touch(Activity page, View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis(), t = down;
        page.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; dy != 0 && step <= 10; step++) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, t += 16, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        if (dy != 0) { // held still before the lift, so it settles where it was dragged to, without a fling
            page.dispatchTouchEvent(MotionEvent.obtain(down, t += 200, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, t + 16, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Opens each page of the app's own that the app started over the current one, as a device does,
     * prints the intents for anything outside the app, and closes the finished pages, handing their
     * results to the page that started them. Prints the current page when that changed.
     */
    private boolean settle() {
        boolean changed = false;
        for (boolean again = true; again; ) {
            again = false;
            ShadowActivity.IntentForResult next;
            while (!pages.isEmpty() && (next = shadowOf(pages.peekLast().controller.get()).getNextStartedActivityForResult()) != null) {
                ComponentName component = next.intent.getComponent();
                if (component == null || !component.getPackageName().equals(App.get().getPackageName())) {
                    Intent target = next.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                    System.out.println("intent: " + next.intent.toUri(0) + (target == null ? "" : " for " + target.toUri(0)));
                    continue;
                }
                Page below = pages.peek();
                below.controller.pause();
                ActivityController<? extends Activity> page;
                try {
                    page = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), next.intent).setup();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                if (!translucent(page.get())) {
                    below.controller.stop();
                }
                pages.push(new Page(page, next));
                again = changed = true;
            }
            while (!pages.isEmpty() && pages.peek().controller.get().isFinishing()) {
                Page page = pages.pop();
                Activity activity = page.controller.pause().get();
                if (!pages.isEmpty() && page.request.requestCode >= 0) {
                    shadowOf(pages.peek().controller.get()).receiveResult(page.request.intent, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                if (!pages.isEmpty() && !translucent(activity)) {
                    pages.peek().controller.restart();
                }
                if (!pages.isEmpty()) {
                    pages.peek().controller.resume();
                }
                page.controller.stop().destroy();
                again = changed = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            printShown();
        }
        if (changed) {
            printPage();
        }
        return changed;
    }

    /** Prints the toast and each dialog the app has shown since the last look, as "toast: TEXT" and "dialog: TITLE: MESSAGE". */
    private void printShown() {
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs);
            System.out.println("dialog: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() + ": "
                    + shadowOf((AlertDialog) dialog).getMessage() : shadowOf(dialog).getTitle()));
        }
    }

    private static boolean translucent(Activity activity) {
        TypedArray theme = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = theme.getBoolean(0, false);
        theme.recycle();
        return translucent;
    }

    private static void meta(Bundle metaData, String[] parts) {
        if (parts.length < 3) {
            return;
        }
        if (parts[2].matches("true|false")) {
            metaData.putBoolean(parts[1], Boolean.parseBoolean(parts[2]));
        } else if (parts[2].matches("-?\\d+")) {
            metaData.putInt(parts[1], Integer.parseInt(parts[2]));
        } else {
            metaData.putString(parts[1], parts[2]);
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

    /**
     * Lets the main looper run for about ms of real time, its clock kept with the real one, and
     * draws the current page's frames as a screen does (views that scroll move on in their draw).
     */
    private void pump(long ms) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + ms;
        do {
            long now = System.currentTimeMillis();
            looper.idleFor(Duration.ofMillis(Math.max(0, now - clock)));
            clock = now;
            printShown();
            View screen = pages.isEmpty() ? null : pages.peek().controller.get().getWindow().getDecorView();
            if (screen != null && screen.getWidth() > 0 && screen.getHeight() > 0) {
                screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        looper.idle();
    }
}
