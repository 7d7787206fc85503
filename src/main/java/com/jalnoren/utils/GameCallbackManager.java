package com.jalnoren.utils;

import com.jalnoren.bbmodule.system.route.RouteManager;
import com.google.gson.JsonObject;

/**
 * Sends callbacks to the game through the router's side (its game-callback listener).
 */
public class GameCallbackManager {

    public static void gameCallback(String name) {
        RouteManager.get().gameCallback(name, "{}");
    }

    public static void gameCallback(String name, String key, String value) {
        JsonObject params = new JsonObject();
        params.addProperty(key, value);
        RouteManager.get().gameCallback(name, params.toString());
    }
}
