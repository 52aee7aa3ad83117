/*
 * Shows one user's profile header above a paged list of that user's answers, and opens the
 * question screen for a tapped answer. onCreate reads the user id (and optionally a User) from the
 * intent, fills the header either at once or after a lookup, wires the pull callbacks, then
 * requests page 1. mCurrentPage and pageSize are shared between the pull callbacks and the
 * response handler. Pulls move the page number, while responses record pageSize and either replace
 * the adapter (page 1) or append to it.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEUserAnswerAdapter;
import com.norvaro.bean.ZTAnswerQuestion;
import com.norvaro.bean.ZTUserInfo;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.ui.tabAsk.QuestionActivity;

import java.text.SimpleDateFormat;

import org.json.JSONException;

public class NorvaroUserInfoActivity extends BaseActivity {

    @ViewInject(R.id.lv_ask)
    private XListView lv_ask;

    /**
     * Created fresh on each page-1 response and appended to for later pages; null until the first
     * response arrives.
     */
    private IEUserAnswerAdapter userAnswerAdapter;

    private Activity mActivity;

    private IELoadMoreListUtils loadMoreListUtils;
    /**
     * Page number sent with the next answers request; refresh() sets it back to 1 and load()
     * advances it.
     */
    private Integer mCurrentPage = 1;
    /**
     * This stays null until the first answers response arrives. load() ignores a load-more before
     * that.
     */
    private Integer pageSize;

    private View mHeadView;

    /**
     * Taken from the intent extra "userId", 0 when absent; used for both the user lookup and the
     * answers query.
     */
    private int userId;

    private BitmapUtils mBitmapUtils;
    private String mCachPath;
    /**
     * May arrive as a Serializable extra keyed by the User class's simple name; otherwise it is
     * filled by queryUserById.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_user_info);
        userId = getIntent().getIntExtra("userId", 0);
        user = (User) getIntent().getSerializableExtra(User.class.getSimpleName());
        mActivity = this;
        // Injection must come before any use of lv_ask, since the annotated field is null until
        // then.
        ViewUtils.inject(this);
        mCachPath = OtherUtils.getDiskCacheDir(mActivity, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(mActivity, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        // RGB_565 stores two bytes per pixel instead of four, halving memory for decoded avatars;
        // the head icon shows while loading and on failure.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mHeadView = getWindow().getLayoutInflater().inflate(R.layout.norvaro_user_info_list_head, null);
        // The header is attached before any adapter is set, so it sits above every answer row.
        lv_ask.addHeaderView(mHeadView);
        // Without a passed-in User, the header is filled only after the lookup returns. The answers
        // list may therefore be filled before the header is.
        if (user == null) {
            UserAPI.queryUserById(userId, this, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    ZTUserInfo ztUserInfo = (ZTUserInfo) obj;
                    user = ztUserInfo.getUser();
                    // The answer and article totals come on the wrapper, not on the User, so they
                    // are copied over before initHead reads getAnswerCount.
                    user.setAnswerCount(ztUserInfo.getAnswerTotal());
                    user.setArticleTotal(ztUserInfo.getArticleTotal());
                    initHead();
                }
            });
        } else {
            initHead();
        }
        initData();
        loadData();
    }

    /**
     * Fills the header view added in onCreate. It must run exactly once per screen, and user must be
     * non-null by then.
     */
    private void initHead() {
        View headView = mHeadView;
        CircleImageView iv_avatar = (CircleImageView) headView.findViewById(R.id.iv_avatar);
        mBitmapUtils.display(iv_avatar, user.getHeadImg());
        TextView tv_user_name = (TextView) headView.findViewById(R.id.tv_user_name);
        tv_user_name.setText(user.getNickName());
        TextView tv_user_intro = (TextView) headView.findViewById(R.id.tv_user_intro);
        tv_user_intro.setText(user.getIntro());
        TextView tv_asks = (TextView) headView.findViewById(R.id.tv_asks);
        // With zero answers the label keeps the layout's own text instead of showing a count.
        if (user.getAnswerCount() != 0) {
            tv_asks.setText("TA的回答（" + user.getAnswerCount() + "）");
        }
    }

    public void initData() {
        lv_ask.setPullLoadEnable(true);
        lv_ask.setPullRefreshEnable(true);

        loadMoreListUtils = new IELoadMoreListUtils(mActivity, lv_ask, new IELoadMoreListUtils.CallLoadMore() {
            @Override
            public void load() {
                if (pageSize == null) {
                    return;
                }
                // Example: with pageSize 3, pulls request pages 2 and 3; the next pull makes
                // mCurrentPage 4, which exceeds 3, so it toasts and turns load-more off instead of
                // sending a request.
                mCurrentPage++;
                if (mCurrentPage <= pageSize) {
                    loadData();
                } else {
                    ToastUtils.showTextToast(mActivity, "没有更多数据");
                    loadMoreListUtils.setMore(false);
                }
            }

            @Override
            public void refresh() {
                // Refresh restarts at page 1 and re-enables load-more, which load() or a short
                // response may have turned off; the page-1 response then replaces the adapter.
                mCurrentPage = 1;
                loadMoreListUtils.setMore(true);
                loadData();
            }
        });
        lv_ask.setXListViewListener(loadMoreListUtils);
        lv_ask.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // getItemAtPosition maps through the list's header, so the header row gives no
                    // QuestBean and the null check skips it; any other failure is printed and the
                    // tap is ignored.
                    ZTAnswerQuestion.QuestBean questBean = (ZTAnswerQuestion.QuestBean) parent.getItemAtPosition(position);
                    if (questBean != null) {
                        Intent mIntent = new Intent(mActivity, QuestionActivity.class);
                        mIntent.putExtra("q_id", questBean.getId());
                        mIntent.putExtra("user_icon", questBean.getqHeadImg());
                        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
                        mIntent.putExtra("user_date", sdf.format(questBean.getCreateTime()));
                        mIntent.putExtra("user_name", questBean.getqNickName());
                        mIntent.putExtra("user_age", questBean.getqTitle());
                        mIntent.putExtra("user_brow", questBean.getqTitle());
                        mIntent.putExtra("q_content", questBean.getqContent());
                        startActivity(mIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadData() {
        if (mCurrentPage == 1) {
        }
        UserAPI.queryAnswerByUser(userId, mCurrentPage, mActivity, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                ZTAnswerQuestion ztAnswerQuestion = (ZTAnswerQuestion) obj;
                // pageSize is compared with page numbers, so it acts as the page count. Example: a
                // response with pageSize 1 on page 1 satisfies 1 <= 1 and disables load-more at
                // once.
                pageSize = ztAnswerQuestion.getPageSize();
                if (pageSize <= mCurrentPage) {
                    loadMoreListUtils.setMore(false);
                }

                // Page 1 builds a new adapter, dropping rows from before a refresh; later pages
                // append, and an empty or null later page turns load-more off.
                if (mCurrentPage == 1) {
                    userAnswerAdapter = new IEUserAnswerAdapter(me, ztAnswerQuestion.getQuesList());
                    lv_ask.setAdapter(userAnswerAdapter);
                } else {
                    if (ztAnswerQuestion.getQuesList() != null
                            && ztAnswerQuestion.getQuesList().size() > 0) {
                        userAnswerAdapter.updateAdapter(ztAnswerQuestion.getQuesList());
                    } else {
                        loadMoreListUtils.setMore(false);
                    }
                }
            }
        });
    }
}
