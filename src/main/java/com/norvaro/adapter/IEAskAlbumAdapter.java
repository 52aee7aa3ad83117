/*
 * Hands the activity, the image list and the selected list straight to SystemPicAdapter and adds
 * no behavior of its own.
 */
package com.norvaro.adapter;

import android.app.Activity;

import com.norvaro.util.zoom.images.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：相册图片选择网格，与系统图片选择同一套格子和勾选
 */
public class IEAskAlbumAdapter extends SystemPicAdapter {

    public IEAskAlbumAdapter(Activity context, List<ImageItem> infos, ArrayList<ImageItem> selectedDataList) {
        super(context, infos, selectedDataList);
    }
}
