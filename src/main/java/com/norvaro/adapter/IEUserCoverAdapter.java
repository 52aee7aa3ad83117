/*
 * Builds rows for a sticky-header list on a user page. The row kind comes from mTag: 0 and 1 bind
 * CoverArticle cards from the static infos list, and 3 and 4 bind QuestBean entries from infos3.
 * getView inflates each position once and keeps that view in lmap, then rebinds it on every call.
 * Row clicks open other activities and send like or unlike requests through FactoryRequest. One
 * shared header shows four tabs whose highlight state lives in Const.user_choice_Tag; clicking a
 * tab clears a static list on NorvaroUserActivity and calls that activity's matching load method.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTAnswerQuestion.QuestBean;
import com.norvaro.bean.ZTAnswerQuestion.QuestionPicBean;
import com.norvaro.bean.ZTCover.CoverArticle;
import com.norvaro.bean.ZTCover.ZTTags;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.bigV.NorvaroItemAskQuestionActivity;
import com.norvaro.ui.home.NorvaroHomeItemDetailActivity;
import com.norvaro.ui.home.NorvaroItemCellActivity;
import com.norvaro.ui.tab.NorvaroUserActivity;
import com.norvaro.core.Const;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.CircleTextView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * One instance serves one row kind, fixed by the tag passed to the constructor; getHeaderId gives
 * every position the same header.
 */
public class IEUserCoverAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Both fields are static, so they hold the context and adapter of the most recently
     * constructed instance; setUpdate and every click handler act through them.
     */
    private static Activity mContext;
    private static IEUserCoverAdapter mCoverAdapter;
    /**
     * Static, so it is shared by all instances; the constructor and setUpdate both replace it.
     */
    public static LinkedList<CoverArticle> infos;
    /**
     * The question list read by rows of kind 3 and 4; kinds 0 and 1 never read it.
     */
    private List<QuestBean> infos3;
    private LayoutInflater inflater;
    private BitmapUtils mBitmapUtils;
    /**
     * Compared with Const.COVER_TWO to decide whether the round category label on kind-0 rows gets
     * a click handler.
     */
    private Integer mCategryType;
    /**
     * The row kind: 0 and 1 use infos, 3 and 4 use infos3, and any other value makes getView
     * return the convertView it was given, or null if it has no cached view for that position.
     */
    private Integer mTag;
    private String mCachPath;
    /**
     * Device pixel sizes from ZTDeviceInfo. The width sets both sides of the square cover image
     * and the sample-size suffix of image URLs.
     */
    private Integer width, height;
    /**
     * Compared with 10 and 20 in getHeaderView and with 10 for the answer button on kind-4 rows; a
     * null value makes getHeaderView return no header.
     */
    private Integer mUserType;
    /**
     * Maps each list position to the row view inflated for it. A view is created once per position
     * and kept for the adapter's life, so a later getView call for that position returns the same
     * view object.
     */
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    /**
     * Written while kind-0 rows are bound. It holds the category name of the last row bound, which
     * is why each click handler copies it into a local first.
     */
    private String circle_name;
    private int circle_id;

    /**
     * The holder of the most recently bound header view; the choiceTag methods restyle this
     * holder's views.
     */
    private AlipayHolderTop topHeader = null;

    /**
     * Filled by ViewUtils.inject from the ViewInject ids. The four text views are the tab captions
     * and the four layouts are the tabs that take clicks.
     */
    public final class AlipayHolderTop {
        @ViewInject(R.id.user_tv_top_1)
        private TextView mUser_tv_top_1;
        @ViewInject(R.id.user_tv_top_2)
        private TextView mUser_tv_top_2;
        @ViewInject(R.id.user_tv_top_3)
        private TextView mUser_tv_top_3;
        @ViewInject(R.id.user_tv_top_4)
        private TextView mUser_tv_top_4;
        @ViewInject(R.id.norvaro_user_linear_1)
        public LinearLayout mNorvaro_user_linear_1;
        @ViewInject(R.id.norvaro_user_linear_2)
        public LinearLayout mNorvaro_user_linear_2;
        @ViewInject(R.id.norvaro_user_linear_3)
        public LinearLayout mNorvaro_user_linear_3;
        @ViewInject(R.id.norvaro_user_linear_4)
        public LinearLayout mNorvaro_user_linear_4;
    }

    /**
     * The caller's list is stored in the static field, so every instance sees it. The image loader
     * is set up once here with a disk cache, a shared placeholder for loading and failure, and a
     * size limit.
     */
    public IEUserCoverAdapter(Activity context, LinkedList<CoverArticle> infos,
                              List<QuestBean> infosquestion, Integer type, Integer tag, Integer userType) {
        mCoverAdapter = this;
        this.infos = infos;
        this.infos3 = infosquestion;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // The cache folder is named "xbitmap_big" and lies under the app's disk cache directory
        // given by OtherUtils.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        // RGB_565 uses two bytes per pixel and has no alpha, which halves bitmap memory compared
        // with ARGB_8888.
        mBitmapUtils.configDefaultBitmapConfig(Config.RGB_565);
        width = ZTDeviceInfo.getInstance().getWidthDevice();
        height = ZTDeviceInfo.getInstance().getHeightDevice();
        // Decoded bitmaps are limited to the screen size so large covers are scaled down while
        // they load.
        mBitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(mContext));
        mUserType = userType;
        mCategryType = type;
        mTag = tag;
    }

    /**
     * Swaps the shared list and refreshes the adapter stored in mCoverAdapter. Some instance must
     * have been constructed first, because the refresh goes through that static field.
     */
    public static void setUpdate(LinkedList<CoverArticle> mupdateLists) {
        infos = mupdateLists;
        mCoverAdapter.notifyDataSetChanged();
    }

    /**
     * Never returns less than 1. An empty or null list still reports one row, and getView draws it
     * as the no-data image. With five articles and mTag 0 the result is 5; with mTag 2 it is
     * always 1.
     */
    public int getCount() {
        int i = 1;
        if (mTag == 0 || mTag == 1) {
            if (infos != null && infos.size() > 0) {
                i = infos.size();
            }
        } else if (mTag == 3 || mTag == 4) {
            if (infos3 != null && infos3.size() > 0) {
                i = infos3.size();
            }
        }
        return i;
    }

    /**
     * Returns null for the single placeholder row that getCount reports when the list is empty,
     * and for kinds other than 0, 1, 3 and 4.
     */
    public Object getItem(int position) {
        if (mTag == 0 || mTag == 1) {
            if (infos != null && infos.size() > 0) {
                return infos.get(position);
            }
        } else if (mTag == 3 || mTag == 4) {
            if (infos3 != null && infos3.size() > 0) {
                return infos3.get(position);
            }
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Scratch fields that getView overwrites on every call. Click handlers that need their own row
     * copy the holder into a final local instead of reading these.
     */
    private AlipayHolder holder = null;
    private AlipayHolder3 holder3 = null;
    private AlipayHolder4 holder4 = null;

    /**
     * Works in two phases. It first finds or makes the view for this position, then binds the data
     * for the current mTag into that view's holder. The recycled convertView passed in is replaced
     * whenever lmap already has a view for the position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.e("------IECover-----getView------");
        final int mPosition = position;
        // The first call for a position inflates a new layout chosen by mTag and stores it in
        // lmap. Later calls take that view back and read its holder from the tag.
        if (lmap.get(position) == null) {
            if (mTag == 0) {
                holder = new AlipayHolder();
                // Inflated with a null parent, so the root layout parameters from the XML are not
                // applied.
                convertView = inflater.inflate(R.layout.norvaro_home_game_list_item, null);
                holder.norvaro_home_list_head_icon = (CircleTextView) convertView
                        .findViewById(R.id.norvaro_home_list_head_icon);
                convertView.setTag(holder);
            } else if (mTag == 1) {
                holder = new AlipayHolder();
                convertView = inflater.inflate(R.layout.norvaro_bigv_detail_list_item, null);
                holder.norvaro_bigv_list_desc = (TextView) convertView.findViewById(R.id.norvaro_bigv_list_desc);
                convertView.setTag(holder);
            } else if (mTag == 3) {
                holder3 = new AlipayHolder3();
                convertView = inflater.inflate(R.layout.norvaro_bigv_answer_yes_item, null);
                // Kinds 3 and 4 fill their holders by annotation injection, while kinds 0 and 1
                // are filled by hand below.
                ViewUtils.inject(holder3, convertView);
                convertView.setTag(holder3);
            } else if (mTag == 4) {
                holder4 = new AlipayHolder4();
                convertView = inflater.inflate(R.layout.norvaro_bigv_answer_no_item, null);
                ViewUtils.inject(holder4, convertView);
                convertView.setTag(holder4);
            }

            // Kinds 0 and 1 share every view found here. Only the head icon (kind 0) and the
            // description (kind 1) were set in the branches above.
            if (mTag == 0 || mTag == 1) {
                holder.norvaro_home_list_item_title = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_title);
                holder.norvaro_home_list_load_img = (ImageView) convertView.findViewById(R.id.norvaro_home_list_load_img);
                holder.norvaro_home_list_item_date = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_date);
                holder.norvaro_home_list_item_label = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_label);
                holder.norvaro_home_list_item_label2 = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_label2);
                holder.norvaro_home_list_item_label3 = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_label3);
                holder.norvaro_home_list_item_label4 = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_label4);
                // 评论数
                holder.mNorvaro_home_list_comments_num = (TextView) convertView
                        .findViewById(R.id.norvaro_home_list_comments_num);
                // 点赞数
                holder.mNorvaro_home_list_likes_num = (TextView) convertView.findViewById(R.id.norvaro_home_list_likes_num);
                // 浏览数
                holder.mNorvaro_home_list_videos_num = (TextView) convertView.findViewById(R.id.norvaro_home_list_video_num);
                // 点赞按钮
                holder.norvaro_home_list_heart = (ImageView) convertView.findViewById(R.id.norvaro_home_list_heart);
                // 浏览按钮
                holder.norvaro_home_list_item_video = (ImageView) convertView.findViewById(R.id.norvaro_home_list_item_video);
                // 评论按钮
                holder.mNorvaro_home_game_comment_item = (LinearLayout) convertView
                        .findViewById(R.id.norvaro_home_game_comment_item);
                holder.norvaro_user_tag_1_linear = (LinearLayout) convertView.findViewById(R.id.norvaro_user_tag_1_linear);
                holder.norvaro_user_no_data_img = (ImageView) convertView.findViewById(R.id.norvaro_user_no_data_img);
            }
            // 保存view至map中
            lmap.put(position, convertView);
        } else {
            // 从map中取出
            convertView = lmap.get(position);
            // The holder class must match the one stored when the view was made; mTag is fixed per
            // adapter, so the cast agrees with the first inflation.
            if (mTag == 0 || mTag == 1) {
                holder = (AlipayHolder) convertView.getTag();
            } else if (mTag == 3) {
                holder3 = (AlipayHolder3) convertView.getTag();
            } else if (mTag == 4) {
                holder4 = (AlipayHolder4) convertView.getTag();
            }
        }

        // Article binding. All values are read from the CoverArticle at this position, and an
        // empty list falls through to the no-data branch at the end.
        if (mTag == 1 || mTag == 0) {
            if (infos != null && infos.size() > 0) {
                CoverArticle coverArticle = infos.get(mPosition);
                // 标题
                String title_norvaro = coverArticle.getArticleTitle();
                // 图片地址
                String coverImg = coverArticle.getCoverImg();
                // 是否点过评论标签
                Integer isComment = coverArticle.getIsComment();
                // 评论总数
                Integer commentTotal = coverArticle.getCommentTotal();
                // 标签
                final LinkedList<ZTTags> tagses = coverArticle.getTagsList();
                // 是否点过爱心标签
                Integer isLike = coverArticle.getIsLike();
                // 爱心总数
                Integer likeTotal = coverArticle.getLikeTotal();
                // id
                final Integer id = coverArticle.getId();
                // 是否有视频
                String videoLink = coverArticle.getVideoLink();
                // 是否访问过
                Integer isBrower = coverArticle.getIsBrowse();
                // 浏览量
                Integer pvTotal = coverArticle.getPvTotal();
                //大根节点id
                final Integer rootCategoryId = coverArticle.getRootCategoryId();
                //大根节点名称
                String rootCategoryName = coverArticle.getRootCategoryName();
                final String rootCategoryColor = coverArticle.getRootCategoryColor();
                //小根节点id
                final Integer secondCategoryId = coverArticle.getSecondCategoryId();
                //小根节点名称
                String secondCategoryName = coverArticle.getSecondCategoryName();
                final String secondCategoryColor = coverArticle.getSecondCategoryColor();
                // 发布时间
                Long releaseTime = coverArticle.getReleaseTime();
                //大V简介
                String artcleDesc = coverArticle.getCoverDesc();

                holder.norvaro_home_list_item_title.setText(title_norvaro);

                // Width and height are both set to the device width, giving a square image. The
                // URL gets the sample-size suffix from Const.URL built from a string such as
                // "1080x" when the width is 1080.
                if (!TextUtils.isEmpty(coverImg)) {
                    LayoutParams params = holder.norvaro_home_list_load_img.getLayoutParams();
                    params.width = width;
                    params.height = width;
                    holder.norvaro_home_list_load_img.setLayoutParams(params);
                    mBitmapUtils.display(holder.norvaro_home_list_load_img,
                            coverImg + Const.URL.getSampleSizeUrl(width + "x"));
                }

				// Only kind-0 rows show the round category label. The second-level name wins; the
				// root name is used only when the second-level name is empty.
				if (mTag == 0) {
                    if (!TextUtils.isEmpty(secondCategoryName)) {
                        circle_name = secondCategoryName;
                        // A slash becomes a line break when shown as HTML, so a name with one
                        // slash shows as two lines.
                        if (Boolean.valueOf(secondCategoryName.contains("/"))) {
                            holder.norvaro_home_list_head_icon.setText(Html.fromHtml(secondCategoryName.replace("/", "<br/>")));
                        } else if (secondCategoryName.length() > 3) {
                            // A five-character name gets size 12 and any other name over three
                            // characters gets size 13. Names of three characters or fewer keep
                            // whatever size the view already had.
                            if (secondCategoryName.length() == 5) {
                                holder.norvaro_home_list_head_icon.setTextSize(12);
                            } else {
                                holder.norvaro_home_list_head_icon.setTextSize(13);
                            }
                            char[] s = secondCategoryName.toCharArray();
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < s.length; i++) {
                                if (i == 2) {
                                    sb.append("<br/>");
                                }
                                sb.append(s[i]);
                            }
                            holder.norvaro_home_list_head_icon.setText(Html.fromHtml(sb.toString()));
                        } else {
                            holder.norvaro_home_list_head_icon.setText(secondCategoryName);
                        }
                    } else if (!TextUtils.isEmpty(rootCategoryName)) {
                        // Same formatting rules as above, applied to the root category name.
                        circle_name = rootCategoryName;
                        if (Boolean.valueOf(rootCategoryName.contains("/"))) {
                            holder.norvaro_home_list_head_icon.setText(Html.fromHtml(rootCategoryName.replace("/", "<br/>")));
                        } else if (rootCategoryName.length() > 3) {
                            if (rootCategoryName.length() == 5) {
                                holder.norvaro_home_list_head_icon.setTextSize(12);
                            } else {
                                holder.norvaro_home_list_head_icon.setTextSize(13);
                            }
                            char[] s = rootCategoryName.toCharArray();
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < s.length; i++) {
                                if (i == 2) {
                                    sb.append("<br/>");
                                }
                                sb.append(s[i]);
                            }
                            holder.norvaro_home_list_head_icon.setText(Html.fromHtml(sb.toString()));
                        } else {
                            holder.norvaro_home_list_head_icon.setText(rootCategoryName);
                        }
                    }
                    // The click handler is only attached when the category type is COVER_TWO. It
                    // uses the circle_name held when this row was bound, and sets circle_id from
                    // this row's ids when clicked.
                    final String rowCircleName = circle_name;
                    if (this.mCategryType == Const.COVER_TWO) {
                        holder.norvaro_home_list_head_icon.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                LogUtils.d("我是圆圈被点击了");
                                Intent cellSys = new Intent(mContext, NorvaroItemCellActivity.class);
                                if (secondCategoryId == null) {
                                    if (rootCategoryId != null) {
                                        IEUserCoverAdapter.this.circle_id = rootCategoryId;
                                    }
                                } else {
                                    IEUserCoverAdapter.this.circle_id = secondCategoryId;
                                }
                                cellSys.putExtra("secondCategoryId", circle_id);
                                cellSys.putExtra("secondCategoryName", rowCircleName);
                                cellSys.putExtra("tag", 3);
                                cellSys.putExtra("type", "1");
                                mContext.startActivity(cellSys);
                            }
                        });
                    }
                    // Color.parseColor is reached only when the string is longer than one
                    // character; the second-level color wins over the root color. When neither
                    // passes, the background keeps its earlier value.
                    if (secondCategoryColor != null && secondCategoryColor.length() > 1) {
                        holder.norvaro_home_list_head_icon.setBackgroundColor(Color.parseColor(secondCategoryColor));
                    } else if (rootCategoryColor != null && rootCategoryColor.length() > 1) {
                        holder.norvaro_home_list_head_icon.setBackgroundColor(Color.parseColor(rootCategoryColor));
                    }
                } else {
                    // Kind-1 rows show the description only when it is not empty; otherwise the
                    // view is GONE so it takes no space.
                    if (artcleDesc != null && artcleDesc.length() > 0) {
                        holder.norvaro_bigv_list_desc.setText(artcleDesc);
                        holder.norvaro_bigv_list_desc.setVisibility(View.VISIBLE);
                    } else {
                        holder.norvaro_bigv_list_desc.setVisibility(View.GONE);
                    }
                }
                // Up to four tag labels are filled. With more than four tags none of the branches
                // match, so the labels keep their earlier text. All four click listeners are
                // attached whatever the tag count; each reads tagses by a fixed index when
                // clicked and does nothing when the row has no tag at that index.
                if (tagses != null && tagses.size() > 0) {
                    // The count picks how many of the four labels receive text; counts above four
                    // match no branch.
                    final Integer tag_length = tagses.size();
                    if (tag_length == 1) {
                        holder.norvaro_home_list_item_label.setText("#" + tagses.get(0).getTagName() + "# ");
                    } else if (tag_length == 2) {
                        holder.norvaro_home_list_item_label.setText("#" + tagses.get(0).getTagName() + "# ");
                        holder.norvaro_home_list_item_label2.setText("#" + tagses.get(1).getTagName() + "# ");
                    } else if (tag_length == 3) {
                        holder.norvaro_home_list_item_label.setText("#" + tagses.get(0).getTagName() + "# ");
                        holder.norvaro_home_list_item_label2.setText("#" + tagses.get(1).getTagName() + "# ");
                        holder.norvaro_home_list_item_label3.setText("#" + tagses.get(2).getTagName() + "# ");
                    } else if (tag_length == 4) {
                        holder.norvaro_home_list_item_label.setText("#" + tagses.get(0).getTagName() + "# ");
                        holder.norvaro_home_list_item_label2.setText("#" + tagses.get(1).getTagName() + "# ");
                        holder.norvaro_home_list_item_label3.setText("#" + tagses.get(2).getTagName() + "# ");
                        holder.norvaro_home_list_item_label4.setText("#" + tagses.get(3).getTagName() + "# ");
                    }
                    // The first label's handler reads index 0 with no size check, which works
                    // because this block runs only when the list has at least one tag.
                    holder.norvaro_home_list_item_label.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ZTTags tag = tagses.get(0);
                            toTargetIntent(tag.getTagId(), tag.getTagName());
                        }
                    });
                    holder.norvaro_home_list_item_label2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (tagses.size() < 2) return;
                            ZTTags tag = tagses.get(1);
                            toTargetIntent(tag.getTagId(), tag.getTagName());
                        }
                    });
                    holder.norvaro_home_list_item_label3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (tagses.size() < 3) return;
                            ZTTags tag = tagses.get(2);
                            toTargetIntent(tag.getTagId(), tag.getTagName());
                        }
                    });
                    holder.norvaro_home_list_item_label4.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (tagses.size() < 4) return;
                            ZTTags tag = tagses.get(3);
                            toTargetIntent(tag.getTagId(), tag.getTagName());
                        }
                    });
                } else {
                    // With no tags, only the first label is cleared; a color of 0 is fully
                    // transparent. Labels two to four keep their text and handlers.
                    holder.norvaro_home_list_item_label.setText("");
                    holder.norvaro_home_list_item_label.setBackgroundColor(0);
                }

                // The release time is taken as epoch milliseconds and shown with the pattern
                // "yyyy.MM.dd"; a new formatter is made for each bind.
                if (releaseTime != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    Date d = new Date((long) releaseTime);
                    String timeFormat = sdf.format(d);
                    holder.norvaro_home_list_item_date.setText(timeFormat);
                } else {
                    holder.norvaro_home_list_item_date.setText("");
                }

                // A value of 0 shows the empty heart; any other value shows the pressed heart.
                if (isLike == 0) {
                    holder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
                } else {
                    holder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
                }

                // A non-empty video link picks the video icon pair, and any other link picks the
                // browse icon pair. isBrower then chooses between the normal and pressed icon of
                // that pair, with 0 meaning normal.
                if (videoLink != null && videoLink.length() > 0) {
                    if (isBrower == 0) {
                        holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_video_normal);
                    } else {
                        holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_video_press);
                    }
                } else {

                    if (isBrower == 0) {
                        holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_brower_normal);
                    } else {
                        holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_brower_press);
                    }
                }
                // Counts above ten thousand show in units of 万 with one truncated decimal. For
                // example 123456 gives 12 and 3456/1000 = 3, so "12.3万"; 10999 gives "1.0万".
                // Exactly 10000 shows "10000".
                if (pvTotal > 10000) {
                    // 超过一万时显示为 x.y万
                    int pvtemp = pvTotal;
                    Integer tempstar = pvtemp / 10000;
                    Integer tempend = (pvtemp % 10000) / 1000;
                    String pvtotalEnd = "" + tempstar + "." + tempend + "万";
                    holder.mNorvaro_home_list_videos_num.setText(pvtotalEnd + "");
                } else {
                    holder.mNorvaro_home_list_videos_num.setText(pvTotal + "");
                }
                holder.mNorvaro_home_list_comments_num.setText(commentTotal + "");
                holder.mNorvaro_home_list_likes_num.setText(likeTotal + "");
                // The final copy binds the heart handler to this row's holder; the holder field
                // may point to another row by the time of the click.
                final AlipayHolder itemHolder = holder;
                holder.norvaro_home_list_heart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Like state and count are read from the article at click time, not from
                        // the values bound above, so repeated taps keep toggling from the latest
                        // state.
                        Integer isLike_new = coverArticle.getIsLike();
                        if (isLike_new == 0) {
                            Integer likeTotal_click = coverArticle.getLikeTotal();
                            if (mTag == 0) {
                                // Kind-0 rows send 10 and kind-1 rows send 30 as the third
                                // argument. The icon and count change at once, without waiting for
                                // the request to finish.
                                FactoryRequest.likeCover(mContext, id, 10);
                            } else {
                                FactoryRequest.likeCover(mContext, id, 30);
                            }
                            itemHolder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
                            Integer likeTotal_1 = likeTotal_click + 1;
                            coverArticle.setIsLike(1);
                            coverArticle.setLikeTotal(likeTotal_1);
                            itemHolder.mNorvaro_home_list_likes_num.setText("" + likeTotal_1);
                        } else {
                            Integer likeTotal_0 = coverArticle.getLikeTotal();
                            if (mTag == 0) {
                                FactoryRequest.deletelikeCover(mContext, id, 10);
                            } else {
                                FactoryRequest.deletelikeCover(mContext, id, 30);
                            }
                            itemHolder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
                            // The count is not taken below 0, so unliking an article with a total
                            // of 0 shows 0.
                            if (likeTotal_0 > 0) likeTotal_0 = likeTotal_0 - 1;
                            coverArticle.setIsLike(0);
                            coverArticle.setLikeTotal(likeTotal_0);
                            itemHolder.mNorvaro_home_list_likes_num.setText("" + likeTotal_0);
                        }
                    }
                });

                // 跳转评论页面
                holder.mNorvaro_home_game_comment_item.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with itemCommentTag 1 and the article id in
                        // cover_id.
                        Intent NorvaroHomeItemDetailIntent = new Intent(mContext, NorvaroHomeItemDetailActivity.class);
                        NorvaroHomeItemDetailIntent.putExtra("itemCommentTag", 1);
                        NorvaroHomeItemDetailIntent.putExtra("cover_id", id);
                        mContext.startActivity(NorvaroHomeItemDetailIntent);
                    }
                });
                // Rows with data show the content layout and hide the no-data image; the else
                // branch below does the opposite for the single placeholder row.
                holder.norvaro_user_tag_1_linear.setVisibility(View.VISIBLE);
                holder.norvaro_user_no_data_img.setVisibility(View.GONE);
            } else {
                holder.norvaro_user_tag_1_linear.setVisibility(View.GONE);
                holder.norvaro_user_no_data_img.setVisibility(View.VISIBLE);
            }

        } else if (mTag == 3) {
            // Kind-3 rows show a question and its answer, with both people's avatars.
            LogUtils.e("-------mTag---3---" + mTag);
            if (infos3 != null && infos3.size() > 0) {
                QuestBean questBean = infos3.get(position);
                holder3.mNorvaro_bigv_answered_qname.setText(questBean.getqNickName() + "");
                holder3.mNorvaro_bigv_answered_qcontent.setText(questBean.getqContent() + "");
                // 按类型(10/20)区分图片
                List<QuestionPicBean> picBeanList = questBean.getQuesPicList();
                // Pictures are split by their type field into two lists, type 10 and type 20;
                // entries of any other type are dropped.
                if (picBeanList != null && picBeanList.size() > 0) {
                    List<String> urls = new ArrayList<String>();
                    List<String> gifUrls = new ArrayList<String>();
                    for (int i = 0; i < picBeanList.size(); i++) {
                        QuestionPicBean picBean = picBeanList.get(i);
                        if (picBean.getType() == 10) {
                            urls.add(picBean.getImgUrl());
                        } else if (picBean.getType() == 20) {
                            gifUrls.add(picBean.getImgUrl());
                        }
                    }
                    // Only the first URL of each list is shown, in its own image view. An empty
                    // list hides that view.
                    if (urls.size() > 0 && urls != null) {
                        holder3.mNorvaro_bigv_answered_load_img.setVisibility(View.VISIBLE);
                        mBitmapUtils.display(holder3.mNorvaro_bigv_answered_load_img, urls.get(0) + Const.URL.getSampleSizeUrl(width + "x"));
                    } else {
                        holder3.mNorvaro_bigv_answered_load_img.setVisibility(View.GONE);
                    }
                    if (gifUrls.size() > 0 && gifUrls != null) {
                        holder3.mNorvaro_bigv_answered_load_img02.setVisibility(View.VISIBLE);
                        mBitmapUtils.display(holder3.mNorvaro_bigv_answered_load_img02, gifUrls.get(0) + Const.URL.getSampleSizeUrl(width + "x"));
                    } else {
                        holder3.mNorvaro_bigv_answered_load_img02.setVisibility(View.GONE);
                    }
                }

                holder3.mNorvaro_bigv_answered_aname.setText(questBean.getaNickName() + "");
                holder3.mNorvaro_bigv_answered_acontent.setText(questBean.getaContent() + "");
                // Both avatars load with the fixed "80x" sample-size suffix rather than the device
                // width.
                mBitmapUtils.display(holder3.mNorvaro_bigv_head_question_img, questBean.getqHeadImg() + Const.URL.getSampleSizeUrl("80x"));
                mBitmapUtils.display(holder3.mNorvaro_bigv_head_ask_img, questBean.getaHeadImg() + Const.URL.getSampleSizeUrl("80x"));
                // When the picture list is null or empty, the two picture views are left in
                // whatever visibility they had.
                holder3.user_no_data_answer_yes_linear.setVisibility(View.VISIBLE);
                holder3.norvaro_user_no_data_img.setVisibility(View.GONE);
            } else {
                holder3.user_no_data_answer_yes_linear.setVisibility(View.GONE);
                holder3.norvaro_user_no_data_img.setVisibility(View.VISIBLE);
            }
        } else if (mTag == 4) {
            // This log line reports 0 when infos3 is null.
            LogUtils.e("-------mTag---4---" + mTag + ",info3= " + (infos3 != null ? infos3.size() : 0));
            if (infos3 != null && infos3.size() > 0) {
                // Kind-4 rows show an unanswered question. A null entry skips all binding, leaving
                // the view as it was.
                final QuestBean questBean = infos3.get(position);
                if (questBean != null) {
                    holder4.mNorvaro_bigv_answered_qname.setText(questBean.getqNickName() + "");
                    holder4.mNorvaro_bigv_answered_qcontent.setText(questBean.getqContent() + "");
                    // 只显示第一张图片
                    List<QuestionPicBean> picBeanList = questBean.getQuesPicList();
                    if (picBeanList != null && picBeanList.size() > 0) {
                        // Only the first picture of the question is shown, at device-width
                        // sampling.
                        QuestionPicBean picBean = picBeanList.get(0);
                        mBitmapUtils.display(holder4.mNorvaro_bigv_answered_qimg, picBean.getImgUrl() + Const.URL.getSampleSizeUrl(width + "x"));
                        holder4.mNorvaro_bigv_answered_qimg.setVisibility(View.VISIBLE);
                    } else {
                        holder4.mNorvaro_bigv_answered_qimg.setVisibility(View.GONE);
                    }
                    mBitmapUtils.display(holder4.mNorvaro_bigv_head_question_img, questBean.getqHeadImg() + Const.URL.getSampleSizeUrl("80x"));
                    // With mUserType 10 the answer button is INVISIBLE, so it keeps its space; any
                    // other value shows it and sets its click handler.
                    if (mUserType == 10) {
                        holder4.mNorvaro_user_expert_ans.setVisibility(View.INVISIBLE);
                    } else {
                        holder4.mNorvaro_user_expert_ans.setVisibility(View.VISIBLE);
                        holder4.mNorvaro_user_expert_ans.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Hands the question's nickname, id, avatar URL, content and the
                                // current user type to the ask-question screen.
                                Intent mIntent = new Intent(mContext, NorvaroItemAskQuestionActivity.class);
                                mIntent.putExtra("user_name", questBean.getqNickName());
                                mIntent.putExtra("user_id", questBean.getId());
                                mIntent.putExtra("qheadimg", questBean.getqHeadImg());
                                mIntent.putExtra("qContent", questBean.getqContent());
                                mIntent.putExtra("userType", mUserType);
                                mContext.startActivity(mIntent);
                            }
                        });
                    }
                    // Content and no-data views are toggled the same way as for the other kinds.
                    holder4.mNorvaro_user_no_data_img.setVisibility(View.GONE);
                    holder4.mNorvaro_user_tag_4_linear.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached only for the single placeholder row that getCount reports when infos3 is
                // empty or null.
                holder4.mNorvaro_user_no_data_img.setVisibility(View.VISIBLE);
                holder4.mNorvaro_user_tag_4_linear.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 跳转到标签对应的页面
     */
    public void toTargetIntent(Integer buessid, String name) {
        // Opens the cell screen for a tag, with tag 0 and type "2"; the circle click above opens
        // the same screen with tag 3 and type "1".
        Intent intent = new Intent();
        intent.setClass(mContext, NorvaroItemCellActivity.class);
        intent.putExtra("tagId", buessid);
        intent.putExtra("tag", 0);
        intent.putExtra("type", "2");
        intent.putExtra("tagName", name);
        mContext.startActivity(intent);
    }

    /**
     * The header is inflated once and its holder reused. Each call then sets captions, visibility,
     * highlight and click handlers from mUserType and Const.user_choice_Tag.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Inflated with the parent for layout parameters but not attached, since the list attaches
        // the view itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.norvaro_user_list_float_title, parent, false);
            topHeader = new AlipayHolderTop();
            ViewUtils.inject(topHeader, convertView);
            convertView.setTag(topHeader);
        } else {
            topHeader = (AlipayHolderTop) convertView.getTag();
        }
        // Inflation and topHeader assignment still happen before this check, but with no user type
        // the method returns null and no header is shown.
        if (mUserType == null) {
            convertView = null;
        } else {
            // Only type 10 shows the first tab and gives it a click handler; the first tab is
            // highlighted here when it is the stored choice.
            if (mUserType == 10) {
                if (Const.user_choice_Tag == 1) {
                    choiceTag1();
                }
                topHeader.mNorvaro_user_linear_1.setVisibility(View.VISIBLE);
                topHeader.mUser_tv_top_2.setText("赞过的经验");
                topHeader.mNorvaro_user_linear_1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        // The selection is recorded in Const before the tab is highlighted. The
                        // current list in NorvaroUserActivity is cleared before the reload so the
                        // new data does not append to old rows.
                        Const.user_choice_Tag = 1;
                        choiceTag1();
                        NorvaroUserActivity.mNorvaro_user_linear_bg.setBackgroundResource(R.color.norvaro_user_bg);
                        if (NorvaroUserActivity.coverAlles != null && NorvaroUserActivity.coverAlles.size() > 0) {
                            NorvaroUserActivity.coverAlles.clear();
                        }
                        NorvaroUserActivity.loadHomeData1();
                    }
                });
            } else if (mUserType == 20) {
                // Type 20 hides the first tab, so only tabs two to four can be chosen.
                topHeader.mNorvaro_user_linear_1.setVisibility(View.GONE);
                topHeader.mUser_tv_top_2.setText("分享的经验");
            }
            // 根据当前选中的标签高亮
            if (Const.user_choice_Tag == 2) {
                // Tabs two to four are highlighted from the shared choice. Other values, such as 1
                // with type 20, leave the colors as they are.
                choiceTag2();
            } else if (Const.user_choice_Tag == 3) {
                choiceTag3();
            } else if (Const.user_choice_Tag == 4) {
                choiceTag4();
            }

            // Tab two reloads article data, so it clears coverAlles, sets the plain background
            // color and calls loadHomeData2.
            topHeader.mNorvaro_user_linear_2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    choiceTag2();
                    NorvaroUserActivity.mNorvaro_user_linear_bg.setBackgroundResource(R.color.norvaro_user_bg);
                    Const.user_choice_Tag = 2;
                    if (NorvaroUserActivity.coverAlles != null && NorvaroUserActivity.coverAlles.size() > 0) {
                        NorvaroUserActivity.coverAlles.clear();
                    }
                    NorvaroUserActivity.loadHomeData2();
                }
            });
            // Tabs three and four load questions, so they clear questionAlles instead of
            // coverAlles and switch the background to a drawable.
            topHeader.mNorvaro_user_linear_3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    Const.user_choice_Tag = 3;
                    choiceTag3();
                    NorvaroUserActivity.mNorvaro_user_linear_bg.setBackgroundResource(R.drawable.norvaro_home_list_bg);
                    if (NorvaroUserActivity.questionAlles != null && NorvaroUserActivity.questionAlles.size() > 0) {
                        NorvaroUserActivity.questionAlles.clear();
                    }
                    NorvaroUserActivity.loadHomeData3();
                }
            });
            // Same steps as tab three, but it records 4 and calls loadHomeData4.
            topHeader.mNorvaro_user_linear_4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    Const.user_choice_Tag = 4;
                    choiceTag4();
                    NorvaroUserActivity.mNorvaro_user_linear_bg.setBackgroundResource(R.drawable.norvaro_home_list_bg);
                    if (NorvaroUserActivity.questionAlles != null && NorvaroUserActivity.questionAlles.size() > 0) {
                        NorvaroUserActivity.questionAlles.clear();
                    }
                    NorvaroUserActivity.loadHomeData4();
                }
            });
        }
        return convertView;
    }

    /**
     * Each choiceTag method gives its own tab black text on a white background and gives the other
     * three white text on the float-title color. All four work on topHeader, so a header must have
     * been bound first.
     */
    public void choiceTag1() {
        topHeader.mUser_tv_top_1.setTextColor(Color.BLACK);
        topHeader.mNorvaro_user_linear_1.setBackgroundResource(R.color.white);

        topHeader.mUser_tv_top_2.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_2.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);

        topHeader.mUser_tv_top_3.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_3.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);

        topHeader.mUser_tv_top_4.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_4.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);
    }

    /**
     * Highlights tab two and resets tabs one, three and four.
     */
    public void choiceTag2() {
        topHeader.mUser_tv_top_2.setTextColor(Color.BLACK);
        topHeader.mNorvaro_user_linear_2.setBackgroundResource(R.color.white);

        topHeader.mUser_tv_top_1.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_1.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);

        topHeader.mUser_tv_top_3.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_3.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);

        topHeader.mUser_tv_top_4.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_4.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);
    }

    /**
     * Highlights tab three and resets tabs one, two and four.
     */
    public void choiceTag3() {
        topHeader.mUser_tv_top_3.setTextColor(Color.BLACK);
        topHeader.mNorvaro_user_linear_3.setBackgroundResource(R.color.white);

        topHeader.mUser_tv_top_1.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_1.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);

        topHeader.mUser_tv_top_2.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_2.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);

        topHeader.mUser_tv_top_4.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_4.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);
    }

    /**
     * Highlights tab four and resets tabs one, two and three.
     */
    public void choiceTag4() {
        topHeader.mUser_tv_top_4.setTextColor(Color.BLACK);
        topHeader.mNorvaro_user_linear_4.setBackgroundResource(R.color.white);

        topHeader.mUser_tv_top_1.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_1.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);

        topHeader.mUser_tv_top_2.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_2.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);

        topHeader.mUser_tv_top_3.setTextColor(Color.WHITE);
        topHeader.mNorvaro_user_linear_3.setBackgroundResource(R.color.norvaro_login_user_title_float_bg);
    }

    /**
     * Every position returns the same id, so the list shows a single header that sticks at the
     * top.
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    /**
     * This holder is filled by hand with findViewById for tags 0 and 1. norvaro_home_list_head_icon
     * is only set for tag 0 and norvaro_bigv_list_desc only for tag 1.
     */
    public final class AlipayHolder {
        public TextView norvaro_home_list_item_title;
        public TextView norvaro_home_list_item_date;
        public ImageView norvaro_home_list_load_img;
        public CircleTextView norvaro_home_list_head_icon;
        public TextView norvaro_home_list_item_label;
        public TextView norvaro_home_list_item_label2;
        public TextView norvaro_home_list_item_label3;
        public TextView norvaro_home_list_item_label4;

        /**
         * The three count views show comments, likes and views; the view count is shortened to 万
         * units above ten thousand.
         */
        public TextView mNorvaro_home_list_comments_num;
        public TextView mNorvaro_home_list_likes_num;
        public TextView mNorvaro_home_list_videos_num;

        /**
         * The heart shows the like state and toggles it on click; the second icon shows the video
         * or browse state and has no click handler here.
         */
        public ImageView norvaro_home_list_heart;
        public ImageView norvaro_home_list_item_video;

        public LinearLayout mNorvaro_home_game_comment_item;
        public TextView norvaro_bigv_list_desc;

        public LinearLayout norvaro_user_tag_1_linear;
        public ImageView norvaro_user_no_data_img;
    }

    // 已回答的问题
    public final class AlipayHolder3 {
        /**
         * Injected from the layout for answered questions (kind 3); the two picture views show the
         * first type-10 and type-20 images.
         */
        @ViewInject(R.id.norvaro_user_no_data_img)
        public ImageView norvaro_user_no_data_img;
        @ViewInject(R.id.norvaro_bigv_answered_qname)
        public TextView mNorvaro_bigv_answered_qname;
        @ViewInject(R.id.norvaro_bigv_answered_qcontent)
        public TextView mNorvaro_bigv_answered_qcontent;
        @ViewInject(R.id.norvaro_bigv_answered_load_img)
        public ImageView mNorvaro_bigv_answered_load_img;
        @ViewInject(R.id.norvaro_bigv_answered_load_img02)
        public ImageView mNorvaro_bigv_answered_load_img02;
        @ViewInject(R.id.norvaro_bigv_answered_aname)
        public TextView mNorvaro_bigv_answered_aname;
        @ViewInject(R.id.norvaro_bigv_answered_acontent)
        public TextView mNorvaro_bigv_answered_acontent;
        @ViewInject(R.id.norvaro_bigv_head_question_img)
        public CircleImageView mNorvaro_bigv_head_question_img;
        @ViewInject(R.id.norvaro_bigv_head_ask_img)
        public CircleImageView mNorvaro_bigv_head_ask_img;
        @ViewInject(R.id.user_no_data_answer_yes_linear)
        public LinearLayout user_no_data_answer_yes_linear;
    }

    // 未回答的问题
    public final class AlipayHolder4 {
        /**
         * Injected from the layout for unanswered questions (kind 4); the expert answer view is
         * hidden for user type 10.
         */
        @ViewInject(R.id.norvaro_bigv_answered_qname)
        public TextView mNorvaro_bigv_answered_qname;
        @ViewInject(R.id.norvaro_bigv_answered_qcontent)
        public TextView mNorvaro_bigv_answered_qcontent;
        @ViewInject(R.id.norvaro_bigv_answered_qimg)
        public ImageView mNorvaro_bigv_answered_qimg;
        @ViewInject(R.id.norvaro_bigv_head_question_img)
        public CircleImageView mNorvaro_bigv_head_question_img;
        @ViewInject(R.id.norvaro_user_expert_ans)
        private ImageView mNorvaro_user_expert_ans;

        @ViewInject(R.id.norvaro_user_no_data_img)
        private ImageView mNorvaro_user_no_data_img;
        @ViewInject(R.id.norvaro_user_tag_4_linear)
        public LinearLayout mNorvaro_user_tag_4_linear;
    }
}
