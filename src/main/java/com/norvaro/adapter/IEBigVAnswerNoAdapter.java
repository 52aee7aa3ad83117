/*
 * Binds ZTAnswerQuestion.QuestBean items to a simpler row that shows only the asker's head image,
 * name, question text and one question picture. As in IEBigVAnswerAdapter, getView caches an
 * inflated row per position in lmap and rebinds it on each call. Unlike that adapter, it shows the
 * first picture whatever its type. It also passes image URLs to BitmapUtils without a sample-size
 * suffix.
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
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class IEBigVAnswerNoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ZTAnswerQuestion.QuestBean> infos;
	private Activity mContext;
	public Handler mHandler;
	private String mCachPath;
	private BitmapUtils mBitmapUtils;
	/**
	 * One inflated row per position, kept for the adapter's lifetime; convertView is ignored.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public IEBigVAnswerNoAdapter(Activity context, List<ZTAnswerQuestion.QuestBean> infos) {
		this.infos = infos;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		mHandler = new Handler();

		// Names the same "xbitmap_big" cache directory as IEBigVAnswerAdapter, with the head icon
		// as the loading and failure image.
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
			// Returns 0 for a null or empty list, otherwise the list size.
			count = infos.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (infos != null && infos.size() > 0) {
			obj = infos.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AlipayHolder holder;
		View answerView = null;

		// The first call for a position inflates and caches its row; later calls fetch the row and
		// its holder from lmap.
		if (lmap.get(position) == null) {
			holder = new AlipayHolder();
			answerView = inflater.inflate(R.layout.norvaro_bigv_answer_no_item, null);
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
		if (picBeanList != null && picBeanList.size() > 0) {

			//第一张图
			ZTAnswerQuestion.QuestionPicBean pic = picBeanList.get(0);
			mBitmapUtils.display(holder.mNorvaro_bigv_answered_qimg, pic.getImgUrl());
			holder.mNorvaro_bigv_answered_qimg.setVisibility(View.VISIBLE);

		} else {
			// Hidden explicitly because the cached row keeps the visibility from its last bind.
			holder.mNorvaro_bigv_answered_qimg.setVisibility(View.GONE);
		}

		// The head image loads from the raw URL, and the head icon shows while loading or on
		// failure.
		mBitmapUtils.display(holder.mNorvaro_bigv_head_question_img, questBean.getqHeadImg());

		return answerView;
	}

	/**
	 * Fields are filled by ViewUtils.inject from the ids in the norvaro_bigv_answer_no_item layout.
	 */
	public final class AlipayHolder {


		@ViewInject(R.id.norvaro_bigv_head_question_img)
		public ImageView mNorvaro_bigv_head_question_img;

		@ViewInject(R.id.norvaro_bigv_answered_qname)
		public TextView mNorvaro_bigv_answered_qname;

		@ViewInject(R.id.norvaro_bigv_answered_qcontent)
		public TextView mNorvaro_bigv_answered_qcontent;

		@ViewInject(R.id.norvaro_bigv_answered_qimg)
		public ImageView mNorvaro_bigv_answered_qimg;

	}
}
