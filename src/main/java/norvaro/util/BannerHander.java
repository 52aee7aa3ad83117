/*
 * Turns a tapped Banner into navigation by switching on its homeType and passing its businessId or
 * link to UIHelper screens or to EventBus posts. Most types open a screen directly. Type 11 first
 * fetches the user and picks the regular or big-V profile screen by userType, and type 18 sends
 * URLs containing "lanvovo" through buyClick, which needs a login and a cached sign response.
 * Types not listed in the switch do nothing.
 */
package norvaro.util;

import android.app.Activity;
import android.text.TextUtils;

import com.norvaro.bean.EventObject2;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.ZTUserInfo;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.LanvovoUtil;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.bean.Banner;

import org.json.JSONException;

public class BannerHander {
    /**
     * TAG prefixes the log line that records homeType and businessId for every banner handled.
     */
    public static final String TAG = BannerHander.class.getSimpleName();

    public static void handler(final BaseActivity mCtx, Banner bannerAds) {
        int homeType = bannerAds.getHomeType();
        final int businessid = bannerAds.getBusinessId();
        LogUtils.i(TAG, "--homeType--" + homeType + "--bussid--" + businessid);
        // Types 10, 24 and 25 all open the article screen; 15 and 16 open no screen and instead
        // post EventObject2 with 11 and 12 for EventBus subscribers.
        switch (homeType) {
            case 10:
            case 24:
            case 25: //帖子
                UIHelper.actArticleId(mCtx, businessid);
                break;
            case 11://人物
                // 获取某个用户信息
                UserAPI.queryUserById(businessid, mCtx, new FactoryRequest.ResultLinstener() {

                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        ZTUserInfo ztUserInfo = (ZTUserInfo) obj;
                        if (ztUserInfo.getUser().getUserType() == 10) {
                            UIHelper.UserInfoAct(mCtx, ztUserInfo.getUser(),businessid);
                        } else if (ztUserInfo.getUser().getUserType() == 20) {
                            UIHelper.BigVUserInfoAct(mCtx, ztUserInfo.getUser(),businessid);

                        }
                    }
                });
                break;
            case 12://明星详情
                UIHelper.ActorsDetailAct(mCtx, businessid);
                break;
            case 13:
                UIHelper.ItemDetailAct(mCtx, businessid);
                break;
            case 15:
                EventBus.getDefault().post(new EventObject2(11));
                break;
            case 16:
                EventBus.getDefault().post(new EventObject2(12));
                break;
            case 18://外链
                // TextUtils.isEmpty is true for both null and "", so a banner without a link is
                // ignored.
                if(!TextUtils.isEmpty(bannerAds.getLinkUrl())){
                    // Links containing "lanvovo" go through the signed buy flow; other links open
                    // in the built-in web page.
                    if(bannerAds.getLinkUrl().indexOf("lanvovo")!=-1){
                        buyClick(mCtx,bannerAds.getLinkUrl());
                    }else
                        UIHelper.WebAct(mCtx, "相关链接", bannerAds.getLinkUrl());
                }
                break;
            case 19: //福利社
                UIHelper.WelfareAct(mCtx);
                break;
            case 20://分类列表
                UIHelper.CategoryAct(mCtx);
                break;
            case 21: //tag详情
                // Types 21 and 22 both build a Tag from the banner's title and business id; only
                // 21 also logs an analytics event.
                Article.Tag tag = new Article.Tag();
                tag.setTagName(bannerAds.getBusinessTitle());
                tag.setId(bannerAds.getBusinessId());
                UIHelper.TagDetailAct(mCtx, tag);
                TCAgentUtils.onHomeAdEvent(mCtx, "点击文章tag", null);
                break;
            case 22: //某个tag下的作品列表
                Article.Tag tag2 = new Article.Tag();
                tag2.setTagName(bannerAds.getBusinessTitle());
                tag2.setId(bannerAds.getBusinessId());
                UIHelper.ItemsByTagAct(mCtx, tag2);
                break;
            case 23: //收藏集
                UIHelper.actFolder(mCtx,bannerAds.getBusinessId());
                break;
        }
    }

    /**
     * Not logged in leads to login; otherwise the signature is fetched once, cached on LanvovoUtil,
     * and reused for later purchases.
     */
    private static void buyClick(final Activity mCtx, final String url) {
        if (App.isLogin()) {
            if(LanvovoUtil.lanvovoSignResponse==null){
                // The loading dialog is shown before the sign request and dismissed when the
                // sign arrives.
                ToastUtils.loadDataDialog(mCtx);
                CommonAPI.getLanvovoSign(mCtx, new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        ToastUtils.loadDataMissDialog();
                        LanvovoUtil.lanvovoSignResponse = ((LanvovoSignResponse) obj);
                        UIHelper.BuyAct(mCtx, "", LanvovoUtil.getSignUrl(mCtx, url));
                    }
                });
            }else
                 UIHelper.BuyAct(mCtx,"", LanvovoUtil.getSignUrl(mCtx,url));
        } else {
            UIHelper.loginAct(mCtx);
        }
    }

}
