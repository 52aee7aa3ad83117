/*
 * Binds a list of Article records to list rows in one of two layouts, chosen by mTag: 0 shows a
 * round category badge, and 1 shows a description line. getView builds a row once per position,
 * caches it, and refills it on each bind with the title, a square cover image loaded through
 * BitmapUtils, tags, date, counts and like/view icons. It also wires taps: the badge or a tag
 * opens NorvaroItemCellActivity, the comment area opens ArticleDetailStickyScrollViewActivity, and
 * the heart toggles a like through FactoryRequest while updating the Article in place. The static
 * infos and mCoverAdapter are shared by all instances, and setUpdate swaps the list of whichever
 * instance was recorded last.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.home.ArticleDetailStickyScrollViewActivity;
import com.norvaro.ui.home.NorvaroItemCellActivity;
import com.norvaro.view.CircleTextView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;

import norvaro.bean.Article;
import norvaro.legacy.Ex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class IECoverAdapter extends BaseAdapter {

    /**
     * Static, so the detail screens reach the list of the adapter built or opened last; each
     * instance draws its own mInfos.
     */
    public static LinkedList<Article> infos;
    /**
     * The list this instance draws; getCount, getItem and getView read it, and the static
     * setUpdate may replace it from outside.
     */
    private LinkedList<Article> mInfos;

    private Activity mContext;
    private LayoutInflater inflater;
    private BitmapUtils mBitmapUtils;
    /**
     * Device width, used for both sides of the square cover image and in the sample-size suffix of
     * its URL.
     */
    private Integer width;
    private Integer height;
    private String mCachPath;
    /**
     * Compared with Const.COVER_TWO to decide whether the category badge gets a click listener.
     */
    private Integer mCategryType;
    /**
     * Shared by all rows: each badge tap sets it from the tapped article's second or root category
     * id. If both are null, it keeps the value from an earlier tap, or 0 if there was none.
     */
    private int circle_id;
    private String circle_name;
    /**
     * Picks the row layout (0 for the game list item with badge, 1 for the bigv item with
     * description), picks like type 10 or 30, and is passed as "tag" by toTargetIntent.
     */
    private Integer mTag;
    /**
     * Maps each position to the row view inflated for it. A row is built once per position and
     * kept for this adapter's lifetime, so the convertView that ListView hands back is not reused.
     */
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    /**
     * Static counterpart of infos; setUpdate and the comment-area click both act on this instance.
     */
    private static IECoverAdapter mCoverAdapter;

    /**
     * Records itself and its list in the static fields, then sets up image loading. BitmapUtils
     * caches in the "xbitmap_big" disk cache directory, shows the head icon drawable while loading
     * and on failure, and caps decoded bitmaps at the screen size.
     */
    public IECoverAdapter(Activity context, LinkedList<Article> infos, Integer type, Integer tag) {
        Log.d("XXL", "IECoverAdapter被调用了");
        // The instance built last, or whose row was opened last, is kept, and setUpdate refreshes
        // only that one.
        mCoverAdapter = this;
        this.infos = infos;
        mInfos = infos;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
        mBitmapUtils = new BitmapUtils(context,mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, halving memory for opaque
        // covers.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        width = ZTDeviceInfo.getInstance().getWidthDevice();
        height = ZTDeviceInfo.getInstance().getHeightDevice();
        mBitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(mContext));
        mCategryType = type;
        mTag = tag;
    }

    /**
     * Replaces the list of the adapter kept in mCoverAdapter and refreshes it; this throws if no
     * adapter has been built yet.
     */
    public static void setUpdate(LinkedList<Article> mupdateLists) {
        infos = mupdateLists;
        mCoverAdapter.mInfos = mupdateLists;
        mCoverAdapter.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is not asked for any position.
        return mInfos != null && mInfos.size() > 0 ? mInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise the position must be inside the list or
        // get throws.
        return mInfos != null && mInfos.size() > 0 ? mInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an article when setUpdate supplies
        // a new list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtils.e("------IECover-----getView------");
        final int mPosition = position;
        final AlipayHolder holder;
        // The first bind of a position inflates a new row; later binds take it back from lmap and
        // read the holder from its tag. The incoming convertView is overwritten in both branches.
        if (lmap.get(position) == null) {
            holder = new AlipayHolder();
            if (mTag == 0) {
                convertView = inflater.inflate(R.layout.norvaro_home_game_list_item, null);
                holder.norvaro_home_list_head_icon = (CircleTextView) convertView.findViewById(R.id.norvaro_home_list_head_icon);
            } else if (mTag == 1) {
                convertView = inflater.inflate(R.layout.norvaro_bigv_detail_list_item, null);
                holder.norvaro_bigv_list_desc = (TextView) convertView.findViewById(R.id.norvaro_bigv_list_desc);
            }

            // These views are looked up in either layout; findViewById gives null for an id the
            // inflated layout lacks, and the setText calls below would then throw.
            holder.norvaro_home_list_item_title = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_title);
            holder.norvaro_home_list_load_img = (ImageView) convertView.findViewById(R.id.norvaro_home_list_load_img);
            holder.norvaro_home_list_item_date = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_date);
            holder.norvaro_home_list_item_label = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_label);
            holder.norvaro_home_list_item_label2 = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_label2);

            holder.norvaro_home_list_item_label3 = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_label3);
            holder.norvaro_home_list_item_label4 = (TextView) convertView.findViewById(R.id.norvaro_home_list_item_label4);
            holder.mNorvaro_home_list_comments_num = (TextView) convertView.findViewById(R.id.norvaro_home_list_comments_num);
            holder.mNorvaro_home_list_likes_num = (TextView) convertView.findViewById(R.id.norvaro_home_list_likes_num);
            holder.mNorvaro_home_list_videos_num = (TextView) convertView.findViewById(R.id.norvaro_home_list_video_num);
            holder.norvaro_home_list_heart = (ImageView) convertView.findViewById(R.id.norvaro_home_list_heart);
            holder.norvaro_home_list_item_video = (ImageView) convertView.findViewById(R.id.norvaro_home_list_item_video);
            holder.mNorvaro_home_game_comment_item = (LinearLayout) convertView.findViewById(R.id.norvaro_home_game_comment_item);
            lmap.put(position, convertView);
            convertView.setTag(holder);
        } else {
            convertView = lmap.get(position);
            holder = (AlipayHolder) convertView.getTag();
        }

        final Article coverArticle = mInfos.get(mPosition);
        String title_norvaro = coverArticle.getArticleTitle();
        // On every bind, this passes the first article's release time to Ex.putLong under the key
        // "time", whatever the bound position is.
        Ex.putLong("time", mInfos.get(0).getReleaseTime());
        String coverImg = coverArticle.getCoverImg();
        Integer isComment = coverArticle.getIsComment();
        Integer commentTotal = coverArticle.getCommentTotal();
        final List<Article.Tag> tagses = coverArticle.getTagsList();
        final Integer isLike = coverArticle.getIsLike();
        final Integer likeTotal = coverArticle.getLikeTotal();
        final Integer id = coverArticle.getId();
        String videoLink = coverArticle.getVideoLink();

        Integer isBrower = coverArticle.getIsBrowse();
        final Integer pvTotal = coverArticle.getPvTotal();
        final Integer rootCategoryId = coverArticle.getRootCategoryId();
        final String rootCategoryName = coverArticle.getRootCategoryName();
        final String rootCategoryColor = coverArticle.getRootCategoryColor();
        final Integer secondCategoryId = coverArticle.getSecondCategoryId();
        final String secondCategoryName = coverArticle.getSecondCategoryName();
        final String secondCategoryColor = coverArticle.getSecondCategoryColor();
        final Long releaseTime = coverArticle.getReleaseTime();
        final String artcleDesc = coverArticle.getCoverDesc();
        holder.norvaro_home_list_item_title.setText(title_norvaro);
        // With a cover URL, the image view is made square with side equal to the device width, and
        // the URL gets the suffix from Const.URL.getSampleSizeUrl(width + "x"). For example, width
        // 1080 passes "1080x". An empty URL leaves the view as it was.
        if (!TextUtils.isEmpty(coverImg)) {
            ViewGroup.LayoutParams lp = holder.norvaro_home_list_load_img.getLayoutParams();
            lp.width = width;
            lp.height = width;
            holder.norvaro_home_list_load_img.setLayoutParams(lp);
            mBitmapUtils.display(holder.norvaro_home_list_load_img, coverImg + Const.URL.getSampleSizeUrl(width + ""+"x"));
        }
        // The badge prefers the second category name and falls back to the root one. A "/" becomes
        // a line break. A name longer than 3 chars gets size 12 if it is exactly 5 chars long and
        // size 13 otherwise, with a break before its third char. Anything shorter is shown as it
        // is.
        if (mTag == 0) {
            if (!TextUtils.isEmpty(secondCategoryName)) {
                circle_name = secondCategoryName;
                Boolean isTagHua = secondCategoryName.contains("/");
                if (isTagHua) {
                    holder.norvaro_home_list_head_icon.setText(Html.fromHtml(secondCategoryName.replace("/", "<br/>")));
                } else if (secondCategoryName.length() > 3) {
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
                circle_name = rootCategoryName;
                Boolean isTagHua2 = rootCategoryName.contains("/");
                if (isTagHua2) {
                    holder.norvaro_home_list_head_icon.setText(Html.fromHtml(rootCategoryName.replace("/", "<br/>")));

                } else if ((rootCategoryName).length() > 3) {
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
        } else {
            // In the mTag 1 layout the badge view is never looked up, so the color and click code
            // below skip the null badge there.
            holder.norvaro_bigv_list_desc.setText(artcleDesc);
        }
        // The second category color is preferred, with the root color as fallback. The length
        // check skips one-char strings, and Color.parseColor throws IllegalArgumentException on
        // any string it cannot parse.
        if (holder.norvaro_home_list_head_icon != null && !TextUtils.isEmpty(secondCategoryColor) && secondCategoryColor.length() > 1) {
            holder.norvaro_home_list_head_icon.setBackgroundColor(Color.parseColor(secondCategoryColor));
        } else if (holder.norvaro_home_list_head_icon != null && !TextUtils.isEmpty(rootCategoryColor) && rootCategoryColor.length() > 1) {
            holder.norvaro_home_list_head_icon.setBackgroundColor(Color.parseColor(rootCategoryColor));
        }

        // The badge is clickable only in the mTag 0 layout, where it exists, and only for the
        // COVER_TWO category type.
        if (mCategryType == Const.COVER_TWO && holder.norvaro_home_list_head_icon != null) {
            holder.norvaro_home_list_head_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("我是圆圈被点击了");
                    Intent intent = new Intent(mContext, NorvaroItemCellActivity.class);
                    // The second category id wins and the root id is the fallback; the chosen id
                    // is stored in the shared circle_id before the intent is built.
                    if (secondCategoryId == null) {
                        if (rootCategoryId != null) {
                            circle_id = rootCategoryId;
                        }
                    } else {
                        circle_id = secondCategoryId;
                    }
                    // The chosen id goes under "secondCategoryId" even when it came from the root
                    // category, and the name falls back the same way. Type "1" marks a category
                    // opening, against "2" for a tag in toTargetIntent.
                    intent.putExtra("secondCategoryId", circle_id);
                    intent.putExtra("secondCategoryName", !TextUtils.isEmpty(secondCategoryName) ? secondCategoryName : rootCategoryName);
                    intent.putExtra("tag", 3);
                    intent.putExtra("type", "1");
                    mContext.startActivity(intent);
                }
            });
        }
        // Only up to four tags are shown; with five or more, no label text is set. All four
        // listeners are attached whatever the count; a tap on a label beyond the list size
        // is ignored. Labels 2-4 are emptied first so a row bound again with fewer tags does not
        // keep the previous article's tag text.
        holder.norvaro_home_list_item_label2.setText("");
        holder.norvaro_home_list_item_label3.setText("");
        holder.norvaro_home_list_item_label4.setText("");
        if (tagses != null && tagses.size() > 0) {
            Integer tag_length = tagses.size();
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

            // Label 1 needs no size check, because this branch runs only when at least one tag
            // exists.
            holder.norvaro_home_list_item_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Article.Tag tag = tagses.get(0);
                    toTargetIntent(tag.getTagId(), tag.getTagName());
                }
            });
            holder.norvaro_home_list_item_label2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size is read at tap time from the captured list, so a tap on a label
                    // with no tag behind it returns early.
                    if (tagses.size() <= 1) return;
                    Article.Tag tag = tagses.get(1);
                    toTargetIntent(tag.getTagId(), tag.getTagName());
                }
            });
            holder.norvaro_home_list_item_label3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagses.size() <= 2) return;
                    Article.Tag tag = tagses.get(2);
                    toTargetIntent(tag.getTagId(), tag.getTagName());
                }
            });
            holder.norvaro_home_list_item_label4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagses.size() <= 3) return;
                    Article.Tag tag = tagses.get(3);
                    toTargetIntent(tag.getTagId(), tag.getTagName());
                }
            });
        } else {
            // All four labels are cleared when there are no tags.
            holder.norvaro_home_list_item_label.setText("");
            // Colour 0 is fully transparent, removing any background the label had.
            holder.norvaro_home_list_item_label.setBackgroundColor(0);
            holder.norvaro_home_list_item_label.setOnClickListener(null);
            holder.norvaro_home_list_item_label2.setOnClickListener(null);
            holder.norvaro_home_list_item_label3.setOnClickListener(null);
            holder.norvaro_home_list_item_label4.setOnClickListener(null);
        }

        // The release time is taken as milliseconds since the epoch and formatted as
        // year.month.day in the device's default time zone. A null time blanks the field.
        if (releaseTime != null) {
            SimpleDateFormat mSdf = new SimpleDateFormat("yyyy.MM.dd");
            Date mDate = new Date(releaseTime);
            String timeFormat = mSdf.format(mDate);
            holder.norvaro_home_list_item_date.setText(timeFormat);
        } else {
            holder.norvaro_home_list_item_date.setText("");
        }

        // isLike 0 shows the empty heart, and any other value shows the pressed heart.
        if (isLike == 0) {
            holder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
        } else {
            holder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
        }

        // A non-empty video link selects the video icon pair, and otherwise the browse icon pair
        // is used. Within each pair, isBrowse 0 picks the normal icon, while null or any other
        // value picks the pressed one.
        if (videoLink != null && videoLink.length() > 0) {
            if (isBrower != null && isBrower == 0) {
                holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_video_normal);
            } else {
                holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_video_press);
            }
        } else {
            if (isBrower != null && isBrower == 0) {
                holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_brower_normal);
            } else {
                holder.norvaro_home_list_item_video.setImageResource(R.drawable.norvaro_home_list_brower_press);
            }
        }
        // Views above 10000 are shown in 万 with one truncated decimal. For example, 123456 gives
        // 123456 / 10000 = 12 and (123456 % 10000) / 1000 = 3, so the row shows "12.3万". Exactly
        // 10000 is shown as "10000".
        if (pvTotal > 10000) {
            int pvtemp = pvTotal;
            String pvtotalEnd;
            Integer tempstar = pvtemp / 10000;
            Integer tempend = (pvtemp % 10000) / 1000;
            pvtotalEnd = tempstar + "." + tempend + "万";
            holder.mNorvaro_home_list_videos_num.setText("" + pvtotalEnd);
        } else {
            holder.mNorvaro_home_list_videos_num.setText("" + pvTotal);
        }
        // The count is joined to an empty string, so a null count would appear as the text "null".
        holder.mNorvaro_home_list_comments_num.setText("" + commentTotal);
        holder.mNorvaro_home_list_likes_num.setText("" + likeTotal);
        // Final alias so the anonymous listener below can update this row's heart and like count.
        final AlipayHolder clickHolder = holder;
        // The like state is read from the Article at tap time, not from the captured isLike, so
        // repeated taps alternate like and unlike. The request is sent with type 10 for mTag 0 or
        // 30 otherwise, and the icon, count and Article are updated at once without waiting for a
        // reply.
        holder.norvaro_home_list_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer isLike_new = coverArticle.getIsLike();
                Integer likeTotal_click;
                if (isLike_new == 0) {
                    likeTotal_click = coverArticle.getLikeTotal();
                    if (mTag == 0) {
                        FactoryRequest.likeCover(mContext, id, 10);
                    } else {
                        FactoryRequest.likeCover(mContext, id, 30);
                    }
                    clickHolder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_heart_press);
                    likeTotal_click += 1;
                    // Writing the new state back to the Article keeps it correct when the row is
                    // bound again, since getView reads isLike and likeTotal from it.
                    coverArticle.setIsLike(1);
                    coverArticle.setLikeTotal(likeTotal_click);
                    clickHolder.mNorvaro_home_list_likes_num.setText("" + likeTotal_click);
                } else {
                    likeTotal_click = coverArticle.getLikeTotal();
                    if (mTag == 0) {
                        FactoryRequest.deletelikeCover(mContext, id, 10);
                    } else {
                        FactoryRequest.deletelikeCover(mContext, id, 30);
                    }
                    clickHolder.norvaro_home_list_heart.setImageResource(R.drawable.norvaro_home_list_hear_normal);
                    // An unlike never takes the shown count below 0.
                    if (likeTotal_click > 0) {
                        likeTotal_click -= 1;
                    }
                    coverArticle.setIsLike(0);
                    coverArticle.setLikeTotal(likeTotal_click);
                    clickHolder.mNorvaro_home_list_likes_num.setText("" + likeTotal_click);

                }
            }
        });
        //点击评论跳到内容页
        holder.mNorvaro_home_game_comment_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article detail with itemCommentTag 1 and this article's id as
                // cover_id.
                Intent itemCommentIntent = new Intent(mContext, ArticleDetailStickyScrollViewActivity.class);
                itemCommentIntent.putExtra("itemCommentTag", 1);
                itemCommentIntent.putExtra("cover_id", id);
                // The detail screen's like changes reach this list through the static pair.
                mCoverAdapter = IECoverAdapter.this;
                infos = mInfos;

                mContext.startActivity(itemCommentIntent);
            }

        });
        return convertView;
    }

    /**
     * Opens NorvaroItemCellActivity for one tag. It passes the tag id and name, this adapter's
     * mTag as "tag", and type "2" to mark a tag opening.
     */
    public void toTargetIntent(Integer buessid, String name) {
        Intent intent = new Intent(mContext, NorvaroItemCellActivity.class);
        intent.putExtra("tagId", buessid);
        intent.putExtra("tag", mTag);
        LogUtils.d("我是标签被点击了");
        intent.putExtra("tagName", name);
        intent.putExtra("type", "2");
        mContext.startActivity(intent);

    }

    /**
     * One holder per cached row, stored as that row's tag. In the mTag 1 layout the badge field
     * stays null, and in the mTag 0 layout the description field stays null.
     */
    public final class AlipayHolder {
        public ImageView norvaro_home_list_heart, norvaro_home_list_load_img, norvaro_home_list_item_video;
        public CircleTextView norvaro_home_list_head_icon;
        public TextView norvaro_bigv_list_desc, norvaro_home_list_item_title, mNorvaro_home_list_videos_num, mNorvaro_home_list_comments_num, mNorvaro_home_list_likes_num, norvaro_home_list_item_date;
        public TextView norvaro_home_list_item_label, norvaro_home_list_item_label2, norvaro_home_list_item_label3, norvaro_home_list_item_label4;
        public LinearLayout mNorvaro_home_game_comment_item;
    }
}
