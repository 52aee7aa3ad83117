/*
 * Builds one list row per User, showing the head image, nickname, intro and answer count, with two
 * tap targets. The list passed to the constructor backs every BaseAdapter callback. getView keeps
 * each inflated row in lmap by position and rebinds its views on every call, so a position always
 * gets back the same View. A tap on the ask icon goes through UIHelper.WantAskQuestionAct. A tap
 * on the answer count opens AnsweredListActivity with the user's name and id.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.bigV.AnsweredListActivity;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.bean.User;

import java.util.HashMap;
import java.util.List;

public class IEBigVAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<User> infos;
	private Activity mContext;
	public Handler mHandler;
	private String mCachPath;
	private BitmapUtils mBitmapUtils;

	/**
	 * Maps each position to the row inflated for it. Entries are never removed, so a row is
	 * inflated once per position and kept as long as the adapter lives; convertView is never used.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public IEBigVAdapter(Activity context, List<User> infos) {
		this.infos = infos;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		mHandler = new Handler();

		// Images load through xUtils' BitmapUtils, cached in the "xbitmap_small" disk directory.
		// The user head icon shows while loading and on failure, and RGB_565 stores 2 bytes per
		// pixel instead of 4.
		mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");
		mBitmapUtils = new BitmapUtils(context, mCachPath);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, otherwise the list size.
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
			// Positions outside the list are not checked and throw from List.get.
			obj = infos.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		AlipayHolder holder;
		View answerView = null;

		if (lmap.get(position) == null) {
			holder = new AlipayHolder();
			answerView = inflater.inflate(R.layout.norvaro_bigv_list_item, null);
			ViewUtils.inject(holder, answerView);
			lmap.put(position, answerView);
			answerView.setTag(holder);

		} else {
			answerView = lmap.get(position);
			holder = (AlipayHolder) answerView.getTag();
		}

		// The User is final so the click listeners below can capture it. Fresh listeners replace
		// the old ones on every bind, so a row always acts on its current position's user.
		final User userActor = infos.get(position);
		// The suffix built by Const.URL.getSampleSizeUrl("240x") is appended to the head image
		// URL.
		mBitmapUtils.display(holder.mNorvaro_bigv_list_item_loadimg, userActor.getHeadImg() + Const.URL.getSampleSizeUrl("240x"));
		// Concatenating with "" turns a null nickname or intro into the text "null" rather than
		// passing null to setText.
		holder.mNorvaro_bigv_list_item_title.setText("" + userActor.getNickName());
		holder.mNorvaro_bigv_list_item_name.setText("" + userActor.getIntro());
		// Shows the answer count followed by a fixed suffix, e.g. a count of 12 gives "12个回答".
		holder.mNorvaro_bigv_list_item_answer.setText(userActor.getAnswerCount() + "个回答");
		holder.mNorvaro_bigv_ask_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.WantAskQuestionAct(mContext, userActor.getId(), null);
			}
		});

		holder.mNorvaro_bigv_list_item_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,AnsweredListActivity.class);
				intent.putExtra("user_name",userActor.getNickName());
				intent.putExtra("user_id",userActor.getId());
				mContext.startActivity(intent);
			}
		});
		return answerView;
	}

	/**
	 * Filled by ViewUtils.inject from the ids in the norvaro_bigv_list_item layout and stored as
	 * the row's tag, so cached rows are rebound without new lookups.
	 */
	public final class AlipayHolder {
		@ViewInject(R.id.norvaro_bigv_list_item_loadimg)
		public CircleImageView mNorvaro_bigv_list_item_loadimg;
		@ViewInject(R.id.norvaro_bigv_list_item_title)
		public TextView mNorvaro_bigv_list_item_title;
		@ViewInject(R.id.norvaro_bigv_list_item_name)
		public TextView mNorvaro_bigv_list_item_name;
		@ViewInject(R.id.norvaro_bigv_list_item_answer)
		public TextView mNorvaro_bigv_list_item_answer;
		@ViewInject(R.id.norvaro_bigv_ask_pic)
		private ImageView mNorvaro_bigv_ask_pic;
	}

}
