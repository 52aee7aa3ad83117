/*
 * Shows video articles in one of two layouts, chosen by App.articleLayout. Layout 1 is a large
 * card with a like button and a share button; any other value is a short card only. The cover
 * views are rebound only when their tag, which holds the cover URL, differs from the article's
 * cover. A like tap toggles a boolean stored in the button's tag, sends the like or unlike request
 * and updates the article's count locally. A share tap logs analytics events and opens the share
 * UI.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.view.ArticleImageView;
import com.norvaro.view.ShortArticleImageView;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.bean.Article;
import norvaro.util.TCAgentUtils;

import java.util.List;

public class NorvaroVideoListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<Article> infos;

    private Activity mContext;
    private UmengShare mUmengShare;
    /**
     * When from is 1, large cards get a fixed flow background colour when they are bound.
     */
    private int from;

    public NorvaroVideoListAdapter(Activity context, List<Article> infos, int from)
    {
        this.infos = infos;
        this.mContext = context;
        this.from = from;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount()
    {
        return infos != null && infos.size() > 0 ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return infos != null && infos.size() > 0 ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        try
        {
            // The holder is final so the click listeners created below can capture it.
            final AlipayHolder holder;
            if (convertView == null)
            {
                holder = new AlipayHolder();
                convertView = inflater.inflate(R.layout.norvaro_home_video_item, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (AlipayHolder) convertView.getTag();
            }
            final Article cover = infos.get(position);
            // Only App.articleLayout 1 shows the large card and its like and share row; every
            // other value hides them and shows the short card.
            if (App.articleLayout == 1)
            {
                holder.articleImageView.setVisibility(View.VISIBLE);
                holder.ll_flow_layout.setVisibility(View.VISIBLE);
                holder.shortArticleImageView.setVisibility(View.GONE);

                // The cover URL is used as the tag, so a recycled view already showing this cover
                // is not rebound. setFlowBg therefore runs only on a rebind.
                if (isExeTag(holder.articleImageView, cover.getCoverImg()))
                {
                    holder.articleImageView.setTag(cover.getCoverImg());
                    holder.articleImageView.setData(cover);
                    if(from == 1){
                        holder.articleImageView.setFlowBg("#CC664996");
                    }
                }
                // The tag mirrors the liked state as a Boolean, and the click handler reads and
                // flips it.
                if (cover.getIsLike() > 0)
                {
                    holder.img_guanzhu.setBackgroundResource(R.drawable.like_click);
                    holder.img_guanzhu.setTag(true);
                }
                else
                {
                    holder.img_guanzhu.setBackgroundResource(R.drawable.like_noclick);
                    holder.img_guanzhu.setTag(false);
                }

                // Captured at bind time, so every share tap on this row shows the same bind-time
                // count plus one.
                final int share_number = cover.getWebPvTotal();
                holder.tv_share_number.setText(share_number + "分享");

                holder.norvaro_home_list_likes_num.setText(cover.getLikeTotal() + "喜欢");

                final Integer id = cover.getId();
                holder.img_guanzhu.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v)
                    {
                        MobclickAgent.onEvent(mContext, "ArticleList_Cell_Like");
                        TCAgentUtils.onDefauleTDEvent(mContext,"ArticleList_Cell_Like",null);
                        // When the user is not logged in, the login screen opens and neither the
                        // state nor the count changes.
                        if (!App.isLogin())
                        {
                            UIHelper.loginAct(mContext);
                        }
                        else
                        {
                            // The cast relies on the tag having been set to a Boolean earlier in
                            // this bind.
                            if ((boolean) holder.img_guanzhu.getTag())
                            {
                                holder.img_guanzhu.setTag(false);
                                int likeNumber = 0;
                                likeNumber = cover.getLikeTotal();

                                FactoryRequest.deletelikeCover(mContext, id, 10);
                                holder.img_guanzhu.setBackgroundResource(R.drawable.like_noclick);
                                // The count never drops below 0: 5 becomes 4, and 0 stays 0. It is
                                // written back to the article so later rebinds show it.
                                if (likeNumber > 0)
                                {
                                    likeNumber -= 1;
                                }
                                cover.setLikeTotal(likeNumber);
                                holder.norvaro_home_list_likes_num.setText(likeNumber + "喜欢");
                            }
                            else
                            {
                                holder.img_guanzhu.setTag(true);
                                // The UI is switched right away; no result from the request is
                                // used here.
                                FactoryRequest.likeCover(mContext, id, 10);
                                holder.img_guanzhu.setBackgroundResource(R.drawable.like_click);
                                int likeNumber = cover.getLikeTotal();
                                likeNumber += 1;
                                cover.setLikeTotal(likeNumber);
                                holder.norvaro_home_list_likes_num.setText(likeNumber + "喜欢");
                            }
                        }
                    }
                });
                holder.img_share.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        MobclickAgent.onEvent(mContext, "ArticleList_Cell_Share");
                        TCAgentUtils.onDefauleTDEvent(mContext,"ArticleList_Cell_Share",null);
                        // The addition runs before string concatenation, so a share count of 7
                        // shows "8分享".
                        holder.tv_share_number.setText(share_number + 1 + "分享");
                        String title = cover.getArticleTitle();
                        String content = cover.getArticleDesc();
                        String picUrl = cover.getCoverImg();
                        String targetUrl = cover.getVideoLink();
                        // The instance is fetched on every tap and kept in mUmengShare.
                        mUmengShare = UmengShare.getInstance(mContext);
                        mUmengShare.showShareUI(title, content, targetUrl, picUrl, "0");
                    }
                });
            }
            else
            {
                // The short layout hides both the large card and its like and share row.
                holder.articleImageView.setVisibility(View.GONE);
                holder.ll_flow_layout.setVisibility(View.GONE);
                holder.shortArticleImageView.setVisibility(View.VISIBLE);

                if (isExeTag(holder.shortArticleImageView, cover.getCoverImg()))
                {
                    holder.shortArticleImageView.setTag(cover.getCoverImg());
                    holder.shortArticleImageView.setData(cover);
                }

            }

        }
        catch (Exception e)
        {
            // Any exception is printed, and convertView is returned as it stands.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The fields are filled by ViewUtils.inject and read directly by getView and its listeners.
     */
    public final class AlipayHolder
    {
        @ViewInject(R.id.articleImageView)
        private ArticleImageView articleImageView;
        @ViewInject(R.id.shortArticleImageView)
        private ShortArticleImageView shortArticleImageView;
        @ViewInject(R.id.img_guanzhu)
        private ImageView img_guanzhu;
        @ViewInject(R.id.norvaro_home_list_likes_num)
        private TextView norvaro_home_list_likes_num;
        @ViewInject(R.id.img_share)
        private ImageView img_share;
        @ViewInject(R.id.linear_slip_top)
        private LinearLayout linear_slip_top;
        @ViewInject(R.id.ll_flow_layout)
        private LinearLayout ll_flow_layout;
        @ViewInject(R.id.tv_share_number)
        private TextView tv_share_number;

    }

    // True when the view's tag differs from val, i.e. the view needs to be rebound.
    private boolean isExeTag(View view, String val)
    {
        // A null view gives false, so the caller skips binding. Otherwise a null tag or a
        // different value gives true: a tag of "a.jpg" with val "b.jpg" returns true.
        if (view != null)
        {
            Object tag = view.getTag();
            if (tag == null || !tag.equals(val))
            {
                return true;
            }
        }
        return false;
    }
}
