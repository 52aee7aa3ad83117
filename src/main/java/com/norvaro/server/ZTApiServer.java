/*
 * Sends GET and POST requests through one shared xUtils HttpUtils, attaching the stored session
 * cookie and, for POST, a UTF-8 JSON body. The public entry points differ in method, in whether
 * resultCode must equal 1, and in whether a bean is given. Each funnels through the generic send,
 * which wraps deliver in a Reply, into the low-level send that issues the request. deliver either
 * routes the reply to onFailure after a toast or hands the listener the code itself or the
 * Jackson-mapped bean. Transport errors and any exception while handling the reply reach
 * onException.
 */
package com.norvaro.server;

import android.app.Activity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.norvaro.bean.ZTVideoPlay;
import com.norvaro.core.Const;
import com.norvaro.util.IEResultCode;

import norvaro.legacy.Ex;

import org.apache.http.entity.StringEntity;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求的基础类：GET/POST 到服务器，带上本地保存的会话 cookie，
 * 回复是含 resultCode 的 JSON，用 Jackson 解析成调用方给出的 bean 类型
 */
public class ZTApiServer {
    private static final String TAG = ZTApiServer.class.getSimpleName();
    private static final int SUCCESS = 1;

    public static ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Without this, any reply field missing from the bean class would make readValue throw,
        // which send would report through onException.
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private static HttpUtils httpUtils = new HttpUtils();

    public interface ResultLinstener<T> {
        void onSuccess(T obj) throws JSONException;

        void onFailure(String obj);

        void onException(String exception);
    }

    /**
     * GET；resultCode 为 1 时回调解析后的 bean，否则提示错误并回调 onFailure(原始回复)
     */
    public static <T> void norvaroGetCommon(Activity activity, String url, ResultLinstener<T> linstener, T bean) {
        send(activity, HttpMethod.GET, url, null, linstener, bean, true);
    }

    /**
     * GET；不检查 resultCode，由调用方自己判断
     */
    public static <T> void norvaroGetNOCodeCommon(Activity activity, String url, ResultLinstener<T> linstener, T bean) {
        send(activity, HttpMethod.GET, url, null, linstener, bean, false);
    }

    /**
     * POST；body 为 JSONObject 或已序列化的字符串，回调同 norvaroGetCommon
     */
    public static <T> void norvaroLoginPostCommon(Activity activity, String url, Object body, ResultLinstener<T> linstener, T bean) {
        // body must be non-null; a JSONObject's toString gives its JSON text and a String passes
        // through unchanged.
        send(activity, HttpMethod.POST, url, body.toString(), linstener, bean, true);
    }

    /**
     * POST；成功时只回调 resultCode（Integer）
     */
    @SuppressWarnings("unchecked")
    public static void norvaroNoBackDataCommon(Activity activity, String url, JSONObject body, ResultLinstener linstener) {
        // With a null bean and checkCode true, onSuccess can only ever receive Integer 1, since
        // any other code goes to onFailure.
        send(activity, HttpMethod.POST, url, body.toString(), linstener, null, true);
    }

    /**
     * 视频地址解析；回复中的 TYPE 和 C 存到 v_type、v_c，供调用方决定是否二次请求
     */
    public static void norvaroGetVideo(final Activity activity, String url, final ResultLinstener<ZTVideoPlay> linstener, final ZTVideoPlay bean) {
        send(activity, HttpMethod.GET, url, null, linstener, new Reply() {
            @Override
            public void onResult(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                // optString does not throw on a missing key, so both preferences are written for
                // every reply that parses as JSON, before it is delivered without a code check.
                Ex.Perference(activity).putString("v_type", json.optString("TYPE"));
                Ex.Perference(activity).putString("v_c", json.optString("C"));
                deliver(activity, result, linstener, bean, false);
            }
        });
    }

    private interface Reply {
        void onResult(String result) throws Exception;
    }

    private static <T> void send(final Activity activity, HttpMethod method, String url, String body,
                                 final ResultLinstener<T> linstener, final T bean, final boolean checkCode) {
        send(activity, method, url, body, linstener, new Reply() {
            @Override
            public void onResult(String result) throws Exception {
                deliver(activity, result, linstener, bean, checkCode);
            }
        });
    }

    private static void send(Activity activity, HttpMethod method, final String url, String body,
                             final ResultLinstener<?> linstener, final Reply reply) {
        RequestParams params = new RequestParams();
        // Read from preferences on each request, so a newly stored session cookie applies to the
        // next call.
        params.addHeader("Cookie", Ex.getString(Const.PREFENCES.NORVARO_COOKIE));
        if (body != null) {
            try {
                params.addHeader("Content-Type", "application/json;charset=UTF-8");
                // If building the entity throws, the listener gets onException and no request is
                // sent.
                params.setBodyEntity(new StringEntity(body, "UTF-8"));
            } catch (Exception e) {
                linstener.onException(e.toString());
                return;
            }
        }
        LogUtils.d(TAG + " " + method + " " + url);
        httpUtils.send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Exceptions from parsing, from mapping, or from the listener's own onSuccess
                    // all end up in onException below.
                    reply.onResult(responseInfo.result);
                } catch (Exception e) {
                    LogUtils.e(TAG + " " + url + " " + e);
                    linstener.onException(e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(TAG + " " + url + " " + msg);
                linstener.onException(msg);
            }
        });
    }

    /**
     * bean 为 null 时只回调 resultCode
     */
    @SuppressWarnings("unchecked")
    private static <T> void deliver(Activity activity, String result, ResultLinstener<T> linstener, T bean, boolean checkCode) throws Exception {
        // optInt gives 0 when resultCode is missing or not a number, so with checkCode such a
        // reply counts as a failure. Example: {"resultCode":3} with checkCode true toasts code 3
        // and passes the raw text to onFailure.
        int resultCode = new JSONObject(result).optInt("resultCode");
        if (checkCode && resultCode != SUCCESS) {
            IEResultCode.totastTip(activity, resultCode);
            linstener.onFailure(result);
        } else if (bean == null) {
            // The unchecked cast means T must accept an Integer in this mode.
            linstener.onSuccess((T) Integer.valueOf(resultCode));
        } else {
            // bean serves only as a type token: its runtime class picks the target, and readValue
            // builds a new object rather than filling this one.
            linstener.onSuccess((T) objectMapper.readValue(result, bean.getClass()));
        }
    }
}
