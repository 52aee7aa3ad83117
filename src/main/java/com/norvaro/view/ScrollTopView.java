/*
 * Shows question tips as a vertical ticker of 25dp rows that advances one row every DURING_TIME
 * milliseconds. setData builds one child row per tip. For more than one tip, it also sets the view
 * height to a single row and starts mHandler. Each handler tick reschedules itself, animates a
 * one-row scroll with mScroller through computeScroll, and rotates the list so the rows are
 * rebound with the next tip on top. The list passed to setData is kept and reordered in place.
 */
package com.norvaro.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.NorvaroAskTopTip;
import com.norvaro.util.DensityUtil;

import norvaro.app.App;
import norvaro.bean.User;

import java.util.List;

public class ScrollTopView extends LinearLayout {

	private Scroller mScroller;
	private List<NorvaroAskTopTip.QuestionTip> articleList;
	private OnAdapterClickListener<NorvaroAskTopTip.QuestionTip> click;
	private final int DURING_TIME = 2000;

	public ScrollTopView(Context context) {
		super(context);
		init();
	}

	public ScrollTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mScroller = new Scroller(getContext());
	}

	public void setData(List<NorvaroAskTopTip.QuestionTip> articleList) {
		this.articleList = articleList;
		if (articleList != null) {
			removeAllViews();
			for (int i = 0, size = articleList.size(); i < size; i++) {
				addContentView(i);
			}
			if (articleList.size() > 1) {
				// Limiting the height to one row leaves only the top tip visible; a single tip
				// never scrolls.
				getLayoutParams().height = DensityUtil.dip2px(getContext(), 25);
				cancelAuto();
				mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
			}
		}
	}

	public void setClickListener(OnAdapterClickListener<NorvaroAskTopTip.QuestionTip> click) {
		this.click = click;
	}

	// Scrolls one line up every DURING_TIME ms and rotates the first tip to the end
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Removing pending ticks before posting the next keeps exactly one tick queued.
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
			smoothScrollBy(0, DensityUtil.dip2px(getContext(), 25));
			resetView();
		}
	};

	private void resetView() {
		// Moving the first tip to the end and rebinding every row shifts the text up by one: tips
		// A, B, C become B, C, A.
		NorvaroAskTopTip.QuestionTip article = articleList.get(0);
		articleList.remove(0);
		articleList.add(article);
		for (int i = 0; i < articleList.size(); i++) {
			addContentView(i);
		}
	}

	public void cancelAuto() {
		mHandler.removeMessages(0);
	}

	private void addContentView(final int position) {
		ViewHolder mHolder;
		// Rows are reused by index; a new row is inflated only when that index has no child yet.
		if (position >= getChildCount()) {
			mHolder = new ViewHolder();
			View v = View.inflate(getContext(), R.layout.myhead, null);
			mHolder.nameTv = (TextView) v.findViewById(R.id.tv);
			v.setTag(mHolder);
			addView(v, -1, DensityUtil.dip2px(getContext(), 25));
		} else {
			mHolder = (ViewHolder) getChildAt(position).getTag();
		}
		final NorvaroAskTopTip.QuestionTip article = articleList.get(position);
		User user = App.getmUser();
		String showTip;
		if (user != null) {
			// A user type of 20 gets the phrasing that the question was put to them; everyone
			// else, including no logged-in user, gets the general phrasing.
			if (user.getUserType() == 20) {
				showTip = article.getqNickName() + "在#" + article.getqCategoryName() + "里向你提问了";
			} else
				showTip = article.getqNickName() + "在#" + article.getqCategoryName() + "里提问了";
		} else {
			showTip = article.getqNickName() + "在#" + article.getqCategoryName() + "里提问了";
		}
		mHolder.nameTv.setText(showTip);
		mHolder.nameTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (click != null) {
					// The tip captured for this row at bind time is passed, with a null view.
					click.onAdapterClick(null, article);
				}

			}
		});

	}

	/**
	 * Each scroll starts at y 0 and moves dy over DURING_TIME, so the offset never builds up
	 * beyond one row.
	 */
	public void smoothScrollBy(int dx, int dy) {

		// 设置mScroller的滚动偏移量
		mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, DURING_TIME);
		invalidate();// 这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
	}

	@Override
	public void computeScroll() {
		// 先判断mScroller滚动是否完成
		if (mScroller.computeScrollOffset()) {

			// 这里调用View的scrollTo()完成实际的滚动
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

			// 必须调用该方法，否则不一定能看到滚动效果
			postInvalidate();

		}
		super.computeScroll();
	}

	private class ViewHolder {
		TextView nameTv;
	}

	public static interface OnAdapterClickListener<T> {
		public void onAdapterClick(View v, T t);
	}

}
