/*
 * Shows the cover images of a linked list of GoodsVO items, one ImageView per item. Each image is
 * loaded through BitmapUtils from the cover URL plus a "120x" sample-size suffix. getView builds a
 * new ImageView on every call, so convertView and the AlipayHolder class are not used. getItem
 * returns the position rather than the element.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.Const;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.LinkedList;

public class IEImageAdapter extends BaseAdapter {
    private Activity mContext;
    private BitmapUtils mBitmapUtils;
    private String mCachPath;
    private LayoutInflater mInflater;
    private LinkedList<ZTCoverItem.GoodsVO> mItemGoodlist;

    public IEImageAdapter(Activity context, LinkedList<ZTCoverItem.GoodsVO> userList){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mItemGoodlist = userList;
        // Covers share the small-bitmap disk cache, and the head icon is used while loading and on
        // failure.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }


    @Override
    public int getCount() {
        if (mItemGoodlist != null && mItemGoodlist.size() > 0){
            return mItemGoodlist.size();
        }else{
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the GoodsVO at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView mCommentHead = new ImageView(mContext);
        // Adjusting view bounds lets the ImageView take the loaded bitmap's aspect ratio.
        mCommentHead.setAdjustViewBounds(true);
        ZTCoverItem.GoodsVO userLikeVO = mItemGoodlist.get(position);
        mBitmapUtils.display(mCommentHead, userLikeVO.getCoverImg() + Const.URL.getSampleSizeUrl("120x"));
        // Logs the full request URL at error level each time a row is bound.
        LogUtils.e("-------url-----" +userLikeVO.getCoverImg() + Const.URL.getSampleSizeUrl("120x") );
        return mCommentHead;
    }

    /**
     * 类描述：代替viewholder的类
     */
    public final class AlipayHolder{
        @ViewInject(R.id.norvaro_home_game_item_userlike_img)
        public ImageView mNorvaro_home_detail_userlike_img_item;

    }
}
