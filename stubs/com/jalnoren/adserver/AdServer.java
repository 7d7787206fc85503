// Stand-in for the ad server (switch, config, ip, BIAP and ad-list endpoints): a local HTTP server.
package com.jalnoren.adserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.utils.UrlUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves on 127.0.0.1 from a JSON data file whose sections (switch, config, ip, biap, adlist) map
 * "package|channel" ("package|channel|type" for adlist) to the reply's data; "*" in a key stands
 * for any package or channel. A held entry answers status "1" with its data, anything else
 * status "0". Every endpoint is a GET whose query names packName, channel and type.
 */
public class AdServer {
    public static final File DEFAULT_DATA = new File("stubs/com/jalnoren/adserver/adserver-data.json");

    private final HttpServer server;
    private final JsonObject data;

    private AdServer(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad/switch", e -> answer(e, "switch", false));
        server.createContext("/ad/config", e -> answer(e, "config", false));
        server.createContext("/ip", e -> answer(e, "ip", false));
        server.createContext("/biap", e -> answer(e, "biap", false));
        server.createContext("/ad/list", e -> answer(e, "adlist", true));
        server.createContext("/int/ad/list", e -> answer(e, "adlist", true));
        server.start();
    }

    /** Starts on port (0: any free port) with the default data file. */
    public static AdServer start(int port) throws IOException {
        return new AdServer(port, DEFAULT_DATA);
    }

    /** Starts on port with the default data and points the app's ad base URL (UrlUtil) at it. */
    public static AdServer startForApp(int port) throws IOException {
        AdServer adServer = start(port);
        UrlUtil.setBaseUrl(adServer.baseUrl());
        return adServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String section, boolean byType) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String pkg = query.getOrDefault("packName", "*");
        String channel = query.getOrDefault("channel", "*");
        String suffix = byType ? "|" + query.get("type") : "";
        JsonObject reply = new JsonObject();
        JsonElement found = find(section, new String[]{
                pkg + "|" + channel + suffix, pkg + "|*" + suffix, "*|*" + suffix});
        if (found != null) {
            reply.addProperty("status", "1");
            reply.add("data", found);
        } else {
            reply.addProperty("status", "0");
            reply.addProperty("msg", "no data");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement find(String section, String[] keys) {
        JsonObject entries = data.getAsJsonObject(section);
        if (entries == null) return null;
        for (String key : keys) {
            if (entries.has(key)) return entries.get(key);
        }
        return null;
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }
}
