/*
 * A single shared instance runs each xUtils request synchronously on a new thread and posts the
 * outcome to the main looper through one Handler. The public request methods only set the HTTP
 * method and pass on to send, which first rewrites the URL through resolve. Exceptions from the
 * request, and exceptions thrown by a callback's onResponse, both become onError on the main
 * thread.
 */
package com.peldevo.pdfedit.utils;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.peldevo.pdfedit.bean.BaseResult;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Sends requests through xUtils on a background thread and answers on the main thread.
 *
 * <p>The setting {@code "server:" + origin} (SPUtils), e.g. "server:https://203.0.113.10:8080" =
 * "http://127.0.0.1:8091", points requests for that origin at another server; without it the
 * address in the code is used.
 */
public class NetWorkHelper {
    private static final NetWorkHelper INSTANCE = new NetWorkHelper();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ICallBackString {
        void onResponse(String response) throws Exception;

        void onError();
    }

    public interface ICallBack {
        void onCallBack(String response) throws Exception;

        void onError();
    }

    public interface ICallBackResult {
        void onResult(BaseResult result);
    }

    public static NetWorkHelper getInstance() {
        return INSTANCE;
    }

    /** The url with its origin replaced when a setting names another server for it. */
    public static String resolve(String url) {
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        String origin = slash < 0 ? url : url.substring(0, slash);
        String target = SPUtils.getInstance().getString("server:" + origin, null);
        // Only the origin is replaced and the path and query are kept: an override origin O turns
        // the example into O + /api/x.
        return target == null ? url : target + url.substring(origin.length());
    }

    public RequestParams getXParams(String url) {
        return new RequestParams(url);
    }

    /** POSTs the params and hands the parsed {code, msg} reply to the callback. */
    public void requestByXutils(RequestParams params, ICallBackResult callBack) {
        params.setMethod(HttpMethod.POST);
        send(params, new ICallBackString() {
            @Override
            public void onResponse(String response) {
                // A new Gson parses each reply into BaseResult; if parsing throws, send catches it
                // and calls this callback's onError.
                callBack.onResult(new Gson().fromJson(response, BaseResult.class));
            }

            @Override
            public void onError() {
            }
        });
    }

    public void requestByXString(RequestParams params, ICallBackString callBack) {
        params.setMethod(HttpMethod.GET);
        send(params, callBack);
    }

    public void requestByXStringPost(RequestParams params, ICallBackString callBack) {
        params.setMethod(HttpMethod.POST);
        send(params, callBack);
    }

    void send(RequestParams params, ICallBackString callBack) {
        params.setUri(resolve(params.getUri()));
        // Each request gets its own thread, and requestSync blocks that thread until the reply or
        // an error arrives.
        new Thread(() -> {
            try {
                String response = x.http().requestSync(params.getMethod(), params);
                main.post(() -> {
                    try {
                        callBack.onResponse(response);
                    } catch (Exception e) {
                        // An exception from the caller's handling is reported as onError on the
                        // same callback, after onResponse has already run in part.
                        e.printStackTrace();
                        callBack.onError();
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
                // Catching Throwable covers network and xUtils errors alike; the error is posted
                // so it too reaches the callback on the main thread.
                main.post(callBack::onError);
            }
        }).start();
    }
}
