/*
 * Base for article page fragments: subclasses decide back-key handling and supply share content.
 * This class wires a toolbar found inside the fragment's own view, an optional share menu item,
 * and loading-dialog helpers that all use the tag "LoadingDialog" in the fragment manager. View
 * lookups go through contentView, so a subclass must set it before calling the toolbar helpers.
 */
package norvaro.ui.article;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.wxapi.UmengShare;

import norvaro.base.BaseDialogFragment;
import norvaro.base.BaseFragment;
import norvaro.base.BaseShareActivity;
import norvaro.view.LoadingDialog;

import retrofit2.Call;

public abstract class BaseArticlePageFragment extends BaseFragment implements MenuItem.OnMenuItemClickListener {

    Toolbar toolbar;

    protected View contentView;

    /**
     * Returns true when the fragment consumed the back key, which stops the activity's default
     * handling.
     */
    abstract boolean onBackKeyClick();


    public void addShareMenuItem() {
        // Needs one of the initToolbar methods to have run first, since the toolbar field is
        // otherwise null.
        getToolbar().inflateMenu(R.menu.action_share);
        toolbar.getMenu().findItem(R.id.action_share).setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;

        if (item.getItemId() == R.id.action_share) {
            // The title, text, link and image of the subclass's bean are handed to the share UI.
            BaseShareActivity.ShareBean bean = onShare();
            UmengShare mUmengShare = UmengShare.getInstance(me);
            mUmengShare.showShareUI(bean.title, bean.content, bean.targetUrl, bean.picUrl, "0");
            // Only a failed share gives feedback; success and cancel do nothing.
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

            // Only the share item is consumed; other menu items return false.
            result = true;
        }

        return result;
    }

    public abstract BaseShareActivity.ShareBean onShare();


    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public Toolbar initToolbar(String title, boolean backble) {
        return initToolbar(R.id.toolbar, title, backble);
    }

    public Toolbar initToolbar(int res, String title, boolean backble) {
        return initToolbar((Toolbar) findViewById(res), title, backble);
    }

    public Toolbar initWhiteToolbar(String title, boolean back) {
        return initWhiteToolbar(R.id.toolbar, title, back);
    }

    /**
     * Runs the standard setup, then swaps the navigation icon for the white back arrow, also when
     * back is false.
     */
    public Toolbar initBlackToolbar(String title, boolean back) {
        Toolbar toolbar = initToolbar(title, back);
        toolbar.setNavigationIcon(R.mipmap.icon_back_white);
        return toolbar;
    }

    public Toolbar initBlackToolbar(int res, String title, boolean back) {
        Toolbar toolbar = initToolbar(res, title, back);
        toolbar.setNavigationIcon(R.mipmap.icon_back_white);
        return toolbar;
    }

    /**
     * Currently the same as initToolbar with the given id.
     */
    public Toolbar initWhiteToolbar(int res, String title, boolean back) {
        Toolbar toolbar = initToolbar(res, title, back);

        return toolbar;
    }

    public Toolbar initToolbar(final Toolbar toolbar, String title, boolean backble) {
        this.toolbar = toolbar;

        // The toolbar's own title is blanked and the text goes into the tvHeadTitle view instead;
        // a null or empty title leaves that view unchanged.
        toolbar.setTitle("");

        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tvHeadTitle)).setText(title);
        }

        // Without backble, no navigation icon or click handler is set.
        if (backble) {
            toolbar.setNavigationIcon(R.mipmap.norvaro_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the back icon calls finish() on me rather than popping a fragment.
                    BaseArticlePageFragment.this.me.finish();
                }
            });
        }

        return toolbar;
    }

    /**
     * Same as showLoadingDialog(true, lis) except that the Call is handed to the dialog as well.
     */
    public void showLoadingDialog(Call call, final BaseDialogFragment.OnDismissListener lis) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(true);
        dialog.setCall(call);
        dialog.show(getFragmentManager(), "LoadingDialog");
        dialog.setOnDismissListener(lis);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    public void showLoadingDialog(BaseDialogFragment.OnDismissListener lis) {
        showLoadingDialog(true, lis);
    }

    /**
     * Every overload ends here or in the Call variant; each shows a fresh dialog under the same
     * tag.
     */
    public void showLoadingDialog(boolean cancelable, BaseDialogFragment.OnDismissListener lis) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(cancelable);
        dialog.show(getFragmentManager(), "LoadingDialog");
        dialog.setOnDismissListener(lis);
    }

    public void dismissLoadingDialog() {
        // Lookup by tag finds a dialog shown by any overload; if none is showing, nothing happens.
        LoadingDialog dialog = (LoadingDialog) getFragmentManager().findFragmentByTag("LoadingDialog");
        if (dialog != null) {
            dialog.isFinish = true;
            dialog.dismiss();
        }
    }
    protected View findViewById(int id) {
        // Searches only inside this fragment's inflated view, so contentView must be set first.
        return contentView.findViewById(id);
    }
}
