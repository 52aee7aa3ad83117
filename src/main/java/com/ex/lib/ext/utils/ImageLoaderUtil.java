/*
 * Shows images from a URL in an ImageView through Universal Image Loader. All display overloads
 * lead to the four-argument one, which picks between shared default options and rounded-corner
 * options. Both option sets cache in memory and on disc, decode bitmaps as RGB_565 and scale down
 * by integer sampling.
 */
package com.ex.lib.ext.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvaro.util.DensityUtil;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderUtil {

	/**
	 * Built on the first getDefaultImageOptions call and reused afterwards.
	 */
	private static DisplayImageOptions mDefaultOptions;

	/**
	 * 可以设置成圆角的图片
	 * 
	 * @param pixels
	 * @return
	 */
	public static DisplayImageOptions getHeadRoundedImageOptions(int pixels) {
		// Builds new options on every call, because the corner size differs from call to call.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(pixels))
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		return options;
	}

	/**
	 * 加入默认的加载图片样式
	 * 
	 * @return
	 */
	public static DisplayImageOptions getDefaultImageOptions() {
		if (mDefaultOptions == null) {
			mDefaultOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		}
		return mDefaultOptions;
	}

	/**
	 * 使用默认的加载样式
	 * 
	 * @param iv
	 * @param imgUrl
	 */
	public static void displayImageByUrl(ImageView iv, String imgUrl) {
		// Passes a null listener, which then reaches the radius-0 default path.
		displayImageByUrl(iv, imgUrl, null);
	}

	/**
	 * 使用默认的加载样式，并且可以设置圆角的大小
	 * 
	 * @param iv
	 * @param imgUrl
	 * @param radiux
	 */
	public static void displayImageByUrl(ImageView iv, String imgUrl,
			int radiux) {
		displayImageByUrl(iv, imgUrl, null, radiux);
	}

	/**
	 * 自定义监听器的加载方式
	 * 
	 * @param iv
	 * @param imgUrl
	 * @param listener
	 */
	public static void displayImageByUrl(ImageView iv, String imgUrl,
			ImageLoadingListener listener) {
		displayImageByUrl(iv, imgUrl, listener, 0);
	}

	/**
	 * 可以自定义监听器，也可以自定义圆角的大小
	 * 
	 * @param iv
	 * @param imgUrl
	 * @param listener
	 * @param radiux
	 */
	public static void displayImageByUrl(ImageView iv, String imgUrl,
			ImageLoadingListener listener, int radiux) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Only a radius of exactly 0 uses the shared default options. Any other value, negative
		// ones included, goes through DensityUtil.dip2px with the view's context and then
		// RoundedBitmapDisplayer.
		if (radiux == 0) {
			imageLoader.displayImage(imgUrl, iv, getDefaultImageOptions(),
					listener);
		} else {
			imageLoader.displayImage(imgUrl, iv,
					getHeadRoundedImageOptions(DensityUtil.dip2px(
							iv.getContext(), radiux)), listener);
		}

	}

}
