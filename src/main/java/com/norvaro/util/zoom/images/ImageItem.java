/*
 * Mutable holder that pairs an image file path with an optional decoded Bitmap; the path field is
 * also public, so it can be read or set without the accessors.
 */
package com.norvaro.util.zoom.images;

import android.graphics.Bitmap;

/**
 * 一张图片：文件路径，以及已解码的图（可为空）
 */
public class ImageItem {
	public String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
