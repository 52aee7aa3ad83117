/*
 * Binds ZTAnswerQuestion.QuestBean items to rows showing the asker's name and question, up to two
 * question pictures, the answerer's name and answer, and both head images. As in IEBigVAdapter,
 * getView caches one inflated row per position in lmap and rebinds every field on each call.
 * Question pictures are split by their type field. The first picture of each of two types fills
 * one of two image views, sampled to the device width reported by ZTDeviceInfo.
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
import com.norvaro.bean.ZTAnswerQuestion;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.Const;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IEBigVAnswerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ZTAnswerQuestion.QuestBean> infos;
	private Activity mContext;
	public Handler mHandler;
	private String mCachPath;
	private BitmapUtils mBitmapUtils;
	/**
	 * One inflated row per position, never cleared; convertView is ignored.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public IEBigVAnswerAdapter(Activity context, List<ZTAnswerQuestion.QuestBean> infos) {
		this.infos = infos;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		mHandler = new Handler();

		// Uses the disk cache directory "xbitmap_big", the same name IEBigVAnswerNoAdapter passes
		// for its own BitmapUtils.
		mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
		mBitmapUtils = new BitmapUtils(context, mCachPath);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}


	@Override
	public int getCount() {
		int count = 0;
		if (infos != null && infos.size() > 0) {
			count = infos.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (infos != null && infos.size() > 0) {
			// Positions outside the list throw from List.get; a null or empty list returns null.
			obj = infos.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AlipayHolder holder;
		View answerView = null;

		if (lmap.get(position) == null) {
			holder = new AlipayHolder();
			answerView = inflater.inflate(R.layout.norvaro_bigv_answer_yes_item, null);
			ViewUtils.inject(holder, answerView);
			lmap.put(position, answerView);
			answerView.setTag(holder);

		} else {
			answerView = lmap.get(position);
			holder = (AlipayHolder) answerView.getTag();
		}


		final ZTAnswerQuestion.QuestBean questBean = infos.get(position);
		holder.mNorvaro_bigv_answered_qname.setText(""+questBean.getqNickName());
		holder.mNorvaro_bigv_answered_qcontent.setText(""+questBean.getqContent());

		//问题图片
		List<ZTAnswerQuestion.QuestionPicBean> picBeanList = questBean.getQuesPicList();
		// When the picture list is null or empty, both picture views are hidden in the else
		// branch. Otherwise each view's visibility depends on whether its type produced any URL.
		if (picBeanList != null && picBeanList.size() > 0) {
			List<String> imgList = new ArrayList<String>();
			List<String> imgList2 = new ArrayList<String>();

			// URLs of type 10 go to imgList and URLs of type 20 go to imgList2. Pictures of any
			// other type are dropped, so a list holding only other types hides both views.
			for (int i =0;i<picBeanList.size();i++) {
				ZTAnswerQuestion.QuestionPicBean pic = picBeanList.get(i);
				if (pic.getType()==10){
					imgList.add(pic.getImgUrl());
				}else if (pic.getType()==20){
					imgList2.add(pic.getImgUrl());
				}
			}

			//第一张图
			if (imgList.size() > 0  && imgList != null) {
				// Only the first URL of each list is shown; e.g. types [10, 10, 20] show the first
				// type 10 picture and the single type 20 picture.
				holder.mNorvaro_bigv_answered_load_img.setVisibility(View.VISIBLE);
				// The sample size is the device width followed by "x", e.g. a width of 1080 gives
				// getSampleSizeUrl("1080x").
				mBitmapUtils.display(holder.mNorvaro_bigv_answered_load_img,imgList.get(0) + Const.URL.getSampleSizeUrl(ZTDeviceInfo.getInstance().getWidthDevice()+"x"));
			} else {
				holder.mNorvaro_bigv_answered_load_img.setVisibility(View.GONE);
			}

			//第二张图
			if (imgList2.size() > 0  && imgList2 != null) {
				holder.mNorvaro_bigv_answered_load_img_daren.setVisibility(View.VISIBLE);
				mBitmapUtils.display(holder.mNorvaro_bigv_answered_load_img_daren,imgList2.get(0) + Const.URL.getSampleSizeUrl(ZTDeviceInfo.getInstance().getWidthDevice()+"x"));
			} else {
				holder.mNorvaro_bigv_answered_load_img_daren.setVisibility(View.GONE);
			}

		} else {
			// Visibility is set in every branch because the cached row for this position keeps
			// whatever visibility its last bind left.
			holder.mNorvaro_bigv_answered_load_img.setVisibility(View.GONE);
			holder.mNorvaro_bigv_answered_load_img_daren.setVisibility(View.GONE);
		}

		holder.mNorvaro_bigv_answered_aname.setText("" + questBean.getaNickName());
		holder.mNorvaro_bigv_answered_acontent.setText("" + questBean.getaContent());
		// Both head images use an "80x" sample-size suffix and fall back to the configured head
		// icon while loading or on failure.
		mBitmapUtils.display(holder.mNorvaro_bigv_head_question_img,questBean.getqHeadImg() + Const.URL.getSampleSizeUrl("80x"));
		mBitmapUtils.display(holder.mNorvaro_bigv_head_ask_img,questBean.getaHeadImg() + Const.URL.getSampleSizeUrl("80x"));

		return answerView;
	}

	/**
	 * Filled by ViewUtils.inject from the ids in the norvaro_bigv_answer_yes_item layout; the
	 * second image field is bound to the norvaro_bigv_answered_load_img02 id.
	 */
	public final class AlipayHolder {


		@ViewInject(R.id.norvaro_bigv_head_question_img)
		public CircleImageView mNorvaro_bigv_head_question_img;

		@ViewInject(R.id.norvaro_bigv_answered_qname)
		public TextView mNorvaro_bigv_answered_qname;

		@ViewInject(R.id.norvaro_bigv_answered_qcontent)
		public TextView mNorvaro_bigv_answered_qcontent;

		@ViewInject(R.id.norvaro_bigv_answered_load_img)
		public ImageView mNorvaro_bigv_answered_load_img;

		@ViewInject(R.id.norvaro_bigv_answered_load_img02)
		public ImageView mNorvaro_bigv_answered_load_img_daren;

		@ViewInject(R.id.norvaro_bigv_head_ask_img)
		public CircleImageView mNorvaro_bigv_head_ask_img;

		@ViewInject(R.id.norvaro_bigv_answered_aname)
		public TextView mNorvaro_bigv_answered_aname;

		@ViewInject(R.id.norvaro_bigv_answered_acontent)
		public TextView mNorvaro_bigv_answered_acontent;
	}
}
