/*
 * Renders the header of an item detail screen from a ZTBanzGood: image, name, rating, price, tags,
 * like state, the avatars of users who liked it, and a buy button. setData fills every widget and
 * stores the model. The like and buy click handlers read that model back later, so setIsCommonItem
 * must be called before setData to take effect. The like toggle updates the model, the counter and
 * the avatar adapter locally while it sends the request. The buy path leads either to a signed web
 * link or to a buy screen, and it first fetches and caches a sign response when none is cached.
 */
package com.norvaro.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.LikeUserInArticleAdapter;
import com.norvaro.base.BaseView;
import com.norvaro.bean.BanzItem;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.ZTBanzGood;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.LanvovoUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.legacy.Ex;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ItemHeadView extends BaseView {

    @ViewInject(R.id.tv_like_sum)
    private TextView tv_like_sum;

    @ViewInject(R.id.iv_head_image)
    private ImageView iv_head_image;


    @ViewInject(R.id.tv_score)
    private TextView tv_score;

    @ViewInject(R.id.ll_buy)
    private LinearLayout ll_buy;

    @ViewInject(R.id.iv_buy)
    private ImageView iv_buy;


    @ViewInject(R.id.ratingBar)
    private RatingBar ratingBar;

    @ViewInject(R.id.tv_item_name)
    private TextView tv_item_name;

    @ViewInject(R.id.tv_item_price)
    private TextView tv_item_price;

    @ViewInject(R.id.iv_like)
    private ImageView iv_like;

    @ViewInject(R.id.tv_like_count)
    private TextView tv_like_count;

    @ViewInject(R.id.tags_flowlayout)
    private FlowLayout tags_flowlayout;

    @ViewInject(R.id.gv_likes)
    private ExtendGridView gv_likes;
    /**
     * Rebuilt by each setData call; the like handler edits this adapter's user list in place and
     * then refreshes it.
     */
    private LikeUserInArticleAdapter likeUserInArticleAdapter;
    /**
     * Model from the last setData. The click handlers read its item at click time, so like toggles
     * change this shared object directly.
     */
    private ZTBanzGood banzGood;

    /**
     * Read only inside setData, where true hides the rating bar and the score.
     */
    private boolean isCommonItem;

    public boolean isCommonItem() {
        return isCommonItem;
    }

    public void setIsCommonItem(boolean isCommonItem) {
        this.isCommonItem = isCommonItem;
    }

    public ItemHeadView(Context context) {
        super(context);
    }

    public ItemHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_head, this);
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_buy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buyClick();
            }
        });
    }


    /**
     * Precondition: the widgets are already injected and banzGood and its item are non-null, since
     * both are dereferenced at once.
     */
    public void setData(ZTBanzGood banzGood) {
        this.banzGood = banzGood;
        BanzItem.ItemUserLikeVO item = banzGood.getItem();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_head_image.getLayoutParams();
        // The height is half the screen width, e.g. a 1080 px wide screen gives a 540 px tall
        // image; the width itself comes from the layout.
        params.height = ScreemHelper.width / 2;
        iv_head_image.setLayoutParams(params);
        App.getBitmapUtils().display(iv_head_image, item.getItemImg());

        tv_item_name.setText(item.getItemName());
        ratingBar.setRating(item.getStartGrade());
        tv_score.setText("" + item.getStartGrade());
        if (!isCommonItem) {
            ratingBar.setVisibility(VISIBLE);
            tv_score.setVisibility(VISIBLE);
        } else {
            ratingBar.setVisibility(GONE);
            tv_score.setVisibility(GONE);
        }
        tv_like_sum.setText(item.getPvTotal() + "人关注");

        // The price is drawn in a larger font, followed by the spec. For example, price 39 and
        // spec 100ml render as "39 /100ml" with 39 enlarged.
        String html = "<big>" + item.getPrice() + "</big> /" + item.getItemSpec();
        tv_item_price.setText(Html.fromHtml(html));
        setTags(item);
        setLikeState(item);
        // This runs last so the adapter exists before any tap on the like button that setLikeState
        // has just wired.
        setLikeUsers(banzGood.getLikeUserList());
    }

    private void setTags(BanzItem.ItemUserLikeVO item) {
        // A null list and an empty list both hide the layout.
        if (item.getTagsList() != null && item.getTagsList().size() > 0) {
            tags_flowlayout.setVisibility(VISIBLE);

            for (int i = 0; i < item.getTagsList().size(); i++) {
                final Article.Tag zttTags = item.getTagsList().get(i);
                // Only type 0 tags get a view. If the list has no such tag, the layout stays
                // visible but empty.
                if (zttTags.getType() == 0) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tag_in_article_detail, null);
                    TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                    tv_tag.setText(zttTags.getTagName());
                    tags_flowlayout.addView(view);
                    // Each tag object is captured as final, so the click opens the detail screen
                    // of that tag.
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.TagDetailAct(mActivity,zttTags);
                        }
                    });
                }
            }
        } else {
            tags_flowlayout.setVisibility(GONE);
        }
    }

    private void setLikeState(BanzItem.ItemUserLikeVO item) {
        // Any value above 0 counts as liked for the starting icon.
        if (item.getIsLike() > 0) {
            iv_like.setImageResource(R.drawable.like);
        } else {
            iv_like.setImageResource(R.drawable.un_like);
        }
        tv_like_count.setText("" + item.getLikeTotal());

        iv_like.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login and nothing else changes.
                if (!App.isLogin()) {
                    UIHelper.loginAct(mActivity);
                } else {
                    MobclickAgent.onEvent(mActivity, "Article_Detail_Like");
                    boolean addAvatar;
                    // The direction comes from the model, which earlier clicks have already
                    // flipped, so repeated taps alternate between like and unlike.
                    if (banzGood.getItem().getIsLike() == 0) {
                        // The request is sent and the UI is updated at once, without waiting for a
                        // response.
                        FactoryRequest.likeCover(mActivity, banzGood.getItem().getId(), 20);
                        iv_like.setImageResource(R.drawable.like);
                        banzGood.getItem().setLikeTotal(banzGood.getItem().getLikeTotal() + 1);
                        tv_like_count.setText("" + banzGood.getItem().getLikeTotal());
                        banzGood.getItem().setIsLike(1);
                        addAvatar = true;
                        // Pulse that scales from 1 to 1.3 and back to 1 on both axes together over
                        // 500 ms.
                        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(iv_like, "scaleY", 1f, 1.3f, 1f);
                        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(iv_like, "scaleX", 1f, 1.3f, 1f);
                        AnimatorSet animSet = new AnimatorSet();
                        animSet.play(scaleYAnim).with(scaleXAnim);
                        animSet.setDuration(500);
                        animSet.start();
                    } else {
                        FactoryRequest.deletelikeCover(mActivity, banzGood.getItem().getId(), 20);
                        iv_like.setImageResource(R.drawable.un_like);
                        banzGood.getItem().setLikeTotal(banzGood.getItem().getLikeTotal() - 1);
                        // Clamp that keeps the count from going negative; e.g. unliking at 0 gives
                        // -1, which is reset to 0.
                        if (banzGood.getItem().getLikeTotal() < 0) {
                            banzGood.getItem().setLikeTotal(0);
                        }
                        tv_like_count.setText("" + banzGood.getItem().getLikeTotal());
                        banzGood.getItem().setIsLike(0);
                        addAvatar = false;
                    }

                    // setLikeUsers creates the adapter with an empty list when no likers were
                    // given, so the adapter is always present here.
                    List<User> users = likeUserInArticleAdapter.getUsers();
                    // Unlike removes only the first avatar whose id matches the stored user id;
                    // with no match the list is left unchanged.
                    if (!addAvatar) {
                        int deleteIndex = -1;
                        for (int i = 0; i < users.size(); i++) {
                            if (Ex.getInt(Const.PREFENCES.USERID) == users.get(i).getId()) {
                                deleteIndex = i;
                                break;
                            }
                        }
                        if (deleteIndex != -1)
                            users.remove(deleteIndex);
                    } else {
                        // The stored id is written onto the current user first, so a later
                        // unlike's id search finds this avatar.
                        App.getmUser().setId(Ex.getInt(Const.PREFENCES.USERID));
                        // The newest liker goes to the front of the avatar list.
                        users.add(0, App.getmUser());
                    }
                    likeUserInArticleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Null becomes an empty list, so the adapter and its user list always exist for the like
     * handler.
     */
    private void setLikeUsers(List<User> users) {
        if (users == null) {
            users = new ArrayList<User>();
        }
        likeUserInArticleAdapter = new LikeUserInArticleAdapter(mActivity, users);
        gv_likes.setAdapter(likeUserInArticleAdapter);
    }

    /**
     * Top edge of the buy button's visible part, in screen coordinates.
     */
    public int getBuyY() {
        Rect r = new Rect();
        iv_buy.getGlobalVisibleRect(r);
        return r.top;
    }

    /**
     * setVisibility is called only when the requested state differs from the current one.
     */
    public void setBuy(int visibility) {
        if (iv_buy.getVisibility() != visibility) {
            iv_buy.setVisibility(visibility);
        }
    }

    public void buyClick() {
        MobclickAgent.onEvent(mActivity, "Item_Detail_Buy");
        // Items without a Lanvovo item id use their plain item link; all others go through the
        // login-gated buy screen.
        if (TextUtils.isEmpty(banzGood.getItem().getLanvovoItemId())) {
            final String itemLink = banzGood.getItem().getItemLink();
            // The sign is fetched first when it has not been cached yet. The split keeps everything
            // after the first "?".
            if (itemLink.contains("?")) {
                // The sign response is a static cache in LanvovoUtil shared with every other
                // caller, so it is fetched again only while it is null.
                if (LanvovoUtil.lanvovoSignResponse == null) {
                    // The loading dialog stays up until onSuccess dismisses it.
                    ToastUtils.loadDataDialog(mActivity);
                    CommonAPI.getLanvovoSign(mActivity, new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            ToastUtils.loadDataMissDialog();
                            LanvovoUtil.lanvovoSignResponse= (LanvovoSignResponse) obj;
                            openSignedLink(itemLink);
                        }
                    });
                } else {
                    openSignedLink(itemLink);
                }
            } else {
                // Links without a query string open unchanged and need no sign.
                UIHelper.ActorsWebAct(mActivity, itemLink);
            }
        } else {
            // Login is required only on this route.
            if (App.isLogin()) {
                if (LanvovoUtil.lanvovoSignResponse == null) {
                    ToastUtils.loadDataDialog(mActivity);
                    CommonAPI.getLanvovoSign(mActivity, new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            ToastUtils.loadDataMissDialog();
                            LanvovoUtil.lanvovoSignResponse= (LanvovoSignResponse) obj;
                            // Reads the item id from banzGood when the callback runs.
                            UIHelper.BuyAct(mActivity, "", LanvovoUtil.getItemUrl(banzGood.getItem().getLanvovoItemId()));
                        }
                    });
                } else {
                    UIHelper.BuyAct(mActivity, "", LanvovoUtil.getItemUrl(banzGood.getItem().getLanvovoItemId()));
                }
            } else {
                UIHelper.loginAct(mActivity);
            }
        }
    }

    /**
     * Precondition: the sign response is cached and itemLink contains "?"; both callers check for
     * the "?". For example, "shop/p?id=7" with appId A and sign S becomes
     * "shop/p?appId=A&sign=S&wmode=app&id=7".
     */
    private void openSignedLink(String itemLink) {
        String appId = LanvovoUtil.lanvovoSignResponse.getAppId();
        String sign = LanvovoUtil.lanvovoSignResponse.getSign();
        String data = "appId=" + appId + "&sign=" + sign + "&";
        // The limit of 2 splits only at the first "?", so any later "?" stays inside split[1].
        String[] split = itemLink.split("\\?", 2);
        String lastString = split[0] + "?" + data + "wmode=app&" + split[1];
        UIHelper.ActorsWebAct(mActivity, lastString);
    }
}
