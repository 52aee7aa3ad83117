/*
 * Hosts one article page. setArticleId starts an asynchronous fetch of the article. On success it
 * picks an old-format or new-format article fragment by the cover's version, hands it the whole
 * bean, and swaps it in as a child fragment. Back-key and click events from the pager go to that
 * child, and a pending request is cancelled when the fragment is destroyed.
 */
package norvaro.ui.article;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseFragment;
import norvaro.bean.event.EventBean;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticlePageFragment extends BaseFragment{
    BaseArticlePageFragment fragment;
    View contentView;
    private Call<ArticleBean> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentView = inflater.inflate(R.layout.fragment_article_page, container, false);
    }

    public void setArticleId(int articleId) {
        // The adapter calls this from getItem, so the request starts before onCreateView has
        // inflated contentView.
        call = Bizs.get(ArticleBiz.class).queryById(articleId, 1);
        call.enqueue(new Callback<ArticleBean>() {
            @Override
            public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                if (response.isSuccessful()) {
                    ArticleBean bean = response.body();
                    // Only resultCode 1 counts as success; any other code falls through to the
                    // failure toast below.
                    if (bean.resultCode == 1) {
                        // Tells other screens that this article was read, passing its cover so
                        // they can update its read count.
                        EventBus.getDefault().post(new EventBean("ARTICLE_READ_COUNT_CHANGE", bean.articleCover));
                        ((ViewGroup) contentView).removeAllViews();
                        // Only version "1.0" gets the old layout; any other value, null included,
                        // gets the new one.
                        if ("1.0".equals(bean.articleCover.getVersion())) {
                            fragment = new OldArticleFragment();
                        } else {
                            fragment = new NewArticleFragment();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ArticleBean", bean);
                        fragment.setArguments(bundle);

                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        ft.replace(R.id.fragmentContainer0, fragment);
                        // The response can arrive after the host has saved its state, so the
                        // commit must allow state loss.
                        ft.commitAllowingStateLoss();

                        return;
                    }
                }

                toast("失败");
            }

            @Override
            public void onFailure(Call<ArticleBean> call, Throwable t) {
                // The cancel in onDestroy ends here, so a page closed mid-request shows no toast.
                if (call.isCanceled()) {
                    return;
                }
                toast("失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    public boolean onBackKey() {
        // Returns false until the article fragment exists, so the activity handles the back key
        // itself.
        return fragment == null ? false : fragment.onBackKeyClick();
    }

    @Override
    public void onChildClick(View v) {
        fragment.onChildClick(v);
    }
}
