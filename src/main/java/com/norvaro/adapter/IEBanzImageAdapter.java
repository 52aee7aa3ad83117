/*
 * Supplies one image cell per user-like entry, loading each entry's image through a loader with
 * its own small-image disk cache. That loader shows a head icon while loading and when loading
 * fails. getView builds a new ImageView on every call and ignores convertView. getItem returns the
 * entry's image URL rather than the entry itself.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.bean.ZTCoverItem;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class IEBanzImageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ZTCoverItem.ItemUserLikeVO> mItemUserlist; // 返回数据
    private Activity mContext;

    private BitmapUtils mBitmapUtils;
    private String mCachPath;

    public IEBanzImageAdapter(Activity context, List<ZTCoverItem.ItemUserLikeVO> mItemUserlist) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItemUserlist = mItemUserlist;

        // A separate cache dir keeps these small images apart from other loaders; RGB_565 uses 2
        // bytes per pixel instead of 4.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");

        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 cells.
        return mItemUserlist != null && mItemUserlist.size() > 0 ? mItemUserlist.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mItemUserlist != null && mItemUserlist.size() > 0 ? mItemUserlist.get(i).getItemImg() : null;// 返回每一行数据
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        imageView.setAdjustViewBounds(true);

        ZTCoverItem.ItemUserLikeVO userLikeVO = mItemUserlist.get(i);

        String img_tag = userLikeVO.getItemImg();
        // The tag is set only for a non-empty URL, so the check below passes exactly then; an
        // entry with no image keeps the head icon.
        if (!TextUtils.isEmpty(img_tag)) {
            imageView.setTag(img_tag);
        }

        imageView.setImageResource(R.drawable.norvaro_user_head_icon);

        if (imageView.getTag() != null && imageView.getTag().equals(img_tag)) {
            mBitmapUtils.display(imageView, userLikeVO.getItemImg());
        }

        return imageView;
    }

    public final class AlipayHolder {
        @ViewInject(R.id.norvaro_home_game_item_userlike_img)
        public ImageView mNorvaro_home_detail_userlike_img_item;
    }

}
