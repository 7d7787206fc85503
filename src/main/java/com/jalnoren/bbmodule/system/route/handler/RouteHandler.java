package com.jalnoren.bbmodule.system.route.handler;

import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：所有路由的基类。
 * <p>
 * The router makes one handler per request and calls {@link #dispatch}; the base dispatch runs
 * {@link #handle}, whose base runs {@link #handleAction}, so whichever entry a handler overrides,
 * its switch runs on the requested name. Replies come in two styles: send* delivers a reply at
 * once (also later, from a callback), set* fills the one result the router delivers when the entry
 * returns. Every reply has one shape: a code and the data.
 */
public abstract class RouteHandler {

    /** Receives each reply of a handler: its code and its data (null for none). */
    public interface ReplySink {
        void onReply(RouteCode code, Object data);
    }

    private final String identity;
    protected RouteRequest request;
    private JsonObject params = new JsonObject();
    private ReplySink sink;
    private RouteCode resultCode;
    private Object resultData;
    private boolean resultSet;

    public RouteHandler(String identity) {
        this.identity = identity;
    }

    /** The name the handler was made with. */
    public String getIdentity() {
        return identity;
    }

    /** Runs the request: the entry, then the set-style result if one was set. */
    public final void route(RouteRequest request, ReplySink sink) {
        this.request = request;
        this.sink = sink;
        this.params = parse(request.params);
        dispatch(request);
        if (resultSet) {
            resultSet = false;
            deliver(resultCode == null ? RouteCode.success() : resultCode, resultData);
        }
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement element = JsonParser.parseString(json == null ? "" : json);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // not a JSON object: no params
        }
        return new JsonObject();
    }

    // region ======================================== entries ========================================

    protected void dispatch(RouteRequest request) {
        handle(request);
    }

    protected void handle(RouteRequest request) {
        handleAction(request);
    }

    protected void handleAction(RouteRequest request) {
    }

    // endregion

    // region ======================================== send: reply at once ========================================

    private void deliver(RouteCode code, Object data) {
        if (sink != null) {
            sink.onReply(code, data);
        }
    }

    protected void sendCode(RouteCode code) {
        deliver(code, null);
    }

    protected void sendResult(RouteCode code) {
        deliver(code, null);
    }

    protected void sendResult(Object data) {
        deliver(RouteCode.success(), data);
    }

    protected void sendString(String value) {
        deliver(RouteCode.success(), value);
    }

    protected void sendInt(int value) {
        deliver(RouteCode.success(), value);
    }

    protected void sendLong(long value) {
        deliver(RouteCode.success(), value);
    }

    protected void sendDouble(double value) {
        deliver(RouteCode.success(), value);
    }

    protected void sendBoolean(boolean value) {
        deliver(RouteCode.success(), value);
    }

    // endregion

    // region ======================================== set: one result when the entry returns ========================================

    protected void setCode(RouteCode code) {
        resultCode = code;
        resultSet = true;
    }

    protected void setResultObject(Object data) {
        resultData = data;
        resultSet = true;
    }

    protected void setResultData(Object data) {
        setResultObject(data);
    }

    protected void setResultInt(int value) {
        setResultObject(value);
    }

    protected void setResultBoolean(boolean value) {
        setResultObject(value);
    }

    // endregion

    // region ======================================== params ========================================

    private JsonElement param(String key) {
        JsonElement element = params.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    /** The whole params JSON as the game sent it. */
    protected String getRequestJson() {
        return request.params;
    }

    /** The value as text (a number or boolean in its JSON form), null when absent. */
    protected String getStringParamRaw(String key) {
        JsonElement element = param(key);
        if (element == null) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    protected String getStringParam(String key, String def) {
        String value = getStringParamRaw(key);
        return value == null ? def : value;
    }

    protected String getStringOrDefault(String key, String def) {
        return getStringParam(key, def);
    }

    protected String getString(String key) {
        return getStringParamRaw(key);
    }

    /** A number or numeric text; the default when absent or not a number. */
    protected int getIntParam(String key, int def) {
        JsonElement element = param(key);
        try {
            return element == null ? def : (int) Double.parseDouble(element.getAsString().trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    protected int getIntOrDefault(String key, int def) {
        return getIntParam(key, def);
    }

    protected int getInt(String key) {
        return getIntParam(key, 0);
    }

    protected double getDouble(String key) {
        JsonElement element = param(key);
        try {
            return element == null ? 0 : Double.parseDouble(element.getAsString().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A JSON boolean or the text "true"/"false"; the default otherwise. */
    protected boolean getBooleanParam(String key, boolean def) {
        String value = getStringParamRaw(key);
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return def;
    }

    protected boolean getBoolean(String key) {
        return getBooleanParam(key, false);
    }

    /** A JSON array (or a JSON array held in a string) as strings; null when absent or not a list. */
    protected List<String> getList(String key) {
        JsonElement element = param(key);
        if (element != null && element.isJsonPrimitive()) {
            element = parseArray(element.getAsString());
        }
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (JsonElement item : (JsonArray) element) {
            list.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
        }
        return list;
    }

    private static JsonElement parseArray(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // endregion
}
