/*
 * Feeds a RecyclerView with Banner items for the home channel strip, one image per item. Each bind
 * loads the item's cover image, or the wide cover when the first is empty. A tap hands the banner
 * to BannerHander, with the adapter's context as the BaseActivity.
 */
package norvaro.ui.tabHome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvaro.R;

import norvaro.base.BaseActivity;
import norvaro.base.BaseDataRecyclerAdapter;
import norvaro.bean.Banner;
import norvaro.bean.event.AskEvent;
import norvaro.util.BannerHander;
import norvaro.util.ImgLoader;
import norvaro.util.TDevice;
import norvaro.view.UpRoundImageView;

/** 首页频道 */
public class ChannelAdapter extends BaseDataRecyclerAdapter<Banner> {
    private static final String TAG = ChannelAdapter.class.getSimpleName();
    public void setCommitPhotoClick(CommitPhotoClick photoClick) {
        this.photoClick = photoClick;
    }

    /**
     * 图片点击
     */
    public interface CommitPhotoClick {
        void photoClick(AskEvent askEvent);
    }

    /**
     * item的点击事件
     */
    private CommitPhotoClick photoClick;

    public ChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout_ attributes are dropped and the
        // RecyclerView's layout manager supplies default params.
        View view = View.inflate(context, R.layout.adapter_home_channel_item, null);
        PhotoHolder mHolderView = new PhotoHolder(view);
        return mHolderView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        PhotoHolder holder = (PhotoHolder) viewHolder;
        // The margin is set on every bind, not just for position 0, because holders are recycled.
        // A holder that showed position 0 may later show position 3, and it must get its 10dp left
        // gap back.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imageChannel.getLayoutParams();
        if (position == 0) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(TDevice.dpToPixel(10), 0, 0, 0);
        }
        // wideImg holds getCoverImg(). When that is null or empty, getCoverWideImg() is loaded
        // instead.
        String wideImg = getItemData(position).getCoverImg();
        ImgLoader.displayImage(
                TextUtils.isEmpty(wideImg) ? getItemData(position).getCoverWideImg() : wideImg, holder.imageChannel);
        holder.imageChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is looked up again at tap time, and a null result ignores the tap.
                // The context must be a BaseActivity, or the cast throws.
                Banner banner = getItemData(position);
                if (banner != null)
                    BannerHander.handler((BaseActivity) context, banner);
            }
        });
    }


    @Override
    public int getItemCount() {
        return getDataCount();
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        UpRoundImageView imageChannel;
        public PhotoHolder(View itemView) {
            super(itemView);
            imageChannel=(UpRoundImageView)itemView.findViewById(R.id.image_channel);
            // The corner settings are applied once per holder rather than per bind, so every
            // recycled item keeps the same rounding.
            imageChannel.setRadus(3);
            imageChannel.setOnlyUpRound(false);
        }
    }
}
