/*
 * Renders the detail page for one item in one of two layouts, with a paged comment list beneath
 * it. setIsCommonItem must be called before setdata, which fills either ll_item (through initItem)
 * or ll_banzitem (through initBanzItem) from the ZTBanzGood and sets the comment count. Comments
 * load from the server one page at a time: initView requests the first page, loadMore requests
 * each later one, and every page is appended to commentVOsAll, the same list the CommentsAdapter
 * displays. addNewComment and addNewReply put locally created entries into that list without a
 * request, and addNewComment reads banzGood, so setdata must run first.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.CommentsAdapter;
import com.norvaro.adapter.ItemEvaluationAdapter;
import com.norvaro.base.BaseView;
import com.norvaro.bean.BanzItem;
import com.norvaro.bean.EventObject17;
import com.norvaro.bean.ZTBanzGood;
import com.norvaro.bean.ZTComment;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.Const;
import com.norvaro.net.AsyncHttpClient;
import com.norvaro.net.AsyncHttpResponseHandler;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.DensityUtil;
import com.norvaro.util.HtmlHelper;
import com.norvaro.util.Utils;
import com.norvaro.util.WrappingLayoutManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import norvaro.app.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ItemDetailView extends BaseView {

    @ViewInject(R.id.lv_comments)
    private ListView lv_comments;

    @ViewInject(R.id.lv_comments_footer)
    private XListViewFooter lv_comments_footer;

    @ViewInject(R.id.ratingBar)
    private RatingBar ratingBar;

    @ViewInject(R.id.tv_score)
    private TextView tv_score;

    @ViewInject(R.id.tv_sort)
    private TextView tv_sort;

    @ViewInject(R.id.tv_date)
    private TextView tv_date;

    @ViewInject(R.id.tv_banzitem_intro)
    private TextView tv_banzitem_intro;

    @ViewInject(R.id.tv_teacher_score)
    private TextView tv_teacher_score;

    @ViewInject(R.id.tv_teacher_name)
    private TextView tv_teacher_name;

    @ViewInject(R.id.tv_teacher_desc)
    private TextView tv_teacher_desc;

    @ViewInject(R.id.tv_item_intro)
    private TextView tv_item_intro;

    @ViewInject(R.id.iv_teacher_avatar)
    private CircleImageView iv_teacher_avatar;

    @ViewInject(R.id.teacher_ratingBar)
    private RatingBar teacher_ratingBar;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.ll_banzitem_intro)
    private LinearLayout ll_banzitem_intro;

    @ViewInject(R.id.tv_evaluation_sum)
    private TextView tv_evaluation_sum;

    @ViewInject(R.id.ll_banzitem)
    private LinearLayout ll_banzitem;

    @ViewInject(R.id.ll_item)
    private LinearLayout ll_item;

    @ViewInject(R.id.ll_comments)
    private LinearLayout ll_comments;

    @ViewInject(R.id.ll_pic_detail)
    private LinearLayout ll_pic_detail;

    @ViewInject(R.id.ll_item_intro)
    private LinearLayout ll_item_intro;

    @ViewInject(R.id.ll_item_evaluation_title)
    private LinearLayout ll_item_evaluation_title;

    @ViewInject(R.id.ll_teacher_score)
    private LinearLayout ll_teacher_score;

    @ViewInject(R.id.ll_teacher_score_content)
    private LinearLayout ll_teacher_score_content;

    @ViewInject(R.id.tv_evaluation_method)
    private TextView tv_evaluation_method;

    @ViewInject(R.id.tv_comment_count)
    private TextView tv_comment_count;

    /**
     * Screen width in pixels, read once when the view is created; both image branches of initItem
     * size their rows from it.
     */
    private int width = ZTDeviceInfo.getInstance().getWidthDevice();

    /**
     * Read only by setdata, so changing it after setdata has run has no effect on what is shown.
     */
    private boolean isCommonItem;//true:这是一个商品详情；false:这是一个斑子的详情

    private CommentsAdapter commentsAdapter;
    /**
     * Page to request next. It starts at 1, loadMore raises it before a request, and a failure
     * lowers it again, so after a failed first page it is 0 and the next loadMore asks for page 1
     * again.
     */
    private Integer mCurrentPage = 1;
    /**
     * Page count reported by the last response; once it is at most mCurrentPage, paging stops.
     */
    private Integer pageSize;
    /**
     * True while a comment request is outstanding, and loadMore does nothing while it is set.
     */
    private boolean isloading = false;
    /**
     * Cleared when the last page is reached or a page comes back empty, and nothing here sets it
     * back to true, so loadMore stays a no-op after that.
     */
    private boolean isMore = true;
    /**
     * Every comment shown, in display order. The adapter holds this same list, so changes reach
     * the screen after notifyDataSetChanged.
     */
    private List<ZTCoverItem.out_CommentVO> commentVOsAll = new ArrayList<>();
    private ZTBanzGood banzGood;
    private int itemId;
    /**
     * Sent as the path segment after itemId in the comments URL.
     */
    private int commentId;

    public ItemDetailView(Context context) {
        super(context);
    }

    public ItemDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ItemDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isCommonItem() {
        return isCommonItem;
    }

    public void setIsCommonItem(boolean isCommonItem) {
        this.isCommonItem = isCommonItem;
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_detail, this);
    }

    @Override
    protected void initView() {

        // Runs when the view is attached. The only caller, ItemDetailActivity, sets the item id
        // before adding the view, so this first request already uses the real id.
        loadCommentsData();
    }

    /**
     * Fills one of the two layouts according to isCommonItem and hides the other, then shows the
     * comments section only when the server total is above zero; for example, a total of 12 shows
     * （12）.
     */
    public void setdata(ZTBanzGood banzGood) {
        this.banzGood = banzGood;
        if (!isCommonItem){
            ll_item.setVisibility(GONE);
            ll_banzitem.setVisibility(VISIBLE);
            initBanzItem();
        }else{
            ll_item.setVisibility(VISIBLE);
            ll_banzitem.setVisibility(GONE);
            initItem();
        }

        if (banzGood.getItemCommentTotal() > 0){
            ll_comments.setVisibility(VISIBLE);
            tv_comment_count.setText("（" + banzGood.getItemCommentTotal() + "）");
        }else{
            ll_comments.setVisibility(GONE);
        }
    }

    /**
     * Fills the ranked layout: the star grade drives both the rating bar and its text, and the
     * rank, month and category come from getItemTop. Entries of getItemTopDetailList are used by
     * position: entry 0 fills the recommender block, a second entry turns on the evaluation
     * header, and a third enables the horizontal evaluation list.
     */
    private void initBanzItem(){
        BanzItem.ItemUserLikeVO item = banzGood.getItem();
        ratingBar.setRating(item.getStartGrade());
        tv_score.setText(item.getStartGrade() +"");
        tv_sort.setText(banzGood.getItemTop().getSortLevel() + "");
        String date = Utils.getTime(banzGood.getItemTop().getTopTime(), "yyyy年MM月");
        tv_date.setText(date + "榜单/" + banzGood.getItemTop().getCategoryName());
        if (!TextUtils.isEmpty(item.getItemDesc())){
            ll_banzitem_intro.setVisibility(VISIBLE);
            tv_banzitem_intro.setText(item.getItemDesc());
        }else{
            ll_banzitem_intro.setVisibility(GONE);
        }

        //名人推荐

        if (banzGood.getItemTopDetailList() != null && banzGood.getItemTopDetailList().size() > 0){
            ZTBanzGood.PicItemBean picItemBean = banzGood.getItemTopDetailList().get(0);
            tv_teacher_name.setText(picItemBean.getImgTitle());
            ll_teacher_score.setVisibility(VISIBLE);
            teacher_ratingBar.setRating(picItemBean.getStartGrade() != null ? picItemBean.getStartGrade() : 0);
            tv_teacher_score.setText(picItemBean.getStartGrade() +"");
            ll_teacher_score_content.setVisibility(VISIBLE);
            App.getBitmapUtils().display(iv_teacher_avatar, picItemBean.getImgUrl());
            tv_teacher_desc.setText(picItemBean.getImgDesc());

            //产品评测
            if (banzGood.getItemTopDetailList().size() >= 2){
                ll_item_evaluation_title.setVisibility(VISIBLE);
                // The bracketed count leaves out the first two entries, so with five entries the
                // header reads 产品评测（3）.
                tv_evaluation_sum.setText(Html.fromHtml("产品评测" + HtmlHelper.setColor("（" + (banzGood.getItemTopDetailList().size() - 2) + "）", "#3ad8fa")));
                // The click is not handled here; it posts an EventObject17 on the default EventBus
                // for any registered subscriber to act on.
                tv_evaluation_method.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new EventObject17());
                    }
                });

                if (banzGood.getItemTopDetailList().size() >= 3){
                    // Built with HORIZONTAL orientation, so the evaluation entries are laid out in
                    // one sideways row.
                    WrappingLayoutManager wrappingLayoutManager=new WrappingLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL,false);
                    recyclerView.setLayoutManager(wrappingLayoutManager);

                    List<ZTBanzGood.PicItemBean> itemTopDetailList = banzGood.getItemTopDetailList();
                    List<ZTBanzGood.PicItemBean> newItemTopDetailList = new ArrayList<>();
                    // Only entries whose type is neither 10 nor 20 go to the adapter, whatever
                    // their position. For example, types 10, 20, 30, 30 yield two entries.
                    for (ZTBanzGood.PicItemBean pItemBean : itemTopDetailList){
                        if (pItemBean.getType() != 10 && pItemBean.getType() != 20){
                            newItemTopDetailList.add(pItemBean);
                        }

                    }
                    recyclerView.setAdapter(new ItemEvaluationAdapter(mActivity, newItemTopDetailList));
                }

            }


        }
    }

    /**
     * Fills the plain item layout. The description block shows only when text exists, and each
     * entry of getItemPicList becomes one inflated row whose picture, title and description parts
     * are each hidden when empty. Rows are appended to ll_pic_detail without clearing it first.
     */
    private void initItem(){
        BanzItem.ItemUserLikeVO item = banzGood.getItem();

        if (!TextUtils.isEmpty(item.getItemDesc())){
            ll_item_intro.setVisibility(VISIBLE);
            tv_item_intro.setText(item.getItemDesc());
        }else{
            ll_item_intro.setVisibility(GONE);
        }

        if (banzGood.getItemPicList() != null && banzGood.getItemPicList().size() > 0){
            ll_pic_detail.setVisibility(VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < banzGood.getItemPicList().size(); i++){
                View itemView = inflater.inflate(R.layout.item_item_pic_and_text, null);
                // A fresh holder is made for each row and injected from that row's view. It is
                // final so the download callback can reach this row's gifView.
                final PrcListHolder holder = new PrcListHolder();
                ViewUtils.inject(holder, itemView);

                ZTBanzGood.PicItemBean picItemBean = banzGood.getItemPicList().get(i);
                final String imgUrl = picItemBean.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)){
                    holder.ll_pic.setVisibility(VISIBLE);
                    // The test is a case-sensitive suffix match, so a URL ending in GIF takes the
                    // static-image branch.
                    if (imgUrl.endsWith("gif")) {
                        holder.iv_cover.setVisibility(GONE);
                        holder.gifView.setVisibility(VISIBLE);
                        ViewGroup.LayoutParams layoutParams = holder.gifView.getLayoutParams();
                        // The width is the screen width minus 16dp. The height scales the source
                        // height by the full screen width, not by that reduced width. For example,
                        // a screen of 1080 and an image of 540x300 gives a height of 600. A
                        // missing or zero size keeps the layout height.
                        layoutParams.width = width - DensityUtil.dip2px(getContext(), 16);
                        Integer imgWidth = picItemBean.getImgWidth();// 图片的实际宽度
                        Integer imgHeight = picItemBean.getImgHeight();// 图片的实际高度
                        if (imgWidth != null && imgWidth > 0 && imgHeight != null) {
                            int nowHeight = width * imgHeight / imgWidth;
                            layoutParams.height = nowHeight;
                        }
                        holder.gifView.setLayoutParams(layoutParams);
                        // A new client for each gif row fetches the raw bytes and decodes them
                        // into a GifDrawable. A decode error is printed and a failed download is
                        // ignored, so in either case the sized view stays empty.
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.get(imgUrl, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                try {
                                    GifDrawable gifDrawable = new GifDrawable(responseBody);
                                    holder.gifView.setImageDrawable(gifDrawable);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            }
                        });
                    } else {
                        holder.iv_cover.setVisibility(VISIBLE);
                        holder.gifView.setVisibility(GONE);
                        ViewGroup.LayoutParams layoutParams = holder.iv_cover.getLayoutParams();
                        layoutParams.width = width - DensityUtil.dip2px(getContext(), 16);
                        Integer imgWidth = picItemBean.getImgWidth();// 图片的实际宽度
                        Integer imgHeight = picItemBean.getImgHeight();// 图片的实际高度
                        // A missing or zero size keeps the layout height, as in the gif branch.
                        if (imgWidth != null && imgWidth > 0 && imgHeight != null) {
                            // Same formula as the gif branch, with the factors written in the
                            // other order.
                            Integer nowHeight = (imgHeight * width) / imgWidth;
                            layoutParams.height = nowHeight;
                        }
                        holder.iv_cover.setLayoutParams(layoutParams);
                        App.getBitmapUtils().display(holder.iv_cover, imgUrl);
                    }
                }else{
                    holder.ll_pic.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(picItemBean.getImgTitle())){
                    holder.ll_title.setVisibility(VISIBLE);
                    holder.tv_title.setText(picItemBean.getImgTitle());
                }else{
                    holder.ll_title.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(picItemBean.getImgDesc())){
                    holder.tv_des.setVisibility(VISIBLE);
                    holder.tv_des.setText(picItemBean.getImgDesc());
                }else{
                    holder.tv_des.setVisibility(GONE);
                }

                ll_pic_detail.addView(itemView);

            }
        }else{
            ll_pic_detail.setVisibility(GONE);
        }
    }

    /**
     * 获取评论列表的Y坐标
     */
    public float getCommentListY(){

        // Uses the top of the part of ll_comments that is visible on screen, in screen
        // coordinates, not the view's own top.
        Rect r = new Rect();
        ll_comments.getGlobalVisibleRect(r);
        return r.top;
    }

    public void loadMore() {

        // Skips while a request is in flight or after the last page. The page counter goes up
        // before the request, and a failed request rolls it back.
        if (!isloading && isMore) {//数据正在加载和是最后一页时直接return
            mCurrentPage++;
            // The footer stays in its loading state until a successful response hides it.
            lv_comments_footer.setVisibility(View.VISIBLE);
            lv_comments_footer.show();
            lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
            loadCommentsData();
        }
    }

    /**
     * Requests page mCurrentPage of comments for itemId and commentId. isloading is set first so
     * that loadMore cannot start a second request before a callback clears it.
     */
    private void loadCommentsData(){
        isloading = true;
        try {
            String url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ITEMCOMMENT_QUERY_ + "/" + itemId + "/" + commentId + "/" + mCurrentPage;
            ZTApiServer.norvaroGetCommon(mActivity, url, new ZTApiServer.ResultLinstener<ZTComment>() {
                @Override
                public void onSuccess(ZTComment obj) throws JSONException {

                    isloading = false;
                    if (obj != null) {
                        List<ZTCoverItem.out_CommentVO> commentVOs = obj.getIcList();
                        pageSize = obj.getPageSize();
                        // pageSize is compared with the page just loaded: with pageSize 3, loading
                        // page 3 ends paging.
                        if (pageSize <= mCurrentPage) {
                            isMore = false;
                            lv_comments_footer.hide();
                        }

                        // On the first page the adapter is created over commentVOsAll, replacing
                        // any adapter addNewComment made. Because the list is shared, comments
                        // already in it stay visible.
                        if (mCurrentPage == 1) {
                            commentsAdapter = new CommentsAdapter(mActivity, commentVOsAll);
                            lv_comments.setAdapter(commentsAdapter);
                        }
                        //添加数据
                        if (commentVOs != null && commentVOs.size() > 0) {
                            commentVOsAll.addAll(commentVOs);
                            commentsAdapter.notifyDataSetChanged();
                            lv_comments_footer.hide();
                        } else {
                            isMore = false;
                            lv_comments_footer.hide();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {
                    isloading = false;
                    // Undoes the increment made by loadMore, so the same page is requested next
                    // time.
                    mCurrentPage--;
                }

                @Override
                public void onException(String exception) {
                    isloading = false;
                    mCurrentPage--;
                }
            }, new ZTComment());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The count shown is the server total plus one. Repeated calls still show +1, because
     * banzGood's total is not updated. The adapter is created here if page 1 has not loaded yet.
     */
    public void addNewComment(ZTCoverItem.out_CommentVO ouCommentVO){
        ll_comments.setVisibility(VISIBLE);
        // banzGood must already be set by setdata, since its total is read here.
        tv_comment_count.setText("（" + (banzGood.getItemCommentTotal() + 1) + "）");
        // Index 0 puts the new comment above all the loaded ones.
        commentVOsAll.add(0,ouCommentVO);
        if (commentsAdapter == null) {
            commentsAdapter = new CommentsAdapter(mActivity, commentVOsAll);
            lv_comments.setAdapter(commentsAdapter);
        }
        commentsAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches the reply to the first loaded comment whose id equals the reply's parent id,
     * creating that comment's reply list if it is absent and raising its reply total by one.
     * Without a match nothing changes.
     */
    public void addNewReply(ZTCoverItem.CommentVO commentVO){

        for (ZTCoverItem.out_CommentVO out_CommentVO : commentVOsAll){
            if (commentVO.getParentId() == out_CommentVO.getId()){

                if (out_CommentVO.getReplyList() == null){
                    out_CommentVO.setReplyList(new ArrayList<ZTCoverItem.CommentVO>());
                }

                out_CommentVO.setReplyTotal(out_CommentVO.getReplyTotal() + 1);
                out_CommentVO.getReplyList().add(commentVO);
                commentsAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public int getItemId() {
        return itemId;
    }

    /**
     * Read only when a comments URL is built, so a change affects later requests, not pages
     * already loaded.
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Per-row views for initItem, filled by ViewUtils.inject from one inflated
     * item_item_pic_and_text row.
     */
    private class PrcListHolder{

        @ViewInject(R.id.ll_pic)
        private LinearLayout ll_pic;

        @ViewInject(R.id.ll_title)
        private LinearLayout ll_title;
        
        @ViewInject(R.id.tv_title)
        private TextView tv_title;

        @ViewInject(R.id.tv_des)
        private TextView tv_des;

        @ViewInject(R.id.iv_cover)
        private ImageView iv_cover;

        @ViewInject(R.id.gifView)
        private GifImageView gifView;
    }
}
