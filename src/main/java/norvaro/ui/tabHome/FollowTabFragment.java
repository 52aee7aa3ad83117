/*
 * Shows a home-tab feed of covers from followed users, sending its own Retrofit requests instead
 * of relying on query(). loadData enqueues queryHomeAttentions with the page and releaseTimeLong.
 * Its callback resets the swipe and footer state, stores the page on success and routes page 1 to
 * onRefreshResult and later pages to onLoadmoreResult. releaseTimeLong is the shared state. At 0,
 * a refresh clears the adapter and either rebuilds the followed-user headers or shows a no-follow
 * view over fl. Otherwise the newly returned covers are prepended. A follow-change event resets
 * the value to 0 and refreshes.
 */
package norvaro.ui.tabHome;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import norvaro.bean.Attention;
import norvaro.bean.User;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.bean.resultBean.HomeAttentionsBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.fragment.IArticleListFragment;
import norvaro.ui.tabMe.recomm.RecommAttentionActivity;
import norvaro.ui.user.PersonActivity;
import norvaro.view.LoadMoreFooter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowTabFragment extends IArticleListFragment {

    ViewGroup fl;
    // Release time of the newest loaded cover; 0 forces a full reload
    long releaseTimeLong;
    /**
     * The no-follow view added to fl; it is null while hidden, so showTips adds it at most once
     * and each removal path nulls it.
     */
    View tips;

    @Override
    public boolean onCreateView(View v) {
        fl = (ViewGroup) v.findViewById(R.id.fl);
        return true;
    }

    public void onEvent(String event) {
        if ("MY_ATTEN_USER_CHANGE".equals(event)) {
            // Reset before refresh() so the reload clears the list and rebuilds the headers
            // instead of prepending.
            releaseTimeLong = 0;
            refresh();
        }
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.itemGridUser:
                // The tag is the User that fullHeadview attaches to each followed-user item.
                User user = (User) v.getTag();
                Intent intent = new Intent(me, PersonActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
                break;
            case R.id.btnRecommend:
                startActivity(new Intent(me, RecommAttentionActivity.class));
                break;
            default:
                super.onChildClick(v);
                break;
        }
    }

    @Override
    public Call<ArticleListBean> query(int page) {
        // Unused here because loadData is overridden and builds its own call.
        return null;
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is disabled during load-more so both cannot run together; both callbacks
        // enable it again.
        swipe.setEnabled(false);
        loadData(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled during a refresh; both callbacks enable it again.
        mAdapter.setLoadmoreEnable(false);
        loadData(1);
    }

    @Override
    public void loadData(final int page) {
        Call<HomeAttentionsBean> call = Bizs.get(FindBiz.class).queryHomeAttentions(page, releaseTimeLong);
        call.enqueue(new Callback<HomeAttentionsBean>() {
            @Override
            public void onResponse(Call<HomeAttentionsBean> call, Response<HomeAttentionsBean> response) {
                // The UI reset runs for every response, including non-2xx ones; only a successful
                // body updates currentPage and the list.
                toast("加载成功");
                swipe.setRefreshing(false);
                swipe.setEnabled(true);
                mAdapter.setLoadmoreEnable(true);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                if (response.isSuccessful()) {
                    // The page advances only on success, so a failed load-more asks for the same
                    // page next time.
                    currentPage = page;
                    HomeAttentionsBean bean = response.body();
                    if (currentPage == 1) {
                        onRefreshResult(bean);
                    } else {
                        onLoadmoreResult(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeAttentionsBean> call, Throwable t) {
                t.printStackTrace();
                swipe.setEnabled(true);
                swipe.setRefreshing(false);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                mAdapter.setLoadmoreEnable(true);
                toast("加载失败");
            }
        });
    }

    public void onRefreshResult(HomeAttentionsBean bean) {
        if (bean.resultCode == 1) {
            // Zero means a first load or a load after a follow change, so the list is rebuilt from
            // scratch.
            if (releaseTimeLong == 0) {
                mAdapter.clearAll();
                if (bean.userAttentionList == null || bean.userAttentionList.size() == 0) {
                    showTips();
                } else {
                    fullHeadview(bean);
                    if(bean.coverList.size()!=0) {
                        // Stores the first cover's release time; for example, covers with times
                        // 500 and 300 set releaseTimeLong to 500, and that value is sent with the
                        // next request.
                        releaseTimeLong = bean.coverList.get(0).getReleaseTime();
                    }
                    mAdapter.addArticles(bean.coverList);
                    if (tips != null) {
                        fl.removeView(tips);
                        tips = null;
                    }
                }
            } else {
                // An incremental refresh also clears the no-follow view if it is showing.
                if (tips != null) {
                    fl.removeView(tips);
                    tips = null;
                }
                if (bean.coverList.size() != 0) {
                    releaseTimeLong = bean.coverList.get(0).getReleaseTime();
                }
                // Covers from an incremental refresh are added at position 0 instead of replacing
                // the list.
                mAdapter.addArticles(0, bean.coverList);
            }
        } else {
            toast("refresh failed");
        }
    }

    void showTips() {
        // The null check prevents a second copy being added to fl on repeated empty refreshes.
        if (tips == null) {
            tips = me.getLayoutInflater().inflate(R.layout.view_no_follow, null);
            fl.addView(tips);
        }
    }

    public void onLoadmoreResult(HomeAttentionsBean bean) {
        if (bean.resultCode == 1) {
            // Load-more appends and leaves releaseTimeLong alone, because that value tracks the
            // newest cover.
            mAdapter.addArticles(bean.coverList);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    void fullHeadview(HomeAttentionsBean bean) {
        View headAtten = inflater.inflate(R.layout.header_home_atten_user_list, null);
        ViewGroup container = (ViewGroup) headAtten.findViewById(R.id.container);
        if (bean.userAttentionList != null)
            for (int i = 0; i < bean.userAttentionList.size(); i++) {
                Attention atten = bean.userAttentionList.get(i);
                User user = atten.getUserInfo();
                View item = inflater.inflate(R.layout.recomm_user_item, null);
                item.setTag(user);
                ImageLoader.getInstance().displayImage(user.getHeadImg(), (ImageView) item.findViewById(R.id.header_recomm_user_item));
                ((TextView) item.findViewById(R.id.name_recomm_user_item)).setText(user.getNickName());
                ((TextView) item.findViewById(R.id.type_recomm_user_item)).setText(user.getIntro());
                container.addView(item);
            }
        // The followed-users header goes at position 0 and the second header at position 1, above
        // the covers.
        mAdapter.insertView(0, headAtten);
        View headView = inflater.inflate(R.layout.head_article_list_check, null);
        mAdapter.insertView(1, headView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
