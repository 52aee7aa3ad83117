/*
 * Shows product search results in the article search row layout, using its image, title and
 * description views, always hiding the video marker. Image loading is set up as in the article
 * adapter: its own BitmapUtils caches under "xbitmap_small", with RGB_565 decoding and one
 * placeholder image. The constructor's list is the backing list, which loadMore and refresh change
 * in place. Selection works the same way: with choosing on, a tap on a choose image runs initData
 * to mark only that product, then tells the SelectGoodIntf listener, which must already be set.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ItemSearchResponse;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SearchGoodsAdapter extends BaseAdapter {

    public Handler mHandler;
    private LayoutInflater inflater;
    private List<ItemSearchResponse.ItemSearchBean> itemList;
    /**
     * There is no null check before this listener is called, so it must be set before a choose
     * image can be tapped.
     */
    private SelectGoodIntf selectGoodIntf;
    private boolean comeFromeReference=false;

    private BitmapUtils mBitmapUtils;
    private String mCachPath;

    public SearchGoodsAdapter(Activity context, List<ItemSearchResponse.ItemSearchBean> itemList) {
        this.itemList = itemList;
        inflater = LayoutInflater.from(context);
        mHandler = new Handler();
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction, since there is no guard here.
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ArticleHolder holder;
        if (view == null) {
            holder = new ArticleHolder();
            // Goods rows reuse the article row layout, so the holder's ids match those of the
            // article adapter.
            view = inflater.inflate(R.layout.search_article_item_layout, null);
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ArticleHolder) view.getTag();
        }

        ItemSearchResponse.ItemSearchBean item = itemList.get(position);

        mBitmapUtils.display(holder.search_article_result_item_img, item.getItemImg());
        holder.search_article_result_item_name_tv.setText(item.getItemName());
        holder.search_article_result_item_content_tv.setText(item.getItemDesc());
        // No product shows a video marker, and it is hidden on every bind so a recycled row cannot
        // keep it visible.
        holder.search_article_result_item_video_icon.setVisibility(View.GONE);
        // Both visibility and background are set on each bind, because recycled rows carry the
        // previous product's state.
        if (comeFromeReference){
            holder.search_article_result_item_choose_img.setVisibility(View.VISIBLE);
        }else{
            holder.search_article_result_item_choose_img.setVisibility(View.GONE);
        }
        if (item.isChoosed()){
            holder.search_article_result_item_choose_img.setBackgroundResource(R.mipmap.norvaro_ask_expertuser_yes);
        }else{
            holder.search_article_result_item_choose_img.setBackgroundResource(R.mipmap.norvaro_ask_expertuser_no);
        }
        holder.search_article_result_item_choose_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData(position) always sets this product's flag, so the listener always
                // receives true here.
                initData(position);
                selectGoodIntf.isSelectGood(itemList.get(position).isChoosed());
            }
        });

        return view;
    }

    /**
     * Appends in order and notifies even if nothing was added; a null newData throws.
     */
    public void loadMore(List<ItemSearchResponse.ItemSearchBean> newData) {
        for (int i = 0; i < newData.size(); i++) {
            itemList.add(newData.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Passing the list that getData returns would empty it, because clear runs before the copy.
     */
    public void refresh(List<ItemSearchResponse.ItemSearchBean> newData) {
        itemList.clear();
        for (int i = 0; i < newData.size(); i++) {
            itemList.add(newData.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ItemSearchResponse.ItemSearchBean> getData() {
        return itemList;
    }

    /**
     * Clears every flag, then marks one product, so at most one is chosen; a negative position
     * such as -1 clears the selection only.
     */
    public void initData(int postion){
        for(int i=0;i<itemList.size();i++){
            itemList.get(i).setChoosed(false);
        }
        if (postion>=0){
            itemList.get(postion).setChoosed(true);
        }
        notifyDataSetChanged();
    }

    public void setComeFromeReference(boolean comeFromeReference) {
        this.comeFromeReference = comeFromeReference;
    }

    public void setSelectGoodIntf(SelectGoodIntf selectGoodIntf) {
        this.selectGoodIntf = selectGoodIntf;
    }

    /**
     * Holds one row's views, found by id once per inflated row through ViewUtils.inject.
     */
    public static class ArticleHolder {
        @ViewInject(R.id.search_article_result_item_img)
        private ImageView search_article_result_item_img;
        @ViewInject(R.id.search_article_result_item_name_tv)
        private TextView search_article_result_item_name_tv;
        @ViewInject(R.id.search_article_result_item_content_tv)
        private TextView search_article_result_item_content_tv;
        @ViewInject(R.id.search_article_result_item_video_icon)
        private ImageView search_article_result_item_video_icon;
        @ViewInject(R.id.search_article_result_item_choose_img)
        private ImageView search_article_result_item_choose_img;
    }

    public interface SelectGoodIntf{
        public void isSelectGood(boolean isSelect);
    }
}
