/*
 * Shows an article's header: its title, two counters, a marker whose visibility depends on the
 * article, and a row of tappable tag labels. initView inflates the layout into this view and binds
 * the fields. setArticle then fills them from the ArticleBean's cover Article. Each tag label
 * carries its Article.Tag as the view tag, and the shared click listener reads it to open that
 * tag's detail screen.
 */
package norvaro.view.article;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.widget.FlowLayout;

import norvaro.bean.Article;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.util.TDevice;
import norvaro.view.CustomView;

import java.util.List;

public class ArticleTitleView  extends CustomView
{
    @Bind(R.id.tv_article_title)
    TextView tvArticleTitle;
    @Bind(R.id.line_tags)
    FlowLayout lineTags;
    @Bind(R.id.tv_read)
    TextView tvRead;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.tv_active)
    TextView tvActive;
    private Article article;

    /**
     * One listener serves every tag label. It relies on setTag(tags) in setArticle and on context
     * being an Activity, because either cast fails otherwise.
     */
    private View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Article.Tag tag = (Article.Tag)v.getTag();
            UIHelper.TagDetailAct((Activity)context, tag);
        }
    };

    public ArticleTitleView(Context context)
    {
        super(context);
    }

    public ArticleTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ArticleTitleView(Context context, AttributeSet attrs, int defStyle)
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
        View view = inflater.inflate(R.layout.view_article_title_view, this, true);
        ButterKnife.bind(this, view);
    }

    public void setArticle(ArticleBean articleBean)
    {
        article = articleBean.getArticleCover();
        tvArticleTitle.setText(article.getArticleTitle());
        tvRead.setText(article.getPvTotalStr());
        tvCommit.setText(article.getCommentPvTotal());
        // Only an isTopic value of exactly 10 shows tvActive. Any other value hides it with GONE,
        // so it takes no space.
        if(articleBean.getArticleCover().getIsTopic() == 10)
        {
            tvActive.setVisibility(VISIBLE);
        }
        else
        {
            tvActive.setVisibility(GONE);
        }

        if(articleBean.getArticleCover().getTagsList() != null && articleBean.getArticleCover().getTagsList().size() > 0)
        {
            // Old labels are removed before rebuilding, so calling setArticle again does not stack
            // tags.
            lineTags.removeAllViews();
            List<Article.Tag> tagList = articleBean.getArticleCover().getTagsList();
            int padding = TDevice.dpToPixel(2);
            for(int i=0;i<tagList.size();i++)
            {
                Article.Tag tags = tagList.get(i);
                String tag = tags.getTagName();
                TextView tvTag = new TextView(context);
                tvTag.setEllipsize(TextUtils.TruncateAt.END);
                tvTag.setSingleLine();
                tvTag.setPadding(padding,padding,padding,padding);
                // Every label but the last gets a trailing comma, and every label but the first
                // gets a leading space, so tags A, B, C render as "A,", " B," and " C".
                if(i < tagList.size() - 1)
                {
                    tag = tag + ",";
                }
                tvTag.setText(i == 0 ? tag : " " + tag);
                tvTag.setTextSize(13);
                tvTag.setTag(tags);
                tvTag.setOnClickListener(listener);
                tvTag.setTextColor(Color.parseColor("#bdbdbd"));
                lineTags.addView(tvTag);
            }
        }
    }
}
