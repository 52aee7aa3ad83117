/*
 * Binds comment rows, each showing the author, text, attached images and a short reply list.
 * ivsList and tvsList run parallel to the adapter data and hold, for each data position, a view
 * already built for that row's images or replies, or null when it must be built. onBind passes
 * each row through fullImgs and fullReplay, which reuse such a view by moving it into the current
 * holder's container. expandList holds the comments whose whole reply list is shown instead of the
 * first three. The image container width is measured once, on the first bind, and a full rebind
 * then lays out the images with it.
 */
package norvaro.ui.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.support.util.ConvertUtil;
import com.support.widget.FlowLayout;

import norvaro.base.BaseActivity;
import norvaro.bean.Comment;
import norvaro.util.ImgLoader;
import norvaro.util.StringUtils;
import norvaro.view.HeadView;
import norvaro.view.MyRecyclerAdapter;
import norvaro.view.PhotoDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentRecyclerAdapter extends MyRecyclerAdapter<Comment> {

    /**
     * Cached image views, one entry per data position; a row without images gets a blank View so
     * later binds can skip the build.
     */
    List<View> ivsList;
    /**
     * Cached reply-list views, one entry per data position, filled the same way as ivsList.
     */
    List<View> tvsList;
    //展开的 评论
    List<Comment> expandList;
    LayoutInflater mInflater;
    BaseActivity context;
    /**
     * Width and height of a lone image, 200dp in pixels.
     */
    int singleImageWidth;
    /**
     * Side of one cell in the multi-image grid, a third of imgsContainerWidth; set only after that
     * width is measured.
     */
    int childImageWidth;
    /**
     * Zero until the first bind posts a measurement of the image container.
     */
    int imgsContainerWidth;
    /**
     * Padding of 5dp on every side of each grid cell.
     */
    int childImagePadding;

    public CommentRecyclerAdapter(BaseActivity context) {
        super(context);
        ivsList = new ArrayList<>();
        tvsList = new ArrayList<>();
        expandList = new ArrayList<>();
        this.context = context;
        mInflater = LayoutInflater.from(context);

        singleImageWidth = ConvertUtil.dip2px(context, 200);
        childImagePadding = ConvertUtil.dip2px(context, 5);
    }

    @Override
    public void addDatas(List<Comment> datas) {
        // A null list adds nothing; otherwise one null cache slot per item keeps both cache lists
        // the same length as the data.
        if (datas != null) {
            super.addDatas(datas);
            for (int i = 0; i < datas.size(); i++) {
                ivsList.add(null);
                tvsList.add(null);
            }
        }
    }

    @Override
    public void addDatas(int position, List<Comment> datas) {
        if (datas != null) {
            super.addDatas(position, datas);
            for (int i = 0; i < datas.size(); i++) {
                // Nulls go in at the same indexes as the new items, so every cache entry after the
                // insert point moves with its comment.
                ivsList.add(i + position, null);
                tvsList.add(i + position, null);
            }
        }

    }


    @Override
    public void clearDatas() {
        super.clearDatas();
        ivsList.clear();
        tvsList.clear();
    }

    /**
     * The comment must be in the adapter's data. Clearing its reply cache makes fullReplay rebuild
     * the list, for example after it was expanded.
     */
    public void notifyReplyChanged(Comment comment) {
        int index = getDatas().indexOf(comment);
        tvsList.set(index, null);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.card_article_comment, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, int dataPosition, final Comment data) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;


        holder.itemView.setTag(data);
        holder.headView.setData(data.userId, data.headImg, data.categoryIcon);

        holder.tvNickname.setText(StringUtils.toStrongText(data.nickName));
        holder.tvReplyTotal.setVisibility(data.replyTotal == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.tvReplyTotal.setText(String.valueOf(data.replyTotal));
        holder.tvContent.setText(data.commentContent);




        // The width is only known after layout, so the first bind posts a measure and skips the
        // images. Example: a 900px container gives 300px cells; notifyDataSetChanged then rebinds
        // every row through fullImgs.
        if (imgsContainerWidth == 0) {
            holder.flImgsContainer.post(new Runnable() {
                @Override
                public void run() {
                    //填满容器
                    imgsContainerWidth = holder.flImgsContainer.getMeasuredWidth();
                    childImageWidth = imgsContainerWidth / 3;
                    notifyDataSetChanged();
                }
            });
        } else {
            fullImgs(holder.flImgsContainer, dataPosition, data.imgUrls);
        }

        // The reply card is hidden when there are no replies, but fullReplay still runs to set the
        // cache and the more-replies button.
        holder.card.setVisibility(data.replyList == null || data.replyList.size() == 0 ? View.GONE : View.VISIBLE);
        fullReplay(holder, dataPosition, data);
    }

    /**
     * Builds, or reuses from tvsList, the vertical list of reply lines for one comment and puts it
     * in the holder's container above the more-replies button.
     */
    void fullReplay(final MyViewHolder holder, int dataPosition, final Comment data) {
        ViewGroup container = holder.llCommentContainer;
        List<Comment> list = data.replyList;



        ViewGroup contentView = (ViewGroup) tvsList.get(dataPosition);

        if (contentView == null) {
            // With no replies an empty layout is cached, so a later bind of this position takes
            // the reuse branch instead of building again.
            if (list == null || list.size() == 0) {
                //不能为null
                holder.btnMoreReply.setVisibility(View.GONE);
                contentView = new LinearLayout(context);
                tvsList.set(dataPosition, contentView);
            } else {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                contentView = layout;
                View line = null;//最后一条
                // Unless the comment is in expandList, at most three replies are built. With five
                // replies that gives three lines, and all five once expanded.
                for (int i = 0; i < list.size() && i < (expandList.contains(data) ? Integer.MAX_VALUE : 3); i++) {
                    View itemView = mInflater.inflate(R.layout.view_topic_reply_item, null);
                    TextView textView = (TextView) itemView.findViewById(R.id.tvReply);
                    // Each reply line carries its reply as the main tag and the parent comment
                    // under key_container.
                    textView.setTag(list.get(i));
                    textView.setTag(R.id.key_container, data);
                    line = itemView.findViewById(R.id.line);

                    // Appending "" turns a null name into the text "null" instead of throwing.
                    String nickname1 = list.get(i).nickName + "";
                    String nickname2 = list.get(i).atNickName + "";

                    // The line reads first name, the word 回复, second name, a colon, then the reply
                    // text.
                    String albumtitle = nickname1 + "回复" + nickname2 + ":" + list.get(i).commentContent;

                    SpannableString spannableString = new SpannableString(albumtitle);

                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.btn_color));
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.btn_color));

                    spannableString.setSpan(foregroundColorSpan, 0, nickname1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span skips the first name and the two characters of 回复. With
                    // names "Ann" and "Bo" the spans cover 0–3 and 5–7.
                    spannableString.setSpan(foregroundColorSpan2, nickname1.length() + "回复".length(), nickname1.length() + "回复".length() + nickname2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    textView.setText(spannableString);

                    contentView.addView(itemView);
                }

                // The button is hidden when everything is shown. The divider of the last built
                // line is also hidden so nothing trails the list.
                if (expandList.contains(data) || list.size() <= 3) {
                    holder.btnMoreReply.setVisibility(View.GONE);
                    if (line != null)
                        line.setVisibility(View.GONE);
                } else {
                    holder.btnMoreReply.setVisibility(View.VISIBLE);
                    holder.btnMoreReply.setTag(data);
                    holder.btnMoreReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Comment comment = (Comment) v.getTag();
                            // The contains check keeps a comment from being added to expandList
                            // twice on repeated taps.
                            if (expandList.contains(comment) == false)
                                expandList.add(comment);
                            notifyReplyChanged(comment);
                        }
                    });
                }



            }
        } else {
            // Nothing is done when the cached list is already the first child and the button
            // follows it, which means the row is bound to this holder.
            if (container.getChildCount() > 1 && container.getChildAt(0) == contentView) {
                return;//不需重新 填充
            } else {
                // With a reused list the button shows whenever there are more than three replies.
                // The expand state is not checked here.
                if (list != null && list.size() > 3) {
                    holder.btnMoreReply.setVisibility(View.VISIBLE);
                } else {
                    holder.btnMoreReply.setVisibility(View.GONE);
                }
                // key_container records the container the cached view was last placed in. A view
                // can have only one parent, so it is removed from there before it is added below.
                ViewGroup vg = (ViewGroup) contentView.getTag(R.id.key_container);
                if (vg != null)
                    vg.removeView(contentView);
            }
        }

        // The container is rebuilt as the reply list followed by the button, which keeps the
        // button under the list. The tag lets the next reuse detach the list from this container.
        container.removeView(holder.btnMoreReply);
        container.removeAllViews();
        container.addView(contentView);
        container.addView(holder.btnMoreReply);
        contentView.setTag(R.id.key_container, container);

    }

    /**
     * Builds, or reuses from ivsList, the image view for one row and makes it the only child of
     * the given container.
     */
    void fullImgs(ViewGroup container, int dataPosition, List<String> urls) {
        View view = ivsList.get(dataPosition);

        if (view == null) {
            if (urls == null || urls.size() == 0) {
                view = new View(context);
                ivsList.set(dataPosition, view);
            } else {
                // A single image is shown as a fixed 200dp square. Two or more fill a flow layout,
                // up to nine, in square cells one third of the container width.
                if (urls.size() == 1) {
                    ImageView image = new ImageView(context);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(singleImageWidth, singleImageWidth);
                    image.setLayoutParams(params);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImgLoader.displayImage(urls.get(0), 320, image);
                    view = image;

                    // The click listener reads the URL list from the main tag and the image's
                    // place from key_index, so each image opens the viewer at its own position.
                    image.setTag(urls);
                    image.setTag(R.id.key_index, 0);
                    image.setOnClickListener(onImgClickListener);
                } else {
                    FlowLayout flowLayout = new FlowLayout(context);
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    flowLayout.setLayoutParams(params1);
                    for (int i = 0; i < urls.size() && i < 9; i++) {
                        FrameLayout frameLayout = new FrameLayout(context);
                        // The cell is added first so it gets layout params from the flow layout,
                        // and those are then resized to the cell width.
                        flowLayout.addView(frameLayout);
                        ViewGroup.LayoutParams params2 = frameLayout.getLayoutParams();
                        params2.height = childImageWidth;
                        params2.width = childImageWidth;
                        frameLayout.setPadding(childImagePadding, childImagePadding, childImagePadding, childImagePadding);

                        ImageView image = new ImageView(context);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImgLoader.displayImage(urls.get(i), 320, image);
                        frameLayout.addView(image);

                        image.setTag(urls);
                        image.setTag(R.id.key_index, i);
                        image.setOnClickListener(onImgClickListener);
                    }
                    view = flowLayout;

                }
            }
        } else {
            // The cached view already being this container's first child means the row is showing,
            // and nothing needs to change.
            if (container.getChildCount() > 0 && container.getChildAt(0) == view) {
                return;//不需要重新填充
            } else {
                ViewGroup vg = (ViewGroup) view.getTag(R.id.key_container);
                if (vg != null)
                    vg.removeView(view);
            }
        }
        container.removeAllViews();
        container.addView(view);
        view.setTag(R.id.key_container, container);

    }

    View.OnClickListener onImgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The main tag is cast to ArrayList, so the list of URLs given to fullImgs must be an
            // ArrayList.
            int index = (int) v.getTag(R.id.key_index);
            ArrayList<String> urls = (ArrayList<String>) v.getTag();

            PhotoDialog.fastShow(context, urls, index, true);

        }
    };

    /**
     * Looks up the views of the comment card layout by id once per holder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        public HeadView headView;
        public TextView tvNickname;
        public TextView tvContent;
        public TextView tvReplyTotal;
        public ViewGroup llCommentContainer;
        public Button btnMoreReply;
        public ViewGroup flImgsContainer;
        public View itemView;
        public View card;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headView = (HeadView) itemView.findViewById(R.id.headView);
            tvNickname = (TextView) itemView.findViewById(R.id.tvNickname);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvReplyTotal = (TextView) itemView.findViewById(R.id.tvReplyTotal);
            flImgsContainer = (ViewGroup) itemView.findViewById(R.id.flImgsContainer);
            llCommentContainer = (ViewGroup) itemView.findViewById(R.id.llCommentContainer);
            btnMoreReply = (Button) itemView.findViewById(R.id.btnMoreReply);

            card = itemView.findViewById(R.id.card);
        }
    }
}
