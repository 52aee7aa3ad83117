/*
 * Binds a list of answer details into a ListView using two row layouts: a full answer row and a
 * robot answer row. getItemViewType marks an entry as a robot answer when its isRobotAnswer value
 * is non-null. getView inflates or reuses the holder for that type, whose fields xUtils fills by
 * view id, and then binds the avatar, name, text, pictures, a linked item or article, an optional
 * video and up to ten comment rows. Robot rows also fade in and offer two feedback buttons that
 * share one click throttle and report the row position and the choice to the listener set through
 * setRobotChoseIntf. Clicks open other screens through UIHelper, or start the comment activity for
 * a result on the hosting activity.
 */
package com.norvaro.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ArticleSearchResponse;
import com.norvaro.bean.BanzItem;
import com.norvaro.bean.EventArticleBean;
import com.norvaro.bean.EventGoodsBean;
import com.norvaro.bean.ItemSearchResponse;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.DensityUtil;
import com.norvaro.util.IEUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.AdduceView;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.ExtendGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;
import norvaro.util.StringUtils;

import java.util.List;

/**
 * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged for
 * the rows to follow. mContext inflates the rows and hosts every screen the rows open.
 */
public class IEBigVNewAnswerAdapter extends BaseAdapter {

    /**
     * Held as passed in, not copied; it may be null, which getCount treats as an empty list.
     */
    private List<ZTBigvAnswer.AnswerDetail> infos;
    private LayoutInflater inflater;

    /**
     * A BaseActivity rather than a plain Context, because comment rows call startActivityForResult
     * on it and the results come back to this activity.
     */
    private final BaseActivity mContext;

    /**
     * Called by both feedback buttons of every robot row.
     */
    private RobotChoseIntf robotChoseIntf;

    /**
     * A single instance serves both feedback buttons of every robot row, so canClick answers for
     * all of them together rather than per button or per row.
     */
    private ClickUtil clickUtil = new ClickUtil(1000);

    /**
     * Second argument of RobotChoseIntf.onChose: 3 for the help button, 4 for the no-help button.
     */
    public final static int CHOSE_HELP = 3;
    public final static int CHOSE_NO_HELP = 4;

    /**
     * Row view types. They equal the 1 and 0 that getItemViewType returns, and they must stay
     * below getViewTypeCount, which is 2.
     */
    public final static int VALUE_NORMAL = 0;
    public final static int VALUE_ROBOT = 1;

    /**
     * Receives the adapter position of the robot row that was tapped, together with CHOSE_HELP or
     * CHOSE_NO_HELP.
     */
    public interface RobotChoseIntf{
        public void onChose(int position, int value);
    }

    /**
     * The inflater is built once from the activity, and every row layout is inflated through it.
     */
    public IEBigVNewAnswerAdapter(BaseActivity context, List<ZTBigvAnswer.AnswerDetail> infos) {
        this.infos = infos;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so the list can be bound before any data
        // arrives.
        return infos != null && infos.size() > 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null or empty; otherwise the position goes straight
        // to List.get.
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id shifts when entries are inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types give ListView separate recycle pools. A convertView passed to getView
        // therefore always came from a row of the same type, which is why the tag casts below
        // match.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null isRobotAnswer value, whatever it contains, selects the robot layout; only
        // null selects the full answer layout.
        final ZTBigvAnswer.AnswerDetail answerDetail = infos.get(position);
        String isRobotAnswer = answerDetail.getIsRobotAnswer();
        return isRobotAnswer != null ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets set; the other stays null and its branch is not
        // entered.
        AlipayHolder holder = null;
        RobotHolder robotHolder = null;
        final int type = getItemViewType(position);
        final ZTBigvAnswer.AnswerDetail answerDetail = infos.get(position);
        // Any exception while binding is caught and printed, and convertView is still returned as
        // it stands, so one bad entry leaves a partly bound row instead of ending the list.
        try{
            if (convertView == null) {
                switch (type){
                    case VALUE_NORMAL:
                        holder = new AlipayHolder();
                        convertView = inflater.inflate(R.layout.norvaro_bigvnew_answer_list_item, null);
                        // ViewUtils.inject assigns each @ViewInject field of the holder the view
                        // with that id inside convertView.
                        ViewUtils.inject(holder, convertView);
                        // The holder travels with the view as its tag, so a recycled view skips
                        // inflation and injection.
                        convertView.setTag(holder);
                        break;
                    case VALUE_ROBOT:
                        robotHolder = new RobotHolder();
                        convertView = inflater.inflate(R.layout.robot_answer_layout, null);
                        ViewUtils.inject(robotHolder,convertView);
                        convertView.setTag(robotHolder);
                        break;
                }
            } else {
                switch (type) {
                    case VALUE_NORMAL:
                        // Recycled views carry the holder stored when they were inflated.
                        // Recycling is per view type, so this cast matches the layout.
                        holder = (AlipayHolder) convertView.getTag();
                        break;
                    case VALUE_ROBOT:
                        robotHolder = (RobotHolder) convertView.getTag();
                        break;
                }
            }

            // Each bound view below is set on both sides of its check, because a recycled row
            // would otherwise keep showing the previous entry's values.
            if(type == VALUE_NORMAL) {
                //显示头像
                App.getBitmapUtils().display(holder.norvaro_bigv_user_icon, answerDetail.getaHeadImg() + Const.URL.getSampleSizeUrl("240x"));
                // The empty-string prefix turns the int count into text; setText with a bare int
                // would be read as a string resource id.
                holder.tvReplyTotal.setText("" + answerDetail.getCommentTotal());
                // INVISIBLE rather than GONE keeps the badge's space when there are no comments,
                // so the rest of the header stays in place.
                holder.tvReplyTotal.setVisibility(answerDetail.getCommentTotal() == 0 ? View.INVISIBLE : View.VISIBLE);
                //月份吧--领域
                holder.norvaro_bigv_user_age.setText(answerDetail.getaFeature());

                //大V
                if (answerDetail.getUserType() == 20) {
                    // User type 20 shows the category icon. In the avatar click handler it also
                    // opens BigVUserInfoAct instead of UserInfoAct.
                    App.getBitmapUtils().display(holder.iv_norvaro_bigv, answerDetail.getaCategoryIcon());
                    holder.iv_norvaro_bigv.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_norvaro_bigv.setVisibility(View.INVISIBLE);
                }

                //头像点击
                holder.norvaro_bigv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this bind's answerDetail and is replaced on every
                        // bind, so a recycled row opens the profile of the entry it now shows.
                        if (answerDetail.getUserType() == 20) {
                            UIHelper.BigVUserInfoAct(mContext, null, answerDetail.getUserId());
                        } else {
                            UIHelper.UserInfoAct(mContext, null, answerDetail.getUserId());
                        }
                    }
                });

                //姓名
                holder.norvaro_bigv_user_name.setText(StringUtils.toStrongText(answerDetail.getaNickName()));
                // TextUtils.isEmpty also covers null. In that case the old text is cleared and the
                // view is hidden while keeping its space.
                if (TextUtils.isEmpty(answerDetail.getContent())) {
                    holder.norvaro_bigv_user_description.setText("");
                    holder.norvaro_bigv_user_description.setVisibility(View.INVISIBLE);
                } else {
                    holder.norvaro_bigv_user_description.setText("" + answerDetail.getContent());
                    holder.norvaro_bigv_user_description.setVisibility(View.VISIBLE);

                }
                //发表时间
                holder.tv_question_time.setText(IEUtils.getStringShortDate(answerDetail.getCreateTime()));

                //答案图片
                if (answerDetail.getAnswerPicList() != null && answerDetail.getAnswerPicList().size() > 0) {
                    holder.gv_norvaro_bigv_photo.setVisibility(View.VISIBLE);
                    List<Question.QuesPic> answerPicList = answerDetail.getAnswerPicList();
                    // A single picture gets one column, and two or more get three. A new
                    // NorvaroBigvGridAdapter is built on each bind.
                    if (answerPicList.size() == 1) {
                        holder.gv_norvaro_bigv_photo.setNumColumns(1);
                    } else {
                        holder.gv_norvaro_bigv_photo.setNumColumns(3);
                    }
                    holder.gv_norvaro_bigv_photo.setAdapter(new NorvaroBigvGridAdapter(mContext, answerPicList, App.getBitmapUtils(), 90));
                } else {
                    // GONE, unlike the header fields, gives up the grid's space entirely.
                    holder.gv_norvaro_bigv_photo.setVisibility(View.GONE);
                }

                //1.(单个)相关商品显示
                BanzItem.ItemUserLikeVO itemGood = answerDetail.getItem();
                // The single related item from getItem is copied field by field (description, id,
                // image, name) into an ItemSearchBean. The bean is wrapped in an EventGoodsBean,
                // which is what AdduceView.setData receives.
                if (itemGood != null) {
                    holder.adduce_item.setVisibility(View.VISIBLE);
                    final ItemSearchResponse.ItemSearchBean bean = new ItemSearchResponse.ItemSearchBean();
                    bean.setItemDesc(itemGood.getItemDesc());
                    bean.setId(itemGood.getId());
                    bean.setItemImg(itemGood.getItemImg());
                    bean.setItemName(itemGood.getItemName());
                    EventGoodsBean eventGoodsBean = new EventGoodsBean(bean);
                    holder.adduce_item.setData(eventGoodsBean);
                    holder.adduce_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//跳转到商品详情

                            // bean is final, so the click opens the item id captured at this bind.
                            UIHelper.ItemDetailAct(mContext, bean.getId());
                        }
                    });
                } else {
                    holder.adduce_item.setVisibility(View.GONE);
                }
                //2.Video
                List<BanzItem.ItemUserLikeVO> item = answerDetail.getItemSplit();
                // Split type 0 shows the article area and hides the video area; any other value
                // does the reverse. Views inside the hidden area keep whatever an earlier bind
                // left there, which does not show while their parent is gone.
                if(answerDetail.getSplitType() == 0) {
                    //0：话题文章
                    holder.ll_part_quote_answer.setVisibility(View.GONE);

                    holder.ll_adduce.setVisibility(View.VISIBLE);

                    if(answerDetail.getArticleCover() != null) {
                        holder.adduce_article.setVisibility(View.VISIBLE);
                        // The article cover, including both of its video link fields, is copied
                        // into an ArticleSearchBean and wrapped in an EventArticleBean for the
                        // AdduceView.
                        final ArticleSearchResponse.ArticleSearchBean bean = new ArticleSearchResponse.ArticleSearchBean();
                        bean.setArticleTitle(answerDetail.getArticleCover().getArticleTitle());
                        bean.setCoverDesc(answerDetail.getArticleCover().getCoverDesc());
                        bean.setCoverImg(answerDetail.getArticleCover().getCoverImg());
                        bean.setId(answerDetail.getArticleCover().getId());
                        bean.setmVideoLink(answerDetail.getArticleCover().getmVideoLink());
                        bean.setVideoLink(answerDetail.getArticleCover().getVideoLink());

                        EventArticleBean eventArticleBean = new EventArticleBean(bean);
                        holder.adduce_article.setData(eventArticleBean);
                        holder.adduce_article.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //1.跳转到文章详情
                                UIHelper.actArticleId(mContext, bean.getId());

                            }
                        });
                    }else {
                        // Without a cover, the article card is removed from the layout.
                        holder.adduce_article.setVisibility(View.GONE);
                    }

                }else {
                    //1: 视频
                    holder.ll_part_quote_answer.setVisibility(View.VISIBLE);

                    holder.ll_adduce.setVisibility(View.GONE);

                    //2.1商品口播，相关商品
                    if(item != null && item.size() > 0) {
                        // The split item list fills a goods grid. A null or empty list hides both
                        // the label row and the grid.
                        holder.ll_answer_good.setVisibility(View.VISIBLE);
                        holder.gv_answer_good.setVisibility(View.VISIBLE);
                        final ProductsInAnswerAdapter productsInAnswerAdapter = new ProductsInAnswerAdapter(mContext, item);
                        holder.gv_answer_good.setAdapter(productsInAnswerAdapter);

                        holder.gv_answer_good.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Here position is the grid cell index, which shadows the row
                                // position, and item is the split list captured at this bind.
                                UIHelper.ItemDetailAct(mContext, item.get(position).getId());
                            }
                        });
                    }else {
                        holder.ll_answer_good.setVisibility(View.GONE);
                        holder.gv_answer_good.setVisibility(View.GONE);
                    }
                    //2.2.视频显示
                    String videoTitle = answerDetail.getVideoTitle();
                    String coverImg = answerDetail.getCoverImg();
                    String mVideoLink = answerDetail.getmVideoLink();
                    String videoLink = answerDetail.getVideoLink();
                    // With neither link the whole video block is hidden. Otherwise videoLink is
                    // played in preference to mVideoLink, and coverImg becomes the thumbnail.
                    if (videoLink == null && mVideoLink == null) {
                        holder.ll_answer_video.setVisibility(View.GONE);
                        holder.fl_video_show_answer.setVisibility(View.GONE);
                    } else {
                        holder.ll_answer_video.setVisibility(View.VISIBLE);
                        holder.fl_video_show_answer.setVisibility(View.VISIBLE);
                        holder.tv_video_title.setText(videoTitle);
                        // Sizes are in pixels, based on the screen width minus 75dp. Example: a
                        // 1080px screen where dip2px gives 225px for 75dp leaves 855px of width.
                        // The frame is then 855*10/16 = 534px tall and the 16:9 player 855*9/16 =
                        // 480px tall (integer division), so the frame is 54px taller than the
                        // player.
                        int width = (int)DensityUtil.getWidthInPx(mContext);
                        ViewGroup.LayoutParams vlp = holder.fl_video_show_answer.getLayoutParams();
                        vlp.width = width - DensityUtil.dip2px(mContext, 75);
                        vlp.height = (width - DensityUtil.dip2px(mContext, 75)) * 10 / 16;
                        holder.fl_video_show_answer.setLayoutParams(vlp);

                        ViewGroup.LayoutParams flp = holder.vv_show_video_answer.getLayoutParams();
                        flp.width = width - DensityUtil.dip2px(mContext, 75);
                        flp.height = (width - DensityUtil.dip2px(mContext, 75)) * 9 / 16;
                        holder.vv_show_video_answer.setLayoutParams(flp);

                        if (videoLink != null) {
                            // The link is set up on every bind, so a recycled player always points
                            // at the current entry's video.
                            holder.vv_show_video_answer.setUp(videoLink, "");
                        } else if (mVideoLink != null) {
                            holder.vv_show_video_answer.setUp(mVideoLink, "");
                        }
                        // CENTER_CROP fills the thumbnail area with the cover image, cropping its
                        // edges instead of leaving bars.
                        holder.vv_show_video_answer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        App.getBitmapUtils().display(holder.vv_show_video_answer.thumbImageView, coverImg);
                    }
                }


                //评论列表
                if(answerDetail.getAnswerCommentList() != null && answerDetail.getAnswerCommentList().size() > 0){
                    // Comment rows are rebuilt on every bind, so child rows left by a recycled row
                    // are removed first.
                    holder.ll_user_comments.removeAllViews();
                    // At most ten comments are shown. Indexes 0 to 8 get ordinary rows; index 9,
                    // if present, gets a row with the all-comments link, and then the loop breaks.
                    // Example: 12 comments give nine ordinary rows plus that link row, and 4
                    // comments give four ordinary rows.
                    for(int i=0; i<answerDetail.getAnswerCommentList().size(); i++){
                        View view = inflater.inflate(R.layout.norvaro_bigvnew_answer_comment_list_item,null);
                        TextView norvaro_bigv_user_name = (TextView)view.findViewById(R.id.norvaro_bigv_user_name);
                        TextView norvaro_bigv_atuser_name = (TextView)view.findViewById(R.id.norvaro_bigv_atuser_name);
                        TextView norvaro_bigv_user_brow = (TextView)view.findViewById(R.id.norvaro_bigv_user_brow);
                        //全部评论
                        TextView tv_allcomments = (TextView)view.findViewById(R.id.tv_allcomments);

                        RelativeLayout rl_reply_content = (RelativeLayout)view.findViewById(R.id.rl_reply_content);
                        //最后一个item
                        ImageView norvaro_wave_line = (ImageView)view.findViewById(R.id.norvaro_wave_line);
                        // In ordinary rows, the wave separator is hidden only under the last
                        // comment of the list.
                        if(i != 9) {
                            rl_reply_content.setVisibility(View.VISIBLE);
                            tv_allcomments.setVisibility(View.GONE);
                            final ZTBigvAnswer.Comment foundRoot = answerDetail.getAnswerCommentList().get(i);
                            norvaro_bigv_user_name.setText(foundRoot.getUserNickName());
                            // The empty-string suffix turns a null nickname or content into the
                            // text "null" instead of passing null to setText.
                            norvaro_bigv_atuser_name.setText(foundRoot.getAtUserNickName() + "");
                            norvaro_bigv_user_brow.setText(foundRoot.getCommentContent() + "");
                            if(i == answerDetail.getAnswerCommentList().size()-1) {
                                norvaro_wave_line.setVisibility(View.GONE);
                            }else {
                                norvaro_wave_line.setVisibility(View.VISIBLE);
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转到评论页
                                    Intent intent = new Intent(mContext, NorvaroItemCommentActivity.class);
                                    // A comment row opens NorvaroItemCommentActivity with the
                                    // question id, the comment's answer id, its at-user id and tag
                                    // 5. Request code 10 routes the result to mContext's
                                    // onActivityResult.
                                    intent.putExtra("qId", answerDetail.getqId());
                                    intent.putExtra("aId", foundRoot.getaId());
                                    intent.putExtra("atUserId", foundRoot.getAtUserId());
                                    intent.putExtra("tag", 5);
                                    mContext.startActivityForResult(intent, 10);
                                }
                            });
                            holder.ll_user_comments.addView(view);
                        }else {
                            // The tenth row always keeps its separator and shows the all-comments
                            // link. rl_reply_content keeps its layout default here, because this
                            // view was just inflated.
                            norvaro_wave_line.setVisibility(View.VISIBLE);
                            tv_allcomments.setVisibility(View.VISIBLE);
                            final ZTBigvAnswer.Comment foundRoot = answerDetail.getAnswerCommentList().get(i);
                            norvaro_bigv_user_name.setText(foundRoot.getUserNickName());
                            norvaro_bigv_atuser_name.setText(foundRoot.getAtUserNickName() + "");
                            norvaro_bigv_user_brow.setText(foundRoot.getCommentContent() + "");
                            //跳转到评论详情页面
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //跳转到评论页
                                    Intent intent = new Intent(mContext, NorvaroItemCommentActivity.class);
                                    intent.putExtra("qId", answerDetail.getqId());
                                    intent.putExtra("aId", foundRoot.getaId());
                                    intent.putExtra("atUserId", foundRoot.getAtUserId());
                                    intent.putExtra("tag", 5);
                                    mContext.startActivityForResult(intent, 10);
                                }
                            });
                            //全部评论
                            tv_allcomments.setOnClickListener(new View.OnClickListener() {
                                // The all-comments link hands the whole answerDetail to
                                // AnsweredCommentAct rather than single ids.
                                @Override
                                public void onClick(View v) {
                                    //跳转到回答的评论详情页面
                                    UIHelper.AnsweredCommentAct(mContext, answerDetail);
                                }
                            });
                            holder.ll_user_comments.addView(view);
                            // Stops after the tenth comment even when more remain in the list.
                            break;
                        }
                    }
                    holder.ll_user_comments.setVisibility(View.VISIBLE);
                }else {
                    // Hiding is enough here: stale child rows stay attached but cannot show while
                    // the container is gone, and the next bind with comments removes them.
                    holder.ll_user_comments.setVisibility(View.GONE);
                }
            }else if(type == VALUE_ROBOT){
                // Each bind restarts a 1500 ms fade from transparent to opaque on the robot panel,
                // including when a recycled row scrolls back into view.
                long yAnim = 1500;
                ObjectAnimator animator = ObjectAnimator.ofFloat(robotHolder.rl_robot_answer,"alpha",0.f,1.f).setDuration(yAnim);

                animator.start();

                robotHolder.ll_has_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scale pulse plays on every tap, before the throttle check. A refused
                        // tap therefore still animates, but it only shows a toast and does not
                        // call the listener.
                        ViewAnimation(v);
                        if(clickUtil.canClick()) {
                            // position is the row's adapter position captured at this bind. The
                            // listener must be set through setRobotChoseIntf before any tap
                            // reaches this call.
                            robotChoseIntf.onChose(position, CHOSE_HELP);
                        }else {
                            ToastUtils.showTextToast(mContext,"操作太频繁，请稍后点击");
                            return;
                        }
                    }
                });
                robotHolder.ll_has_no_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the help button: animate first, then throttle, then report
                        // CHOSE_NO_HELP.
                        ViewAnimation(v);

                        if(clickUtil.canClick()) {
                            robotChoseIntf.onChose(position, CHOSE_NO_HELP);
                        }else {

                            ToastUtils.showTextToast(mContext,"操作太频繁，请稍后点击");
                            return;
                        }
                    }
                });
                // The header binding mirrors the full answer row, except that the name is set as
                // plain text rather than through StringUtils.toStrongText, and there is no comment
                // count or time.
                App.getBitmapUtils().display(robotHolder.norvaro_answer_user_icon, answerDetail.getaHeadImg() + Const.URL.getSampleSizeUrl("240x"));
                //robotUser job
                robotHolder.norvaro_answer_user_age.setText(answerDetail.getaFeature());//月份吧--领域
                //robotUser v
                if (answerDetail.getUserType() == 20) {
                    App.getBitmapUtils().display(robotHolder.iv_answer_bigv, answerDetail.getaCategoryIcon());//V
                    robotHolder.iv_answer_bigv.setVisibility(View.VISIBLE);
                } else {
                    robotHolder.iv_answer_bigv.setVisibility(View.INVISIBLE);
                }

                //头像点击
                robotHolder.norvaro_answer_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answerDetail.getUserType() == 20) {
                            UIHelper.BigVUserInfoAct(mContext, null, answerDetail.getUserId());
                        } else {
                            UIHelper.UserInfoAct(mContext, null, answerDetail.getUserId());
                        }
                    }
                });
                //robotUser name
                robotHolder.norvaro_answer_user_name.setText(answerDetail.getaNickName() + "");//姓名
                //content answer is txt if txt is null then invisiable
                if (TextUtils.isEmpty(answerDetail.getContent())) {
                    robotHolder.norvaro_answer_description.setText("");
                    robotHolder.norvaro_answer_description.setVisibility(View.INVISIBLE);
                } else {
                    robotHolder.norvaro_answer_description.setText(answerDetail.getContent() + "");
                    robotHolder.norvaro_answer_description.setVisibility(View.VISIBLE);
                }
                //picture gridView
                List<Question.QuesPic> answerPicList = answerDetail.getAnswerPicList();
                // A null picture list (text-only answer) hides the grid; any other list is shown.
                if (answerPicList == null) {
                    robotHolder.gv_norvaro_answer_photo.setVisibility(View.GONE);
                } else {
                    robotHolder.gv_norvaro_answer_photo.setVisibility(View.VISIBLE);
                    // Same rule as the full row: one column for one picture, three for more.
                    if (answerPicList.size() == 1) {
                        robotHolder.gv_norvaro_answer_photo.setNumColumns(1);
                    } else {
                        robotHolder.gv_norvaro_answer_photo.setNumColumns(3);
                    }
                    robotHolder.gv_norvaro_answer_photo.setAdapter(new NorvaroBigvGridAdapter(mContext, answerPicList, App.getBitmapUtils(), 90));
                }
                // Robot rows show the article card whenever a cover exists, without any split type
                // check.
                if(answerDetail.getArticleCover() != null) {
                    robotHolder.adduce_article.setVisibility(View.VISIBLE);
                    final ArticleSearchResponse.ArticleSearchBean bean = new ArticleSearchResponse.ArticleSearchBean();
                    bean.setArticleTitle(answerDetail.getArticleCover().getArticleTitle());
                    bean.setCoverDesc(answerDetail.getArticleCover().getCoverDesc());
                    bean.setCoverImg(answerDetail.getArticleCover().getCoverImg());
                    bean.setId(answerDetail.getArticleCover().getId());
                    bean.setmVideoLink(answerDetail.getArticleCover().getmVideoLink());
                    bean.setVideoLink(answerDetail.getArticleCover().getVideoLink());

                    EventArticleBean eventArticleBean = new EventArticleBean(bean);
                    robotHolder.adduce_article.setData(eventArticleBean);
                    robotHolder.adduce_article.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //1.跳转到文章详情
                            UIHelper.actArticleId(mContext, bean.getId());
                        }
                    });
                }else {
                    robotHolder.adduce_article.setVisibility(View.GONE);
                }

                //related item if exist then set data if not set invisiable
                List<BanzItem.ItemUserLikeVO> item = answerDetail.getItemSplit();
                // Only the first entry of the split list is shown, as a single AdduceView card.
                // The full row shows the whole split list in a grid and takes its single card from
                // getItem instead.
                if(item != null && item.size() > 0) {
                    BanzItem.ItemUserLikeVO itemGood = item.get(0);
                    robotHolder.adduce_item.setVisibility(View.VISIBLE);
                    final ItemSearchResponse.ItemSearchBean bean = new ItemSearchResponse.ItemSearchBean();
                    bean.setItemDesc(itemGood.getItemDesc());
                    bean.setId(itemGood.getId());
                    bean.setItemImg(itemGood.getItemImg());
                    bean.setItemName(itemGood.getItemName());
                    EventGoodsBean eventGoodsBean = new EventGoodsBean(bean);
                    robotHolder.adduce_item.setData(eventGoodsBean);
                    robotHolder.adduce_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//跳转到商品详情

                            UIHelper.ItemDetailAct(mContext, bean.getId());
                        }
                    });
                } else {
                    robotHolder.adduce_item.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){

            // The failure only goes to the stack trace; the row is not hidden or reset.
            e.printStackTrace();
        }
        // Returns the inflated or recycled view, bound as far as the code got.
        return convertView;
    }

    /**
     * Replaces any earlier listener; one listener serves every robot row.
     */
    public void setRobotChoseIntf(RobotChoseIntf robotChoseIntf){
        this.robotChoseIntf = robotChoseIntf;
    }


    public final class RobotHolder {
        @ViewInject(R.id.norvaro_answer_user_icon)
        public CircleImageView norvaro_answer_user_icon;
        @ViewInject(R.id.norvaro_answer_user_name)
        public TextView norvaro_answer_user_name;
        @ViewInject(R.id.norvaro_answer_user_age)
        public TextView norvaro_answer_user_age;
        @ViewInject(R.id.norvaro_answer_description)
        public TextView norvaro_answer_description;
        @ViewInject(R.id.iv_answer_bigv)
        public ImageView iv_answer_bigv;
        @ViewInject(R.id.adduce_item)//商品
        public AdduceView adduce_item;
        @ViewInject(R.id.gv_norvaro_answer_photo)
        public ExtendGridView gv_norvaro_answer_photo;//图片列表
        @ViewInject(R.id.rl_robot_answer)
        public RelativeLayout rl_robot_answer;
        @ViewInject(R.id.ll_has_help)
        public LinearLayout ll_has_help;
        @ViewInject(R.id.ll_has_no_help)
        public LinearLayout ll_has_no_help;

        @ViewInject(R.id.adduce_article)//文章、商品 AdduceView
        public AdduceView adduce_article;//文章
    }

    /**
     * Views of norvaro_bigvnew_answer_list_item, injected the same way. It holds both the article
     * area and the video area that the split type switches between.
     */
    public final class AlipayHolder {
        @ViewInject(R.id.norvaro_bigv_user_icon) //头像
        public CircleImageView norvaro_bigv_user_icon;
        @ViewInject(R.id.iv_norvaro_bigv) //V认证
        public ImageView iv_norvaro_bigv;
        @ViewInject(R.id.tvReplyTotal)
        public TextView tvReplyTotal;

        @ViewInject(R.id.norvaro_bigv_user_name)//姓名
        public TextView norvaro_bigv_user_name;
        @ViewInject(R.id.norvaro_bigv_user_description)
        public TextView norvaro_bigv_user_description;
        @ViewInject(R.id.norvaro_bigv_user_age)//同领域--领域
        public TextView norvaro_bigv_user_age;
        @ViewInject(R.id.tv_question_time) //回答时间
        public TextView tv_question_time;

        @ViewInject(R.id.gv_norvaro_bigv_photo)//图片列表
        public ExtendGridView gv_norvaro_bigv_photo;
        @ViewInject(R.id.adduce_item)//商品
        public AdduceView adduce_item;

        @ViewInject(R.id.adduce_article)//文章、商品 AdduceView
        public AdduceView adduce_article;//文章
        @ViewInject(R.id.gv_answer_good)
        public ExtendGridView gv_answer_good;

        //talk lines
        @ViewInject(R.id.ll_user_comments)
        public LinearLayout ll_user_comments;

        @ViewInject(R.id.ll_answer_good)//口播
        public LinearLayout ll_answer_good;
        @ViewInject(R.id.ll_answer_video)//口播
        public LinearLayout ll_answer_video;
        //----------------------------iever附带标题------------------------------------
        @ViewInject(R.id.tv_video_title)
        public TextView tv_video_title;
        @ViewInject(R.id.fl_video_show_answer)
        public FrameLayout fl_video_show_answer;
        @ViewInject(R.id.vv_show_video_answer)
        public JCVideoPlayerStandard vv_show_video_answer;
        @ViewInject(R.id.ll_adduce)
        public LinearLayout ll_adduce;
        @ViewInject(R.id.ll_part_quote_answer)
        public LinearLayout ll_part_quote_answer;
    }

    /**
     * Pulses the target to 110% size and back on both axes over 500 ms. Scale changes only the
     * drawing, not the layout, so neighbouring views do not move.
     */
    public void ViewAnimation(View target) {
        AnimatorSet set = new AnimatorSet();

        long duration = 500;
        ObjectAnimator tvScaleXZ =
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator tvScaleYZ =
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f);

        set.setDuration(duration);
        // with() starts both scale animators at the same moment, and both use the set's shared
        // duration.
        set.play(tvScaleXZ).with(tvScaleYZ);

        set.start();
    }

}
