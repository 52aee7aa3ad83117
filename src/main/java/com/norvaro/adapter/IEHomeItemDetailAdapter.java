/*
 * Turns one ZTCoverItem into the rows of a detail list: a cover and title row, one row per picture
 * block, a product header and product rows, a like header with one horizontal gallery row, and a
 * comment header with comment rows. getCount stores the four section sizes in fields, and
 * getItemViewType and getView work out each row from those stored sizes, so they depend on
 * getCount having run first. getView inflates or reuses a view holder for the row's type and then
 * binds it. The title row toggles likes through FactoryRequest, copies like and browse state into
 * IECoverAdapter's static list and sets a static icon on the home item detail activity. Its play
 * button goes through getlikeView, which asks for a play URL and either starts the player or, when
 * a CUSTOM flag is stored, fetches a second URL on a background task.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norvaro.legacy.Ex;
import com.ex.lib.ext.utils.MD5Util;
import norvaro.legacy.Tools;
import com.norvaro.R;
import norvaro.bean.Article;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.bean.ZTVideoPlay;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.banz.NorvaroBanzDetailActivity;
import com.norvaro.ui.home.NorvaroHomeItemDetailActivity;
import com.norvaro.ui.home.NorvaroItemCellActivity;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.ui.home.NorvaroItemCommentListActivity;
import com.norvaro.ui.home.MediaPlayerVideoActivity;
import com.norvaro.core.Const;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版详情页面，将图文详情，推荐商品，点赞分享，评论四部分整合成一个list， 变成八种类型， 对应八个ViewHolder
 */
public class IEHomeItemDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * getItemViewType must only return values from 0 up to one less than this count, because the
     * list keeps a separate pool of recycled views for each type.
     */
    final  int VIEW_TYPE = 8; // 总共8种类型
    final int TYPE_title = 0; // 标题
    final int TYPE_description = 1; // 图文详情
    final int TYPE_tui_produ_title = 2; // 推荐商品
    /**
     * Product rows, one per entry of itemuserlist, since getCount takes mCount_tui_produ_size from
     * that list.
     */
    final int TYPE_tui_produ=3;
    final int TYPE_Like_title = 4; // 点赞转发
    /**
     * There is only ever one like row; it holds a horizontal gallery with an item for each entry
     * of goodsVOsList.
     */
    final int TYPE_Like= 5; // 点赞转发
    final int TYPE_Comment_title=6; // 评论
    final int TYPE_Comment =7; // 评论
    /**
     * Loads every remote image in the list, including covers, pictures, product images, gallery
     * items and comment avatars, using the disk cache folder set in the constructor.
     */
    private BitmapUtils mBitmapUtils;
    private String mCachPath;
    private Activity mContext;
    /**
     * getItem returns this for every position, and the comment header's "more" link reads the
     * cover id from it when clicked.
     */
    private ZTCoverItem mInfos;
    /**
     * Device size read once in the constructor; width is used to size the square cover and to
     * scale picture rows to full width.
     */
    private Integer width, height;
    /**
     * The section lists are the objects returned by the item's getters and are never replaced
     * after construction; any of them may be null, and each size check treats null the same as
     * empty.
     */
    private LinkedList<ZTCoverItem.PictureArticleVO> pictureVOsList;
    private LinkedList<ZTCoverItem.GoodsVO> goodsVOsList;
    private LinkedList<ZTCoverItem.CommentVO> commentVOsList;
    private LinkedList<ZTCoverItem.ItemUserLikeVO> itemuserlist;
    /**
     * The cover of this adapter's own item, so an earlier detail screen keeps binding its own.
     */
    public Article mCoverArticle;
    /**
     * Section sizes are only written in getCount, and only when their list is non-empty, so a
     * field keeps its earlier value if its list later becomes empty or null.
     */
    private int mCount_desc_size=0,  // 图文详情
                mCount_tui_produ_size=0, // 推荐商品
                mCount_like_size=0,    // 点赞分享
                mCount_comment_size=0;      // 评论
    /**
     * Kept as a field, not a local like the other holders, because the heart listener reads it at
     * click time. It then points at whichever title row holder was bound most recently.
     */
    AlipayHolder1 holder1 = null;



    /**
     * Stores the item and its lists but counts nothing; section sizes are first computed when the
     * list calls getCount.
     */
    public IEHomeItemDetailAdapter(Activity context, ZTCoverItem infos) {

        mInfos = infos;
        mContext = context;
        inflater = LayoutInflater.from(context);

        // Images go to a disk cache folder named "xbitmap_big". The user head icon is shown while
        // loading and on failure, and RGB_565 uses 2 bytes per pixel instead of the 4 used by
        // ARGB_8888.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils
                .configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        // Only width is read during binding; it becomes the cover's side length and the target
        // width for picture rows.
        width = ZTDeviceInfo.getInstance().getWidthDevice();
        height = ZTDeviceInfo.getInstance().getHeightDevice();

        pictureVOsList = infos.getPicList();
        goodsVOsList = infos.getRecommendCoverList();
        mCoverArticle = infos.getArticleCover();
        itemuserlist = infos.getItemList();
        commentVOsList = infos.getArticleCommentList();
    }

    /**
     * Refreshes the four cached sizes and then picks a row total from six exact presence
     * combinations, falling back to the formula at the end. For example, 3 pictures, 2 products, 4
     * gallery items and 6 comments match the first branch: 3 + 1 + 1 + 2 + 3 + 6 = 16 rows. The
     * gallery's size only decides whether a branch matches, because all its items share one row.
     */
    public int getCount() {
        if (pictureVOsList != null && pictureVOsList.size() > 0) {
            this.mCount_desc_size = pictureVOsList.size();
        }
        if (itemuserlist != null && itemuserlist.size() > 0) {
            this.mCount_tui_produ_size = itemuserlist.size();
        }

        if (goodsVOsList != null && goodsVOsList.size() > 0) {
            this.mCount_like_size = goodsVOsList.size();
        }
        if (commentVOsList != null && commentVOsList.size() > 0) {
            this.mCount_comment_size = commentVOsList.size();
        }

        // The six branch conditions each fix all four sizes as zero or non-zero, so no two of them
        // can match at the same time, and their order does not affect the result.
        if ((mCount_desc_size != 0) && (mCount_tui_produ_size != 0) &&(mCount_like_size != 0) && (mCount_comment_size != 0)){
            // 点赞分享 + 评论 有图文详情, 有推荐商品
            return mCount_desc_size + 1 + 1 + mCount_tui_produ_size + 3 + mCount_comment_size;
        }
        if ((mCount_desc_size != 0) && (mCount_tui_produ_size == 0) &&(mCount_like_size != 0) && (mCount_comment_size != 0)){
            // 有点赞分享 + 评论, 有图文详情, 没有推荐商品
            return mCount_desc_size + 1 + 3 + mCount_comment_size;
        }
        if ((mCount_tui_produ_size == 0) && (mCount_comment_size == 0) &&(mCount_desc_size != 0) && (mCount_like_size != 0)){
            // 有点赞分享, 有图文详情, 没有推荐商品, 没有评论
            return mCount_desc_size + 1 + 2;
        }
        if ((mCount_comment_size == 0) && (mCount_tui_produ_size != 0) &&(mCount_desc_size != 0) && (mCount_like_size != 0)){
            // 有点赞分享, 有图文详情, 有推荐商品, 没有评论
            return mCount_desc_size + 1 + 1 + mCount_tui_produ_size + 2;
        }
        if ((mCount_desc_size == 0) && (mCount_tui_produ_size == 0) &&(mCount_like_size != 0) && (mCount_comment_size != 0)){
            // 点赞分享 + 评论没有图文详情, 没有推荐商品
            return mCount_comment_size + 1 + 3;
        }
        if ((mCount_desc_size == 0) && (mCount_tui_produ_size != 0) &&(mCount_like_size != 0) && (mCount_comment_size != 0)){
            // 点赞分享 + 评论没有图文详情, 有推荐商品
            return mCount_tui_produ_size + 2 + 3 + mCount_comment_size;
        }
        // Used whenever the gallery is empty, or when pictures and comments are both missing. With
        // all four sections empty it gives 4 rows: title, product header, like header and an empty
        // like row.
        return mCount_desc_size + 1 + 1 + mCount_tui_produ_size + 1 + 1;
    }

    /**
     * The same whole item is returned for every position; rows are told apart by position and
     * type, not by this object.
     */
    public Object getItem(int position) {
        return mInfos;
    }

    /**
     * Ids are just positions, so they are not stable across changes to the data.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps a position to one of the eight types using the same layout as getCount. A position that
     * matches no range in the active branch falls back to 0, which is TYPE_title.
     */
    @Override
    public int getItemViewType(int position) {
        // Starts at TYPE_title, so any position outside every range of the matching branch is
        // bound as a title row.
        int type = 0;
        // 根据四部分是否为空，计算每个位置对应的类型

        int p = position;
        // With 3 pictures, 2 products and 6 comments this gives: 0 title, 1 to 3 pictures, 4
        // product header, 5 and 6 products, 7 like header, 8 like row, 9 comment header and 10 to
        // 15 comments.
        if ((mCount_desc_size != 0) && (mCount_tui_produ_size != 0) &&(mCount_like_size != 0) && (mCount_comment_size != 0)){
            if (p == 0) {
                type = TYPE_title;
            } else if (p > 0&&p<=mCount_desc_size ) {
                type = TYPE_description;
            } else if (p == mCount_desc_size+1) {
                type = TYPE_tui_produ_title;
            } else if (p > mCount_desc_size+1&&p<=mCount_desc_size+1+mCount_tui_produ_size ) {
                type = TYPE_tui_produ;
            } else if (p == mCount_desc_size+1  +mCount_tui_produ_size+1) {
                type = TYPE_Like_title;
            } else if (p > mCount_desc_size+1  +mCount_tui_produ_size+1 &&p<= mCount_desc_size+1 +mCount_tui_produ_size+1 +1) {
                type = TYPE_Like;
            } else if (p == mCount_desc_size+1 +mCount_tui_produ_size+3) {
                type = TYPE_Comment_title;
            } else if (p > mCount_desc_size+1 +mCount_tui_produ_size+3&&p<=mCount_desc_size+1 +mCount_tui_produ_size+3+mCount_comment_size ) {
                type = TYPE_Comment;
            }
        } else if ((mCount_tui_produ_size == 0) && (mCount_desc_size != 0) &&(mCount_like_size != 0) && (mCount_comment_size != 0)) {
            if (p == 0 ) {
                type = TYPE_title;
            }else if (p > 0 && p <= mCount_desc_size) {
                type = TYPE_description;
            }else if (p == mCount_desc_size + 1 ) {
                type = TYPE_Like_title;
            }else if (p > mCount_desc_size + 1&& p <=mCount_desc_size+2 ) {
                type = TYPE_Like;
            }else if (p == mCount_desc_size + 3) {
                type = TYPE_Comment_title;
            }else if (p > mCount_desc_size + 3&& p <=mCount_desc_size+3+mCount_comment_size) {
                        type = TYPE_Comment;
            }
        } else if ((mCount_tui_produ_size == 0) && (mCount_comment_size == 0) &&(mCount_desc_size != 0) && (mCount_like_size != 0) ) {
            if (p == 0) {
                type = TYPE_title;
            }else if (p > 0 && p <= mCount_desc_size) {
                type = TYPE_description;
            }else if (p == mCount_desc_size + 1 ) {
                type = TYPE_Like_title;
            }else if (p > mCount_desc_size + 1&& p <=mCount_desc_size+2 ) {
                type = TYPE_Like;
            }

        }   else if ((mCount_comment_size == 0) && (mCount_tui_produ_size != 0) &&(mCount_desc_size != 0) && (mCount_like_size != 0) ) {
            if (p == 0) {
                type = TYPE_title;
            }else if (p > 0 && p <= mCount_desc_size) {
                type = TYPE_description;
            }else if(p == mCount_desc_size + 1) {
                type = TYPE_tui_produ_title;
            }else if (p > mCount_desc_size + 1&&p<= mCount_desc_size+1 +mCount_tui_produ_size ) {
                type = TYPE_tui_produ;
            }else if (p == mCount_desc_size + 1 +mCount_tui_produ_size+1 ) {
                type = TYPE_Like_title;
            }else if (p > mCount_desc_size + 1 +mCount_tui_produ_size+1&&p<= mCount_desc_size+1 +mCount_tui_produ_size+1+1) {
                type = TYPE_Like;
            }

        } else  if ((mCount_desc_size == 0) && (mCount_tui_produ_size == 0) &&(mCount_like_size != 0) && (mCount_comment_size != 0)) {
            if (p == 0) {
                type = TYPE_title;
            }else if (p == 1) {
                type = TYPE_Like_title;
            }else if (p == 2) {
                type = TYPE_Like;
            }else if (p == 3) {
                type = TYPE_Comment_title;
            }else if(p >3 && p<=3+mCount_comment_size) {
                type = TYPE_Comment;
            }

        } else  if ((mCount_desc_size == 0)&&(mCount_tui_produ_size != 0) && (mCount_like_size != 0) && (mCount_comment_size != 0)) {
            if( p==0 ) {
                type = TYPE_title;
            }else if (p == 1) {
                type = TYPE_tui_produ_title;
            }else if (p > 1 && p<= 1+mCount_tui_produ_size) {
                type = TYPE_tui_produ;
            }else if (p == 1+mCount_tui_produ_size+1) {
                type = TYPE_Like_title;
            }else if (p > 1+mCount_tui_produ_size+1&&p<=1+mCount_tui_produ_size+2 ) {
                type = TYPE_Like;
            }else if (p == 1+mCount_tui_produ_size+3) {
                type = TYPE_Comment_title;
            }else if (p > 1+mCount_tui_produ_size+3&&p<=1+mCount_tui_produ_size+3+mCount_comment_size ) {
                type = TYPE_Comment;
            }
        } else {
            // getCount's fallback rows: title, pictures, product header, products, like header and
            // the like row, in the order of the no-comment mix above.
            if (p == 0) {
                // The ranges here have no lower bounds because each earlier test has already ruled
                // out the smaller positions; every position past the like header becomes the like
                // row.
                type = TYPE_title;
            } else if (p <= mCount_desc_size) {
                type = TYPE_description;
            } else if (p == mCount_desc_size + 1) {
                type = TYPE_tui_produ_title;
            } else if (p <= mCount_desc_size + 1 + mCount_tui_produ_size) {
                type = TYPE_tui_produ;
            } else if (p == mCount_desc_size + 1 + mCount_tui_produ_size + 1) {
                type = TYPE_Like_title;
            } else {
                type = TYPE_Like;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct TYPE_ values, which are 0 to 7, so each recycled view
        // returns to the pool for its own layout.
        return VIEW_TYPE;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // 八种类型的Holder声明
        AlipayHolder2 holder2 = null;
        AlipayHolder3 holder3 = null;
        AlipayHolder4 holder4 = null;
        AlipayHolder5 holder5 = null;
        AlipayHolder6 holder6 = null;
        AlipayHolder7 holder7 = null;
        AlipayHolder8 holder8 = null;

        // The type picks both the layout to inflate and the holder class, and getView relies on
        // the list only reusing a view for a position of the same type.
        int type = getItemViewType(position);
        // A new row inflates the layout for its type, lets ViewUtils fill the holder's @ViewInject
        // fields from that view, and stores the holder as the view's tag for reuse.
        if (convertView == null) {
            switch (type) {
                case TYPE_title:
                    convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_top_1, null);
                    holder1 = new AlipayHolder1();
                    ViewUtils.inject(holder1, convertView);
                    convertView.setTag(holder1);
                    break;

                case TYPE_description:
                    convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_article_2,null);
                    holder2 = new AlipayHolder2();
                    ViewUtils.inject(holder2, convertView);
                    convertView.setTag(holder2);

                    break;

                case TYPE_tui_produ_title:
                    convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_goods_3_title, null);
                    holder3 = new AlipayHolder3();
                    ViewUtils.inject(holder3, convertView);
                    convertView.setTag(holder3);

                    break;

                case TYPE_tui_produ:
                    convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_goods_3, null);
                    holder4 = new AlipayHolder4();
                    ViewUtils.inject(holder4, convertView);
                    convertView.setTag(holder4);

                    break;
                    // Header rows for likes, products and comment use holders with no injected
                    // fields (classes 3, 5 and 6 are empty), yet they still get a tag so reuse
                    // works the same way for every type.
                    case TYPE_Like_title:
                        convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_userlike_4_title, null);
                        holder5 = new AlipayHolder5();
                        ViewUtils.inject(holder5,convertView);
                        convertView.setTag(holder5);

                        break;
                case TYPE_Like:
                    convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_userlike_4, null);
                    holder6 = new AlipayHolder6();
                    ViewUtils.inject(holder6,convertView);
                    convertView.setTag(holder6);

                    break;
                case TYPE_Comment_title:
                    convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_comment_5_title,null);
                    holder7 = new AlipayHolder7();
                    ViewUtils.inject(holder7,convertView);
                    convertView.setTag(holder7);

                    break;
                case TYPE_Comment:
                    convertView = inflater.inflate(R.layout.norvaro_home_game_item_detail_comment_5,null);
                    holder8 = new AlipayHolder8();
                    ViewUtils.inject(holder8,convertView);
                    convertView.setTag(holder8);


                    break;

            }
        } else {
            // A reused view already carries the holder set when it was inflated for this same
            // type, so the cast matches it. Only that one holder variable is filled, and the
            // others stay null.
            switch (type) {
                case TYPE_title:
                    holder1 = (AlipayHolder1) convertView.getTag();
                    break;
                case TYPE_description:
                    holder2 = (AlipayHolder2) convertView.getTag();
                    break;
                case TYPE_tui_produ_title:
                    holder3 = (AlipayHolder3) convertView.getTag();
                    break;
                case TYPE_tui_produ:
                    holder4 = (AlipayHolder4) convertView.getTag();
                    break;
                case TYPE_Like_title:
                    holder5 = (AlipayHolder5) convertView.getTag();
                    break;
                case TYPE_Like:
                    holder6 = (AlipayHolder6) convertView.getTag();
                    break;
                case TYPE_Comment_title:
                    holder7 = (AlipayHolder7) convertView.getTag();
                    break;
                case TYPE_Comment:
                    holder8 = (AlipayHolder8) convertView.getTag();
                    break;
                default:
                    break;

            }
        }

        // Binding: each case only touches the holder for its own type, which the switch above has
        // just filled.
        switch (type) {
            // 第一项：图文题目+标签+浏览量等+浏览器、收藏和评论图标
            case TYPE_title:
                // The cover is forced to a square that is as wide as the device, for example 1080
                // by 1080 on a 1080-pixel-wide screen.
                final ViewGroup.LayoutParams layoutParams = holder1.mNorvaro_home_list_load_img.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                holder1.mNorvaro_home_list_load_img.setLayoutParams(layoutParams);
                mBitmapUtils.display(holder1.mNorvaro_home_list_load_img, mCoverArticle.getCoverImg());

                final List<Article.Tag> tagses = mCoverArticle.getTagsList();
                // Logs how many tags the cover has, counting a null list as 0.
                LogUtils.e("---------tagses-------" + (tagses == null ? 0 : tagses.size()));

                // Lists of one to four tags fill that many labels, each shown as "#name# ", and
                // make the tag row visible.
                if (tagses != null && tagses.size() > 0) {
                    Integer tag_length = tagses.size();
                    if (tag_length.intValue() == 1) {
                        holder1.mNorvaro_home_list_item_detail_label.setText("#" + tagses.get(0).getTagName() + "# ");
                        holder1.mHome_detail_linear_tages.setVisibility(View.VISIBLE);

                    } else if (tag_length.intValue() == 2) {
                        holder1.mNorvaro_home_list_item_detail_label.setText("#" + tagses.get(0).getTagName() + "# ");
                        holder1.mNorvaro_home_list_item_detail_label2.setText("#" + tagses.get(1).getTagName() + "# ");
                        holder1.mHome_detail_linear_tages.setVisibility(View.VISIBLE);

                    } else if (tag_length.intValue() == 3) {
                        holder1.mNorvaro_home_list_item_detail_label.setText("#" + tagses.get(0).getTagName() + "# ");
                        holder1.mNorvaro_home_list_item_detail_label2.setText("#" + tagses.get(1).getTagName() + "# ");
                        holder1.mNorvaro_home_list_item_detail_label3.setText("#" + tagses.get(2).getTagName() + "# ");
                        holder1.mHome_detail_linear_tages.setVisibility(View.VISIBLE);
                    } else if (tag_length.intValue() == 4) {
                        holder1.mNorvaro_home_list_item_detail_label.setText("#" + tagses.get(0).getTagName() + "# ");
                        holder1.mNorvaro_home_list_item_detail_label2.setText("#" + tagses.get(1).getTagName() + "# ");
                        holder1.mNorvaro_home_list_item_detail_label3.setText("#" + tagses.get(2).getTagName() + "# ");
                        holder1.mNorvaro_home_list_item_detail_label4.setText("#" + tagses.get(3).getTagName() + "# ");
                        holder1.mHome_detail_linear_tages.setVisibility(View.VISIBLE);
                    } else if (tag_length.intValue() == 0) {
                        holder1.mHome_detail_linear_tages.setVisibility(View.GONE);
                    }

                    // All four labels get listeners whenever there is at least one tag. Each
                    // listener reads its fixed index from the tag list captured for this row, and
                    // a tap on a label for a missing tag is ignored.
                    holder1.mNorvaro_home_list_item_detail_label.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // No size check is needed here, because these listeners are only
                            // attached when the list holds at least one tag.
                            Article.Tag tag = tagses.get(0);
                            toTargetIntent(tag.getTagId(), tag.getTagName());
                        }
                    });
                    holder1.mNorvaro_home_list_item_detail_label2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (tagses.size() < 2) return;
                            Article.Tag tag = tagses.get(1);
                            toTargetIntent(tag.getTagId(), tag.getTagName());
                        }
                    });
                    holder1.mNorvaro_home_list_item_detail_label3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (tagses.size() < 3) return;
                            Article.Tag tag = tagses.get(2);
                            toTargetIntent(tag.getTagId(), tag.getTagName());
                        }
                    });
                    holder1.mNorvaro_home_list_item_detail_label4.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (tagses.size() < 4) return;
                            Article.Tag tag = tagses.get(3);
                            toTargetIntent(tag.getTagId(), tag.getTagName());
                        }
                    });

                }


                // Both totals are unboxed below, so the cover must provide non-null values for
                // them.
                Integer likeTotal = mCoverArticle.getLikeTotal();
                Integer pvTotal = mCoverArticle.getPvTotal();
                // Counts above 10000 are shown in units of 万, rounded down to one decimal: 123456
                // gives 123456 / 10000 = 12 and 3456 / 1000 = 3, so "12.3万". Exactly 10000 is not
                // above the limit and shows as "10000".
                if (pvTotal.intValue() > 10000) {
                    int pvtemp = pvTotal;
                    Integer tempstar = pvtemp / 10000;
                    Integer tempend = (pvtemp % 10000 / 1000);
                    String pvtotalEnd = String.valueOf(tempstar) + "."
                            + String.valueOf(tempend) + "万";
                    holder1.mNorvaro_home_list_video_num.setText("" + pvtotalEnd);
                } else {
                    holder1.mNorvaro_home_list_video_num.setText("" + pvTotal);
                }
                holder1.mNorvaro_home_list_likes_num.setText("" + likeTotal);
                holder1.mNorvaro_home_list_comments_num.setText(""+mCoverArticle.getCommentTotal()); // 评论数目

                holder1.mNorvaro_home_list_item_detail_title.setText(""+mCoverArticle.getArticleTitle());
                holder1.mNorvaro_home_list_item_detail_desc.setText(""+mCoverArticle.getCoverDesc());

                // A non-empty video link shows the play button, which hands the link to
                // getlikeView, and switches the type icon to the video drawable; otherwise the
                // button is hidden and the browse drawable is used.
                final String videoLink = mCoverArticle.getVideoLink(); // 视频内容
                if (videoLink != null && videoLink.length() > 0) {
                    holder1.mNorvaro_home_detail_play_item.setVisibility(View.VISIBLE);
                    holder1.mNorvaro_home_detail_play_item.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            getlikeView(videoLink);

                        }
                    });
                    holder1.mNorvaro_home_detail_video_normal.setImageResource(R.drawable.norvaro_home_list_video_press);

                } else {
                    holder1.mNorvaro_home_detail_play_item.setVisibility(View.GONE);
                    holder1.mNorvaro_home_detail_video_normal.setImageResource(R.drawable.norvaro_home_list_brower_press);
                }

                // An isLike of 0 means not liked. The static bottom like icon on the home item
                // detail activity is set together with the heart, so both show the same state.
                if (mCoverArticle.getIsLike() == 0) {
                    holder1.mNorvaro_home_list_detail_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
                    NorvaroHomeItemDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
                } else {
                    holder1.mNorvaro_home_list_detail_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
                    NorvaroHomeItemDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
                }
                // Captured for the listeners below, which run after getView returns.
                final Integer id = mCoverArticle.getId();

                // The listener reads isLike from the cover at click time, not the value seen when
                // the row was bound, so repeated taps keep toggling. Icons, counts and the cover
                // object change in the same click, and nothing is read back from the
                // FactoryRequest calls.
                holder1.mNorvaro_home_list_detail_heart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Integer isLike_new = mCoverArticle.getIsLike();

                        if (isLike_new.intValue() == 0) {

                            FactoryRequest.likeCover(mContext, id, 10);
                            holder1.mNorvaro_home_list_detail_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
                            NorvaroHomeItemDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_yes);
                            Integer likeTotal_1 = mCoverArticle.getLikeTotal() + 1;
                            holder1.mNorvaro_home_list_likes_num.setText("" + likeTotal_1);

                            mCoverArticle.setIsLike(1);
                            mCoverArticle.setLikeTotal(likeTotal_1);

                        } else {
                            Integer likeTotal_0 = mCoverArticle.getLikeTotal();
                            FactoryRequest.deletelikeCover(mContext, id, 10);
                            holder1.mNorvaro_home_list_detail_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
                            NorvaroHomeItemDetailActivity.mNorvaro_home_detail_like_bottom.setImageResource(R.drawable.norvaro_home_detail_bottom_like_no);
                            // The count never goes below zero: unliking at a total of 0 leaves it
                            // at 0.
                            if (likeTotal_0.intValue() > 0) {
                                likeTotal_0 = likeTotal_0.intValue() - 1;
                            }
                            mCoverArticle.setIsLike(0);
                            mCoverArticle.setLikeTotal(likeTotal_0);
                            holder1.mNorvaro_home_list_likes_num.setText("" + likeTotal_0);
                        }
                        // Copies the new like state into the entry of IECoverAdapter's static list
                        // that has the same id, then calls setUpdate on that list. The loop stops
                        // at the first match, and nothing changes if the list holds no entry with
                        // this id.
                        for (int i = 0; i < IECoverAdapter.infos.size(); i++) {
                            Article coverArticle = IECoverAdapter.infos.get(i);
                            Integer id_infos = coverArticle.getId();
                            if (id_infos.equals(id)) {
                                coverArticle.setLikeTotal(mCoverArticle.getLikeTotal());
                                coverArticle.setIsLike(mCoverArticle.getIsLike());
                                IECoverAdapter.setUpdate(IECoverAdapter.infos);
                                break;
                            }

                        }
                    }
                });

                // Opens the comment screen with this cover's id and tag 0, using request code 33,
                // so the result arrives in the hosting Activity's onActivityResult.
                holder1.mNorvaro_home_detail_item_comment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, NorvaroItemCommentActivity.class);
                        intent.putExtra("cover_id", id);
                        intent.putExtra("tag", 0);
                        mContext.startActivityForResult(intent, 33);
                    }
                });
                // This runs every time the title row is bound, not only once. It marks the
                // matching list entry as browsed and copies the page views and like state into it.
                for (int i = 0; i < IECoverAdapter.infos.size(); i++) {
                    Article coverArticle = IECoverAdapter.infos.get(i);
                    Integer id_infos = coverArticle.getId();
                    if (id_infos.equals(id)) {
                        coverArticle.setLikeTotal(mCoverArticle.getLikeTotal());
                        coverArticle.setIsLike(mCoverArticle.getIsLike());
                        coverArticle.setIsBrowse(1);
                        coverArticle.setPvTotal(mCoverArticle.getPvTotal());
                        IECoverAdapter.setUpdate(IECoverAdapter.infos);
                        break;
                    }

                }
                break;

            // 中间部分：图文描述
            case TYPE_description:
                // Pictures start at position 1 in every layout that has them, so position - 1 is
                // the index in the picture list.
                if (pictureVOsList != null && pictureVOsList.size() > 0) {
                    ZTCoverItem.PictureArticleVO pictureArticleVO = pictureVOsList
                            .get(position-1);
                    final String imgUrl = pictureArticleVO.getImgUrl();
                    // An empty or null image URL hides the whole image container for this block,
                    // so the block shows only its title and description.
                    if (imgUrl != null && imgUrl.length() > 0) {

                        holder2.mNorvaro_home_list_item_linear.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams2 = holder2.mNorvaro_home_list_item_coverimg.getLayoutParams();

                        layoutParams2.width = width;
                        Integer imgWidth = pictureArticleVO.getImgWidth();

                        // Height keeps the image's aspect ratio at full device width, using
                        // integer math. For example, an 800x600 image on a 1080-wide screen gives
                        // 600 * 1080 / 800 = 810. An image width of 0 falls back to wrap_content.
                        layoutParams2.height = imgWidth > 0 ? (pictureArticleVO.getImgHeight() * width / imgWidth) : ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder2.mNorvaro_home_list_item_coverimg.setLayoutParams(layoutParams2);
                        mBitmapUtils.display(holder2.mNorvaro_home_list_item_coverimg, imgUrl);

                    } else {
                        holder2.mNorvaro_home_list_item_linear.setVisibility(View.GONE);
                    }
                    holder2.mNorvaro_home_list_item_title
                            .setText(pictureArticleVO.getImgTitle() == null ? ""
                                    : pictureArticleVO.getImgTitle());
                    // The description is hidden when it is null or empty, so blocks without text
                    // take up no room below the image.
                    final String strDesc = pictureArticleVO.getImgDesc();
                    if ((strDesc != null) && (strDesc.length() > 0)) {
                        holder2.mNorvaro_home_list_item_description
                                .setText(strDesc == null ? "" : strDesc);
                        holder2.mNorvaro_home_list_item_description
                                .setVisibility(View.VISIBLE);
                    } else {
                        holder2.mNorvaro_home_list_item_description
                                .setVisibility(View.GONE);
                    }
                }
                break;

            // 推荐商品
            case TYPE_tui_produ:
                // Products follow the title, the pictures and the product header, so the first
                // product is at desc + 2. For example, with 3 pictures position 5 maps to index 0,
                // and with no pictures position 2 does.
                if (itemuserlist != null && itemuserlist.size() > 0) {
                    final ZTCoverItem.ItemUserLikeVO userLikeVO = itemuserlist
                            .get(position - mCount_desc_size-2);
                    mBitmapUtils.display(
                            holder4.mNorvaro_home_list_item_coverimg,
                            userLikeVO.getItemImg()
                                    + Const.URL.getSampleSizeUrl("120x"));
                    holder4.mNorvaro_home_list_item_title.setText(""+userLikeVO.getItemName());
                    // The price line reads "RMB" + price + "/" + spec, and the count line adds
                    // "人关注" after the product's page view total.
                    holder4.mNorvaro_home_list_item_price.setText("RMB"+userLikeVO.getPrice()
                            + "/" + userLikeVO.getItemSpec());
                    holder4.mNorvaro_home_list_item_num_user.setText(userLikeVO.getPvTotal()+"人关注");

                    // Tapping the product row opens the banz detail activity with the product's id
                    // as "banz_id".
                    holder4.mNorvaro_home_game_goods_linear.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(mContext, NorvaroBanzDetailActivity.class);
                            intent.putExtra("banz_id", userLikeVO.getId());
                            mContext.startActivity(intent);

                        }
                    });
                }
                break;

            // 推荐的图文，横向展示
            case TYPE_Like:
                // The gallery container is found on the row view each time instead of through a
                // holder. It is cleared before items are added, so a reused row never keeps items
                // from an earlier bind.
                mLayoutInflater = LayoutInflater.from(mContext);
                mGalleryLinearLayout = ((LinearLayout) convertView.findViewById(R.id.id_gallery));
                mGalleryLinearLayout.removeAllViews();
                   if (goodsVOsList != null && goodsVOsList.size() > 0) {
                       for (int i = 0; i < goodsVOsList.size(); i++) {
                           final ZTCoverItem.GoodsVO goodsVO = goodsVOsList.get(i);
                           final View itemView = mLayoutInflater.inflate(R.layout.gallery_item, mGalleryLinearLayout, false);
                           final ImageView imageView = (ImageView) itemView.findViewById(R.id.id_index_gallery_item_image);
                           mBitmapUtils.display(imageView, goodsVO.getCoverImg());
                           mGalleryLinearLayout.addView(itemView);
                           // Each item's listener keeps only its index and looks the entry up in
                           // goodsVOsList when tapped.
                           imageView.setOnClickListener(new MyListener(i));
                       }
                   }

                break;

            case TYPE_Comment:

                if (commentVOsList != null && commentVOsList.size() > 0) {
                    final ZTCoverItem.CommentVO commentVO;

                    // Logs the position and the picture count.
                    LogUtils.e("--------12---" + "position="+position+",count = "+mCount_desc_size);

                    // The first comment's position depends on which sections are present. With no
                    // pictures and no products it is 4. With no products it is pictures + 4.
                    // Otherwise it is pictures + products + 5, so 3 pictures and 2 products put
                    // comment 0 at position 10.
                    if ((mCount_desc_size == 0) && (mCount_tui_produ_size == 0) &&(mCount_like_size != 0) && (mCount_comment_size != 0)) {
                        commentVO = commentVOsList.get(position-4);
                    } else if(mCount_tui_produ_size == 0){
                          commentVO = commentVOsList.get(position-mCount_desc_size-4);
                    }
                    else {
                        commentVO = commentVOsList.get(position-mCount_desc_size-mCount_tui_produ_size-5);
                    }
                    mBitmapUtils.display(holder8.mNorvaro_home_detail_comment_usericon,
                            commentVO.getHeadImg());
                    holder8.mNorvaro_home_detail_comment_name.setText(""+commentVO.getNickName());
                    holder8.mNorvaro_home_detail_comment_content.setText(""+commentVO.getCommentContent());

                    // Gets the age of the comment in seconds from its creation time in
                    // milliseconds. Each later if overwrites the text set by an earlier one, so
                    // the smallest unit that applies wins.
                    SimpleDateFormat sdf= new SimpleDateFormat("yyyy.MM.dd");
                    String time1=sdf.format(commentVO.getCreateTime());
                    Long time=commentVO.getCreateTime();
                    Long currt=(System.currentTimeMillis()-time)/1000;
                    // A creation time in the future gives a negative age; the time text is then
                    // left as it was.
                    if(currt>=0)
                    {
                        String html_str ="";
                        // Ages of 30 days or more show the date as yyyy.MM.dd; ages of 1 to 29
                        // days show "N天前". For example, 90000 seconds is 1 day and gives "1天前".
                        if(currt / 86400 >= 1){
                            if(currt / 86400>=30){
                                html_str ="<font color='gray'>"+time1+"</font>";
                            }else {
                                html_str ="<font color='gray'>"+Integer.parseInt(String.valueOf(currt / 86400))+"天前</font>";
                            }
                        }
                        // For ages from one hour up to one day: 5400 seconds gives 5400 / 3600 =
                        // 1, so "1小时前".
                        if(currt / 86400 < 1 && currt / 3600 >= 1){
                            html_str ="<font color='gray'>"+Integer.parseInt(String.valueOf(currt / 3600))+"小时前" +
                                    "</font>";
                        }
                        // Under an hour, whole minutes are shown; ages under a minute then replace
                        // that with "刚刚". Every label is wrapped in a gray font tag and rendered
                        // by Html.fromHtml.
                        if(currt / 3600 < 1){
                            html_str ="<font color='gray'>"+Integer.parseInt(String.valueOf(currt / 60))+"分钟前" +
                                    "</font>";
                        }
                        if(currt / 60 < 1){
                            html_str ="<font color='gray'>刚刚</font>";
                        }

                        holder8.mNorvaro_home_detail_comment_time.setText(Html.fromHtml(html_str));
                    }

                }
                break;
            case TYPE_Comment_title:
                // The "more" link opens the full comment list. It reads the cover id from mInfos
                // when clicked and passes tag 0.
                holder7.mNorvaro_home_detail_good_user_comment_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, NorvaroItemCommentListActivity.class);
                        Integer cover_id = mInfos.getArticleCover().getId();
                        intent.putExtra("cover_id",cover_id);
                        intent.putExtra("tag" ,0);
                        LogUtils.e("----onClick----"+cover_id);
                        mContext.startActivity(intent);
                    }

                });
                break;
        }

        return convertView;
    }

    /**
     * Opens the cell activity for one tag. "type" is passed as the String "2", not as an int, so
     * the receiving screen has to read it as a String.
     */
    public void toTargetIntent(Integer buessid, String name) {

        Intent intent = new Intent(mContext, NorvaroItemCellActivity.class);
        intent.putExtra("tagId", buessid);
        intent.putExtra("tag", 0);
        intent.putExtra("tagName", name);
        intent.putExtra("type", "2");
        mContext.startActivity(intent);

    }

    /**
     * Holder for the title row. ViewUtils.inject fills each field from the view with the id in its
     * annotation, so these ids have to exist in the title row layout.
     */
    public final class AlipayHolder1 {
        @ViewInject(R.id.norvaro_home_list_item_label)
        private TextView mNorvaro_home_list_item_detail_label;
        @ViewInject(R.id.norvaro_home_list_item_label2)
        private TextView mNorvaro_home_list_item_detail_label2;
        @ViewInject(R.id.norvaro_home_list_item_label3)
        private TextView mNorvaro_home_list_item_detail_label3;
        @ViewInject(R.id.norvaro_home_list_item_label4)
        private TextView mNorvaro_home_list_item_detail_label4;
        @ViewInject(R.id.norvaro_home_list_item_detail_title)
        private TextView mNorvaro_home_list_item_detail_title;
        @ViewInject(R.id.norvaro_home_list_item_detail_desc)
        private TextView mNorvaro_home_list_item_detail_desc;


        @ViewInject(R.id.norvaro_home_list_video_num)
        private TextView mNorvaro_home_list_video_num;
        @ViewInject(R.id.norvaro_home_list_likes_num)
        private TextView mNorvaro_home_list_likes_num;
        @ViewInject(R.id.norvaro_home_list_comments_num)
        private TextView mNorvaro_home_list_comments_num;
        @ViewInject(R.id.norvaro_home_list_load_img)
        private ImageView mNorvaro_home_list_load_img;
        @ViewInject(R.id.norvaro_home_detail_play_item)
        private ImageView mNorvaro_home_detail_play_item;
        @ViewInject(R.id.norvaro_home_list_detail_heart)
        private ImageView mNorvaro_home_list_detail_heart;
        @ViewInject(R.id.norvaro_home_detail_item_comment)
        private LinearLayout mNorvaro_home_detail_item_comment; //评论的图标
        @ViewInject(R.id.home_detail_linear_tages)
        private LinearLayout mHome_detail_linear_tages; //标签的外框
        @ViewInject(R.id.norvaro_home_detail_video_normal)
        private ImageView mNorvaro_home_detail_video_normal; //种类的图标

    }

    /**
     * Holder for one picture block: its title, the image container that is hidden when there is no
     * URL, the image itself and the description.
     */
    public final class AlipayHolder2 {

        @ViewInject(R.id.norvaro_home_list_item_title)
        private TextView mNorvaro_home_list_item_title;
        @ViewInject(R.id.norvaro_home_list_item_linear)
        private LinearLayout mNorvaro_home_list_item_linear;
        @ViewInject(R.id.norvaro_home_list_item_coverimg)
        private ImageView mNorvaro_home_list_item_coverimg;
        @ViewInject(R.id.norvaro_home_list_item_description)
        private TextView mNorvaro_home_list_item_description;

    }

    /**
     * Empty because the product header row binds nothing; it only exists to serve as the view's
     * tag.
     */
    public final class AlipayHolder3 {

    }

    /**
     * Holder for one product row; the whole row layout is the click target that opens the product.
     */
    public final class AlipayHolder4 {
        @ViewInject(R.id.norvaro_home_list_item_coverimg)
        public ImageView mNorvaro_home_list_item_coverimg;
        @ViewInject(R.id.norvaro_home_list_item_title)
        public TextView mNorvaro_home_list_item_title;
        @ViewInject(R.id.norvaro_home_list_item_price)
        public TextView mNorvaro_home_list_item_price;
        @ViewInject(R.id.norvaro_home_game_goods_linear)
        private RelativeLayout mNorvaro_home_game_goods_linear;
        @ViewInject(R.id.norvaro_home_list_item_num_user)
        public TextView mNorvaro_home_list_item_num_user;


    }

    /**
     * Empty holders for the like header and the like row; the like row reaches its gallery through
     * findViewById.
     */
    public final class AlipayHolder5 {

    }
    public final class AlipayHolder6 {

    }

    /**
     * Holder for the comment header, whose only bound view is the "more" link.
     */
    public final class AlipayHolder7 {
        @ViewInject(R.id.norvaro_home_detail_good_user_comment_more)
        private TextView mNorvaro_home_detail_good_user_comment_more;
    }

    /**
     * Holder for one comment row: avatar, nickname, content and the time label.
     */
    public final class AlipayHolder8 {

        @ViewInject(R.id.norvaro_home_detail_comment_usericon)
        private ImageView mNorvaro_home_detail_comment_usericon;
        @ViewInject(R.id.norvaro_home_detail_comment_name)
        private TextView mNorvaro_home_detail_comment_name;
        @ViewInject(R.id.norvaro_home_detail_comment_content)
        private TextView mNorvaro_home_detail_comment_content;
        @ViewInject(R.id.norvaro_home_detail_comment_time)
        private TextView mNorvaro_home_detail_comment_time;

    }

    /**
     * Click handler for one gallery item. It opens the home item detail activity again for that
     * item, passing the item's id as "cover_id" in a Bundle.
     */
    class MyListener implements View.OnClickListener{

        /**
         * An index into goodsVOsList, not an item id.
         */
        private int id;

        public MyListener(int id){
            this.id = id;
        }

        @Override
        public void onClick(View v) {

            ZTCoverItem.GoodsVO goodsVO = goodsVOsList.get(id);
            Intent intent = new Intent(mContext, NorvaroHomeItemDetailActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("cover_id",goodsVO.getId());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Both fields are set again every time a like row is bound, and are only used during that
     * bind.
     */
    private LinearLayout mGalleryLinearLayout;
    private LayoutInflater mLayoutInflater;

    // 视频播放
    public void getlikeView(String videolink) {

        try {

            // The request URL adds the URL-encoded link as "url" and an MD5 of the link plus a
            // fixed suffix as "key". The checked encoding exception from URLEncoder lands in the
            // catch below, before the loading dialog is shown.
            String delete_like = Const.URL.NORVARO_PLAY_VIDEO + "?url="
                    + URLEncoder.encode(videolink, "utf-8") + "&key=" + MD5Util.encode(videolink + "letv&flvcd");
            ToastUtils.loadDataDialog(mContext);
            LogUtils.e("视频================" + delete_like);
            // The loading dialog stays up until the request reports back. Each of the three
            // callbacks dismisses it, on every return path.
            ZTApiServer.norvaroGetVideo(mContext, delete_like, new ZTApiServer.ResultLinstener<ZTVideoPlay>() {

                @Override
                public void onSuccess(ZTVideoPlay obj) throws JSONException {
                    if (obj != null) {
                        List<ZTVideoPlay.VBean> vBeans = obj.getV();
                        // When the stored v_type is "CUSTOM", both stored values are cleared and
                        // v_c is passed on for a second fetch. c was read before v_c is cleared,
                        // so clearing it does not affect that fetch. Any other type clears both
                        // values and falls through to the response's own URLs.
                        String type = Ex.Perference(mContext).getString("v_type");
                        String c = Ex.Perference(mContext).getString("v_c");
                        if (type.equals("CUSTOM")) {
                            Ex.Perference(mContext).clearByTag("v_type");
                            secondJisuan(c);
                            Ex.Perference(mContext).clearByTag("v_c");
                            ToastUtils.loadDataMissDialog();
                            return;
                        } else {
                            Ex.Perference(mContext).clearByTag("v_type");
                            Ex.Perference(mContext).clearByTag("v_c");
                        }
                        // Only the first entry of the response is played. The player is started
                        // with FLAG_ACTIVITY_NEW_TASK.
                        if (vBeans != null && vBeans.size() > 0) {
                            ZTVideoPlay.VBean vBean = vBeans.get(0);
                            String u_str = vBean.getU();
                            Intent intent = new Intent(mContext, MediaPlayerVideoActivity.class);
                            intent.putExtra("path",u_str);
                            LogUtils.e("----------vido link -" + u_str);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onFailure(String obj) {
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String str) {
                    ToastUtils.loadDataMissDialog();
                }
            }, new ZTVideoPlay());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Written by the background task; it holds the last URL that task parsed.
     */
    private String video_url;

    /**
     * Fetches the URL passed to execute on a background thread and reads data.m3u from the JSON
     * body. Text before the first "{" is dropped; a body with no "{" makes substring throw, and
     * the catch handles it. Nothing is returned, and there is no onPostExecute.
     */
    class getVideoUrl extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                byte[] data = Tools.sendHttpGet(params[0], null, null);
                String json = new String(data, "utf-8");
                System.out.println("---------" + json.substring(json.indexOf("{")));
                JSONObject jsonObject = new JSONObject(json.substring(json.indexOf("{")));

                video_url = jsonObject.optJSONObject("data").optString("m3u");
                // A non-empty m3u value starts the player with that path; an empty or missing
                // value shows a retry toast instead.
                if (StringUtils.isNotEmpty(video_url)) {

                    Intent intent = new Intent(mContext, MediaPlayerVideoActivity.class);
                    intent.putExtra("path",video_url);
                    LogUtils.e("----------vido link -" + video_url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                } else {

                    ToastUtils.showTextToast(mContext, "未获取到视频地址,请重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }
    }

    /**
     * Starts the background fetch with c as the URL to request.
     */
    private void secondJisuan(String c) {
        new getVideoUrl().execute(c);
    }
}
