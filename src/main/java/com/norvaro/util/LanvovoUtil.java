/*
 * Keeps signing data for an item storefront in static fields and builds item and signed URLs from
 * it. getLanvovoSign stops with a toast when no user is logged in. While nothing is cached it
 * requests the sign data through CommonAPI; otherwise it passes the cached object straight to the
 * listener. The URL helpers read the static responses directly, so those fields must be non-null
 * before they are called.
 */
package com.norvaro.util;

import android.app.Activity;
import android.content.Context;

import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.LanvovoUnSignResponse;
import com.norvaro.core.Const;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;

import norvaro.app.App;
import norvaro.legacy.Ex;

public class LanvovoUtil {
    /**
     * Shared cache for every caller; getLanvovoSign treats null as not yet fetched and sends a
     * request.
     */
    public static LanvovoSignResponse lanvovoSignResponse;
    public static LanvovoUnSignResponse lanvovoUnSignResponse;

    public static final String APPID = "YOUR_LANVOVO_APP_ID";

    public static final String APPSECRET = "YOUR_LANVOVO_APP_SECRET";

    /**
     * 获取wemart的签名等信息
     *
     * @param mActivity
     * @param resultLinstener
     */
    public static void getLanvovoSign(Activity mActivity, FactoryRequest.ResultLinstener resultLinstener) {
        if (!App.isLogin()) {
            ToastUtils.showTextToast(mActivity, "请先登录");
            return;
        }

        if (lanvovoSignResponse == null) {//这个数值暂时设置成静态的
            // The same listener is handed on, and this method stores nothing itself.
            CommonAPI.getLanvovoSign(mActivity, resultLinstener);
        } else {//直接返回已缓存的wemartSignResponse
            try {

                // An exception from the listener is caught and printed, so the caller never sees
                // it.
                resultLinstener.onSuccess(lanvovoSignResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 返回item的详情页面的url
     *
     * @return
     */
    public static String getItemUrl(String itemId) {
        // The detail URL is a format string taking the item id; throws if lanvovoSignResponse is
        // still null.
        return String.format(lanvovoSignResponse.getItemDetailUrl(), itemId);
    }

    /**
     * 返回item的详情页面的banner图片
     *
     * @return
     */
    public static String getItemBaseBannerUrl(String itemId) {
        // The banner pattern takes two arguments: an empty string fills the first and the id fills
        // the second.
        return String.format(lanvovoUnSignResponse.getItemBannerUrl(), "", itemId);
    }

    /**
     * 获取签名处理的url
     */
    public static String getSignUrl(Context context, String url) {
        // Without '?' the signing parameters are appended as a new query part;
        // e.g. "a?b=1" yields "a?appId=..&userId=..&sign=..&b=1".
        String urlStart = url.substring(0, url.indexOf("?") + 1);
        String urlEnd = url.substring(url.indexOf("?") + 1);
        String urlMiddle = "appId=" + lanvovoSignResponse.getAppId() + "&userId=" + Ex.getInt(Const.PREFENCES.USERID) + "&sign=" + lanvovoSignResponse.getSign() + "&";
        if (url.indexOf("?") < 0) {
            // The trailing '&' is cut, so "a" becomes "a?appId=..&userId=..&sign=..".
            return url + "?" + urlMiddle.substring(0, urlMiddle.length() - 1);
        }
        return urlStart + urlMiddle + urlEnd;
    }


}
