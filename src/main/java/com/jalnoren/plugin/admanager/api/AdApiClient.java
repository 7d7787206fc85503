/*
 * Builds one shared Retrofit client for the ad server and exposes the server's endpoints as AdApi
 * calls. get() creates it lazily under the class lock with 10-second connect and read timeouts,
 * and every later call returns that same instance, which nothing here rebuilds. Each endpoint
 * receives its absolute address through @Url, which replaces the base URL, and Gson turns the
 * reply body into the declared type.
 */
package com.jalnoren.plugin.admanager.api;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The ad server's API (Retrofit over OkHttp with Gson). Every call takes its full URL from
 * UrlUtil; platform "2" is Android.
 */
public class AdApiClient {

    public interface AdApi {
        @GET
        Call<AdConfigBean> requestAdConfig(@Url String url, @Query("platform") String platform,
                                           @Query("packName") String packName, @Query("versionCode") String versionCode,
                                           @Query("channel") String channel, @Query("language") String language,
                                           @Query("brand") String brand);

        @GET
        Call<OpenTypeBean> requestAdSwitch(@Url String url, @Query("platform") String platform,
                                           @Query("channel") String channel, @Query("packName") String packName,
                                           @Query("language") String language, @Query("brand") String brand,
                                           @Query("versionCode") String versionCode);

        @GET
        Call<IpBean> requestIp(@Url String url);

        @GET
        Call<AdConfigBean> fetchBiapData(@Url String url, @Query("packName") String packName,
                                         @Query("country") String country, @Query("versionCode") String versionCode,
                                         @Query("platform") String platform);

        /**
         * Returns the raw JSON object rather than a bean, so the caller reads status and data
         * itself, as AdListRequester does.
         */
        @GET
        Call<JsonObject> fetchAdList(@Url String url, @Query("platform") String platform,
                                     @Query("packName") String packName, @Query("channel") String channel,
                                     @Query("type") String type, @Query("country") String country);
    }

    private static AdApi api;

    public static synchronized AdApi get() {
        if (api == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS);
            // The builder passes through DebugSystemPao before build(), so any interceptor it adds
            // becomes part of the one shared client.
            DebugSystemPao.addLoggingInterceptor(builder);
            api = new Retrofit.Builder()
                    // Each call passes its full URL; the base is the same setting.
                    .baseUrl(UrlUtil.getBaseUrl())
                    .client(builder.build())
                    // Replies come on the main thread, as Retrofit does on Android.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(AdApi.class);
        }
        return api;
    }
}
