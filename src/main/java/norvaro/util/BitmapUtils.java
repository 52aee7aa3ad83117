package norvaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import norvaro.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Bitmap helpers for the photo-posting screens: scaling, joining, blurring and saving.
 */
public class BitmapUtils {

    /**
     * Width of a joined picture that is published; a preview is joined at the screen width.
     */
    private static final int UPDATE_WIDTH = 720;

    /**
     * Quality 100 JPEG, so any transparency is lost.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap scaleWithXY(Bitmap src, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Shrinks a picture wider than the screen to the screen width, keeping its ratio.
     */
    public static Bitmap zoomImg(Bitmap bm) {
        int width = TDevice.getScreenWidth();
        if (bm.getWidth() <= width) {
            return bm;
        }
        // For example, a 2160 px wide picture on a 1080 px screen is scaled by 0.5.
        return scaleWithXY(bm, (float) width / bm.getWidth());
    }

    public static Bitmap compoundMoreImage(List<String> paths) {
        return compoundMoreImage(paths, true);
    }

    /**
     * Joins the pictures top to bottom, each scaled to one width; unreadable files are skipped and
     * null is returned when none can be read.
     */
    public static Bitmap compoundMoreImage(List<String> paths, boolean isUpdate) {
        int width = isUpdate ? UPDATE_WIDTH : TDevice.getScreenWidth();
        // Slots follow path order. An unreadable path leaves its slot null.
        Bitmap[] parts = new Bitmap[paths.size()];
        int height = 0;
        for (int i = 0; i < paths.size(); i++) {
            Bitmap b = decode(paths.get(i), width);
            if (b != null) {
                // The height keeps the ratio at the target width, so 1000×1500 at 720 becomes
                // 720×1080. The floor of 1 keeps a very wide picture from getting a zero height.
                int h = Math.round((float) b.getHeight() * width / b.getWidth());
                parts[i] = Bitmap.createScaledBitmap(b, width, Math.max(1, h), true);
                height += parts[i].getHeight();
            }
        }
        // Also reached for an empty path list.
        if (height == 0) {
            return null;
        }
        // 4 bytes per pixel. A 720×10000 result needs about 28.8 MB.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The parts cover the whole canvas, so white only shows through transparent pixels.
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap part : parts) {
            if (part != null) {
                canvas.drawBitmap(part, null, new Rect(0, top, width, top + part.getHeight()), null);
                top += part.getHeight();
            }
        }
        return result;
    }

    private static Bitmap decode(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read first, so the sample size is chosen without loading pixels. A
        // missing or unreadable file leaves outWidth at 0 or below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            return null;
        }
        int sample = 1;
        // Halves only while the halved width still reaches the target, so the decoded width stays
        // at or above it. For example, 4000 px at target 720 gives sample 4, which decodes 1000 px
        // wide.
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves as a JPEG named name + ".jpg" in the app's cache folder and returns its path, or null.
     */
    public static String saveBitmap(Bitmap bm, String name) {
        // The external cache is preferred, with internal storage used when it is unavailable. A
        // file of the same name is overwritten.
        File dir = App.context().getExternalCacheDir();
        if (dir == null) {
            dir = App.context().getCacheDir();
        }
        File file = new File(dir, name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blurs by two box passes in each direction (close to a stack blur of the same radius). The
     * given bitmap is blurred in place when canReuseInBitmap is true and it is mutable; null for a
     * radius below 1.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        // Otherwise the blur works on an ARGB_8888 copy and leaves sentBitmap unchanged.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two w×h int arrays. At 1080×1920 that is about 8 MB each.
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each call blurs rows and transposes. The second call therefore blurs the original
        // columns and turns the result back, leaving pix upright after every pass.
        for (int pass = 0; pass < 2; pass++) {
            blurRowsTransposed(pix, tmp, w, h, radius);
            blurRowsTransposed(tmp, pix, h, w, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Box-blurs each row of src (w x h) and writes it as a column of dst (h x w).
     */
    private static void blurRowsTransposed(int[] src, int[] dst, int w, int h, int r) {
        // Window of 2r + 1 pixels, so radius 3 averages 7.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            // Seeds the window for x = 0. Positions outside the row repeat the edge pixel.
            for (int i = -r; i <= r; i++) {
                int p = src[row + Math.min(w - 1, Math.max(i, 0))];
                // >>> keeps alpha in 0..255 instead of sign-extending it.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Integer division truncates, so each channel stays within 0..255.
                dst[x * h + y] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                // The window slides by adding the pixel entering at x + r + 1 and removing the one
                // leaving at x − r, both clamped to the row.
                int in = src[row + Math.min(x + r + 1, w - 1)];
                int out = src[row + Math.max(x - r, 0)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
