/*
 * Builds one comment row for an article detail screen: it inflates a row layout, fills it from a
 * top-level comment object, shows up to three of its replies, and wires taps on the avatar, reply
 * button, like button, reply rows and the "all comments" link. A single shared instance comes from
 * getInstance, which must be called before any row is built, because it sets the static image
 * loader, inflater, context and activity that getCommentsListItemView and setDrawable read. Each
 * getInstance call replaces those statics, so a row copies the activity and context into local
 * finals while it is being built. A tap on like changes the comment object in place and sends a
 * like or unlike request through FactoryRequest.
 */
package com.norvaro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.UIHelper;
import com.norvaro.imp.AboutCommentsLinstener;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.List;

public class ArticleDetailViewUtil {
    /**
     * Static, so every caller shares these. Each getInstance call overwrites them, and they stay
     * null until the first call.
     */
    private static Activity mActivity;
    private static BitmapUtils mBitmapUtils;
    private static Context mContext;
    private static ArticleDetailViewUtil mCommentsListItemView;
    private static LayoutInflater inflater;
    /**
     * Overwritten on each row build. The reply click reads the method parameter of the same name,
     * which is captured per row, not this field.
     */
    private int currentScrollIndex = 0;

    /**
     * Creates the instance lazily only once, but reconfigures every call: a new BitmapUtils,
     * context, activity and inflater each time. Rows built afterwards use the newest values.
     */
    public static ArticleDetailViewUtil getInstance(Context mCtx, Activity act) {

        if (mCommentsListItemView == null) {
            mCommentsListItemView = new ArticleDetailViewUtil();
        }

        /**
         * 配置Bitmap默认属性。
         */
        String mCachPath = OtherUtils.getDiskCacheDir(mCtx, "xbitmap_big");
        // Cached bitmaps go under the disk cache folder "xbitmap_big". The user head icon appears
        // both while loading and on failure. RGB_565 stores 2 bytes per pixel instead of
        // ARGB_8888's 4, which halves bitmap memory but drops alpha.
        mBitmapUtils = new BitmapUtils(mCtx, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils
                .configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        mContext = mCtx;
        mActivity = act;

        inflater = LayoutInflater.from(mCtx);
        return mCommentsListItemView;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ArticleDetailViewUtil() {
    }

    /**
     * Returns a newly inflated row on every call, with no view recycling. tag and requestCode only
     * feed the reply screen intent. likeType goes to both the like and the unlike request.
     */
    public View getCommentsListItemView(
            final ZTCoverItem.out_CommentVO out_commentVO, int currentScrollIndex, final AboutCommentsLinstener acl, final int tag, final int requestCode,
            final int likeType, final int deleteLikeType) {
        this.currentScrollIndex = currentScrollIndex;
        // The row keeps the screen it was built for; a later getInstance changes the fields.
        final Activity activity = mActivity;
        final Context context = mContext;

        View view;
        final Holder holder = new Holder();

        // Inflated with no parent, so the row is unattached until the caller adds it to a list or
        // layout.
        view = inflater.inflate(
                R.layout.norvaro_home_game_item_detail_comment_5, null);
        // Fills each Holder field annotated with @ViewInject by looking up its id in this row.
        ViewUtils.inject(holder, view);


        // Loads the avatar asynchronously with the defaults set in getInstance.
        mBitmapUtils.display(holder.img_user_headimg,
                out_commentVO.getHeadImg());
        holder.img_user_headimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A userType of 20 opens BigVUserInfoAct. Any other value opens the regular
                // UserInfoAct.
                if (out_commentVO.getUserType() == 20) {
                    UIHelper.BigVUserInfoAct(activity, null,
                            out_commentVO.getUserId());
                } else {
                    UIHelper.UserInfoAct(activity, null,
                            out_commentVO.getUserId());
                }
            }
        });
        // Concatenating with "" turns a null nickname or content into the text "null" instead of
        // throwing.
        holder.tv_username.setText("" + out_commentVO.getNickName());
        holder.tv_content.setText("" + out_commentVO.getCommentContent());
        holder.tv_times.setText(Html.fromHtml(formatTime(out_commentVO
                .getCreateTime())));
        // The relative time is computed but hidden. INVISIBLE still reserves its space in the
        // layout.
        holder.tv_times.setVisibility(View.INVISIBLE);


        // Without a feature, the placeholder text is set but kept invisible, so the row height
        // stays the same.
        if (!TextUtils.isEmpty(out_commentVO.getFeature())) {
            holder.tv_dingzhi.setText(out_commentVO.getFeature());
            holder.tv_dingzhi.setVisibility(View.VISIBLE);
        } else {
            holder.tv_dingzhi.setText("该用户尚未定制");
            holder.tv_dingzhi.setVisibility(View.INVISIBLE);
        }

        // Any isLike above zero counts as liked and shows the filled heart.
        if (out_commentVO.getIsLike() > 0) {
            setDrawable(R.drawable.loved, holder.norvaro_bigv_user_zan);
        } else {
            setDrawable(R.drawable.love, holder.norvaro_bigv_user_zan);
        }
        holder.norvaro_bigv_user_zan.setText("赞(" + out_commentVO.getLikeTotal()
                + ")");

        // --------回复部分------------
        List<ZTCoverItem.CommentVO> list_cCommentVOs = out_commentVO.getReplyList();
        // Resets all three reply slots and the "all" link first, then the loop reveals only as
        // many slots as there are replies.
        if (list_cCommentVOs != null && list_cCommentVOs.size() > 0) {
            holder.rl_all.setVisibility(View.VISIBLE);
            holder.relativeLayout2.setVisibility(View.GONE);
            holder.relativeLayout3.setVisibility(View.GONE);
            holder.relativeLayout4.setVisibility(View.GONE);
            holder.tv_allcomments.setVisibility(View.GONE);
            // Only indexes 0, 1 and 2 fill slots. Any further replies in the list are ignored.
            for (int i = 0; i < list_cCommentVOs.size(); i++) {
                holder.relativeLayout2.setVisibility(View.VISIBLE);
                if (i == 0) {
                    final ZTCoverItem.CommentVO commentVO1 = list_cCommentVOs.get(i);
                    // The title is HTML: the replier's name, then "回复", then the target name
                    // colored #AB9AC5, rendered by Html.fromHtml.
                    String html_str = commentVO1.getNickName()
                            + "  回复<font color='" + "#AB9AC5" + "'>"
                            + commentVO1.getAtNickName() + "</font>";
                    holder.tv_comment_title_inner1.setText(Html
                            .fromHtml(html_str));

                    holder.norvaro_home_detail_comment_time_inner1.setText(Html
                            .fromHtml(QuickGet.getMyTime(commentVO1
                                    .getCreateTime())));
                    holder.norvaro_home_detail_comment_time_inner1
                            .setVisibility(View.INVISIBLE);

                    holder.tv_comment_inner1.setText(""
                            + commentVO1.getCommentContent());
                    // Tapping a reply slot hands that reply object to the listener.
                    holder.relativeLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            acl.onRepleyClickListener(commentVO1);
                        }
                    });

                } else if (i == 1) {
                    final ZTCoverItem.CommentVO commentVO2 = list_cCommentVOs.get(i);

                    holder.relativeLayout3.setVisibility(View.VISIBLE);
                    String html_str = commentVO2.getNickName()
                            + "  回复<font color='" + "#AB9AC5" + "'>"
                            + commentVO2.getAtNickName() + "</font>";
                    holder.tv_comment_title_inner2.setText(Html
                            .fromHtml(html_str));
                    holder.norvaro_home_detail_comment_time_inner2.setText(Html
                            .fromHtml(QuickGet.getMyTime(commentVO2
                                    .getCreateTime())));
                    holder.norvaro_home_detail_comment_time_inner2
                            .setVisibility(View.INVISIBLE);
                    holder.tv_comment_inner2.setText(""
                            + commentVO2.getCommentContent());
                    holder.relativeLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            acl.onRepleyClickListener(commentVO2);
                        }
                    });
                } else if (i == 2) {
                    final ZTCoverItem.CommentVO commentVO3 = list_cCommentVOs.get(i);

                    holder.relativeLayout4.setVisibility(View.VISIBLE);
                    String html_str = commentVO3.getNickName()
                            + "  回复<font color='" + "#AB9AC5" + "'>"
                            + commentVO3.getAtNickName() + "</font>";
                    holder.tv_comment_title_inner3.setText(Html
                            .fromHtml(html_str));
                    holder.norvaro_home_detail_comment_time_inner3.setText(Html
                            .fromHtml(QuickGet.getMyTime(commentVO3
                                    .getCreateTime())));
                    holder.norvaro_home_detail_comment_time_inner3
                            .setVisibility(View.INVISIBLE);
                    holder.tv_comment_inner3.setText(""
                            + commentVO3.getCommentContent());
                    holder.relativeLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            acl.onRepleyClickListener(commentVO3);
                        }
                    });
                    // The link is only checked inside the third-reply branch. With 3 replies and
                    // replyTotal 10 it shows "查看全部评论(10)". With 2 replies and replyTotal 5 it
                    // stays hidden.
                    if (out_commentVO.getReplyTotal() > 3) {
                        holder.tv_allcomments.setVisibility(View.VISIBLE);
                        holder.tv_allcomments.setText("查看全部评论("
                                + out_commentVO.getReplyTotal() + ")");
                        holder.tv_allcomments
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        acl.onAllCommentsClickListener(out_commentVO);
                                    }
                                });
                    } else {
                        holder.tv_allcomments.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // With a null or empty reply list, the whole reply block is removed from the layout.
            holder.rl_all.setVisibility(View.GONE);
        }

        // Opens the comment screen for a result, keyed by requestCode. parentId is this comment's
        // id and atUserId its author, so the new text becomes a reply to this comment.
        // CurrentScrollIndex is the value passed in for this row.
        holder.norvaro_bigv_user_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        NorvaroItemCommentActivity.class);
                intent.putExtra("item_id", out_commentVO.getItemId());
                intent.putExtra("cover_id", out_commentVO.getCoverId());
                intent.putExtra("tag", tag);
                intent.putExtra("parentId", out_commentVO.getId());
                intent.putExtra("atUserId", out_commentVO.getUserId());
                intent.putExtra("at_name",
                        "回复" + "   " + out_commentVO.getNickName());
                intent.putExtra("CurrentScrollIndex", currentScrollIndex);
                activity.startActivityForResult(intent, requestCode);
            }
        });

        // Toggles like. The heart, the label and the comment object all change right after the
        // request call, without checking its outcome. For example, likeTotal 4 with isLike 0
        // becomes "赞(5)" and isLike 1, and a second tap brings it back to 4.
        holder.norvaro_bigv_user_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer isLike_new = out_commentVO.getIsLike();
                if (isLike_new == 0) {
                    FactoryRequest.likeCover(activity, out_commentVO.getId(), likeType);
                    setDrawable(R.drawable.loved, holder.norvaro_bigv_user_zan);
                    holder.norvaro_bigv_user_zan.setText("赞("
                            + (out_commentVO.getLikeTotal() + 1) + ")");
                    // Writing back to the object makes the next tap take the other branch. A row
                    // built later from the same object also shows the new state.
                    out_commentVO.setIsLike(1);
                    out_commentVO.setLikeTotal(out_commentVO.getLikeTotal() + 1);
                } else {
                    Integer likeTotal_0 = out_commentVO.getLikeTotal();
                    FactoryRequest.deletelikeCover(activity, out_commentVO.getId(), likeType);
                    setDrawable(R.drawable.love, holder.norvaro_bigv_user_zan);
                    // Floors the count at zero, so unliking at 0 still shows "赞(0)".
                    if (likeTotal_0 > 0) {
                        likeTotal_0 = likeTotal_0 - 1;
                    }
                    out_commentVO.setIsLike(0);
                    out_commentVO.setLikeTotal(likeTotal_0);
                    holder.norvaro_bigv_user_zan.setText("赞(" + likeTotal_0 + ")");
                }
            }
        });
        return view;
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so without setBounds the icon
     * would have zero size. It uses the static context, which is the one from the latest
     * getInstance call.
     */
    private void setDrawable(int id, TextView tv) {
        Drawable drawable = mContext.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    class Holder {

        @ViewInject(R.id.img_user_headimg)
        private ImageView img_user_headimg; // 用户头像
        @ViewInject(R.id.tv_username)
        private TextView tv_username;
        @ViewInject(R.id.tv_dingzhi)
        private TextView tv_dingzhi;
        @ViewInject(R.id.tv_times)
        private TextView tv_times;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;


        @ViewInject(R.id.linear)
        private LinearLayout linear;


        @ViewInject(R.id.relativeLayout1)
        private RelativeLayout relativeLayout1;

        @ViewInject(R.id.imageView1)
        private ImageView imageView1;

        @ViewInject(R.id.rl_all)
        private RelativeLayout rl_all;
        @ViewInject(R.id.relativeLayout2)
        private RelativeLayout relativeLayout2; // 回复的部分的rl

        @ViewInject(R.id.img_com_line1)
        private TextView img_com_line1; // 横线
        @ViewInject(R.id.img_com_line2)
        private TextView img_com_line2; // 横线
        @ViewInject(R.id.img_com_line3)
        private TextView img_com_line3; // 横线

        @ViewInject(R.id.tv_comment_title_inner1)
        private TextView tv_comment_title_inner1; // 标题1
        @ViewInject(R.id.norvaro_home_detail_comment_time_inner1)
        private TextView norvaro_home_detail_comment_time_inner1; // 时间1
        @ViewInject(R.id.tv_comment_inner1)
        private TextView tv_comment_inner1; // 内容1

        @ViewInject(R.id.relativeLayout3)
        private RelativeLayout relativeLayout3; // 回复的部分的rl3
        @ViewInject(R.id.tv_comment_title_inner2)
        private TextView tv_comment_title_inner2; // 标题2
        @ViewInject(R.id.norvaro_home_detail_comment_time_inner2)
        private TextView norvaro_home_detail_comment_time_inner2; // 时间2
        @ViewInject(R.id.tv_comment_inner2)
        private TextView tv_comment_inner2; // 内容2

        @ViewInject(R.id.relativeLayout4)
        private RelativeLayout relativeLayout4; // 回复的部分的rl4
        @ViewInject(R.id.tv_comment_title_inner3)
        private TextView tv_comment_title_inner3; // 标题3
        @ViewInject(R.id.norvaro_home_detail_comment_time_inner3)
        private TextView norvaro_home_detail_comment_time_inner3; // 时间3
        @ViewInject(R.id.tv_comment_inner3)
        private TextView tv_comment_inner3; // 内容3

        @ViewInject(R.id.tv_allcomments)
        private TextView tv_allcomments; // 查看全部评论的 TextView

        @ViewInject(R.id.norvaro_bigv_user_huifu)
        private TextView norvaro_bigv_user_huifu; // 评论
        @ViewInject(R.id.norvaro_bigv_user_zan)
        private TextView norvaro_bigv_user_zan; // 喜欢

    }

    /**
     * Returns a gray HTML label for how long ago the millisecond timestamp was. A future time
     * gives a negative diff and returns an empty string. Checks run in order, and later ones
     * overwrite earlier results.
     */
    private String formatTime(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm:ss");
        // DateFormat.format accepts the boxed Long as a Number of epoch milliseconds. This
        // absolute form is used only at 30 days or more.
        String time1 = sdf.format(time);
        Long currentTime = System.currentTimeMillis();
        // Whole seconds elapsed, via integer division. 90,000,000 ms becomes 90,000 s.
        Long currt = (currentTime - time) / 1000;
        String html_str = "";
        if (currt >= 0) {

            // 90,000 s / 86,400 = 1 day, so that case yields "1天前". 2,592,000 s (30 days) instead
            // uses the date text.
            if (currt / (24 * 60 * 60) >= 1) {
                if (currt / (24 * 60 * 60) >= 30) {
                    html_str = "<font color='" + "gray" + "'>" + time1
                            + "</font>";
                } else {
                    html_str = "<font color='" + "gray" + "'>"
                            + Integer.parseInt(String
                            .valueOf(currt / (24 * 60 * 60)))
                            + "天前" + "</font>";
                }
            }
            // Runs only below one day. 7,200 s gives "2小时前".
            if ((currt / (24 * 60 * 60)) < 1 && (currt / (60 * 60)) >= 1) {
                html_str = "<font color='" + "gray" + "'>"
                        + Integer.parseInt(String.valueOf(currt / (60 * 60)))
                        + "小时前" + "</font>";

            }
            // Below one hour, whole minutes are shown. 45 s first yields "0分钟前", which the next
            // check replaces.
            if ((currt / (60 * 60)) < 1) {
                html_str = "<font color='" + "gray" + "'>"
                        + Integer.parseInt(String.valueOf(currt / (60)))
                        + "分钟前" + "</font>";
            }
            // Below 60 s, "刚刚" overwrites the minute text set just above.
            if ((currt / (60)) < 1) {
                html_str = "<font color='" + "gray" + "'>" + "刚刚" + "</font>";
            }
        }
        return html_str;
    }
}
