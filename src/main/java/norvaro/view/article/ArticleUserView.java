/*
 * Shows an article author's avatar, nickname, category and a follow button. setArticle stores the
 * cover Article and picks the button icon from its author attention status. Tapping the button
 * posts a follow or cancel event on the default EventBus, carrying the author's user id.
 * setFollowOk and setCancleFollowOk swap the icon and write the new status back into the same
 * Article that the click handler reads, so the next tap posts the opposite event.
 */
package norvaro.view.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.core.UIHelper;

import de.greenrobot.event.EventBus;

import norvaro.bean.Article;
import norvaro.bean.event.EventBean;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.view.CustomView;
import norvaro.view.HeadView;

public class ArticleUserView extends CustomView
{
    @Bind(R.id.headView)
    HeadView headView;
    @Bind(R.id.tvNickname)
    TextView tvNickname;
    @Bind(R.id.tvUserIntro)
    TextView tvUserIntro;
    @Bind(R.id.image_follow)
    ImageView imageFollow;
    private Article article;

    public ArticleUserView(Context context)
    {
        super(context);
    }
    
    public ArticleUserView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ArticleUserView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void setAttrs(AttributeSet attrs)
    {

    }

    @Override
    public void initView(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.view_article_user_view, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Requires setArticle to have run, since article is null before it. Status 1 makes the next
     * tap post the cancel event.
     */
    public void setFollowOk()
    {
        imageFollow.setImageResource(R.mipmap.image_article_follow_false);
        article.setAuthorAttenStatus(1);
    }

    public void setCancleFollowOk()
    {
        imageFollow.setImageResource(R.mipmap.image_article_follow);
        article.setAuthorAttenStatus(-1);
    }

    public void setArticle(ArticleBean articleBean)
    {
        article = articleBean.getArticleCover();
        tvNickname.setText(StringUtils.toStrongText(article.getAuthorNickName()));
        headView.setData(article);
        tvUserIntro.setText(article.getAuthorCategoryName());
        // Status -1, 1 and 2 each select an icon. Any other value leaves whatever icon the view
        // already shows.
        if(article.getAuthorAttenStatus() == -1)
        {
            imageFollow.setImageResource(R.mipmap.image_article_follow);
        }
        else if(article.getAuthorAttenStatus() == 1)
        {
            imageFollow.setImageResource(R.mipmap.image_article_follow_false);
        }
        else if(article.getAuthorAttenStatus() == 2)
        {
            imageFollow.setImageResource(R.mipmap.image_article_follow_each);
        }
        // Both listeners read the article field when tapped, not when set, so status changes made
        // by setFollowOk or setCancleFollowOk take effect on the next tap.
        headView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int userId = article.getAuthorUserId();
                UIHelper.UserInfoAct(context,null,userId);
            }
        });
        imageFollow.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps for which TDevice.isFastClick returns true post nothing.
                if(!TDevice.isFastClick())
                {
                    // Only status -1 posts the follow event. Status 1, 2 and any other value post
                    // the cancel event.
                    if(article.getAuthorAttenStatus() == -1)
                    {
                        EventBean bean = new EventBean("norvaro.view.article.headtitleview.follow",article.getAuthorUserId());
                        EventBus.getDefault().post(bean);
                    }
                    else
                    {
                        EventBean bean = new EventBean("norvaro.view.article.headtitleview.canclefollow",article.getAuthorUserId());
                        EventBus.getDefault().post(bean);
                    }
                }
            }
        });
    }
}
