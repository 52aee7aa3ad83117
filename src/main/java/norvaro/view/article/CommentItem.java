/*
 * Renders one comment row: avatar, name, text, an image grid, a reply list, and a like button with
 * a counter and an animation. initView inflates the layout, binds the views, creates a
 * CommenItemPresenterImp around this view, and registers this view as the click listener for the
 * avatar, like area and row. setComment stores the Comment and fills the views. A tap then opens
 * the author's profile, posts the comment on the default EventBus, or toggles the like through the
 * presenter while updating the counter and icon at once. getBusinessId and getType implement
 * CommentItemPresenter.CommentView.
 */
package norvaro.view.article;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import norvaro.base.BasePresentCustomView;
import norvaro.bean.Comment;
import norvaro.bean.event.EventBean;
import norvaro.presenter.article.CommentItemPresenter;
import norvaro.presenter.article.imp.CommenItemPresenterImp;
import norvaro.ui.article.adapter.CommentReplyAdapter;
import norvaro.ui.article.adapter.CommitGridAdapter;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.view.UpRoundImageView;

public class CommentItem extends BasePresentCustomView implements View.OnClickListener ,CommentItemPresenter.CommentView
{
    private  static final String  TAG = CommentItem.class.getSimpleName();

    /**
     * Created in initView with this view; setPresenter does not replace it.
     */
    private CommentItemPresenter presenter;

    @Bind(R.id.image_article_item_user) UpRoundImageView imageArticleItemUser;
    @Bind(R.id.tv_article_item_name) TextView tvArticleItemName;
    @Bind(R.id.tv_article_item_content) TextView tvArticleItemContent;
    @Bind(R.id.recycle_comment_pic) RecyclerView recycleCommentPic;
    @Bind(R.id.line_comment) LinearLayout lineComment;
    @Bind(R.id.tv_article_comment) TextView tvArticleComment;
    @Bind(R.id.line_article_comment_num) LinearLayout lineArticleCommentNum;
    @Bind(R.id.image_article_comment_like) ImageView imageArticleCommentLike;
    @Bind(R.id.tv_article_comment_good) TextView tvArticleCommentGood;
    @Bind(R.id.line_article_comment_good) RelativeLayout lineArticleCommentGood;
    @Bind(R.id.recycle_article_reply) RecyclerView recycleArticleReply;
    @Bind(R.id.rela_item) RelativeLayout relaItem;
    //文章评论列表点赞动画
    @Bind(R.id.image_article_like_top) ImageView imageArticleLikeTop;

    //评论数据
    private Comment comment;

    //是否是文章评论
    private boolean isArticleComment = false;
    
    public CommentItem(Context context)
    {
        super(context);
    }
    
    public CommentItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public CommentItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor sets isArticleComment, which picks the event key posted on a row tap.
     * The other constructors leave it false.
     */
    public CommentItem(Context context, boolean isArticleComment){
        super(context);
        this.isArticleComment = isArticleComment;
    }
    
    @Override
    public void setAttrs(AttributeSet attrs)
    {

    }

    @Override
    public void initView(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.view_article_commonent_item, this, true);

        ButterKnife.bind(this, view);

        // The presenter is built with this view as its CommentView. It exists from here on, even
        // before a comment is set.
        presenter = new CommenItemPresenterImp(this);

        imageArticleItemUser.setOnClickListener(this);
        lineArticleCommentGood.setOnClickListener(this);
        relaItem.setOnClickListener(this);

        imageArticleItemUser.setOnlyUpRound(false);
    }

    /**
     * Fills the header from a newly written comment and shows both counters as 0. It does not
     * store the comment, so row, avatar and like taps do nothing until setComment runs.
     */
    public void insertComment(Comment comment)
    {
        ImgLoader.loadImage(comment.getHeadImg(),imageArticleItemUser);
        tvArticleItemName.setText(StringUtils.toStrongText(comment.getNickName()));
        tvArticleItemContent.setText(comment.getCommentContent());
        tvArticleCommentGood.setText("0");
        tvArticleComment.setText("0");
    }

    /**
     * Replaces any reply adapter with a fresh one that holds just this comment, and builds a new
     * LinearLayoutManager on each call.
     */
    public void insertReplyComment(Comment comment)
    {
        recycleArticleReply.setVisibility(VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycleArticleReply.setLayoutManager(manager);
        CommentReplyAdapter replyAdapter = new CommentReplyAdapter(context);
        replyAdapter.addData(comment);
        recycleArticleReply.setAdapter(replyAdapter);
    }


    
    /**
     * Fills the row through the private setComment, then always sets a new image adapter. With
     * isShowCommentSize, the reply counter row is shown and at most three images are passed, so
     * five URLs give the first three. Without it, the counter row is INVISIBLE and keeps its
     * space, all images are passed, and the reply list is shown or hidden depending on whether
     * replies exist.
     */
    public void setComment(Comment comment,boolean isShowCommentSize)
    {
        setComment(comment);

        CommitGridAdapter adapter = new CommitGridAdapter(context);
        if(isShowCommentSize)
        {
            lineArticleCommentNum.setVisibility(VISIBLE);
            // The size check keeps subList(0,3) within bounds, and a null list leaves the adapter
            // empty.
            if(comment.getImgUrls() != null && comment.getImgUrls().size() > 3)
            {
                adapter.addData(comment.getImgUrls().subList(0,3));
            }
            else if(comment.getImgUrls() != null)
            {
                adapter.addData(comment.getImgUrls());
            }
        }else{
            lineArticleCommentNum.setVisibility(INVISIBLE);

            if(comment.getImgUrls() != null){
                adapter.addData(comment.getImgUrls());
            }

            if(comment.getReplyList() != null && comment.getReplyList().size() > 0){
                recycleArticleReply.setVisibility(VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                recycleArticleReply.setLayoutManager(manager);
                CommentReplyAdapter replyAdapter = new CommentReplyAdapter(context);
                replyAdapter.addDatas(comment.getReplyList());
                recycleArticleReply.setAdapter(replyAdapter);
            }else{
                recycleArticleReply.setVisibility(GONE);
            }
        }
        // The adapter is set even when there are no images; the grid then stays GONE from the
        // private setComment.
        recycleCommentPic.setAdapter(adapter);
    }

    /**
     * Stores the comment used by onClick and getBusinessId. A null head image URL, or an empty
     * nickname or content, leaves that view's current content as it is. A null reply list likewise
     * leaves the reply counter unchanged.
     */
    private void setComment(Comment comment){
        this.comment = comment;
        if(comment.getHeadImg() != null){
            ImgLoader.loadImage(comment.getHeadImg(),imageArticleItemUser);
        }
        if(!StringUtils.isEmpty(comment.getNickName()))
            tvArticleItemName.setText(StringUtils.toStrongText(comment.getNickName()));
        if(!StringUtils.isEmpty(comment.getCommentContent()))
            tvArticleItemContent.setText(comment.getCommentContent());

        // Any isLike value of 1 or more counts as liked; setDeleteLikeOk stores -1.
        if(comment.getIsLike() >= 1){
            imageArticleCommentLike.setImageResource(R.mipmap.image_article_comment_item_good_true);
        }else{
            imageArticleCommentLike.setImageResource(R.mipmap.image_article_comment_item_good);
        }

        // Counts of 100 or more are capped in the text, so 150 shows "99+" while 42 shows "42".
        if(comment.getLikeTotal() >= 100){
            tvArticleCommentGood.setText("99+");
        }else{
            tvArticleCommentGood.setText(""+comment.getLikeTotal());
        }

        if(comment.getReplyList() != null){
            tvArticleComment.setText(""+comment.getReplyList().size());
        }

        // The three-column grid manager is set only when there are images; otherwise the grid is
        // GONE.
        if(comment.getImgUrls() != null && comment.getImgUrls().size() > 0){
            recycleCommentPic.setVisibility(VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            recycleCommentPic.setLayoutManager(manager);
        }else{
            recycleCommentPic.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.rela_item:
                // An id of 0 posts nothing. Otherwise isArticleComment picks between the two event
                // keys, and each event carries the whole Comment.
                if(comment != null && comment.getId() != 0){
                    if(isArticleComment){
                        EventBean eventBean = new EventBean("norvaro.view.article.commentItem.list",comment);
                        EventBus.getDefault().post(eventBean);
                    }else{
                        EventBean eventBean = new EventBean("norvaro.view.comment.commentItem",comment);
                        EventBus.getDefault().post(eventBean);
                    }
                }
                break;
            case R.id.image_article_item_user:
                if(comment != null){
                    int userId = comment.getUserId();
                    UIHelper.UserInfoAct(context,null,userId);
                }
                break;
            case R.id.line_article_comment_good:
                if(comment != null)
                {
                    // The UI is updated right after the presenter call, without waiting for its
                    // result, so the icon and count change on the tap itself.
                    if(comment.getIsLike() >= 1){
                        presenter.deleteInsterLike();
                        setDeleteLikeOk();
                    }else
                    {
                        presenter.insterLike();
                        setLikeOk();
                    }
                }

                break;
        }
    }


    /**
     * Requires setComment to have run; while comment is still null, this throws.
     */
    @Override
    public int getBusinessId()
    {
        return comment.getId();
    }

    /**
     * Fixed value, the same for every comment.
     */
    @Override
    public int getType()
    {
        return 11;
    }

    /**
     * Adds one to the stored like total and marks the comment liked, so the next tap on the like
     * area takes the delete branch. For example, 99 becomes 100 and shows "99+". It then plays the
     * scale animation.
     */
    public void setLikeOk(){
        int total = comment.getLikeTotal() + 1;
        comment.setLikeTotal(total);
        comment.setIsLike(1);

        if(total >= 100){
            tvArticleCommentGood.setText("99+");
        }else{
            tvArticleCommentGood.setText(""+total);
        }
        imageArticleCommentLike.setImageResource(R.mipmap.image_article_comment_item_good_true);

        startAnimal(imageArticleCommentLike);
    }

    /**
     * Takes one off the stored total and sets isLike to -1, so the next tap likes again. No
     * animation is played.
     */
    public void setDeleteLikeOk(){
        int total = comment.getLikeTotal() - 1;
        comment.setLikeTotal(total);
        comment.setIsLike(-1);
        if(total >= 100){
            tvArticleCommentGood.setText("99+");
        }else{
            tvArticleCommentGood.setText(""+total);
        }
        imageArticleCommentLike.setImageResource(R.mipmap.image_article_comment_item_good);

    }

    /**
     * Animates through 1, 0.8, 1.5 and 1.1 over 300 ms. The update listener itself applies each
     * value to the icon's X and Y scale, and shows imageArticleLikeTop once the value goes above
     * 1.4. On a frame whose value is exactly 1.1f, it hides that image again and resets the filled
     * icon.
     */
    private void startAnimal(final ImageView view)
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"viwe",1f,0.8f,1.5f,1.1f)
                .setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float value = (float) animation.getAnimatedValue();
                LogUtils.i(TAG,"animation value:" + value);
                if(value > 1.4){
                    imageArticleLikeTop.setVisibility(VISIBLE);
                }
                if(value == 1.1f){
                    imageArticleLikeTop.setVisibility(INVISIBLE);
                    imageArticleCommentLike.setImageResource(R.mipmap.image_article_comment_item_good_true);
                }

                imageArticleCommentLike.setScaleX(value);
                imageArticleCommentLike.setScaleY(value);
            }
        });
    }

    @Override
    public void setPresenter(Object presenter)
    {

    }


}
