/*
 * Picks a target without any request: a non-empty mVideoLink opens in the media player, otherwise
 * a non-empty videolink opens via UIHelper.WebAct, otherwise a no-data toast appears.
 */
package com.norvaro.util;

import android.app.Activity;
import android.text.TextUtils;

import com.norvaro.core.UIHelper;

/**
 *  加载视频播放地址
 */
public class VideoHelperNew {
    public static void getVideo(final Activity mActivity, final String videolink, final String mVideoLink) {
        if (!TextUtils.isEmpty(mVideoLink)) {
            UIHelper.MediaPlayerVideoAct(mActivity, mVideoLink);
        } else if (!TextUtils.isEmpty(videolink)) {
            UIHelper.WebAct(mActivity, "", videolink);
        } else {
            ToastUtils.showTextToast(mActivity, "没有视频数据");
        }
    }
}
