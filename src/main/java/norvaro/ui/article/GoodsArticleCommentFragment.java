/*
 * Shows a goods item's header (cover image, title, description, price and picture blocks) above a
 * paged comment list whose loading and adapter come from ICommentListFragment. setDatas must run
 * first: it stores the item and its id, fills page 1 from the comments that arrive with the item,
 * and inserts the header. query uses the stored id for every later page. The host activity calls
 * updateReply to add a posted reply in place and refresh to reload after a new comment.
 */
package norvaro.ui.article;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.BanzItem;
import com.norvaro.core.UIHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.support.util.ConvertUtil;
import com.support.util.ScreenUtils;

import de.greenrobot.event.EventBus;

import norvaro.bean.Comment;
import norvaro.bean.resultBean.CommentListBean;
import norvaro.bean.resultBean.GoodsBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.ui.fragment.ICommentListFragment;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;

import retrofit2.Call;

public class GoodsArticleCommentFragment extends ICommentListFragment {
    private static final String TAG = GoodsArticleCommentFragment.class.getSimpleName();
    BanzItem.ItemUserLikeVO article;
    GoodsBean bean;
    int articleId;
    boolean isAttenChange;
    int coverWidth;
    int coverHeight;
    ImageView ivCover;
    TextView tvIntro;
    TextView tvPrice;
    TextView tvTitle;
    TextView tvItemSpec;
    TextView tvItemBuy;

    @Override
    public boolean onCreateView(View view) {
        setDisbleSwipe(true);
        // The cover is as wide as the screen minus 15dp on each side, and coverHeight keeps a 16:9
        // ratio. Example: a 1080px screen at 3x density gives 1080 - 90 = 990 wide and 556 high.
        coverWidth = (ScreenUtils.getScreenWidth(me) - ConvertUtil.dip2px(me, 15) * 2);
        coverHeight = 9 * coverWidth / 16;
        noDataViewIndex = 1;
        return false;
    }

    public void setDatas(GoodsBean bean) {
        this.bean = bean;
        this.article = bean.item;
        articleId = article.getId();
        // Comments for the first page arrive with the item itself, so no request is made here and
        // page 1 is marked as loaded.
        mAdapter.clearDatas();
        mAdapter.addDatas(bean.itemCommentList);
        currentPage = 1;
        // With one page or fewer, load-more is disabled and the footer is set to STATE_NOMORE.
        if (bean.itemCommentPageSize <= 1) {
            mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
            mAdapter.setLoadmoreEnable(false);
        }
        fullContentView();
    }

    /**
     * Builds a new header view and inserts it at adapter position 0, ahead of the comments.
     */
    void fullContentView() {
        View head = mInflater.inflate(R.layout.layout_goods_article_content_header, null);
        ivCover = (ImageView) head.findViewById(R.id.ivCover);
        tvIntro = (TextView) head.findViewById(R.id.tvIntro);
        tvPrice = (TextView) head.findViewById(R.id.tvPrice);
        tvTitle = (TextView) head.findViewById(R.id.tvTitle);
        tvItemSpec = (TextView) head.findViewById(R.id.tvItemSpec);
        tvItemBuy = (TextView) head.findViewById(R.id.tv_item_buy);
        tvTitle.setText(article.getItemName());
        tvIntro.setText(article.getItemDesc());
        LogUtils.i(TAG, "itemLink:" + article.getItemLink());
        // Only one specific store link gets the larger price with a currency sign and a visible
        // buy button that opens the shop. An empty or different link gets the plain price with
        // "/spec" and no button.
        if(!StringUtils.isEmpty(article.getItemLink())){
            if(article.getItemLink().equals("https://h5.koudaitong.com")){
                tvPrice.setTextSize(16);
                tvItemSpec.setText(" ");
                tvPrice.setText("￥  "+article.getPrice());
                tvItemBuy.setVisibility(View.VISIBLE);
                tvItemBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.ShopGoods(context);
                    }
                });
            }else {
                goneBuyText();
            }
        }else {
            goneBuyText();
        }
        LinearLayout llContentContainer = (LinearLayout) head.findViewById(R.id.llContentContainer);
        TopicCommentFragment.fullWordImgs(me, llContentContainer, bean.itemPicList, 0);
        mAdapter.insertView(0, head);
        ImageLoadingListener l = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Sets the cover height from the loaded image's aspect ratio. Example: a 720×480
                // image gives ratio 0.667, so a 990px-wide cover becomes 660 high.
                float ratio = 1f * loadedImage.getHeight() / loadedImage.getWidth();
                ivCover.getLayoutParams().height = (int) (coverWidth * ratio);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
        ImgLoader.displayImage(bean.item.getItemImg(), 720, ivCover, l);
    }

    private void goneBuyText() {
        tvPrice.setTextSize(14);
        tvPrice.setText("" + article.getPrice());
        tvItemSpec.setText("/" + article.getItemSpec());
        tvItemSpec.setVisibility(View.VISIBLE);
        tvItemBuy.setVisibility(View.GONE);
    }

    /**
     * Replies are stored only under top-level comments. When a top-level comment itself is
     * answered, it becomes the parent, and its reply list is created on first use.
     */
    public void updateReply(Comment replyObject, Comment parentReply, Comment newComment) {
        if (parentReply == null) {
            parentReply = replyObject;
        }
        if (parentReply.replyList == null) {
            parentReply.replyList = new ArrayList<>();
        }
        parentReply.replyList.add(newComment);
        mAdapter.notifyReplyChanged(parentReply);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Turns off load-more, requests page 1 again and clears the rows that are currently shown.
     */
    @Override
    public void refresh() {
        mAdapter.setLoadmoreEnable(false);
        loadData(1);
        mAdapter.clearDatas();
    }

    @Override
    public Call<CommentListBean> query(int page) {
        return Bizs.get(ArticleBiz.class).queryByItemId(articleId, 0, page);
    }

    @Override
    public void onDestroy() {
        // Posts the attention-change event before the base class tears down, and only if the flag
        // is set.
        if (isAttenChange) {
            EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        }
        super.onDestroy();
    }
}
