/*
 * initIble has to run before startTask, since mNetIble is used without a null check. startTask
 * rejects an empty url or a missing connection with a toast, collects both parameter maps from
 * mNetIble and derives an MD5 cache key. With hasCache, it answers from the cache instead of the
 * network when a value is stored. Network and cache results alike go through post() to mHandler,
 * which dismisses the progress dialog and calls mNetIble's two onSuccess overloads or onError.
 */
package com.norvaro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.ViewUtils;
import com.norvaro.R;
import com.support.util.MD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import norvaro.legacy.Ex;
import norvaro.legacy.ExException;
import norvaro.legacy.ExNetIble;
import norvaro.legacy.ExReceiverIble;
import norvaro.legacy.ExRequestCallback;

/**
 * Base of the Ex-style screens: sets the layout from exInitLayout, injects views, then runs
 * exInitBundle and exInitAfter. startTask sends a request (102 GET, 103 POST, else POST of the
 * param_object) and hands the reply to the ExNetIble set by initIble on the main thread.
 */
public abstract class MyBaseActivity extends BaseActivity {

    protected Activity mActivity;
    protected Context mContext;
    private ExNetIble mNetIble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(exInitLayout());
        ViewUtils.inject(this);
        exInitBundle();
        exInitAfter();
    }

    protected abstract int exInitLayout();

    protected void exInitBundle() {
    }

    protected void exInitAfter() {
    }

    /**
     * The receiver is accepted for the Ex contract; no code sends it a broadcast.
     */
    protected void initIble(ExNetIble netIble, ExReceiverIble receiverIble) {
        mNetIble = netIble;
    }

    protected void startTask(String url, int what, int method, boolean hasCache) {
        startTask(url, what, true, method, hasCache);
    }

    protected void startTask(String url, final int what, final boolean showDialog,
                             int method, boolean hasCache) {
        if (TextUtils.isEmpty(url)) {
            toast("参数不能为空");
            return;
        }
        if (!Ex.isConnected()) {
            toast("网络不可用");
            return;
        }
        if (showDialog && !hasCache)
            Ex.showProgressDialog(me, "", Ex.string(R.string.ex_str_loading));
        // Both parameter maps are requested for every request that passes the url and connection
        // checks, whatever the method.
        Map<String, String> params = mNetIble.onStart(what);
        Map<String, Object> paramsNet = mNetIble.onStartNetParam(what);
        String cacheKey;
        // Method 104 uses the cache key that paramsNet supplies; every other method hashes the URL
        // built from url and params.
        if (method == 104) {
            cacheKey = MD5.digest2Str((String) paramsNet.get(ExNetIble.NET_PARAM_CACHE_KEY));
        } else {
            cacheKey = MD5.digest2Str(Ex.getGenerateUrl(url, params));
        }
        ExRequestCallback callback = new ExRequestCallback() {
            @Override
            public void onSuccess(InputStream inStream, HashMap<String, String> cookies) {
                String result = "";
                InputStream copy = null;
                if (inStream != null) {
                    // The stream is read once into bytes so it can be both decoded into result and
                    // replayed as a fresh stream for the second onSuccess overload.
                    byte[] data = readAll(inStream);
                    result = Ex.getInStream2Str(new ByteArrayInputStream(data));
                    copy = new ByteArrayInputStream(data);
                }
                // Code 0 marks success for mHandler; error replies carry their status code
                // instead.
                post(what, 0, copy, cookies, result, false, showDialog);
            }

            @Override
            public void onError(int statusCode, ExException e) {
                post(what, statusCode, null, null, e.getMessage(), false, showDialog);
            }
        };
        // A cache hit is posted with cache set and with no stream or cookies, and the method
        // returns before any request is sent.
        if (hasCache && !TextUtils.isEmpty(cacheKey)) {
            String result = Ex.getAsString(cacheKey);
            if (!TextUtils.isEmpty(result)) {
                post(what, 0, null, null, result, true, showDialog);
                return;
            }
        }
        if (method == 102) {
            Ex.sendAsyncGet(url, params, callback);
        } else if (method == 103) {
            Ex.sendAsyncPost(url, params, callback);
        } else {
            // Every method other than 102 and 103, including 104, posts the NET_PARAM_OBJECT
            // entity with the NET_PARAM_COOKIE_STR cookie string.
            Ex.sendAsyncPostWithEnity(url, paramsNet.get(ExNetIble.NET_PARAM_OBJECT),
                    (String) paramsNet.get(ExNetIble.NET_PARAM_COOKIE_STR), callback);
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, and closes it in every case; an
     * IOException ends the loop early.
     */
    private static byte[] readAll(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) != -1)
                out.write(buf, 0, n);
        } catch (IOException e) {
            // keep the bytes read so far
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return out.toByteArray();
    }

    private void post(int what, int code, InputStream in, HashMap<String, String> cookies,
                      String result, boolean cache, boolean isShow) {
        // The request code travels as msg.what, the status as arg2 and the stream copy as obj; the
        // remaining values go into the Bundle.
        Message msg = mHandler.obtainMessage(what);
        msg.arg2 = code;
        msg.obj = in;
        Bundle b = new Bundle();
        b.putSerializable("cookies", cookies);
        b.putString("result", result);
        b.putBoolean("cache", cache);
        b.putBoolean("isShow", isShow);
        msg.setData(b);
        mHandler.sendMessage(msg);
    }

    /**
     * A Handler built with no Looper binds to the thread that creates the activity, the main
     * thread, so mNetIble callbacks run there whatever thread called post().
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            String result = b.getString("result");
            if (b.getBoolean("isShow"))
                Ex.dismissProgressDialog();
            if (msg.arg2 == 0) {
                boolean cache = b.getBoolean("cache");
                // Both overloads fire on every success; for a cache hit, the stream and cookies
                // are null.
                mNetIble.onSuccess(msg.what, result, cache);
                mNetIble.onSuccess(msg.what, (InputStream) msg.obj,
                        (HashMap<String, String>) b.getSerializable("cookies"), cache);
            } else {
                mNetIble.onError(msg.what, msg.arg2, result);
            }
        }
    };
}
