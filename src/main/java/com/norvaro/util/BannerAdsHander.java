/*
 * Routes a tapped banner ad to a destination based on its home type, with the business id as the
 * target of each route. Most types open a screen directly through UIHelper. User banners first
 * fetch the user to choose between two profile screens. Two types only post EventBus events, and
 * link banners either open a web view or go through the signed purchase path. That path reuses the
 * static sign response kept in LanvovoUtil and fetches it only while that field is null.
 */
package com.norvaro.util;

import android.app.Activity;
import android.text.TextUtils;

import com.norvaro.bean.EventObject2;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.ZTBanner;
import com.norvaro.bean.ZTUserInfo;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;

import org.json.JSONException;

public class BannerAdsHander {

    /**
     * A homeType not listed in the chain, for example 14 or 17, only reaches the log line and
     * opens nothing.
     */
    public static void handler(final BaseActivity mCtx, ZTBanner.BannerAds bannerAds) {
        int homeType = bannerAds.getHomeType();
//        10-可浏览文章，11-可浏览用户，12-可浏览福利，13-可浏览商品，18-相关链接，15-成为小达人，16-成为达人
        final int businessid = bannerAds.getBusinessId();

        LogUtils.e("-------homeType------" + homeType + "----businessid--" + businessid);

        if (homeType == 10) {
            UIHelper.actArticleId(mCtx, businessid);
        } else if (homeType == 11) {
            // Which profile screen opens depends on the fetched user's type: 10 opens the ordinary
            // user screen, 20 the other profile screen, and any other type opens nothing.
            UserAPI.queryUserById(businessid, mCtx, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    ZTUserInfo ztUserInfo = (ZTUserInfo) obj;

                    if (ztUserInfo.getUser().getUserType() == 10) {
                        UIHelper.UserInfoAct(mCtx, ztUserInfo.getUser(), businessid);
                    } else if (ztUserInfo.getUser().getUserType() == 20) {
                        UIHelper.BigVUserInfoAct(mCtx, ztUserInfo.getUser(), businessid);
                    }
                }
            });
        } else if (homeType == 12) {
            //福利详情
            UIHelper.ActorsDetailAct(mCtx, businessid);
        } else if (homeType == 13) {
            UIHelper.ItemDetailAct(mCtx, businessid);
        } else if (homeType == 15) {
            //15-成为小达人
            EventBus.getDefault().post(new EventObject2(11));
        } else if (homeType == 16) {
            //16-成为达人
            EventBus.getDefault().post(new EventObject2(12));
        } else if (homeType == 18) {
            //18-相关链接
            if (!TextUtils.isEmpty(bannerAds.getLinkUrl())) {
                // Any link containing "lanvovo" goes through the signed purchase flow instead of
                // the plain web view.
                if (bannerAds.getLinkUrl().indexOf("lanvovo") != -1) {
                    buyClick(mCtx, bannerAds.getLinkUrl());
                } else {
                    UIHelper.WebAct(mCtx, "相关链接", bannerAds.getLinkUrl());
                }
            }
        }
    }

    /**
     * Without a login the user is sent to the login screen and the URL is not kept, so the
     * purchase page is not opened on this call.
     */
    private static void buyClick(final Activity mCtx, final String url) {
        if (App.isLogin()) {
            // The signature is requested only while the cached response is null. A loading dialog
            // covers the request and is dismissed in the success callback before the purchase page
            // opens.
            if (LanvovoUtil.lanvovoSignResponse == null) {
                ToastUtils.loadDataDialog(mCtx);
                // 获取wemart签名接口
                CommonAPI.getLanvovoSign(mCtx, new FactoryRequest.ResultLinstener() {

                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        ToastUtils.loadDataMissDialog();
                        // The cache is filled before building the URL because getSignUrl is called
                        // right after and reads from LanvovoUtil.
                        LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) obj;
                        UIHelper.BuyAct(mCtx, "", LanvovoUtil.getSignUrl(mCtx, url));
                    }
                });

            } else {
                UIHelper.BuyAct(mCtx, "", LanvovoUtil.getSignUrl(mCtx, url));
            }
        } else {
            UIHelper.loginAct(mCtx);
        }
    }
}
