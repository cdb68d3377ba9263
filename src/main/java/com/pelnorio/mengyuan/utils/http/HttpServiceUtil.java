/*
 * All three public methods hand post a DataParser that turns the data field into the listener's
 * type: a bean, a list of beans, or the raw string. post checks the network, builds the form and
 * enqueues it on the shared client. From OkHttp's thread it then posts the answer as a Runnable to
 * the main-thread handler.
 */
package com.pelnorio.mengyuan.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.YISHIApplication;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.utils.NetWorkStatusUtil;
import com.pelnorio.mengyuan.utils.http.netutils.OnHttpServiceListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the app's server. Parameters are posted as a form, with the user's token when logged
 * in; null maps and null values are left out. The server answers {"code":200,"msg":..,"data":..};
 * any other code is an error with msg. Every answer reaches the listener on the main thread.
 */
public class HttpServiceUtil {
    private static final String NO_NET = "网络连接失败，请检查网络";
    /**
     * One client serves every request, so its connection and thread pools are shared.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    /**
     * OkHttp calls back on its own threads; posting through this handler moves every listener call
     * onto the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * The parser runs on the OkHttp thread inside onResponse's try, so a parse exception becomes
     * the "数据解析失败" error.
     */
    private interface DataParser<T> {
        T parse(String data);
    }

    public static <T> void getDataReturnObject(Map<String, Object> map, String path, final Class<T> clazz, OnHttpServiceListener<T> listener) {
        post(map, path, listener, new DataParser<T>() {
            @Override
            public T parse(String data) {
                return JSON.parseObject(data, clazz);
            }
        });
    }

    public static <T> void getDataReturnArray(Map<String, Object> map, String path, final Class<T> clazz, OnHttpServiceListener<List<T>> listener) {
        post(map, path, listener, new DataParser<List<T>>() {
            @Override
            public List<T> parse(String data) {
                return JSON.parseArray(data, clazz);
            }
        });
    }

    public static void getDataReturnData(Map<String, Object> map, String path, OnHttpServiceListener<String> listener) {
        post(map, path, listener, new DataParser<String>() {
            @Override
            public String parse(String data) {
                return data;
            }
        });
    }

    private static <T> void post(Map<String, Object> map, String path, final OnHttpServiceListener<T> listener, final DataParser<T> parser) {
        Context context = YISHIApplication.getContext();
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            // The answer is posted even when the caller is on the main thread, so the listener
            // never runs before the caller's own call returns.
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.notNet(NO_NET);
                }
            });
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    // Values are sent as text through String.valueOf; for example, Integer 3
                    // becomes "3".
                    body.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        User user = User.getUser();
        if (user != null && user.token != null) {
            // The token is added after the map entries, so a map that already has a token key
            // sends that field twice.
            body.add("token", user.token);
        }
        // path is appended to the server_url string as it is, e.g. server_url +
        // "/yishi/live/publicCourse".
        Request request = new Request.Builder().url(context.getString(R.string.server_url) + path).post(body.build()).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.notNet(NO_NET);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The answer is chosen inside try and posted only after finally has closed the
                // response.
                Runnable answer;
                try {
                    JSONObject json = JSON.parseObject(response.body().string());
                    // The HTTP status is not checked; only the body's code decides. getIntValue
                    // reads a missing code as 0, which counts as an error.
                    if (json.getIntValue("code") == 200) {
                        final T data = parser.parse(json.getString("data"));
                        answer = new Runnable() {
                            @Override
                            public void run() {
                                listener.result(data);
                            }
                        };
                    } else {
                        // msg may be null if the server leaves it out.
                        answer = error(listener, json.getString("msg"));
                    }
                } catch (RuntimeException e) {
                    answer = error(listener, "数据解析失败");
                } finally {
                    // Closing in finally frees the connection on every path, parse failures
                    // included.
                    response.close();
                }
                sHandler.post(answer);
            }
        });
    }

    private static Runnable error(final OnHttpServiceListener<?> listener, final String msg) {
        return new Runnable() {
            @Override
            public void run() {
                listener.error(msg);
            }
        };
    }
}
