/*
 * Feeds a RecyclerView with a mixed list of articles, banners and one optional read-position
 * marker view, shown as a staggered grid or a one-column list. getItemViewType picks a type from
 * the item's class and the grid and list flags, onCreate builds the matching holder, and onBind
 * dispatches to bindArticle or bindBanner. A parallel list, hwRatio, holds one cached
 * height-to-width cover ratio per data index. Each add, remove and clear method here keeps it
 * index-aligned with the data, because grid binding and both image listeners read or write it by
 * data index. The adapter also registers with EventBus and raises an article's view count when a
 * read event arrives.
 */
package norvaro.ui.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.support.util.ConvertUtil;
import com.support.util.ScreenUtils;
import com.support.widget.IRecyclerAdapter;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import norvaro.base.OnResultListener;
import norvaro.bean.Article;
import norvaro.bean.Banner;
import norvaro.bean.event.EventBean;
import norvaro.util.ImgLoader;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.view.HeadView;
import norvaro.view.MyRecyclerAdapter;
import norvaro.view.MyVideoPlayer;
import norvaro.view.UpRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ArticleRecyclerAdapter extends MyRecyclerAdapter<Object> {

    private static final String TAG = ArticleRecyclerAdapter.class.getSimpleName();
    /**
     * These are view-type ids. getItemViewType replaces the superclass's normal type only with
     * TYPE_2, TYPE_3, TYPE_GRID_0, TYPE_GRID_1 or TYPE_READED_SIGN, and onCreate tests TYPE_3,
     * TYPE_GRID_1 and TYPE_READED_SIGN directly.
     */
    public static final int TYPE_0 = -10;
    public static final int TYPE_1 = -11;
    public static final int TYPE_2 = -12;
    public static final int TYPE_3 = -13;
    public static final int TYPE_GRID_0 = -20;
    public static final int TYPE_GRID_1 = -21;
    public static final int TYPE_READED_SIGN = -30;

    Context context;
    LayoutInflater mInflater;
    StaggeredGridLayoutManager mManager;
    /**
     * Holds the height-to-width ratio for each data index and stays the same length as getDatas().
     * Null means the ratio is not yet worked out, and the marker view's slot is filled with null.
     */
    List<Float> hwRatio = new ArrayList<>();
    Float defaultRatio = .50133336f;
    int imgWidth, screenWidth;
    /**
     * 5dp in pixels; getGridWidth subtracts it twice from each half-screen column.
     */
    int addPadding;
    boolean isGrid;
    boolean isList;
    boolean isEditMode;
    /**
     * Upper bound for a grid cover's height: 350dp in pixels, for example 1050 px on a 3x-density
     * screen.
     */
    int maxImgHeight;
    /**
     * The one marker view. It is itself stored in the data list, which is how getItemViewType
     * recognises it, and onCreate wraps this same instance in its holder.
     */
    View viewReadedSign;
    OnResultListener<View> onResultListener;

    /**
     * Starts in two-column grid mode. GAP_HANDLING_NONE keeps the staggered manager from moving
     * items around to close gaps between columns.
     */
    public ArticleRecyclerAdapter(Context context, StaggeredGridLayoutManager manager) {
        super(context);
        // From here on EventBus delivers posted EventBean objects to onEvent, and it keeps a
        // reference to this adapter while registered.
        EventBus.getDefault().register(this);
        this.context = context;
        this.mManager = manager;
        mManager.setSpanCount(2);
        mInflater = LayoutInflater.from(this.context);

        isGrid = true;
        isList = false;
        addPadding = ConvertUtil.dip2px(context, 5);
        maxImgHeight = ConvertUtil.dip2px(context, 350);
        mManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    }

    /**
     * Switches to one column whatever the flag's value. isGrid stays true, so with list set,
     * articles get TYPE_2 and list holders while banners still get TYPE_GRID_1 and the grid banner
     * layout. No refresh is issued here.
     */
    public void setListMode(boolean list) {
        isList = list;
        mManager.setSpanCount(1);
    }

    public void setOnReadedSignClickListener(OnResultListener<View> lis) {
        this.onResultListener = lis;
    }

    /**
     * Moves the single marker to position. The first call inflates it and wires its click; later
     * calls first take it out of both lists. A position of zero or more then inserts it again, and
     * a negative one leaves it removed. The position is counted after the old marker is gone: with
     * the marker at 3, setReadSign(7) removes it at 3 and puts it at 7 of the shortened list.
     */
    public void setReadSign(int position) {
        if (viewReadedSign == null) {

            // 添加上文章已经阅读位置的标识
            viewReadedSign = mInflater.inflate(R.layout.item_readed_sign, null);

            ImageView ivReadedSign = (ImageView) viewReadedSign.findViewById(R.id.ivReadedSign);
            ivReadedSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored; the listener receives the marker
                    // view itself.
                    if (onResultListener != null) {
                        onResultListener.onSuccess(viewReadedSign);
                    }
                }
            });
        } else {
            // 先把之前的删除了
            int i = getDatas().indexOf(viewReadedSign);
            // Both lists are trimmed at the same index so they stay parallel. If the marker was
            // removed earlier by a negative position, indexOf returns -1 and nothing is removed.
            if (i >= 0) {
                hwRatio.remove(i);
                getDatas().remove(i);
            }

        }


        // position may be at most the current data size, or List.add throws
        // IndexOutOfBoundsException. The ratio list takes a null at the same index so the two
        // lists stay aligned.
        if (position >= 0) {
            // 后添加
            getDatas().add(position, viewReadedSign);
            hwRatio.add(position, null);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends each article with a matching null ratio. A null list is ignored entirely, while an
     * empty one still triggers a full refresh.
     */
    public void addArticles(List<Article> article) {

        if (article != null) {
            for (int i = 0; i < article.size(); i++) {
                getDatas().add(article.get(i));
            }
            for (int i = 0; i < article.size(); i++) {
                // Each article appends a null slot at the end, matching where the article went.
                hwRatio.add(null);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Inserts the articles in order starting at position. The first loop advances position past
     * the inserted block, so position - article.size() is the original start again. Inserting 3
     * articles at 4 puts them at 4, 5 and 6 and leaves position at 7, and each of the three nulls
     * goes in at 4.
     */
    public void addArticles(int position, List<Article> article) {
        if (article != null) {
            for (int i = 0; i < article.size(); i++) {
                getDatas().add(position++, article.get(i));
            }
            for (int i = 0; i < article.size(); i++) {
                hwRatio.add(position - article.size(), null);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Adds the ratio placeholders before delegating, so both lists grow by the same count at
     * start. A null list skips the superclass call as well.
     */
    @Override
    public void addDatas(int start, List<Object> datas) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {

                // The null slots go in at start, so cached ratios stay with their items.
                hwRatio.add(start, null);
            }

            super.addDatas(start, datas);
        }
    }

    /**
     * Appends one null ratio per item before the superclass appends the items; null input changes
     * nothing.
     */
    @Override
    public void addDatas(List<Object> datas) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                hwRatio.add(null);
            }

            super.addDatas(datas);
        }
    }

    /**
     * The index is read before removing, so the ratio at that same slot is dropped.
     * List.remove(Object) takes out the first equal element, which is the one indexOf found.
     */
    public void deleteItem(Object obj) {
        int position = getDatas().indexOf(obj);
        getDatas().remove(obj);
        hwRatio.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Empties the ratio cache along with the data, so later additions start aligned at index 0.
     */
    @Override
    public void clearDatas() {
        hwRatio.clear();
        super.clearDatas();
    }

    /**
     * Column width for grid covers. With imgWidth at 0 it is half the screen width minus two
     * paddings, for example 1080 / 2 - 2 * 15 = 510 px on a 1080 px screen at 3x density.
     */
    int getGridWidth() {
        return imgWidth == 0 ? screenWidth / 2 - addPadding * 2 : imgWidth;
    }

    /**
     * Only the superclass's normal type is refined, with the item looked up by data index through
     * getDataPosition; any other type it returns is kept. Articles become TYPE_GRID_0 only when
     * isGrid is set and isList is not, and TYPE_2 otherwise. Banners follow isGrid alone, a View
     * item is the read marker, and items of any other class keep the normal type.
     */
    @Override
    public int getItemViewType(int position) {
        int result = super.getItemViewType(position);
        if (result == getTypeNormal()) {

            Object data = getData(getDataPosition(position));

            if (data instanceof Article) {
                Article article = (Article) data;

                if (isGrid() && !isList) {
                    result = TYPE_GRID_0;
                } else {
                    result = TYPE_2;
                }


            } else if (data instanceof Banner) {
                if (isGrid()) {
                    result = TYPE_GRID_1;
                } else {
                    result = TYPE_3;
                }
            } else if (data instanceof View) {
                result = TYPE_READED_SIGN;
            }
        }

        return result;
    }

    // 接受阅读文章更新的事件
    public void onEvent(EventBean event) {
        // The first article in the data with the same id gets its view total raised by one and the
        // list is refreshed. Later articles with that id are not touched, and no match means no
        // refresh.
        if (event.type == "ARTICLE_READ_COUNT_CHANGE" && event.obj instanceof Article) {
            Article readArticle = (Article) event.obj;

            for (int i = 0; i < getDatasSize(); i++) {
                if (getData(i) instanceof Article) {
                    Article article = (Article) getData(i);
                    if (article.getId() == readArticle.getId()) {
                        article.setPvTotal(article.getPvTotal() + 1);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Resets imgWidth so getGridWidth falls back to the screen-derived width, forces grid mode,
     * and refreshes everything, since cover heights depend on that width.
     */
    public void setSpanCount(int count) {
        imgWidth = 0;
        isGrid = true;
        mManager.setSpanCount(count);
        notifyDataSetChanged();
    }

    /**
     * Reapplying the current span count keeps the column count but refreshes all items, so each
     * grid item rebinds and shows or hides ivDelete.
     */
    public void setIsEditMode(boolean isEdit) {
        isEditMode = isEdit;
        setSpanCount(mManager.getSpanCount());
    }


    boolean isGrid() {
        return isGrid;
    }

    /**
     * The marker type reuses the single viewReadedSign. Every other type refreshes screenWidth,
     * which list binding uses to size the video and the cover. Banner holders follow viewType, but
     * article holders follow the current isGrid and isList flags, the same test getItemViewType
     * applies.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {


        IRecyclerAdapter.Holder holder = null;
        if (viewType == TYPE_READED_SIGN) {
            holder = new IRecyclerAdapter.Holder(viewReadedSign);
        } else {
            screenWidth = ScreenUtils.getScreenWidth(parent.getContext());
            if (viewType == TYPE_3) {
                holder = new ListBannerVH(mInflater.inflate(R.layout.view_home_banner_list, parent, false));
            } else if (viewType == TYPE_GRID_1) {
                holder = new GridBannerVH(mInflater.inflate(R.layout.view_home_banner_grid, parent, false));
            } else if (isGrid() && !isList) {

                View layout = mInflater.inflate(R.layout.view_home_article_grid, parent, false);
                holder = new GridItemHolder(layout);

            } else {
                View layout = mInflater.inflate(R.layout.view_home_article_list, parent, false);
                holder = new ListItemHolder(layout);

            }
        }
        return holder;
    }

    /**
     * Marker views and items of any other class get no binding.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, int dataPosition, Object item) {
        if (item instanceof Article) {
            bindArticle(holder, position, dataPosition, (Article) item);
        } else if (item instanceof Banner) {
            bindBanner(holder, position, dataPosition, (Banner) item);
        }
    }

    /**
     * Both banner holders load the wide cover and keep the banner as cardBanner's tag.
     */
    void bindBanner(RecyclerView.ViewHolder holder, int position, int dataPosition, Banner bean) {
        if (holder instanceof ListBannerVH) {
            ListBannerVH vh = (ListBannerVH) holder;
            displayImage(bean.getCoverWideImg(), 480, vh.ivCover);
            vh.cardBanner.setTag(bean);
        } else if (holder instanceof GridBannerVH) {
            GridBannerVH vh = (GridBannerVH) holder;
            displayImage(bean.getCoverWideImg(), 480, vh.ivCover);
            vh.cardBanner.setTag(bean);
        }
    }

    void bindArticle(RecyclerView.ViewHolder holder, int position, int dataPosition, Article bean) {
        if (holder instanceof GridItemHolder) {
            // Version "1.0" articles load coverImg, and when coverImg is set and the sizes are
            // known they get a square ratio.
            boolean isOld = "1.0".equals(bean.getVersion());

            GridItemHolder vh = (GridItemHolder) holder;
            vh.articleItem.setTag(bean);
            vh.ivDelete.setTag(bean);
            String title = bean.getArticleTitle();
            vh.tvTitle.setText(StringUtils.toStrongText(title));
            vh.ivDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // The play icon shows when either video link is non-empty.
            vh.ivPlay.setVisibility(TextUtils.isEmpty(bean.getmVideoLink()) && TextUtils.isEmpty(bean.getVideoLink()) ? View.GONE : View.VISIBLE);
            String nickname = bean.getAuthorNickName();
            // Nicknames longer than 8 characters keep only their first 8.
            if (nickname.length() > 8) {
                nickname = nickname.substring(0, 8);
            }
            vh.tvNickname.setText(nickname);

            // The ratio is worked out once per data index and cached, so rebinding keeps the same
            // height until the grid listener stores the real one. With both sizes known it is
            // height / width, so width 600 and height 800 give 1.333, or 1 for old articles with a
            // cover. Without sizes it is 0.5 when coverImg is empty and 1 otherwise.
            Float ratios = hwRatio.get(dataPosition);

            if (ratios == null) {

                if (bean.getImgHeight() > 0 && bean.getImgWidth() > 0) {
                    if (isOld && !TextUtils.isEmpty(bean.coverImg)) {
                        ratios = 1.f;
                    } else {
                        ratios = 1.f * bean.getImgHeight() / bean.getImgWidth();
                    }

                } else {
                    ratios = TextUtils.isEmpty(bean.coverImg) ? .5f : 1.f;
                }
                hwRatio.set(dataPosition, ratios);
            }

            vh.ivCover.setTag(R.id.key_position_index, new int[]{dataPosition, 0});

            vh.headView.setData(bean);
            // 宽度不变
            int h = (int) (getGridWidth() * ratios);
            ViewGroup.LayoutParams layoutParams = vh.ivCover.getLayoutParams();
            layoutParams.height = h > maxImgHeight ? maxImgHeight : h;
            // Set before the load starts, because mGridImageLoadingListener reads this index to
            // store the bitmap's real ratio.
            vh.ivCover.setTag(R.id.key_index, Integer.valueOf(dataPosition));

            vh.articleItem.requestLayout();

            // Old articles load coverImg and others coverWideImg, both scaled to the column width,
            // with imgColor passed in as a parsed colour.
            if (isOld) {
                ImgLoader.displayLongImage(bean.getCoverImg(), vh.ivCover, getGridWidth(), Color.parseColor(bean.getImgColor()), mGridImageLoadingListener);
            } else {
                ImgLoader.displayLongImage(bean.getCoverWideImg(), vh.ivCover, getGridWidth(), Color.parseColor(bean.getImgColor()), mGridImageLoadingListener);
            }

            // Jump type 3 shows the topic label and hides the author info row; any other type does
            // the reverse.
            vh.tvTopic.setVisibility(bean.getJumpType() == 3 ? View.VISIBLE : View.GONE);
            vh.llInfo.setVisibility(bean.getJumpType() == 3 ? View.GONE : View.VISIBLE);

            // 浏览数、评论数
            vh.tvCommentRed.setText(bean.getPvTotalStr());
            vh.tvCommentNum.setText(bean.getCommentPvTotal());

            // The intro line is hidden when the author category name is empty.
            if (TextUtils.isEmpty(bean.getAuthorCategoryName())) {
                vh.tvIntro.setVisibility(View.GONE);
            } else {
                vh.tvIntro.setVisibility(View.VISIBLE);
                vh.tvIntro.setText(bean.getAuthorCategoryName());
            }
        } else if (holder instanceof ListItemHolder) {
            ListItemHolder vh = (ListItemHolder) holder;
            vh.articleItem.setTag(bean);
            vh.tvTitle.setText(StringUtils.toStrongText(bean.getArticleTitle()));
            // Concatenating "" makes the count a String, so the CharSequence overload of setText
            // is used.
            vh.tvCommentNum.setText(bean.getCommentTotal() + "");
            vh.tvCommentRed.setText(bean.getPvTotalStr());
            vh.tvNickName.setText(bean.getAuthorNickName());
            vh.tvNameDes.setText(bean.getAuthorCategoryName());
            vh.headView.setData(bean);

            // Only mVideoLink decides the video layout here, while the grid play icon also looks
            // at videoLink.
            if (!StringUtils.isEmpty(bean.getmVideoLink())) {
                vh.lineVideoContent.setVisibility(View.VISIBLE);
                vh.imageVideoShape.setVisibility(View.VISIBLE);
                // The player is created once per holder and reused when the holder is recycled. It
                // takes the screen width at 16:9, for example 1080 * 9 / 16 = 607 px after integer
                // division.
                if (vh.videoPlayer == null) {
                    vh.videoPlayer = new MyVideoPlayer(mInflater.getContext());
                    vh.lineVideoContent.addView(vh.videoPlayer);
                    // 按屏幕宽度和16:9的比例设定播放器的宽高
                    ViewGroup.LayoutParams p = vh.videoPlayer.getLayoutParams();
                    p.width = screenWidth;
                    p.height = screenWidth * 9 / 16;
                }
                // Stops any video that is playing before this player is set up with the new link.
                JCVideoPlayer.releaseAllVideos();
                vh.videoPlayer.setUp(bean.getmVideoLink(), "");
                displayImage(bean.getCoverWideImg(), 480, vh.videoPlayer.thumbImageView);
            } else {
                // Without video, the cover is first sized to 16:9 at screen width.
                // mListImageLoadingListener then resets its height from the loaded bitmap, using
                // the index tagged below. The image itself is requested 6dp narrower than the
                // screen.
                vh.lineVideoContent.setVisibility(View.GONE);
                vh.imageVideoShape.setVisibility(View.GONE);
                ViewGroup.LayoutParams p = vh.imageCover.getLayoutParams();
                p.width = screenWidth;
                p.height = screenWidth * 9 / 16;
                vh.imageCover.setTag(R.id.key_index, Integer.valueOf(dataPosition));
                ImgLoader.displayLongImage(bean.getCoverWideImg(), vh.imageCover,
                        screenWidth - TDevice.dpToPixel(6), Color.parseColor(bean.getImgColor()), mListImageLoadingListener);
            }

        }
    }

    public static class GridItemHolder extends IRecyclerAdapter.Holder {

        @Bind(R.id.ivCover)
        UpRoundImageView ivCover;
        @Bind(R.id.tvTopic)
        TextView tvTopic;
        @Bind(R.id.ivPlay)
        ImageView ivPlay;
        @Bind(R.id.coverContainer)
        FrameLayout coverContainer;
        @Bind(R.id.ivDelete)
        ImageView ivDelete;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tv_comment_red)
        TextView tvCommentRed;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.headView)
        HeadView headView;
        @Bind(R.id.tvNickname)
        TextView tvNickname;
        @Bind(R.id.tvIntro)
        TextView tvIntro;
        @Bind(R.id.llInfo)
        LinearLayout llInfo;
        @Bind(R.id.articleItem)
        LinearLayout articleItem;

        public GridItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            ivCover.setOnlyUpRound(false);
        }
    }


    public static class ListItemHolder extends IRecyclerAdapter.Holder {

        @Bind(R.id.fram_video)
        FrameLayout framVideo;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_comment_red)
        TextView tvCommentRed;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.head_view)
        HeadView headView;
        @Bind(R.id.tv_nick_name)
        TextView tvNickName;
        @Bind(R.id.tv_name_des)
        TextView tvNameDes;
        @Bind(R.id.articleItem)
        LinearLayout articleItem;
        @Bind(R.id.line_video_content)
        LinearLayout lineVideoContent;
        @Bind(R.id.image_cover)
        ImageView imageCover;
        @Bind(R.id.image_video_shape)
        ImageView imageVideoShape;
        /**
         * Not bound from the layout; it stays null until bindArticle first shows a video in this
         * holder.
         */
        public MyVideoPlayer videoPlayer;

        public ListItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Banner views are found with plain findViewById; the list and grid banner layouts share the
     * ids ivCover and cardBanner.
     */
    static class ListBannerVH extends IRecyclerAdapter.Holder {
        public ImageView ivCover;
        public View cardBanner;

        public ListBannerVH(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
            cardBanner = itemView.findViewById(R.id.cardBanner);
        }
    }

    static class GridBannerVH extends IRecyclerAdapter.Holder {
        public ImageView ivCover;
        public View cardBanner;

        public GridBannerVH(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
            cardBanner = itemView.findViewById(R.id.cardBanner);
        }
    }

    // 封面异步下载回来的监听
    ImageLoadingListener mGridImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {

        }

        // Replaces the estimated ratio with the bitmap's own. A 400 x 300 image gives 0.75, so a
        // 510 px column gets 382 px, under the same maxImgHeight cap that binding uses. Passing
        // the view's own params back to setLayoutParams makes it lay out again. The ratio is
        // stored at the data index tagged during binding, so a later rebind uses it.
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                Float ratio = 1.f * loadedImage.getHeight() / loadedImage.getWidth();

                int h = (int) (getGridWidth() * ratio);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = h > maxImgHeight ? maxImgHeight : h;
                view.setLayoutParams(view.getLayoutParams());

                int index = (int) view.getTag(R.id.key_index);

                hwRatio.set(index, ratio);

            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    // 封面异步下载回来的监听
    ImageLoadingListener mListImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
            // A failed load clears the view's image-url tag.
            view.setTag(R.id.key_image_url, null);
        }

        // Unlike the grid listener, the height is the full screen width times the bitmap ratio,
        // with no cap: a 1080 px screen and a 0.5625 ratio give 607 px. The ratio is also stored
        // at the tagged data index.
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                Float ratio = 1.f * loadedImage.getHeight() / loadedImage.getWidth();

                int width = ScreenUtils.getScreenWidth(context);
                ViewGroup.LayoutParams p = view.getLayoutParams();
                p.height = (int) (width * ratio);
                view.setLayoutParams(p);

                int index = (int) view.getTag(R.id.key_index);

                hwRatio.set(index, ratio);

            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };


}
