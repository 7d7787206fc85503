package com.jalnoren.bbmodule.system.route;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.handler.AccountPayRouteHandler;
import com.jalnoren.bbmodule.system.route.handler.AdPurchaseRoute;
import com.jalnoren.bbmodule.system.route.handler.AnalyticsRouteHandler;
import com.jalnoren.bbmodule.system.route.handler.AppMarketRouteHandler;
import com.jalnoren.bbmodule.system.route.handler.CharacterRestRoute;
import com.jalnoren.bbmodule.system.route.handler.RouteHandler;
import com.jalnoren.bbmodule.system.route.handler.SuperAppRoute;
import com.jalnoren.bbmodule.system.route.handler.SystemRoute;
import com.jalnoren.bbmodule.system.route.handler.SystemRouteHandler;
import com.jalnoren.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 描述：游戏调用的路由入口。
 * <p>
 * {@link #call(String, String, String)} takes a module name, a method (action) name and the JSON
 * params, makes that module's handler and returns its first reply, {"code":..,"data":..}, or null
 * when the handler sent none. Replies a handler sends after that (a second reply, or one from a
 * callback later) go to the {@link ReplyListener}; game callbacks go to the
 * {@link GameCallbackListener}.
 */
public class RouteManager {

    /** Replies that come after the call returned. */
    public interface ReplyListener {
        void onReply(String module, String method, String reply);
    }

    /** Callbacks from the platform to the game: a name and its params as JSON. */
    public interface GameCallbackListener {
        void onGameCallback(String name, String params);
    }

    private interface Factory {
        RouteHandler make(String appId, String module);
    }

    private static final RouteManager INSTANCE = new RouteManager();
    private static final Gson GSON = new Gson();
    private final Map<String, Factory> modules = new HashMap<>();
    private volatile ReplyListener replyListener;
    private volatile GameCallbackListener gameCallbackListener;

    private RouteManager() {
        // The dispatch-style routes are made with the caller's app id (their identity), the
        // action-style handlers with their module name.
        modules.put("systemroute", (appId, module) -> new SystemRoute(appId));
        modules.put("characterrestroute", (appId, module) -> new CharacterRestRoute(appId));
        modules.put("superapproute", (appId, module) -> new SuperAppRoute(appId));
        modules.put("adpurchaseroute", (appId, module) -> new AdPurchaseRoute(appId));
        modules.put("systemroutehandler", (appId, module) -> new SystemRouteHandler(module));
        modules.put("accountpayroutehandler", (appId, module) -> new AccountPayRouteHandler(module));
        modules.put("analyticsroutehandler", (appId, module) -> new AnalyticsRouteHandler(module));
        modules.put("appmarketroutehandler", (appId, module) -> new AppMarketRouteHandler(module));
    }

    public static RouteManager get() {
        return INSTANCE;
    }

    public void setReplyListener(ReplyListener listener) {
        replyListener = listener;
    }

    public void setGameCallbackListener(GameCallbackListener listener) {
        gameCallbackListener = listener;
    }

    /** The game's call, as the app itself (its package name is the caller's id). */
    public String call(String module, String method, String params) {
        return call(App.get().getPackageName(), module, method, params);
    }

    /** The call of one caller (appId): the per-caller routes keep its data apart. */
    public String call(String appId, String module, String method, String params) {
        Factory factory = module == null ? null : modules.get(module.toLowerCase(Locale.ROOT));
        if (factory == null) {
            return reply(RouteCode.error(), "unknown module: " + module);
        }
        String[] first = new String[1];
        RouteRequest request = new RouteRequest(method, params);
        RouteHandler.ReplySink sink = (code, data) -> {
            String reply = reply(code, data);
            synchronized (first) {
                if (first[0] == null) {
                    first[0] = reply;
                    return;
                }
            }
            ReplyListener listener = replyListener;
            if (listener != null) {
                listener.onReply(module, method, reply);
            }
        };
        try {
            factory.make(appId, module).route(request, sink);
        } catch (RuntimeException e) {
            LogUtil.e("route " + module + "." + method + " failed: " + e);
            sink.onReply(RouteCode.error(), String.valueOf(e));
        }
        synchronized (first) {
            // From here on every reply of this request goes to the listener.
            String result = first[0];
            first[0] = result == null ? "" : result;
            return result;
        }
    }

    /** Hands a game callback to the listener (GameCallbackManager calls it). */
    public void gameCallback(String name, String params) {
        GameCallbackListener listener = gameCallbackListener;
        if (listener != null) {
            listener.onGameCallback(name, params);
        } else {
            LogUtil.i("GameCallback", name + " " + params);
        }
    }

    static String reply(RouteCode code, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code.code);
        json.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return json.toString();
    }
}
