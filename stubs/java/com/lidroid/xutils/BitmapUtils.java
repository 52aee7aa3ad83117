// Stand-in for xUtils 2 (com.lidroid.xutils) BitmapUtils: loads images from URLs, files and assets into views, with memory and disk cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    // the uri each view waits for, so a recycled view shows only its latest image
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Context context;
    private final File diskCacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        this(context, null);
    }

    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        diskCacheDir = new File(diskCachePath != null ? diskCachePath : OtherUtils.getDiskCacheDir(context, "xBitmapCache"));
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(resId, null));
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId, null));
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        defaultDisplayConfig.setBitmapConfig(config);
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
        defaultDisplayConfig.setBitmapMaxSize(maxSize);
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, new DefaultBitmapLoadCallBack<T>());
    }

    public <T extends View> void display(final T container, final String uri, BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        final BitmapDisplayConfig config = defaultDisplayConfig;
        if (TextUtils.isEmpty(uri)) {
            PENDING.remove(container);
            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        Bitmap cached = MEMORY_CACHE.get(uri);
        if (cached != null) {
            PENDING.remove(container);
            cb.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        PENDING.put(container, uri);
        cb.setDrawable(container, config.getLoadingDrawable());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapLoadFrom[] from = {BitmapLoadFrom.URI};
                Bitmap bitmap = null;
                try {
                    bitmap = load(uri, config, from);
                } catch (Throwable e) {
                    LogUtils.e(uri + ": " + e);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(PENDING.get(container))) {
                            return;
                        }
                        PENDING.remove(container);
                        if (result != null) {
                            MEMORY_CACHE.put(uri, result);
                            cb.onLoadCompleted(container, uri, result, config, from[0]);
                        } else {
                            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String uri, BitmapDisplayConfig config, BitmapLoadFrom[] from) throws Exception {
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            InputStream in = uri.startsWith("assets/") ? context.getAssets().open(uri.substring(7))
                    : new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri);
            return decode(read(in), config);
        }
        File file = new File(diskCacheDir, new BigInteger(1, MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"))).toString(16));
        if (file.exists()) {
            Bitmap bitmap = decode(read(new FileInputStream(file)), config);
            if (bitmap != null) {
                from[0] = BitmapLoadFrom.DISK_CACHE;
                return bitmap;
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        byte[] data;
        try {
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            data = read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
        Bitmap bitmap = decode(data, config);
        // Downloads stay on disk with no size limit or eviction, unlike xUtils, which keeps them
        // in a size-bounded LRU disk cache.
        if (bitmap != null && (diskCacheDir.isDirectory() || diskCacheDir.mkdirs())) {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        }
        return bitmap;
    }

    private static Bitmap decode(byte[] data, BitmapDisplayConfig config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapSize max = config.getBitmapMaxSize();
        if (max != null && max.getWidth() > 0 && max.getHeight() > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= max.getWidth() || options.outHeight / (sample * 2) >= max.getHeight()) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        options.inPreferredConfig = config.getBitmapConfig();
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static class DefaultBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {

        @Override
        public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
            setBitmap(container, bitmap);
        }

        @Override
        public void onLoadFailed(T container, String uri, Drawable drawable) {
            setDrawable(container, drawable);
        }
    }
}
