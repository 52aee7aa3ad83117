/*
 * Displays remote or local images in ImageViews through Picasso, always using the application
 * instance as the Picasso context. Sized variants add a thumbnail query to the URL before loading,
 * either through QiniuUtils.urlJoinSize or as an inline "width x 4096" suffix. Paths without
 * "http" are turned into file URIs, so the same methods serve downloaded and on-device images.
 * Each display method queues an asynchronous load into the view, while getBitmapForUrl uses
 * Picasso's synchronous get and blocks its calling thread.
 */
package norvaro.util;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.norvaro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;

import norvaro.app.App;

import java.io.IOException;

public class ImgLoader {

    private static final String TAG = ImgLoader.class.getSimpleName();

    /**
     * The URL gets a width-only thumbnail query, e.g. ("a.jpg", 200) loads
     * "a.jpg?imageMogr2/thumbnail/200x".
     */
    public static void displayImage(String url, int size, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        Picasso.with(App.getInstance()).load(QiniuUtils.urlJoinSize(url, size)).into(imageView);
    }

    public static void displayImage(String url, int size, ImageView imageView) {
        Picasso.with(App.getInstance()).load(QiniuUtils.urlJoinSize(url, size)).into(imageView);
    }

    public static void displayImageDefaultBg(String url, int size, ImageView imageView) {
        // If the load fails, the view shows a color resource picked at random by RandomColorUtil,
        // so failed images get varied backgrounds.
        Picasso.with(App.getInstance()).load(QiniuUtils.urlJoinSize(url, size)).error(RandomColorUtil.getResRandomColor()).into(imageView);
    }

    public static void displayImage(String url, int size, ImageView imageView, DisplayImageOptions displayImageOptions) {
        // The default head background is shown as a placeholder until the thumbnail arrives.
        Picasso.with(App.getInstance()).load(QiniuUtils.urlJoinSize(url, size)).placeholder(R.mipmap.icon_default_head_bg).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        Picasso.with(App.getInstance()).load(url).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        Picasso.with(App.getInstance()).load(url).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener imageLoadingListener, DisplayImageOptions displayImageOptions) {
        Picasso.with(App.getInstance()).load(url).into(imageView);
    }

    public static void loadImage(String url, final ImageView imageView) {
        // When StringUtils.isEmpty reports the URL as empty, nothing is queued and the view keeps
        // whatever it showed before.
        if (!StringUtils.isEmpty(url)) {
            String finalUrl;
            if (url.contains("http")) {
                finalUrl = url;
            } else {
                finalUrl = "file://" + url;
            }
            LogUtils.i(TAG, "URL:" + url);
            Picasso.with(App.getInstance()).load(finalUrl).into(imageView);
        }
    }

    public static void loadImage(String url, final ImageView iv,int width , int defaultColor) {
        if ( url != null) {
            // The width and a fixed 4096 height form the thumbnail query, e.g. width 300 gives
            // "url?imageMogr2/thumbnail/300x4096"; a null URL skips the load.
            String loadUrl = url + "?imageMogr2/thumbnail/" + width + "x4096";
            LogUtils.i(TAG, "image url:" + url);
            // defaultColor is an ARGB int shown as a solid placeholder while loading.
            Picasso.with(App.getInstance()).load(loadUrl).placeholder(new ColorDrawable(defaultColor)).into(iv);
        }
    }

    /**
     * Returns null when the URL is empty or the load throws IOException; because Picasso's get
     * blocks, call it off the main thread.
     */
    public static Bitmap getBitmapForUrl(String url) {
        Bitmap b = null;
        if (!StringUtils.isEmpty(url)) {
            String finalUrl;
            if (url.contains("http")) {
                finalUrl = url;
            } else {
                finalUrl = "file://" + url;
            }
            try {
                b = Picasso.with(App.getInstance()).load(finalUrl).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return b;
    }

    public static String getImageSizeUrl(String size) {
        // Only the query suffix is returned, e.g. "200x" gives "?imageMogr2/thumbnail/200x", and
        // the caller appends it to a URL.
        return "?imageMogr2/thumbnail/" + size;
    }

    public static void displayLongImage(String url, ImageView imageView, int defaultColor, ImageLoadingListener imageLoadingListener) {
        // Uses a default thumbnail width of 720.
        displayLongImage(url, imageView, 720, defaultColor, imageLoadingListener);
    }

    public static void displayLongImage(String url, ImageView imageView, int imageWidth, int defaultColor, ImageLoadingListener imageLoadingListener) {

        if (url != null) {
            String loadUrl = url + "?imageMogr2/thumbnail/" + imageWidth + "x4096";
            LogUtils.i(TAG, "image url:" + url);
            Picasso.with(App.getInstance()).load(loadUrl).placeholder(new ColorDrawable(defaultColor)).into(imageView);
        }
    }
}
