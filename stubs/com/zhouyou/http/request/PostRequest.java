package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for EasyHttp's PostRequest (com.zhouyou.http): POSTs its params as a form to the base
 * URL plus its path off the main thread, and reads the reply's envelope {code, message, data}:
 * code 0 hands data to onSuccess; any other code, an HTTP error status, a failed connection or an
 * unreadable reply goes to onError. Both are called on the main thread, and not at all once the request is disposed.
 */
public class PostRequest {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(String key, String value) {
        form.add(key, value);
        return this;
    }

    public <T> Disposable execute(SimpleCallBack<T> callBack) {
        Request request = new Request.Builder()
                .url(EasyHttp.getInstance().getBaseUrl() + url).post(form.build()).build();
        Call call = EasyHttp.getInstance().getOkHttpClient().newCall(request);
        Disposable disposable = Disposables.fromAction(call::cancel);
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new ApiException(ApiException.NETWORK_ERROR, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        deliver(new ApiException(r.code(), r.message(), null));
                        return;
                    }
                    JsonObject envelope = JsonParser.parseString(r.body().string()).getAsJsonObject();
                    int code = envelope.get("code").getAsInt();
                    if (code != 0) {
                        // Reads the text from a message field, whereas the library's default
                        // envelope names it msg.
                        deliver(new ApiException(code, envelope.get("message").getAsString(), null));
                        return;
                    }
                    T data = parse(envelope.get("data"), callBack);
                    onMain(() -> callBack.onSuccess(data));
                } catch (Exception e) {
                    // Parse failures also report NETWORK_ERROR here, whereas the library gives
                    // them their own parse-error code.
                    deliver(new ApiException(ApiException.NETWORK_ERROR, e.getMessage(), e));
                }
            }

            private void deliver(ApiException e) {
                onMain(() -> callBack.onError(e));
            }

            private void onMain(Runnable report) {
                main.post(() -> {
                    if (!disposable.isDisposed()) {
                        report.run();
                    }
                });
            }
        });
        return disposable;
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(JsonElement data, SimpleCallBack<T> callBack) {
        Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return new Gson().fromJson(data, type);
    }
}
