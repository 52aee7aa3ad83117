/*
 * Displays a user's avatar with a category sign icon, an optional ranking badge and a coloured
 * border, and opens that user's profile when tapped. It inflates its own layout and holds two
 * avatar views: the rounded ivUserHead used for articles and the circular ivCircleUserHead used
 * for users. The Article, User and three-argument setData variants each show one of these views
 * and hide the other; the two-argument variant leaves visibility alone. The static helpers map an
 * article's jump type to a border drawable or colour, and all instances share one set of image
 * display options.
 */
package norvaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.util.ImgLoader;

public class HeadView extends FrameLayout {
    public static final int BORDER_NONE = 0;
    public static final int BORDER_YELLOW = 1;
    public static final int BORDER_RED = 2;
    public static final int BORDER_GREEN = 3;
    private UpRoundImageView ivUserHead;
    private ImageView ivUserHeadSign;
    private ImageView ivCircleUserHead;
    private FrameLayout flImg;
    TextView tvTop;
    private View viewTop;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_head, this);
        ivUserHead = (UpRoundImageView) findViewById(R.id.ivUserHead);
        ivUserHeadSign = (ImageView) findViewById(R.id.ivUserHeadSign);
        ivCircleUserHead = (ImageView) findViewById(R.id.ivCircleUserHead);
        flImg = (FrameLayout) findViewById(R.id.flImg);
        viewTop = findViewById(R.id.viewTop);
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivUserHead.setOnlyUpRound(false);
    }

    /**
     * Shows the rank number over a badge: ranks 1, 2 and 3 each get their own background, and any
     * other value, including 0 or negatives, gets the generic one.
     */
    public void setUserTop(int rank){
        viewTop.setVisibility(VISIBLE);
        tvTop.setText(rank+"");
        switch (rank){
            case 1:viewTop.setBackgroundResource(R.mipmap.top_user_1); break;
            case 2:viewTop.setBackgroundResource(R.mipmap.top_user_2); break;
            case 3:viewTop.setBackgroundResource(R.mipmap.top_user_3); break;
            default:viewTop.setBackgroundResource(R.mipmap.top_user); break;
        }
    }

    /**
     * Values outside the four BORDER constants leave the current background unchanged.
     */
    public void setBorder(int border) {
        switch (border) {
            case BORDER_NONE:
                flImg.setBackgroundResource(R.color.transparent);
                break;
            case BORDER_YELLOW:
                flImg.setBackgroundResource(R.drawable.shape_head_circle_border_yellow);
                break;
            case BORDER_RED:
                flImg.setBackgroundResource(R.drawable.shape_head_circle_border_red);
                break;
            case BORDER_GREEN:
                flImg.setBackgroundResource(R.drawable.shape_head_circle_border_green);
                break;
        }
    }

    /**
     * Maps the jump type to a border resource: 0 gives red when the article has a video link and
     * green when it has none, 1 gives yellow, 2 gives red, 3 keeps the green default, and anything
     * else gives the transparent colour. For example, type 0 with an empty link yields the green
     * border. The result may be either a drawable or a colour resource, and both work with
     * setBackgroundResource.
     */
    public static int getBorderResByArticleType(Article article) {
        int res = R.drawable.shape_head_circle_border_green;
        switch (article.getJumpType()) {
            case 0:
                res = TextUtils.isEmpty(article.getmVideoLink()) ? R.drawable.shape_head_circle_border_green : R.drawable.shape_head_circle_border_red;
                break;
            case 1:
                res = R.drawable.shape_head_circle_border_yellow;
                break;
            case 2:
                res = R.drawable.shape_head_circle_border_red;
                break;
            case 3:
                break;
            default:
                res = R.color.transparent;
        }
        return res;
    }

    /**
     * Follows the same mapping as getBorderResByArticleType but returns the matching colour
     * resources, so the two stay in step only if both switches are changed together.
     */
    public static int getColorResByArticleType(Article article) {
        int res = R.color.appContentGreen;
        switch (article.getJumpType()) {
            case 0:
                res = TextUtils.isEmpty(article.getmVideoLink()) ? R.color.appContentGreen : R.color.appContentRed;
                break;
            case 1:
                res = R.color.appContentYellow;
                break;
            case 2:
                res = R.color.appContentRed;
                break;
            case 3:
                break;
            default:
                res = R.color.transparent;
        }
        return res;
    }

    public void setData(Article article) {
        ivUserHead.setVisibility(VISIBLE);
        ivCircleUserHead.setVisibility(GONE);
        setData(article.getAuthorUserId(), article.getAuthorCategoryIcon());
        ImgLoader.displayImage(article.getAuthorHeadImg(), 100, ivUserHead, getOptions());
    }

    public void setData(User user) {
        ivUserHead.setVisibility(GONE);
        ivCircleUserHead.setVisibility(VISIBLE);
        setData(user.getId(), user.getCategoryIcon());
        ImgLoader.displayImage(user.getHeadImg(), 100, ivCircleUserHead, getOptions());
    }

    /**
     * Each call replaces the view's click listener, so the profile that opens is always the userId
     * from the latest call.
     */
    public void setData(final int userId, final String userCategoryIcon) {
        ImgLoader.displayImage(userCategoryIcon, 50, ivUserHeadSign);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.UserInfoAct(getContext(), null, userId);
            }
        });
    }

    public void setData(final int userId, String headUrl, String userCategoryIcon) {
        ivUserHead.setVisibility(GONE);
        ivCircleUserHead.setVisibility(VISIBLE);
        ImgLoader.displayImage(headUrl, 100, ivCircleUserHead, getOptions());
        ImgLoader.displayImage(userCategoryIcon, 50, ivUserHeadSign);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.UserInfoAct(getContext(), null, userId);
            }
        });
    }

    /**
     * Built lazily on first use and then shared by all HeadView instances. It uses a default head
     * placeholder while loading, RGB_565 bitmaps and a 300 ms fade-in, and caches images both in
     * memory and on disk.
     */
    static DisplayImageOptions options;

    public DisplayImageOptions getOptions() {
        if (options == null)
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.icon_default_head_bg)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.NONE)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        return options;
    }
}
