/*
 * Static helpers that mostly reach the app through App.context(), so App must be ready before the
 * storage, cache, network or device-id helpers run. Key-value storage goes to the default
 * SharedPreferences, either directly or through a Pref bound to a given context. Each request
 * passes through send: it checks connectivity, runs an HttpURLConnection on a MgrThread worker,
 * writes any body, then passes the response stream and parsed cookies to the callback. The
 * connection is closed right after the callback returns. One static progress dialog is shared by
 * the show and dismiss helpers.
 */
package norvaro.legacy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.ex.lib.core.utils.mgr.MgrThread;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import norvaro.app.App;

/**
 * 工具入口：本地存储、网络状态、设备信息、异步请求、进度框
 */
public class Ex {

    /**
     * The only dialog tracked by showProgressDialog and dismissProgressDialog; static, so any
     * caller can close the dialog another one opened.
     */
    private static ProgressDialog progressDialog;

    /*---------------- 本地存储 ----------------*/

    public static Pref Perference(Context context) {
        // Each call makes a new Pref over the default preferences of the given context's
        // application context.
        return new Pref(context);
    }

    private static SharedPreferences sp() {
        // Looked up on every call, so App.context() must already be available whenever a static
        // storage helper runs.
        return PreferenceManager.getDefaultSharedPreferences(App.context());
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, so an absent key and a stored empty value look
        // the same.
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the write is done; its
        // boolean result is ignored here and in the other writers.
        sp().edit().putString(key, value).commit();
    }

    public static int getInt(String key) {
        // A missing key reads as 0.
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).commit();
    }

    public static void clearByTag(String key) {
        // After removal, getString returns an empty string, getInt 0 and getBoolean false for this
        // key.
        sp().edit().remove(key).commit();
    }

    /** 读缓存目录中以 key 命名的缓存，没有时返回 null */
    public static String getAsString(String key) {
        // The key is used directly as the file name inside the app's cache directory.
        File file = new File(App.context().getCacheDir(), key);
        if (!file.exists()) return null;
        try {
            // getInStream2Str handles its own read errors and returns an empty string, so this
            // catch only sees a failure to open the file, such as FileNotFoundException.
            return getInStream2Str(new java.io.FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /*---------------- 网络 ----------------*/

    public static boolean isConnected() {
        // A null ConnectivityManager and no active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager) App.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 返回 "WiFi"、"Mobile" 或 "None" */
    public static String getCustomNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) App.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "None";
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as Mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WiFi" : "Mobile";
    }

    /** 把参数拼到地址后面作为查询串 */
    public static String getGenerateUrl(String url, Map<String, String> params) {
        // A null or empty map returns the URL unchanged, with no trailing '?'.
        if (params == null || params.isEmpty()) return url;
        // The separator depends on whether a query already exists. With {a=1}, path /p becomes
        // /p?a=1 and path /p?x=2 becomes /p?x=2&a=1.
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        sb.append(encode(params));
        return sb.toString();
    }

    /**
     * Builds key=value pairs joined by '&', URL-encoding both sides as UTF-8, so spaces become
     * '+'. Pairs follow the map's iteration order, and a null value becomes empty: {a=null} gives
     * a=.
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected to run;
            // if it did, the pairs built so far would be returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Reads the whole stream into memory in 4096-byte chunks, closes it once fully read, and
     * decodes the bytes as UTF-8. An IOException yields an empty string, so callers cannot tell a
     * failed read from an empty body.
     */
    public static String getInStream2Str(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void sendAsyncGet(String url, Map<String, String> params, ExRequestCallback callback) {
        // The parameters go into the query string and the body is null, so send opens no output
        // stream.
        send("GET", getGenerateUrl(url, params), null, null, null, callback);
    }

    public static void sendAsyncPost(String url, Map<String, String> params, ExRequestCallback callback) {
        // Parameters are form-encoded into the body. A null map still sends a POST, with an empty
        // body, because the body is "" rather than null.
        send("POST", url, params == null ? "" : encode(params), "application/x-www-form-urlencoded", null, callback);
    }

    public static void sendAsyncPostWithEnity(String url, Object message, String cookie, ExRequestCallback callback) {
        // Sends message.toString() as the JSON body, so the object's toString must produce the
        // JSON text; a null message sends an empty body.
        send("POST", url, message == null ? "" : message.toString(), "application/json;charset=UTF-8", cookie, callback);
    }

    /** 在线程池中请求；回调在请求线程中执行，成功时流尚未读取 */
    private static void send(final String method, final String url, final String body, final String contentType,
                             final String cookie, final ExRequestCallback callback) {
        // The offline check runs on the caller's thread, so this onError fires synchronously
        // before send returns; every other outcome is reported from the worker thread.
        if (!isConnected()) {
            callback.onError(ExRequestCallback.REQUEST_UNAVAILABLE, new ExException("network unavailable"));
            return;
        }
        // Every exception thrown in the try block, including one thrown by the callback's
        // onSuccess, reaches the catch blocks and is reported through onError. So a callback can
        // see onSuccess followed by onError.
        MgrThread.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Allows 15 seconds to connect and 30 seconds between reads; either limit
                    // running out raises SocketTimeoutException, reported as REQUEST_TIMEOUT.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod(method);
                    // The cookie string is sent unchanged, so it must already be in header form,
                    // for example a=1; b=2.
                    if (!TextUtils.isEmpty(cookie)) conn.setRequestProperty("Cookie", cookie);
                    // Any non-null body, even an empty one, turns on output and sets the content
                    // type before the UTF-8 bytes are written.
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", contentType);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // Only status 200 counts as success. Any other code, including other 2xx codes
                    // such as 204, becomes REQUEST_ERROR and the body is not read.
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.onError(ExRequestCallback.REQUEST_ERROR, new ExException("http " + code));
                        return;
                    }
                    HashMap<String, String> cookies = new HashMap<>();
                    // Each Set-Cookie header keeps only its first name=value part before ';', so
                    // attributes such as Path are dropped. For example, "sid=ab; Path=/" stores
                    // sid -> ab.
                    List<String> setCookies = conn.getHeaderFields().get("Set-Cookie");
                    if (setCookies != null) {
                        for (String c : setCookies) {
                            String pair = c.split(";", 2)[0];
                            int i = pair.indexOf('=');
                            // A pair with no '=' or with an empty name is skipped, and a later
                            // cookie with the same name overwrites an earlier one.
                            if (i > 0) cookies.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
                        }
                    }
                    // The stream is usable only while onSuccess runs, because the finally block
                    // disconnects right after; the callback must read it before returning.
                    callback.onSuccess(conn.getInputStream(), cookies);
                } catch (SocketTimeoutException e) {
                    callback.onError(ExRequestCallback.REQUEST_TIMEOUT, new ExException(e));
                } catch (Exception e) {
                    callback.onError(ExRequestCallback.REQUEST_FAIL, new ExException(e));
                } finally {
                    // Also runs after the early return on a non-200 status.
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    /*---------------- 界面 ----------------*/

    public static void showProgressDialog(Activity activity, String title, String message) {
        // Closing any previous dialog first means at most one dialog is tracked at a time.
        dismissProgressDialog();
        // Indeterminate and cancelable, so the user can dismiss it with back; the field keeps
        // pointing at it until the next dismiss or show.
        progressDialog = ProgressDialog.show(activity, title, message, true, true);
    }

    public static void dismissProgressDialog() {
        // Only a showing dialog is dismissed. An exception from dismiss, for example when the
        // activity's window is already gone, is printed and ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared whether or not a dismiss happened, so the dialog and its activity are no longer
        // referenced here.
        progressDialog = null;
    }

    public static String string(int resId) {
        // An unknown id throws Resources.NotFoundException.
        return App.context().getString(resId);
    }

    public static Tip Toast(Context context) {
        return new Tip(context);
    }

    /** ViewHolder 复用：以 id 缓存 convertView 中的子控件 */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getViewHolder(View view, int id) {
        // The view's tag holds the cache, so the view must carry no other tag; a tag of another
        // type makes this cast throw ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        // On a miss, the id is looked up and the result cached. A null result is stored too, but
        // since null reads as a miss, it is looked up again on every call.
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        // Unchecked cast: asking for the wrong view type compiles, but fails with
        // ClassCastException where the caller assigns the result.
        return (T) child;
    }

    /*---------------- 设备 字符串 ----------------*/

    public static DeviceInfo Device(Context context) {
        return new DeviceInfo(context);
    }

    public static String getDeviceId() {
        // Uses the app context; returns an empty string when the platform has no id.
        return Device(App.context()).getDeviceId();
    }

    public static int getResolutionHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Strings String() {
        return new Strings();
    }

    public static boolean isEmailValid(String email) {
        // Creates a new Strings on each call; the pattern itself is compiled only once, as a
        // static.
        return String().isEmailValid(email);
    }

    /**
     * Instance form of the storage helpers, bound at construction to the default preferences of
     * the given context's application context rather than App.context(). It has no boolean or long
     * reader.
     */
    public static class Pref {
        private final SharedPreferences sp;

        Pref(Context context) {
            // Storing the application context means an Activity passed in is not retained.
            sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }

        public String getString(String key) {
            return sp.getString(key, "");
        }

        public void putString(String key, String value) {
            sp.edit().putString(key, value).commit();
        }

        public int getInt(String key) {
            return sp.getInt(key, 0);
        }

        public void putInt(String key, int value) {
            sp.edit().putInt(key, value).commit();
        }

        public void putLong(String key, long value) {
            sp.edit().putLong(key, value).commit();
        }

        public void clearByTag(String key) {
            sp.edit().remove(key).commit();
        }
    }

    public static class Tip {
        private final Context context;

        Tip(Context context) {
            this.context = context;
        }

        public void show(String text) {
            // makeText needs a thread with a Looper, normally the main thread, so show must not be
            // called from a request callback's worker thread.
            android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static class DeviceInfo {
        private final Context context;

        DeviceInfo(Context context) {
            this.context = context;
        }

        public String getDeviceId() {
            // ANDROID_ID from secure settings; null is replaced by an empty string, so callers
            // never get null.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }

        public String getVersionName() {
            // Ignores the stored context and asks the App instance for the version name.
            return App.getInstance().getAppVersionName();
        }
    }

    public static class Strings {
        /**
         * The local part allows word characters, dot, plus and minus; the domain needs at least
         * one dot-separated part after its first label. So a.b+c@d-e.fg matches and a@b does not.
         */
        private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

        public boolean isEmailValid(String email) {
            // Null returns false instead of throwing.
            return email != null && EMAIL.matcher(email).matches();
        }
    }
}
