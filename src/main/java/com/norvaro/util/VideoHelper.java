/*
 * Resolves a video's playable address through the app's play-video service and opens the media
 * player with it, falling back to a direct link supplied by the caller. getVideo builds the
 * request URL, shows a loading dialog and hands a listener to ZTApiServer, and the listener's
 * callbacks close that dialog. On success, two stored preferences, v_type and v_c, choose the
 * path. When v_type is CUSTOM, the address comes from a second GET on the v_c URL, run on a worker
 * thread; otherwise it comes from the first entry of the response. Both preferences are cleared
 * whenever a non-null response arrives, so a CUSTOM choice applies to one response only.
 */
package com.norvaro.util;

import android.app.Activity;
import android.text.TextUtils;

import norvaro.legacy.Ex;
import com.ex.lib.ext.utils.MD5Util;
import norvaro.legacy.Tools;
import com.norvaro.bean.ZTVideoPlay;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;

import java.net.URLEncoder;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  加载视频播放地址
 */
public class VideoHelper {
    /**
     * videolink is the link sent to the service, and mVideoLink is a direct playable fallback used
     * when the service returns no entries, fails or throws.
     */
    public static void getVideo(final Activity mActivity, final String videolink, final String mVideoLink) {
        try {
            // The link is percent-encoded for the url parameter, so "a b&c" becomes "a+b%26c",
            // while the key below is computed with MD5Util.encode from the raw link plus a fixed
            // suffix.
            String videolinkencode = URLEncoder.encode(videolink, "utf-8");
            String delete_like = Const.URL.NORVARO_PLAY_VIDEO + "?url=" + videolinkencode +
                    "&key=" + MD5Util.encode(videolink + "letv&flvcd");
            // The dialog shown here is closed with loadDataMissDialog inside the callbacks.
            ToastUtils.loadDataDialog(mActivity);
            ZTApiServer.norvaroGetVideo(mActivity, delete_like, new ZTApiServer.ResultLinstener<ZTVideoPlay>() {

                @Override
                public void onSuccess(ZTVideoPlay obj) throws JSONException {
                    if (obj != null) {
                        final List<ZTVideoPlay.VBean> vBeans = obj.getV();
                        // Both values are read on each non-null response and cleared further down,
                        // so a stored choice affects only this response.
                        String type = Ex.Perference(mActivity).getString("v_type");
                        final String c = Ex.Perference(mActivity).getString("v_c");
                        if (type.equals("CUSTOM")) {
                            Ex.Perference(mActivity).clearByTag("v_type");
                            // The network call runs off the main thread because Android forbids
                            // network I/O there, and results return through runOnUiThread because
                            // launching the player and showing toasts touch the UI.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        byte[] data = Tools.sendHttpGet(c, null, null);
                                        String result = new String(data, "utf-8");
                                        // Text before the first brace is dropped so the rest
                                        // parses as JSON; with no brace, indexOf gives -1 and
                                        // substring throws, which the catch below reports.
                                        String videoResult = result.substring(result.indexOf("{"));
                                        JSONObject videoResultJSONObject = new JSONObject(videoResult);
                                        // If the body has no "data" object, optJSONObject returns
                                        // null and the next line throws into the catch. A missing
                                        // "m3u" gives an empty string, which the isNotEmpty check
                                        // turns into the retry toast.
                                        JSONObject videoDataJSONObject = videoResultJSONObject.optJSONObject("data");
                                        final String video_url = videoDataJSONObject.optString("m3u");
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (StringUtils.isNotEmpty(video_url)) {
                                                    UIHelper.MediaPlayerVideoAct(mActivity, video_url);
                                                } else {
                                                    ToastUtils.showTextToast(mActivity, "未获取到视频地址,请重试");
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showTextToast(mActivity, "未获取到视频地址,请重试");
                                            }
                                        });
                                    }
                                }
                            }).start();
                            // c was copied into a local before the thread started, so clearing v_c
                            // here does not change the fetch in progress.
                            Ex.Perference(mActivity).clearByTag("v_c");
                            // The dialog closes as soon as the worker starts, not when it
                            // finishes, and return skips both the response's own entries and the
                            // dismissal at the end.
                            ToastUtils.loadDataMissDialog();
                            return;
                        } else {
                            Ex.Perference(mActivity).clearByTag("v_type");
                            Ex.Perference(mActivity).clearByTag("v_c");
                        }
                        // Only the first entry's U value is played. A null or empty list falls
                        // back to mVideoLink, and then to a no-data toast.
                        if (vBeans != null && vBeans.size() > 0) {
                            ZTVideoPlay.VBean vBean = vBeans.get(0);

                            UIHelper.MediaPlayerVideoAct(mActivity, vBean.getU());
                        } else if (!TextUtils.isEmpty(mVideoLink)) {
                            UIHelper.MediaPlayerVideoAct(mActivity, mVideoLink);
                        }else{
                            ToastUtils.showTextToast(mActivity, "没有视频数据");
                        }
                    }
                    // This line is also reached when obj is null, which closes the dialog without
                    // playing anything or showing a toast.
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onFailure(String obj) {
                    // Like onSuccess, both failure callbacks dismiss the loading dialog.
                    ToastUtils.loadDataMissDialog();
                    // Failure uses the same fallback as the empty-list branch of onSuccess: the
                    // direct link if present, otherwise a no-data toast.
                    if (!TextUtils.isEmpty(mVideoLink)) {

                        UIHelper.MediaPlayerVideoAct(mActivity, mVideoLink);
                    }else{
                        ToastUtils.showTextToast(mActivity, "没有视频数据");
                    }
                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                    if (!TextUtils.isEmpty(mVideoLink)) {

                        UIHelper.MediaPlayerVideoAct(mActivity, mVideoLink);
                    }else{
                        ToastUtils.showTextToast(mActivity, "没有视频数据");
                    }

                }
            }, new ZTVideoPlay());
        } catch (Exception e) {
            // Errors raised while building or sending the request, such as from URLEncoder, are
            // printed and swallowed, so the caller gets no signal.
            e.printStackTrace();
        }
    }
}
