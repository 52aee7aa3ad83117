/*
 * Plain data holder with no logic; count starts at 0 and imageList stays null until it is
 * assigned.
 */
package com.norvaro.util.zoom.images;

import java.util.List;

/**
 * 图像bucket(文件夹) 对象，用于存放某个文件夹下的图像list
 */
public class ImageBucket {
   public int count = 0;
   public String bucketName;
   public List<ImageItem> imageList;
}
