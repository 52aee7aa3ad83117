/*
 * A lazily created singleton builds xUtils BitmapUtils loaders over two disk cache directories,
 * one for large images and one for small images. Each call replaces the shared loader and cache
 * path, so the last call decides what those fields hold.
 */
package com.norvaro.util;

import android.app.Activity;
import android.view.View;

import com.norvaro.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.OtherUtils;

public class IEBitmapFactory {

	private static IEBitmapFactory mInstance = null;
	private IEBitmapFactory(){};
	private String mCachPath;
	private BitmapUtils mBitmapUtils;

	public static synchronized IEBitmapFactory getInstance(){
		if(null == mInstance){
			mInstance = new IEBitmapFactory();
		}
		return mInstance;
	}
	/**
	 * 设置图片大图缓存
	 * @param atc
	 * @param cusView
	 * @param uri
	 * @param <T>
	 */
	public <T extends View>void setBigBitmap(Activity atc,T cusView,String uri){
		// Large images load into the view right away, with the app icon shown if the load fails.
		mCachPath = OtherUtils.getDiskCacheDir(atc, "xbitmap_big");
		mBitmapUtils = new BitmapUtils(atc, mCachPath);
		mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.norvaro_app_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.norvaro_app_icon);
		mBitmapUtils.display(cusView, uri);
	}
	/**
	 * 设置默认图片或者缩略图缓存
	 * @param atc
	 */
	public void setSmallBitmap(Activity atc){
		// This only configures a loader over the small cache; nothing is displayed here.
		mCachPath = OtherUtils.getDiskCacheDir(atc, "xbitmap_small");
		mBitmapUtils = new BitmapUtils(atc, mCachPath);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_pic_1);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_pic_1);
	}
}
