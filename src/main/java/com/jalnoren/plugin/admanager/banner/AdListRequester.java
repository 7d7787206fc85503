/*
 * Requests one ad type's list from either the domestic or the international list URL and stores
 * the reply's data under that type. Both public entry points funnel into request(), which always
 * sends platform "2", the app's package name and channel, and the device's country. Retrofit
 * delivers the reply on the main thread through AdApiClient's executor.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.api.AdApiClient;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches one ad type's list from the ad server and hands it to the ad system (BBAdSystemPao),
 * where getADData reads it. A reply with a status other than "1" leaves the type empty; a failed
 * request keeps what was there.
 */
public class AdListRequester {

    private static final AdListRequester INSTANCE = new AdListRequester();

    public static AdListRequester getInstance() {
        return INSTANCE;
    }

    public void requestDomestic(String type) {
        request(UrlUtil.getAdListUrl(), type);
    }

    public void requestInternational(String type) {
        request(UrlUtil.getIntAdListUrl(), type);
    }

    private void request(String url, final String type) {
        // getCountry() yields an empty string for a locale without a region, so the country
        // parameter is then sent empty.
        AdApiClient.get()
                .fetchAdList(url, "2", App.get().packName, App.get().channel, type, Locale.getDefault().getCountry())
                .enqueue(new BBCallback<JsonObject>() {
                    @Override
                    protected void onSuccess(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        JsonElement status = body.get("status");
                        JsonElement data = body.get("data");
                        if (status != null && "1".equals(status.getAsString()) && data != null && !data.isJsonNull()) {
                            // A string primitive is stored unquoted, while an object or array is
                            // stored as its JSON text, e.g. [{"id":1}].
                            BBAdSystemPao.setADData(type, data.isJsonPrimitive() ? data.getAsString() : data.toString());
                        } else {
                            // Storing "" clears any list kept from an earlier request of this
                            // type.
                            BBAdSystemPao.setADData(type, "");
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        LogUtil.ad("ad list " + type + " fail:" + message, 2);
                    }
                });
    }
}
