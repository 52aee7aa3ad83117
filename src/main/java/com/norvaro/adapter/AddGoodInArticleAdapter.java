/*
 * Lists goods that can be referenced, each with an image, a name and an optional checkbox.
 * Selection state lives in static fields of Bimp, the articleSelectGood list and the selectedGood
 * count, so it is shared beyond this adapter. Each change to it is reported through
 * SelectGoodInArticleIntf. Row views are cached per position and reused only for that position.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.PublicWay;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.HashMap;
import java.util.List;

/**
 * 选择引用商品
 */

public class AddGoodInArticleAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater inflater;
	private List<ZTCoverItem.ItemUserLikeVO> itemInArticles;
	/**
	 * Position-keyed row cache: each position is inflated once and then reused, and convertView is
	 * not used.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();// 用来装载item视图
	/**
	 * Set at construction. When it is false, the checkbox is hidden and no selection listener is
	 * attached.
	 */
	private boolean isShowCB;

	public AddGoodInArticleAdapter(Activity context, boolean isShowCB, List<ZTCoverItem.ItemUserLikeVO> data) {
		super();
		this.itemInArticles = data;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
        this.isShowCB = isShowCB;
	}

	public final class GoodHolder {

		@ViewInject(R.id.iv_good_select_img)
		private ImageView iv_good_select_img;

		@ViewInject(R.id.tv_select_good_name)
		private TextView tv_select_good_name;

		@ViewInject(R.id.cb_good_select)
		private CheckBox cb_good_select;
	}

	@Override
	public int getCount() {
		return (itemInArticles != null && itemInArticles.size() > 0) ? itemInArticles.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (itemInArticles != null && itemInArticles.size() > 0) ? itemInArticles.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView;
		GoodHolder holder;
		if (lmap.get(position) == null) {
			itemView = inflater.inflate(R.layout.select_article_good_item, null);
			holder = new GoodHolder();
			ViewUtils.inject(holder, itemView);
			lmap.put(position, itemView);
			itemView.setTag(holder);
		} else {
			itemView = lmap.get(position);
			holder = (GoodHolder) itemView.getTag();
		}
		final ZTCoverItem.ItemUserLikeVO itemInArticle = itemInArticles.get(position);
		App.getBitmapUtils().display(holder.iv_good_select_img, itemInArticle.getItemImg());
		holder.tv_select_good_name.setText(itemInArticle.getItemName());

		if(isShowCB){
			holder.cb_good_select.setVisibility(View.VISIBLE);
			// The listener is attached again on every bind. setOnCheckedChangeListener replaces
			// the earlier one, so each checkbox has one active listener.
			holder.cb_good_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked){
						// selectedGood is kept in step with the size of articleSelectGood. Once
						// the count reaches PublicWay.num_answer, a new check is undone.
						if (Bimp.selectedGood < PublicWay.num_answer){
							Bimp.articleSelectGood.add(itemInArticle);
							Bimp.selectedGood ++;
							selectGoodInArticleIntf.selectGoodCallBack();
						}else{
							ToastUtils.showTextToast(mContext,"商品最多引用4个");
							// Unchecking here fires this listener again with isChecked false. The
							// item was never added, so the removal loop only matches an entry that
							// already has the same id.
							buttonView.setChecked(false);
						}
					}else{
						// Entries are matched by id, not by object, so a selected entry with the
						// same id from another row is also removed. The count drops by one for
						// each removal.
						for (int i = 0;i < Bimp.articleSelectGood.size();i++){
							ZTCoverItem.ItemUserLikeVO itemUserLikeVO = Bimp.articleSelectGood.get(i);
							if(itemUserLikeVO.getId() == itemInArticle.getId()){
								Bimp.articleSelectGood.remove(i);
								Bimp.selectedGood --;
								selectGoodInArticleIntf.selectGoodCallBack();
							}
						}
					}
				}
			});
		}else{
			holder.cb_good_select.setVisibility(View.GONE);
		}

		return itemView;
	}

    /**
     * Must be set before any checkbox is toggled while isShowCB is true, because the listener
     * calls it without a null check.
     */
    public void setSelectGoodInArticleIntf(SelectGoodInArticleIntf selectGoodInArticleIntf) {
        this.selectGoodInArticleIntf = selectGoodInArticleIntf;
    }

    private SelectGoodInArticleIntf selectGoodInArticleIntf;
    public interface  SelectGoodInArticleIntf {
        public void selectGoodCallBack();
    }


}
