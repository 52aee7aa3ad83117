/*
 * Loads one article by the "cover_id" extra into a list adapter and offers like, comment and share
 * from the bottom bar and title. xUtils injects the views and binds the click methods; loadData
 * fetches the article and replaces the adapter each time it runs. Two flags steer what happens
 * after a load: itemCommentTag opens the comment screen once after the first load, and commentTag
 * scrolls to the end after a reload caused by a posted comment. The like toggle edits the
 * adapter's static article directly, so the adapter must exist before it works.
 */
package com.norvaro.ui.bigV;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEBigvItemDetailAdapter;
import com.norvaro.bean.ZTCover;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.util.TitleView;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.XListView;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.base.BaseActivity;
import norvaro.bean.Article;

import org.json.JSONException;

/**
 * 大V内容详情：按 "cover_id" 读取文章，可点赞、评论、分享；"itemCommentTag" 为 1 时载入后直接去评论
 */
public class NorvaroBigVItemDetailActivity extends BaseActivity {

    @ViewInject(R.id.norvaro_detail_perfect_app)
    private XListView mNorvaro_detail_perfect_app;
    @ViewInject(R.id.norvaro_home_detail_like_bottom)
    public static ImageView mNorvaro_home_detail_like_bottom;
    @ViewInject(R.id.tv_title_right)
    public TextView mShareRight;

    private IEBigvItemDetailAdapter mAdapter;
    private int mCover_id;
    /**
     * 1 means open the comment screen once the article loads; it is set to -1 afterwards so later
     * reloads do not reopen it.
     */
    private int itemCommentTag;
    /**
     * True only for the reload after a comment was posted, so that load scrolls to the end of the
     * list and then resets it.
     */
    private boolean commentTag = false;
    private Article mCoverArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_home_game_item_detail);
        ViewUtils.inject(this);
        TitleView.setViewTitle_share(this, "内容详情", null);
        mNorvaro_detail_perfect_app.setPullRefreshEnable(false);
        mNorvaro_detail_perfect_app.setPullLoadEnable(false);
        mShareRight.setText("");
        // The shared title's right-hand text is hidden; sharing is bound to
        // norvaro_game_detail_title_right instead.
        mShareRight.setVisibility(View.GONE);
        mCover_id = getIntent().getIntExtra("cover_id", 0);
        itemCommentTag = getIntent().getIntExtra("itemCommentTag", 0);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The like icon field is static; a nested detail screen repoints it, so it is pointed back
        // at this screen whenever it is in front again.
        mNorvaro_home_detail_like_bottom = (ImageView) findViewById(R.id.norvaro_home_detail_like_bottom);
    }

    @OnClick(R.id.norvaro_home_detail_bottom_et_comment)
    public void commentBottom(View view) {
        toComment();
    }

    @OnClick(R.id.norvaro_game_detail_title_right)
    public void shareCont(View view) {
        // Share does nothing until the article has loaded.
        if (mCoverArticle != null) {
            UmengShare.getInstance(this).showShareUI(mCoverArticle.getArticleTitle(), mCoverArticle.getCoverDesc(),
                    Const.URL.TARGET_URL_, mCoverArticle.getCoverImg(), "0");
        }
    }

    @OnClick(R.id.norvaro_home_detail_like_tv)
    public void likeDetailBottom(View view) {
        // Works on the adapter's static article rather than mCoverArticle, so the adapter shows
        // the new state after notifyDataSetChanged.
        Article temp = IEBigvItemDetailAdapter.mCoverArticle;
        if (mAdapter == null || temp == null) {
            return;
        }
        // The like is toggled locally without waiting for the request: icon, flag and count change
        // at once. Unliking keeps the count at zero or above, so a count of 0 stays 0.
        if (temp.getIsLike() == 0) {
            FactoryRequest.likeCover(this, mCover_id, 10);
            mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
            temp.setIsLike(1);
            temp.setLikeTotal(temp.getLikeTotal() + 1);
        } else {
            FactoryRequest.deletelikeCover(this, mCover_id, 10);
            mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
            temp.setIsLike(0);
            temp.setLikeTotal(Math.max(0, temp.getLikeTotal() - 1));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void toComment() {
        Intent intent = new Intent(this, NorvaroItemCommentActivity.class);
        intent.putExtra("cover_id", mCover_id);
        intent.putExtra("tag", 0);
        // The return is matched on result code 33 in onActivityResult, not on this request code.
        startActivityForResult(intent, 33);
    }

    private void loadData() {
        ToastUtils.loadDataDialog(this);
        try {
            // The path is the cover id appended after a slash, e.g. id 57 gives
            // NORVARO_QUERY_ARTICLE_COVERBYID + "/57".
            ZTApiServer.norvaroGetCommon(this, Const.URL.NORVARO_QUERY_ARTICLE_COVERBYID + "/" + mCover_id,
                    new ZTApiServer.ResultLinstener<ZTCoverItem>() {
                        @Override
                        public void onSuccess(ZTCoverItem coverItem) throws JSONException {
                            // Each of the three callbacks closes the loading dialog first.
                            ToastUtils.loadDataMissDialog();
                            if (coverItem != null) {
                                mCoverArticle = coverItem.getArticleCover();
                                // Each load builds a fresh adapter; a null result leaves the
                                // current list as it is.
                                mAdapter = new IEBigvItemDetailAdapter(NorvaroBigVItemDetailActivity.this, coverItem);
                                mNorvaro_detail_perfect_app.setAdapter(mAdapter);
                                if (commentTag) {
                                    // Selecting the position past the last row scrolls to the end
                                    // of the list.
                                    mNorvaro_detail_perfect_app.setSelection(mAdapter.getCount());
                                    commentTag = false;
                                }
                                if (itemCommentTag == 1) {
                                    itemCommentTag = -1;
                                    toComment();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                            ToastUtils.loadDataMissDialog();
                        }

                        @Override
                        public void onException(String exception) {
                            ToastUtils.loadDataMissDialog();
                        }
                    }, new ZTCoverItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 33 from the comment screen triggers a reload; any other return leaves
        // the list untouched.
        if (resultCode == 33) {
            commentTag = true;
            loadData();
        }
    }
}
