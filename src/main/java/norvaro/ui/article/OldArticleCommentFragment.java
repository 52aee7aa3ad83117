/*
 * Shows an old-style article as a header (author avatar, nickname, title, follow icon and
 * word/image body) above a paged list of its comments, and lets the user follow or unfollow the
 * author. setDatas must run first: it stores the ArticleBean, fills the adapter with the first
 * comment page and builds the header, and the fields it sets are read by query, the header and the
 * click listeners. Later pages come from query through the inherited paging, and refresh restarts
 * at page 1. A successful follow toggle sets isAttenChange, and onDestroy then posts a change
 * event on the default EventBus.
 */
package norvaro.ui.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norvaro.R;

import de.greenrobot.event.EventBus;

import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.UserAttentionBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.ui.fragment.ICommentListFragment;
import norvaro.view.HeadView;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OldArticleCommentFragment extends ICommentListFragment {
    ArticleBean bean;
    Article article;
    /**
     * Becomes true once a follow or unfollow request returns result code 1, and stays true for the
     * fragment's lifetime.
     */
    boolean isAttenChange;

    @Override
    public boolean onCreateView(View v) {
        setDisbleSwipe(true);
        return false;
    }

    public void setDatas(ArticleBean bean) {
        this.bean = bean;
        this.article = bean.articleCover;
        // Cached here because query builds every page request from this id rather than from the
        // article object.
        articleId = article.getId();
        mAdapter.clearDatas();
        mAdapter.addDatas(bean.articleCommentList);

        currentPage = 1;
        // Fewer than 10 comments on the first page is taken as the whole list, so the footer is
        // set to STATE_NOMORE and load-more is turned off; a null list is treated the same way.
        if (bean.articleCommentList == null || bean.articleCommentList.size() < 10) {
            mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
            mAdapter.setLoadmoreEnable(false);
        }

        // The header reads bean and article, so it can only be built after both are assigned
        // above.
        fullContentView();

    }

    HeadView headView;
    TextView tvNickname,tvTitle,tvIntro;
    ImageView ivAtten;

    /* 全部ContentView */
    void fullContentView(){
        View head = mInflater.inflate(R.layout.layout_old_article_content_header,null);
        headView = (HeadView) head.findViewById(R.id.headView);
        tvNickname = (TextView) head.findViewById(R.id.tvNickname);
        tvTitle = (TextView) head.findViewById(R.id.tvTitle);
        tvIntro = (TextView) head.findViewById(R.id.tvIntro);
        ivAtten = (ImageView) head.findViewById(R.id.ivAtten);
        ivAtten.setOnClickListener(onAttenClickListener);
        ivAtten.setImageResource(bean.articleCover.getIsAttenAuthorRes());

        headView.setData(bean.articleCover);
        tvNickname.setText(article.getAuthorNickName());
        tvTitle.setText(article.getArticleTitle());
        LinearLayout llContentContainer = (LinearLayout) head.findViewById(R.id.llContentContainer);
        TopicCommentFragment.fullWordImgs(me,llContentContainer,bean.picList,bean.articleCover.getIsTopic());
        mAdapter.insertView(0, head);
    }


    /**
     * With no parentReply, the new comment is attached to replyObject itself. Otherwise it joins
     * parentReply's thread. The list is created on first use, so a comment with no replies yet
     * still accepts one, and only that thread is redrawn.
     */
    public void updateReply(Comment replyObject, Comment parentReply, Comment newComment) {
        if (parentReply == null)
            parentReply = replyObject;

        if (parentReply.replyList == null) {
            parentReply.replyList = new ArrayList<>();
        }
        parentReply.replyList.add(newComment);
        mAdapter.notifyReplyChanged(parentReply);
    }

    @Override
    public void refresh() {
        // Load-more is switched off before page 1 is requested, and existing rows are cleared
        // afterwards.
        mAdapter.setLoadmoreEnable(false);
        loadData(1);
        mAdapter.clearDatas();
    }

    @Override
    public Call<CommentListBean> query(int page) {
        // Requests one page of comments for the cached articleId, with the second argument fixed
        // at 0.
        return Bizs.get(ArticleBiz.class).queryByCoverId(articleId, 0, page);
    }


    /**
     * 关注
     **/
    View.OnClickListener onAttenClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ivAtten.setEnabled(false);

            JSONObject jo;
            Call<String> callAtten;
            try {
                jo = new JSONObject();
                jo.put("attenUserId", bean.articleCover.getAuthorUserId());
                switch (bean.articleCover.getAuthorAttenStatus()) {
                    case -1:
                    case 0:
                        callAtten = Bizs.get(UserAttentionBiz.class).insertUserAtten(jo);
                        break;
                    case 1:
                    case 2:
                        callAtten = Bizs.get(UserAttentionBiz.class).cancelUserAtten(jo);
                        break;
                    default:
                        return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            callAtten.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int resultCode) {
                    ivAtten.setEnabled(true);
                    if (resultCode == 1) {
                        isAttenChange = true;
                        // Status is read again at response time and flipped, e.g. 0 becomes 1 and
                        // 2 becomes -1, so a second tap sends the opposite request.
                        switch (bean.articleCover.getAuthorAttenStatus()) {
                            case -1:
                            case 0:
                                bean.articleCover.setAuthorAttenStatus(1);
                                break;
                            case 1:
                            case 2:
                                bean.articleCover.setAuthorAttenStatus(-1);
                                break;
                        }

                        // The icon is refreshed only on success; on any other code it keeps its
                        // old image but becomes clickable again.
                        ivAtten.setImageResource(bean.articleCover.getIsAttenAuthorRes());
                    }
                }
            });
        }
    };


    /**
     * 关注
     **/
    View.OnClickListener attenClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            v.setEnabled(false);
            Call<String> call;
            JSONObject jo = new JSONObject();
            try {
                jo.put("attenUserId", article.getAuthorUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (article.getAuthorAttenStatus()) {
                case -1:
                case 0:
                    call = Bizs.get(UserAttentionBiz.class).insertUserAtten(jo);
                    break;
                case 1:
                case 2:
                    call = Bizs.get(UserAttentionBiz.class).cancelUserAtten(jo);
                    break;
                default:
                    return;
            }

            call.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int resultCode) {
                    ivAtten.setEnabled(true);
                    if (resultCode == 1) {
                        isAttenChange = true;
                        switch (article.getAuthorAttenStatus()) {
                            case -1:
                            case 0:
                                article.setAuthorAttenStatus(1);
                                break;
                            case 1:
                            case 2:
                                article.setAuthorAttenStatus(-1);
                                break;
                        }
                        // article and bean.articleCover refer to the same object after setDatas,
                        // so the flipped status here is the one getIsAttenAuthorRes reads.
                        ivAtten.setImageResource(article.getIsAttenAuthorRes());
                    } else {
                        toast("关注失败");
                    }
                }
            });
        }
    };

    int articleId;


    @Override
    public void onDestroy() {
        // The event is posted only if at least one toggle succeeded, so subscribers to this string
        // hear about real follow changes only.
        if (isAttenChange) {
            EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        }
        super.onDestroy();
    }
}
