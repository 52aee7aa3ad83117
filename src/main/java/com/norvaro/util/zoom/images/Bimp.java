/*
 * Holds shared static selection state: a limit, counters and four selection lists, all of which
 * clear() resets together. It also decodes an image file shrunk by a power of two so that neither
 * side exceeds 1000 pixels.
 */
package com.norvaro.util.zoom.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvaro.bean.ZTCoverItem;

import norvaro.bean.Article;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Bimp {
    public static int max = 0;

    public static boolean hasFeature = false;

    public static int selectedPic = 0;
    public static int selectedGood = 0;
    public static int selectedVideo = 0;

    /**
     * Final, so clear() empties it in place; the other three lists can be reassigned.
     */
    public static final ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
    public static ArrayList<Article.Pic> articleSelectBitmap = new ArrayList<>();
    public static ArrayList<ZTCoverItem.ItemUserLikeVO> articleSelectGood = new ArrayList<>();
    public static ArrayList<Article> articleSelectVideo = new ArrayList<>();

    public static void clear() {
        selectedPic = 0;
        selectedGood = 0;
        selectedVideo = 0;
        max = 0;
        tempSelectBitmap.clear();
        articleSelectBitmap.clear();
        articleSelectGood.clear();
        articleSelectVideo.clear();
    }

    /**
     * Reads the file twice: first only its bounds, then its pixels with inSampleSize 2^i, using
     * the smallest i where both sides shifted right by i are at most 1000. For example, 3000x2000
     * gives i=2 (750x500), so inSampleSize is 4.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        // The first decode has consumed this stream, so the pixel pass below opens a fresh one.
        in.close();

        int i = 0;
        Bitmap bitmap = null;
        while (true) {
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                break;
            }
            i += 1;
        }
        return bitmap;
    }
}
