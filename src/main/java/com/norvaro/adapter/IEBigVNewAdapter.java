/*
 * Binds a list of Question objects to rows of a list view, one inflated row per position, cached
 * in a map and rebound on every getView call. Each row shows the asker's avatar and name, an
 * optional category tag, the question text with an optional grey feature prefix, reply and
 * same-question counts, invitees, and attached pictures. Pictures show as a grid when the
 * question's isPointed flag is 1; otherwise the first picture is blurred and tapping it leads to
 * login or to NorvaroPayPicActivity. Avatar and category taps open user or category screens
 * through UIHelper.
 */
package com.norvaro.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTUserInfo;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.ui.bigV.NorvaroPayPicActivity;
import com.norvaro.util.Utils;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.InviteeUserView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;
import norvaro.legacy.Ex;
import norvaro.util.TCAgentUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class IEBigVNewAdapter extends BaseAdapter {

    /**
     * Holds the caller's list object itself, so updateAdapter's addAll also grows the list the
     * caller passed in.
     */
    private List<Question> infos;

    private LayoutInflater inflater;
    private BitmapUtils mBitmapUtils;
    private String mCachPath;
    /**
     * Maps a position to the row view built for it; entries are never removed, and convertView
     * from the ListView is not used.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    private BaseActivity mContext;
    /**
     * When false, getView never touches the category label, so it keeps the text and click
     * behaviour from the layout.
     */
    private boolean showCate = true;

    /**
     * The avatar loader caches under the "xbitmap_small" disk directory and shows the head icon
     * while loading and after a failure; RGB_565 uses 2 bytes per pixel instead of 4 for
     * ARGB_8888.
     */
    public IEBigVNewAdapter(BaseActivity context, List<Question> infos, boolean showCate) {
        this.infos = infos;
        this.mContext = context;
        this.showCate = showCate;
        this.inflater = LayoutInflater.from(mContext);

        this.mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");
        this.mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Fields are filled by ViewUtils.inject, matching each annotation's id inside the inflated row
     * layout.
     */
    public final class AlipayHolder {
        @ViewInject(R.id.norvaro_bigv_user_icon)
        public CircleImageView norvaro_bigv_user_icon;


        @ViewInject(R.id.norvaro_bigv_user_name)
        public TextView norvaro_bigv_user_name;

        @ViewInject(R.id.norvaro_bigv_user_description)
        public TextView norvaro_bigv_user_description;

        @ViewInject(R.id.tv_question_time)
        public TextView tv_question_time;

        @ViewInject(R.id.gv_norvaro_bigv_photo)
        public ExtendGridView gv_norvaro_bigv_photo;

        @ViewInject(R.id.norvaro_bigv_user_reply)
        public TextView norvaro_bigv_user_reply;

        @ViewInject(R.id.norvaro_bigv_same_ask)
        public TextView norvaro_bigv_same_ask;

        @ViewInject(R.id.norvaro_bigv_user_age)
        public TextView norvaro_bigv_user_age;

        @ViewInject(R.id.inviteeUserView)
        public InviteeUserView inviteeUserView;

        @ViewInject(R.id.tv_question_cate)
        public TextView tv_question_cate;


        @ViewInject(R.id.iv_blur_img)
        public ImageView iv_blur_img;

        @ViewInject(R.id.iv_blur_guide)
        public ImageView iv_blur_guide;

    }


    /**
     * Swaps in a new list reference and redraws; later updateAdapter calls append to this new
     * list.
     */
    public void setData(List<Question> infos, List<Question.ZTBigvFoundCate> cateInfo) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both count as 0 rows.
        return infos != null && infos.size() > 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list, but getView dereferences the result, so it relies
        // on being called only for positions below getCount.
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to the current list; a null or empty batch leaves the list unchanged and skips the
     * redraw.
     */
    public void updateAdapter(List<Question> foundRoots, List<Question.ZTBigvFoundCate> cates) {
        if (foundRoots != null && foundRoots.size() > 0) {
            this.infos.addAll(foundRoots);
            notifyDataSetChanged();
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Question foundRoot = (Question) getItem(position);
        AlipayHolder viewHolder;
        View views;
        final List<Question.QuesPic> quesPicList = foundRoot.getQuesPicList();
        // The first call for a position inflates, injects and tags a new row; later calls for that
        // position reuse it, so every branch below must set or clear each field it touched for
        // whatever question is now at that position.
        if (viewMap.get(position) == null) {
            viewHolder = new AlipayHolder();
            views = inflater.inflate(R.layout.norvaro_bigvnew_list_item, null);
            ViewUtils.inject(viewHolder, views);
            viewMap.put(position, views);
            views.setTag(viewHolder);
        } else {
            views = viewMap.get(position);
            viewHolder = (AlipayHolder) views.getTag();
        }

        // The avatar URL is the head image plus the suffix returned by
        // Const.URL.getSampleSizeUrl("100x").
        mBitmapUtils.display(viewHolder.norvaro_bigv_user_icon, foundRoot.getqHeadImg() + Const.URL.getSampleSizeUrl("100x"));
        viewHolder.norvaro_bigv_user_icon.setOnClickListener(new AvaterClickListener(foundRoot.getqUserId()));

        // With an empty nickname the name view is left unchanged, keeping any text set by an
        // earlier bind of this row.
        if (!TextUtils.isEmpty(foundRoot.getqNickName()))
            viewHolder.norvaro_bigv_user_name.setText(foundRoot.getqNickName() + "");

        final int categoryId = foundRoot.getqCategoryId();
        // The tag wraps the name in hashes, e.g. "Diet" shows as "#Diet#"; the listener uses the
        // name/id constructor.
        if (showCate) {
            final String categoryName = foundRoot.getqCategoryName();
            viewHolder.tv_question_cate.setText("#" + categoryName + "#");
            viewHolder.tv_question_cate.setOnClickListener(new AskCateClickListener(categoryName, categoryId));
        }


        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the else branch clears the icon because the row may have shown it
        // before.
        if (foundRoot.getSortLevel() > 0) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.icon_cream);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            viewHolder.norvaro_bigv_user_description.setCompoundDrawables(d, null, null, null);
            viewHolder.norvaro_bigv_user_description.setCompoundDrawablePadding(10);
        } else {
            viewHolder.norvaro_bigv_user_description.setCompoundDrawables(null, null, null, null);
            viewHolder.norvaro_bigv_user_description.setCompoundDrawablePadding(0);
        }

        // With a feature word the text is built as HTML, e.g. feature "Hot" and content "Why?"
        // gives a grey "(Hot)" followed by "Why?".
        if (TextUtils.isEmpty(foundRoot.getFeatureWord())) {
            viewHolder.norvaro_bigv_user_description.setText(foundRoot.getqContent() + "");
        } else {
            String txt = "<font color='#999999'>" + "(" + foundRoot.getFeatureWord() + ")" + "</font>" + foundRoot.getqContent();
            viewHolder.norvaro_bigv_user_description.setText(Html.fromHtml(txt));
        }


        viewHolder.norvaro_bigv_user_reply.setText(foundRoot.getAnswerTotal());
        // Appending "" turns the count into a String for setText.
        viewHolder.norvaro_bigv_same_ask.setText(foundRoot.getQuesSameCount() + "");


        viewHolder.norvaro_bigv_user_age.setText(foundRoot.getqFeature());

        // Three picture states: no pictures hides all three picture views; isPointed == 1 shows
        // the grid; any other value shows the blurred first picture and possibly the guide.
        if (quesPicList != null && quesPicList.size() > 0) {
            if (foundRoot.getIsPointed() == 1) {
                viewHolder.iv_blur_img.setVisibility(View.GONE);
                viewHolder.iv_blur_guide.setVisibility(View.GONE);
                viewHolder.gv_norvaro_bigv_photo.setVisibility(View.VISIBLE);

                // One picture gets a single full-width column, e.g. two or more pictures get three
                // columns.
                if (quesPicList.size() == 1) {
                    viewHolder.gv_norvaro_bigv_photo.setNumColumns(1);
                } else {
                    viewHolder.gv_norvaro_bigv_photo.setNumColumns(3);
                }
                viewHolder.gv_norvaro_bigv_photo.setAdapter(new NorvaroBigvGridAdapter(mContext, quesPicList, 90));
            } else {
                viewHolder.iv_blur_img.setVisibility(View.VISIBLE);
                viewHolder.gv_norvaro_bigv_photo.setVisibility(View.GONE);

                // the guide over the blurred image is shown until it has been tapped once
                int isShowGuide = Ex.getInt("guide_blur");

                if (isShowGuide == 0) {
                    viewHolder.iv_blur_guide.setVisibility(View.VISIBLE);
                    viewHolder.iv_blur_guide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-out tap opens login and leaves the guide and the stored
                            // flag unchanged.
                            if (!App.isLogin()) {
                                UIHelper.loginAct(mContext);
                            } else {
                                v.setVisibility(View.GONE);

                                // Redrawing lets visible rows re-run getView and re-read the
                                // stored guide flag.
                                notifyDataSetChanged();

                                // Storing 1 makes the isShowGuide == 0 check fail on later binds,
                                // so the guide stays hidden in every row.
                                Ex.putInt("guide_blur", 1);

                                //进入购买内容
                                Intent intent = new Intent(mContext, NorvaroPayPicActivity.class);
                                intent.putExtra("foundRoot", foundRoot);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    viewHolder.iv_blur_guide.setVisibility(View.GONE);
                }
                
                // Uses the App-wide loader rather than this adapter's avatar loader, with the full
                // picture URL and no sample-size suffix; the bitmap is blurred with Utils.fastBlur
                // before display, and a failed load changes nothing in the view.
                App.getBitmapUtils().display(viewHolder.iv_blur_img, quesPicList.get(0).getImgUrl(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView view, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        Bitmap b = Utils.fastBlur(bitmap, 7);
                        view.setImageBitmap(b);
                    }

                    @Override
                    public void onLoadFailed(ImageView view, String url, Drawable drawable) {
                    }
                });

                // Same login check and purchase screen as the guide tap, but it does not set the
                // stored guide flag.
                viewHolder.iv_blur_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!App.isLogin()) {
                            UIHelper.loginAct(mContext);
                        } else {
                            //进入购买内容
                            Intent intent = new Intent(mContext, NorvaroPayPicActivity.class);
                            intent.putExtra("foundRoot", foundRoot);
                            mContext.startActivity(intent);
                        }
                    }
                });


            }
        } else {
            viewHolder.iv_blur_guide.setVisibility(View.GONE);
            viewHolder.iv_blur_img.setVisibility(View.GONE);
            viewHolder.gv_norvaro_bigv_photo.setVisibility(View.GONE);
        }

        // Reused rows need the else branch: passing null and an empty label clears invitees left
        // from an earlier question at this position.
        if (foundRoot.getInviteeUserList() != null && foundRoot.getInviteeUserList().size() > 0) {
            viewHolder.inviteeUserView.tv_invite.setText("邀请");
            viewHolder.inviteeUserView.setData(foundRoot.getInviteeUserList());
        } else {
            viewHolder.inviteeUserView.setData(null);
            viewHolder.inviteeUserView.tv_invite.setText("");
        }

        return views;
    }


    /**
     * Captures the asker's id at bind time; each click fetches that user's info, records the same
     * event name in both analytics agents, then opens the ordinary user screen for user type 10 or
     * the other profile screen for type 20; any other type records the event but opens nothing.
     */
    class AvaterClickListener implements View.OnClickListener {

        private int userId;

        public AvaterClickListener(int userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {

            UserAPI.queryUserById(userId, mContext, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object o) throws JSONException {
                    ZTUserInfo userInfo = (ZTUserInfo) o;

                    //TCAgent
                    MobclickAgent.onEvent(mContext, "Ques_List_Person_Home");
                    TCAgentUtils.onDefauleTDEvent(mContext, "Ques_List_Person_Home", null);

                    if (userInfo.getUser().getUserType() == 10) {
                        UIHelper.UserInfoAct(mContext, userInfo.getUser(), userId);
                    } else if (userInfo.getUser().getUserType() == 20) {
                        UIHelper.BigVUserInfoAct(mContext, userInfo.getUser(), userId);
                    }
                }
            });

        }
    }


    /**
     * Has two modes: a category object, whose string id is parsed with Integer.parseInt and throws
     * NumberFormatException if it is not numeric, or a plain name and id; getView only uses the
     * second.
     */
    class AskCateClickListener implements View.OnClickListener {

        private Question.ZTBigvFoundCate cate;
        private int categoryId;
        private String categoryName;

        public AskCateClickListener(Question.ZTBigvFoundCate data) {
            this.cate = data;
        }

        public AskCateClickListener(String categoryName, int categoryId) {
            this.categoryId = categoryId;
            this.categoryName = categoryName;
        }

        @Override
        public void onClick(View v) {
            // cate is only non-null when built with the object constructor, so the name/id fields
            // are used otherwise.
            if (cate != null) {
                UIHelper.AskCateAct(mContext, Integer.parseInt(cate.getId()), cate.getCategoryName());
            } else {
                UIHelper.AskCateAct(mContext, categoryId, categoryName);
            }

        }
    }


}
