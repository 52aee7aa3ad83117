/*
 * Builds a read-only preview of an article draft carried in the Intent as an ArticleBean, showing
 * it as the signed-in user would publish it. onCreate binds the views, fills the author header
 * from the current user, then lays out the cover, the tag row and one row per body picture. Each
 * image is sized to the screen width minus 30dp, with its height derived from the picture's stored
 * width and height. Cover and body images are decoded from file paths with BitmapFactory; body
 * images are first downsampled by decodeSampledFile.
 */
package norvaro.ui.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.support.util.ConvertUtil;
import com.support.util.ScreenUtils;
import com.support.widget.FlowLayout;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.util.StringUtils;
import norvaro.view.HeadView;

import java.util.List;

public class PreviewArticleActivity extends BaseActivity {

    FlowLayout flow;
    HeadView headView;
    TextView tvTitle;
    TextView tvUsername;
    TextView tvIntro;
    TextView tvDesc;
    ImageView ivCover;
    ArticleBean bean;
    LinearLayout llContentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is read before any view work because every later step dereferences
        // bean.articleCover or bean.picList, so the Intent must carry it under "articleBean".
        bean = (ArticleBean) getIntent().getSerializableExtra("articleBean");

        setContentView(R.layout.activity_preview_article);
        initToolbar("预览", true);
        flow = (FlowLayout) findViewById(R.id.flow);
        headView = (HeadView) findViewById(R.id.headView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvUsername = (TextView) findViewById(R.id.tvUsername);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        ivCover = (ImageView) findViewById(R.id.ivCover);
        llContentContainer = (LinearLayout) findViewById(R.id.llContentContainer);
        // The author shown is the signed-in user from App, not a field of the bean; the head view
        // is disabled so it does not respond to taps in the preview.
        User user = App.getmUser();
        headView.setData(user);
        headView.setEnabled(false);
        tvTitle.setText(StringUtils.toStrongText(bean.articleCover.getArticleTitle()));
        tvUsername.setText(user.getNickName());
        // An empty category hides the intro line entirely rather than leaving a blank row.
        if (TextUtils.isEmpty(user.getCategoryName())) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setVisibility(View.VISIBLE);
            tvIntro.setText(user.getCategoryName());
        }
        tvDesc.setText(bean.articleCover.getCoverDesc());
        if (TextUtils.isEmpty(bean.articleCover.getCoverDesc())) {
            tvDesc.setVisibility(View.GONE);
        }
        // The cover keeps the source aspect ratio in float math, e.g. a 800x600 image with w =
        // 1000 px gives 1.0*600/800*1000 = 750 px high.
        int w = ScreenUtils.getScreenWidth(me) - ConvertUtil.dip2px(me, 30);
        ivCover.getLayoutParams().width = w;
        ivCover.getLayoutParams().height = (int) (1.0F * bean.articleCover.getImgHeight() / bean.articleCover.getImgWidth() * w);
        // The cover is decoded at full resolution from its path, while the body pictures go
        // through decodeSampledFile.
        ivCover.setImageBitmap(BitmapFactory.decodeFile(bean.articleCover.getCoverImg()));
        fullTagList(bean.articleCover.getTags());
        fullWordImgs(llContentContainer, bean.picList);
    }

    /**
     * Each tag becomes its own single-line TextView with a "#" prefix and a trailing comma on all
     * but the last, so ["a","b"] shows "#a," then "#b"; a null or empty list hides the flow row
     * instead.
     */
    void fullTagList(List<String> tagList) {
        if (tagList == null || tagList.size() == 0) {
            flow.setVisibility(View.GONE);
            return;
        }
        int p = ConvertUtil.dip2px(me, 2);
        for (int i = 0; i < tagList.size(); i++) {
            String item = tagList.get(i) + "";
            TextView tvTag = new TextView(me);
            tvTag.setEllipsize(TextUtils.TruncateAt.END);
            tvTag.setSingleLine(true);
            tvTag.setPadding(p, p, p, p);
            if (i < tagList.size() - 1) {
                item = item + ",";
            }
            tvTag.setText("#" + item);
            tvTag.setTextSize(13);
            tvTag.setTextColor(Color.parseColor("#bdbdbd"));
            flow.addView(tvTag);
        }
    }

    /**
     * Inflates one row per picture into llPics and appends it in list order; a null or empty list
     * hides the container, and titles or descriptions that are empty are hidden per row.
     */
    public void fullWordImgs(LinearLayout llPics, List<Article.Pic> picList) {
        if (picList == null || picList.size() <= 0) {
            llPics.setVisibility(View.GONE);
            return;
        }
        llPics.setVisibility(View.VISIBLE);
        for (int i = 0; i < picList.size(); i++) {
            Article.Pic item = picList.get(i);
            View v = getLayoutInflater().inflate(R.layout.item_article_pic_word, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            TextView tvDesc = (TextView) v.findViewById(R.id.tvDesc);
            ImageView ivPic = (ImageView) v.findViewById(R.id.ivPic);
            if (TextUtils.isEmpty(item.getImgTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(item.getImgTitle());
            }
            // The same screen-width-minus-30dp rule as the cover, so body images line up with it;
            // the width is also passed as the target for downsampling.
            int width = ScreenUtils.getScreenWidth(me) - ConvertUtil.dip2px(me,30);
            int height = (int) (1.0F * item.getImgHeight() / item.getImgWidth() * width);
            ivPic.getLayoutParams().height = height;
            ivPic.getLayoutParams().width = width;
            ivPic.setImageBitmap(decodeSampledFile(item.getImgUrl(), width));
            tvDesc.setText(item.getImgDesc());
            if (TextUtils.isEmpty(item.getImgDesc()))
                tvDesc.setVisibility(View.GONE);
            llPics.addView(v);
        }
    }

    /**
     * Decodes in two passes: the first with inJustDecodeBounds only reads the image size into
     * opts, and the second decodes pixels using the chosen power-of-two sample size.
     */
    private Bitmap decodeSampledFile(String path, int reqWidth) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // The sample keeps doubling while the halved width still reaches reqWidth, e.g. outWidth
        // 4000 and reqWidth 1000 gives 2000>=1000 so 2, 1000>=1000 so 4, then 500<1000 stops,
        // decoding at 1000 px; a reqWidth of 0 or less keeps sample 1.
        while (reqWidth > 0 && opts.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

}
