/*
 * Loads local image files into ImageViews on a fixed thread pool and keeps decoded bitmaps in an
 * LRU memory cache keyed by path. loadImage tags the view with the path and shows any cached
 * bitmap at once. On a miss it queues a decode task in mTasks and submits a worker, which takes
 * one task from the end that mType picks. A decoded bitmap is cached, then posted to the main
 * thread and set only if the view still carries that path as its tag.
 */
package norvaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures into ImageViews on a small thread pool, sampled down to the view's size and
 * kept in a memory cache. With LIFO the picture asked for last is decoded first, so a fast-scrolled
 * grid fills the visible cells before the ones scrolled past.
 */
public class ImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    /**
     * One instance for the whole process, created under the class lock in getInstance.
     */
    private static ImageLoader mInstance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mPool;
    /**
     * The UI thread adds to this list and pool threads remove from it, so every access locks on
     * the list. One task is added before each worker is submitted, and each worker removes one, so
     * removeLast and removeFirst never meet an empty list.
     */
    private final LinkedList<Runnable> mTasks = new LinkedList<Runnable>();
    private final Type mType;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, Type type) {
        mType = type;
        mPool = Executors.newFixedThreadPool(threadCount);
        // The budget is one eighth of the heap limit, in bytes; a 256 MB limit gives 32 MB.
        mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size is measured in bytes to match the budget; a 1080x1920 ARGB_8888 bitmap has
                // 4320 row bytes, about 8.3 MB.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * The first call fixes the thread count and order for the whole process.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (mInstance == null) {
            mInstance = new ImageLoader(threadCount, type);
        }
        return mInstance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        Bitmap bm = path == null ? null : mCache.get(path);
        // On a miss this sets null, so a recycled view drops its old picture while the new one
        // loads.
        imageView.setImageBitmap(bm);
        if (bm != null || path == null) {
            return;
        }
        // The size is read here, before queuing, and the task captures it.
        final int size = targetSize(imageView);
        synchronized (mTasks) {
            mTasks.add(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(path, size);
                    if (bitmap == null) {
                        return;
                    }
                    mCache.put(path, bitmap);
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been rebound to another path while decoding ran; a
                            // stale bitmap stays in the cache but is not shown.
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (mTasks) {
                    // With LIFO the newest request is served first, whichever worker runs.
                    task = mType == Type.LIFO ? mTasks.removeLast() : mTasks.removeFirst();
                }
                task.run();
            }
        });
    }

    /**
     * The size is the measured width, else a fixed layout width (MATCH_PARENT and WRAP_CONTENT are
     * negative, so they are skipped), else a third of the screen; a 1080 px screen gives 360.
     */
    private static int targetSize(ImageView imageView) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (imageView.getWidth() > 0) {
            return imageView.getWidth();
        } else if (lp != null && lp.width > 0) {
            return lp.width;
        }
        return TDevice.getScreenWidth() / 3;
    }

    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the smaller side, halved once more, still reaches size. For
        // 4000x3000 and size 360, 3000/16 = 187 stops it at 8, which decodes 500x375.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
