package com.jalnoren.utils.downloadutils;

import com.jalnoren.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that hands a successful HTTP reply with a body to onSuccess and every other
 * outcome (HTTP error, no body, network failure, a throw in onSuccess) to onFail.
 */
public abstract class BBCallback<T> implements Callback<T> {

    protected abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;

    protected abstract void onFail(String message) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful() || response.body() == null) {
            fail("http " + response.code());
            return;
        }
        try {
            onSuccess(call, response);
        } catch (Exception e) {
            fail(e.toString());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        fail(String.valueOf(t.getMessage()));
    }

    private void fail(String message) {
        try {
            onFail(message);
        } catch (Exception e) {
            LogUtil.e("BBCallback", "onFail threw " + e);
        }
    }
}
