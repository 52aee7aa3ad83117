/*
 * Binds a list of test items to ranked rows. Each row shows its 1-based rank, a small item logo
 * and the item name. If the item has top detail, the row then shows that detail's picture,
 * description and star grade; otherwise it shows the item's own description and grade. Rows are
 * cached per position in a map instead of being recycled from convertView, and each row keeps its
 * injected view holder as its tag. Images load through the image loader built once in the
 * constructor.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.BanzTest;
import com.norvaro.core.Const;
import com.norvaro.util.NetworkImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class BanzTestDetailAdapter extends BaseAdapter {
	
	/**
	 * Image loader used by every row to fetch both the logo and the larger detail picture.
	 */
	public ImageLoader mImageLoader;
	
	private List<BanzTest.TestItem> data;
	private LayoutInflater mInflater;
	private Context mContext;
	
	// 按位置缓存的条目视图，不复用 convertView
	private HashMap<Integer, View> lmap= new HashMap<Integer, View>();

	
	public BanzTestDetailAdapter(List<BanzTest.TestItem> data, Context mContext) {
		super();
		this.data = data;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		// The field is still null when it is passed in here; the loader that initImageLoader
		// returns is what getView uses.
		mImageLoader = NetworkImage.initImageLoader(mContext, mImageLoader, "xbitmap_small");
	}

	@Override
	public int getCount() {
		return (data != null) ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (data != null) ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItemView = null;
		BanzTestHolder banzTestHolder = null;
		// A position seen before gets back its own cached row, so each position inflates at most
		// once and convertView is ignored. Cached rows are still rebound below on every call.
		if(null == lmap.get(position)){
            listItemView = mInflater.inflate(R.layout.item_banz_test_detail, null);
            banzTestHolder = new BanzTestHolder();
            ViewUtils.inject(banzTestHolder, listItemView);
            lmap.put(position, listItemView);
            listItemView.setTag(banzTestHolder);
        }else{
            listItemView = lmap.get(position); 
            banzTestHolder = (BanzTestHolder) listItemView.getTag(); 
        }
		
		// The rank label is position plus one, so position 0 shows "1".
		banzTestHolder.tv_banz_test_level.setText((position + 1) + "");
		
		// getItem() is dereferenced without a check, so every TestItem must carry an Item.
		BanzTest.TestItem testItem = data.get(position);
		BanzTest.Item item = testItem.getItem();
		// 品牌标识
		mImageLoader.displayImage(item.getItemImg() + Const.URL.getSampleSizeUrl("100x"),
				banzTestHolder.iv_banz_test_item_img);
		// 品牌标题
		banzTestHolder.tv_banz_test_title.setText(item.getItemName());
		
		// When top detail exists, its picture, description and grade replace the item's own.
		// Without it, the item fields fill the same views.
		BanzTest.ItemTopDetail itemTopDetail = testItem.getItemTopDetail();
		if(itemTopDetail != null){
			String imgUrl = itemTopDetail.getImgUrl();
			
			// Visibility is set in both branches because a cached row keeps whatever state its
			// last binding left on it.
			if(imgUrl != null){
				// 品牌图
				banzTestHolder.iv_banz_test_img.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(imgUrl + Const.URL.getSampleSizeUrl("400x"),
						banzTestHolder.iv_banz_test_img);
			}else{
				// 品牌图
				banzTestHolder.iv_banz_test_img.setVisibility(View.GONE);
			}
			// 品牌描述
			banzTestHolder.tv_banz_test_item_desc.setText(itemTopDetail.getImgDesc());
			// 品牌星级
			Float startGrade = itemTopDetail.getStartGrade();
			
			// A null grade is treated as no grade. Views hidden here are never set back to
			// VISIBLE, and the per-position row cache keeps them hidden.
			if(startGrade != null && startGrade > 0){
				// A grade of 4.5 sets the bar to 4.5 stars and the label to "4.5". A grade of 0 or
				// less goes to the else branch instead.
				banzTestHolder.rb_banz_test.setRating(startGrade);
				banzTestHolder.tv_banz_test_rb_stargrade.setText(itemTopDetail.getStartGrade() + "");
			}else{
				// 品牌星级和分数 不显示
				banzTestHolder.rb_banz_test.setVisibility(View.INVISIBLE);
				banzTestHolder.tv_banz_test_rb_stargrade.setVisibility(View.INVISIBLE);
			}
			
		}else{
			// 品牌没有图片
			banzTestHolder.iv_banz_test_img.setVisibility(View.GONE);
			
			// Type 10 shows the grade description; any other type shows the item description.
			if(item.getType() == 10){
				// 评语
				banzTestHolder.tv_banz_test_item_desc.setText(item.getGradeDesc());
			}else{
				// 品牌介绍
				banzTestHolder.tv_banz_test_item_desc.setText(item.getItemDesc());
			}
			
			// 品牌星级
			banzTestHolder.rb_banz_test.setRating(item.getStartGrade());
			// 品牌数字评分
			banzTestHolder.tv_banz_test_rb_stargrade.setText(item.getStartGrade() + "");
		}
		
		return listItemView;
	}

	/**
	 * ViewUtils.inject fills these annotated fields from the row layout by view id. The holder is
	 * then stored as the row's tag.
	 */
	public static class BanzTestHolder {
		@ViewInject(R.id.tv_banz_test_level)
		// 等级
		TextView tv_banz_test_level;

		@ViewInject(R.id.iv_banz_test_item_img)
		// 品牌标识
		ImageView iv_banz_test_item_img;

		@ViewInject(R.id.tv_banz_test_title)
		// 品牌标题
		TextView tv_banz_test_title;

		@ViewInject(R.id.iv_banz_test_img)
		// 品牌图片
		ImageView iv_banz_test_img;

		@ViewInject(R.id.tv_banz_test_item_desc)
		// 品牌介绍
		TextView tv_banz_test_item_desc;

		@ViewInject(R.id.rb_banz_test)
		// 星级
		RatingBar rb_banz_test;

		@ViewInject(R.id.tv_banz_test_rb_stargrade)
		// 星级数值
		TextView tv_banz_test_rb_stargrade;
	}
}
