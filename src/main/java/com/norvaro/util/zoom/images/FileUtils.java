/*
 * Writes bitmaps as JPEG files into the SDPATH folder and reads image files back at a reduced,
 * power-of-two sample size so large photos decode at a bounded size. Only saveBitmap uses SDPATH;
 * getSmallBitmap accepts any path.
 */
package com.norvaro.util.zoom.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照与压缩图片的存放目录 SDPATH（以 / 结尾）
 */
public class FileUtils {

	/**
	 * Evaluated once when the class loads; the trailing slash lets file names be appended
	 * directly.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/norvaro/";

	/**
	 * 存为 SDPATH + picName + ".JPEG"
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, picName + ".JPEG"));
			// Quality 90 on the 0 to 100 JPEG scale.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按 480x800 采样解码，例如 3000x4000 的照片以 inSampleSize 4 读入
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int inSampleSize = 1;
		// Height is checked against 800 and width against 480, so orientation matters. For a 4000
		// wide by 3000 high image: 3000/2=1500 and 4000/2=2000 pass, giving 2; then 3000/4=750 is
		// below 800, so the loop stops at 2.
		while (options.outHeight / (inSampleSize * 2) >= 800 && options.outWidth / (inSampleSize * 2) >= 480) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		// The second pass decodes the real pixels at the chosen sample size.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
