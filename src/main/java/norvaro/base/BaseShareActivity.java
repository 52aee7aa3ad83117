/*
 * Adds a share action to the toolbar of an activity and, when it is tapped, asks the subclass for
 * a ShareBean through onShare. The bean's title, content, target URL and picture URL are then
 * handed to UmengShare's share UI. The activity registers itself as the item's click listener, so
 * addShareMenuItem must run before taps can reach onMenuItemClick. ShareBean's static getBean
 * overloads build the share data from an Article, a Folder or a liked item.
 */
package norvaro.base;

import android.view.MenuItem;

import com.norvaro.R;
import com.norvaro.bean.BanzItem;
import com.norvaro.wxapi.UmengShare;

import norvaro.bean.Article;
import norvaro.bean.Folder;

public abstract class BaseShareActivity extends BaseActivity implements MenuItem.OnMenuItemClickListener {
    /**
     * Keeps the icon declared in the menu resource; same as calling addShareMenuItem(true).
     */
    public void addShareMenuItem() {
        addShareMenuItem(true);
    }

    public void addShareMenuItem(boolean isWhite) {
        getToolbar().inflateMenu(R.menu.action_share);
        toolbar.getMenu().findItem(R.id.action_share).setOnMenuItemClickListener(this);
        // Only a false flag swaps in R.mipmap.menu_share; true leaves the icon from
        // R.menu.action_share.
        if (!isWhite) {
            toolbar.getMenu().findItem(R.id.action_share).setIcon(R.mipmap.menu_share);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        // Returns true only for the share item; every other id is reported as unhandled.
        if (item.getItemId() == R.id.action_share) {
            handled = true;

            ShareBean shareBean = onShare();
            UmengShare mUmengShare = UmengShare.getInstance(me);
            mUmengShare.showShareUI(shareBean.title,
                    shareBean.content,
                    shareBean.targetUrl,
                    shareBean.picUrl, "0");
            // The callback is registered after the share UI is shown. Only onError reacts, with a
            // toast; success and cancel do nothing.
            mUmengShare.setShareSuccessCallBack(new UmengShare.ShareSuccessCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    toast("分享失败");
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return handled;
    }


    public abstract ShareBean onShare();

    public static class ShareBean {
        public String title;
        public String content;
        public String picUrl;
        public String targetUrl;
        public int type;
        public int businessId;

        public static ShareBean getBean(Article article) {
            ShareBean shareBean = new ShareBean();
            shareBean.title = article.getArticleTitle();
            shareBean.content = article.getCoverDesc();
            // getCoverImg falls back to the wide cover when coverImg is empty.
            shareBean.picUrl = article.getCoverImg();
            shareBean.targetUrl = article.getWebUrl();
            // Articles and folders both get type 21; liked items below get 23.
            shareBean.type = 21;
            shareBean.businessId = article.getId();
            return shareBean;
        }

        /**
         * No targetUrl is assigned here, so it stays null, and every value is read from the nested
         * favoriteFolder.
         */
        public static ShareBean getBean(Folder folder) {
            ShareBean shareData = new ShareBean();
            shareData.businessId = folder.favoriteFolder.id;
            shareData.type = 21;
            shareData.content = folder.favoriteFolder.folderDesc;
            shareData.picUrl = folder.favoriteFolder.coverImg;
            shareData.title = folder.favoriteFolder.folderName;
            return shareData;
        }

        public static ShareBean getBean(BanzItem.ItemUserLikeVO itemUserLikeVO) {
            ShareBean shareData = new ShareBean();
            shareData.businessId = itemUserLikeVO.getId();
            shareData.type = 23;
            shareData.content = itemUserLikeVO.getItemDesc();
            shareData.picUrl = itemUserLikeVO.getItemImg();
            shareData.title = itemUserLikeVO.getItemName();
            shareData.targetUrl = itemUserLikeVO.getWebUrl();
            return shareData;
        }
    }
}
