/*
 * Builds search-result row views for articles, goods and questions, plus a "more" button, by
 * inflating a layout, binding its children into a holder with xUtils injection, filling it from a
 * response bean and attaching a click handler. getInstance must run before any builder, because it
 * sets the shared static inflater, image loader and activity that every builder reads. Each call
 * replaces these with ones tied to the activity passed last, so click handlers open screens from
 * that activity. The image loader caches to a disk directory for search pictures and shows the
 * user-head drawable while loading and on failure.
 */
package com.norvaro.ui.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ArticleSearchResponse;
import com.norvaro.bean.ItemSearchResponse;
import com.norvaro.bean.QuestionSearchResponse;
import com.norvaro.core.UIHelper;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;
import norvaro.ui.tabAsk.QuestionActivity;

public class SearchItemViewUtil {

	/**
	 * Static state shared by the single instance and reassigned on every getInstance call.
	 */
	private static LayoutInflater inflater;
	private static BitmapUtils mBitmapUtils;

	private static BaseActivity mActivity;

	private static SearchItemViewUtil mSearchItemViewUtil;
	/**
	 * Holds the last view built by getAskItemView or getMoreItemView; the other builders use a
	 * local variable instead.
	 */
	View child = null;

	private SearchItemViewUtil() {
	}

	public static SearchItemViewUtil getInstance(BaseActivity act) {
		if (mSearchItemViewUtil == null) {
			mSearchItemViewUtil = new SearchItemViewUtil();
		}
		mActivity = act;
		inflater = LayoutInflater.from(act);
		String mCachPath = OtherUtils.getDiskCacheDir(act, "cache_pic_search");

		mBitmapUtils = new BitmapUtils(act, mCachPath);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		// RGB_565 decodes thumbnails at two bytes per pixel instead of four and drops
		// transparency.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		return mSearchItemViewUtil;
	}

	/**
	 * ViewUtils.inject looks up each annotated id in the inflated row and assigns the found view
	 * to that field.
	 */
	public static class ArticleHolder {

		@ViewInject(R.id.search_article_item_lyt)
		private LinearLayout search_article_item_lyt;
		@ViewInject(R.id.search_article_result_item_img)
		private ImageView search_article_result_item_img;
		@ViewInject(R.id.search_article_result_item_video_icon)
		private ImageView search_article_result_item_video_icon;

		@ViewInject(R.id.search_article_result_item_name_tv)
		private TextView search_article_result_item_name_tv;
		@ViewInject(R.id.search_article_result_item_content_tv)
		private TextView search_article_result_item_content_tv;

	}
	/** Builds the view for an article search result. */
	public View getArticleItemView(
			final ArticleSearchResponse.ArticleSearchBean bean) {
		// Inflating with a null parent leaves the row without layout params until a container adds
		// it.
		View child = inflater.inflate(R.layout.search_article_item_layout, null);

		ArticleHolder holder = new ArticleHolder();
		ViewUtils.inject(holder, child);
		holder.search_article_item_lyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.actArticleId(mActivity, bean.getId());
			}
		});
		mBitmapUtils.display(holder.search_article_result_item_img, bean.getCoverImg());
		holder.search_article_result_item_name_tv.setText(bean
				.getArticleTitle());
		holder.search_article_result_item_content_tv.setText(bean
				.getCoverDesc());

		// The play icon is shown when either video link field has text, and hidden only when both
		// are null or empty.
		if (TextUtils.isEmpty(bean.getmVideoLink())&&TextUtils.isEmpty(bean.getVideoLink())) {
			holder.search_article_result_item_video_icon.setVisibility(View.GONE);

		} else {
			holder.search_article_result_item_video_icon.setVisibility(View.VISIBLE);
		}
		return child;
	}
	/** Builds the view for a goods search result. */
	public View getGoodsItemView(final ItemSearchResponse.ItemSearchBean bean){
		// Goods rows reuse the article layout and holder to show the item image, name and
		// description, with the video icon always hidden.
		View child = inflater.inflate(R.layout.search_article_item_layout, null);
		
		ArticleHolder holder = new ArticleHolder();
		ViewUtils.inject(holder, child);
		holder.search_article_item_lyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.ItemDetailAct(mActivity,  bean.getId());
			}
		});
		mBitmapUtils.display(holder.search_article_result_item_img, bean.getItemImg());
		holder.search_article_result_item_name_tv.setText(bean
				.getItemName());
		holder.search_article_result_item_content_tv.setText(bean
				.getItemDesc());
		holder.search_article_result_item_video_icon.setVisibility(View.GONE);
		return child;
	}

	/**
	 * Holder for question rows: avatar, title, content and a strip for image thumbnails.
	 */
	public static class AskHolder {
		@ViewInject(R.id.search_ask_result_item_lyt)
		private LinearLayout search_ask_result_item_lyt;
		@ViewInject(R.id.search_ask_result_item_head_img)
		private CircleImageView search_ask_result_item_head_img;
		@ViewInject(R.id.search_ask_result_item_imgs_lyt)
		private LinearLayout search_ask_result_item_imgs_lyt;
		@ViewInject(R.id.search_ask_result_title_tv)
		private TextView search_ask_result_title_tv;
		@ViewInject(R.id.search_ask_result_content_tv)
		private TextView search_ask_result_content_tv;
	}

	/**
	 * Builds the view for a question search result; shows up to four images,
	 * then a label with the total image count.
	 */
	public View getAskItemView(final QuestionSearchResponse.QuestionSearchBean bean) {
		child = inflater.inflate(R.layout.search_ask_result_item_layout, null);
		AskHolder holder = new AskHolder();
		ViewUtils.inject(holder, child);

		holder.search_ask_result_item_lyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(mActivity, QuestionActivity.class);
				// The id is narrowed to int for the "q_id" extra, and the asker's nickname is
				// passed as "user_name".
				mIntent.putExtra("q_id", (int) bean.getId());
				mIntent.putExtra("user_name", bean.getqNickName());
				mActivity.startActivity(mIntent);
			}
		});
		mBitmapUtils.display(holder.search_ask_result_item_head_img, bean.getqHeadImg());
		// The title line shows the asker's nickname rather than a question title.
		holder.search_ask_result_title_tv.setText(bean.getqNickName());
		holder.search_ask_result_content_tv.setText(bean
				.getqContent());

		// A null or empty URL list hides the image strip.
		if (null != bean.getImgUrl() && bean.getImgUrl().size() > 0) {
			// Clearing first keeps the strip limited to the children added below.
			holder.search_ask_result_item_imgs_lyt.removeAllViews();
			for (int i = 0; i < bean.getImgUrl().size(); i++) {
                // Indexes 0 to 3 each add a thumbnail; at index 4 a count label is added and the
                // loop stops. With 6 URLs the strip gets 4 images and a label reading 6, and with
                // exactly 4 URLs there is no label.
                if (i < 4) {
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.search_question_img_layout, null);
                    ImageView img = (ImageView) layout.findViewById(R.id.search_question_img);
                    mBitmapUtils.display(img, bean.getImgUrl().get(i));
                    // The thumbnail is detached from its inflated wrapper because addView rejects
                    // a view that already has a parent.
                    layout.removeAllViews();
                    holder.search_ask_result_item_imgs_lyt.addView(img);
                } else {
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.search_question_tv_layout, null);
                    TextView tv = (TextView) layout.findViewById(R.id.search_question_tv);
                    // The label shows the total URL count, not the number of hidden images.
                    tv.setText(bean.getImgUrl().size() + "个图");
                    layout.removeAllViews();
                    holder.search_ask_result_item_imgs_lyt.addView(tv);
                    break;
                }
            }
			holder.search_ask_result_item_imgs_lyt.setVisibility(View.VISIBLE);

		} else {
			holder.search_ask_result_item_imgs_lyt.setVisibility(View.GONE);
		}

		return child;
	}

	/**
	 * Builds the "show more" button view.
	 */
	public View getMoreItemView(int id, View.OnClickListener ocl) {
		// The caller's id lets one shared listener tell several more-buttons apart.
		child = inflater.inflate(R.layout.search_get_more_item_layout, null);
		child.setId(id);
		child.setOnClickListener(ocl);
        return  child;

	}
}
