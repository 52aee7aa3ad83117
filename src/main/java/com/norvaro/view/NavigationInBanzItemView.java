/*
 * Shows a three-tab strip for the detail, items and articles content (indices 0, 1 and 2) and
 * keeps exactly one tab highlighted. A click on a row stores that row's index in showIndex and
 * calls setShowIndex. setShowIndex recolors the labels, toggles the underlines and posts an
 * EventObject16 with that index and the product from setData, so subscribers can switch content.
 * setCommentTotal only fills the reply-count label.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.bean.EventObject16;
import com.norvaro.bean.ZTBanzGood;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

/**
 * 半座单品内
 * 
 *
 */
public class NavigationInBanzItemView extends BaseView implements View.OnClickListener{
	
	@ViewInject(R.id.rl_item_detail)
	private RelativeLayout rl_item_detail;
	@ViewInject(R.id.tv_item_detail)
	private TextView tv_item_detail;
	@ViewInject(R.id.line_item_detail)
	private View line_item_detail;
	
	@ViewInject(R.id.rl_items)
	private RelativeLayout rl_items;
	@ViewInject(R.id.tv_items)
	private TextView tv_items;
	@ViewInject(R.id.line_items)
	private View line_items;
	
	@ViewInject(R.id.rl_articles)
	private RelativeLayout rl_articles;
	@ViewInject(R.id.tv_articles)
	private TextView tv_articles;
	@ViewInject(R.id.line_articles)
	private View line_articles;
	
	@ViewInject(R.id.tv_item_reply_count)
	private TextView tv_item_reply_count;
	
	/**
	 * Sent with every posted event; it is null until setData runs.
	 */
	private ZTBanzGood banzGood;
	
	/**
	 * 各个条目显示条件，0：商品详情；1：单品；2：相关文章
	 */
	private int showIndex = 0;

	public NavigationInBanzItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public NavigationInBanzItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NavigationInBanzItemView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_navigation_in_banzitem,this);
	}

	@Override
	protected void initView() {
		// All three rows share one listener, and onClick tells them apart by view id.
		rl_item_detail.setOnClickListener(this);
		rl_items.setOnClickListener(this);
		rl_articles.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_items:
			showIndex = 1;
			setShowIndex();
			break;
		case R.id.rl_articles:
			showIndex = 2;
			setShowIndex();
			break;
		case R.id.rl_item_detail:
			showIndex = 0;
			setShowIndex();
			break;
		}
	}

	/**
	 * Public so a caller can re-apply the current index; each call also re-posts the event.
	 */
	public void setShowIndex() {
		// The chosen tab gets the red color resource and a visible underline. The other two get
		// #1C1C1C text and an INVISIBLE underline, which still keeps its space in the layout.
		if(showIndex == 0){
			tv_item_detail.setTextColor(getResources().getColor(R.color.norvaro_red));
			line_item_detail.setVisibility(View.VISIBLE);
			
			tv_items.setTextColor(Color.parseColor("#1C1C1C"));
			line_items.setVisibility(View.INVISIBLE);
			
			tv_articles.setTextColor(Color.parseColor("#1C1C1C"));
			line_articles.setVisibility(View.INVISIBLE);
		}else if(showIndex == 1){
			tv_item_detail.setTextColor(Color.parseColor("#1C1C1C"));
			line_item_detail.setVisibility(View.INVISIBLE);
			
			tv_items.setTextColor(getResources().getColor(R.color.norvaro_red));
			line_items.setVisibility(View.VISIBLE);
			
			tv_articles.setTextColor(Color.parseColor("#1C1C1C"));
			line_articles.setVisibility(View.INVISIBLE);
		}else if(showIndex == 2){
			tv_item_detail.setTextColor(Color.parseColor("#1C1C1C"));
			line_item_detail.setVisibility(View.INVISIBLE);
			
			tv_items.setTextColor(Color.parseColor("#1C1C1C"));
			line_items.setVisibility(View.INVISIBLE);
			
			tv_articles.setTextColor(getResources().getColor(R.color.norvaro_red));
			line_articles.setVisibility(View.VISIBLE);
		}
		
		// Posted on the default bus after the recoloring; clicking the items row, for example,
		// sends index 1 and the current product.
		EventBus.getDefault().post(new EventObject16(showIndex,banzGood));
	}
	
	public void setData(ZTBanzGood item){
		this.banzGood = item;
	}
	
	/**
	 * Prefixing an empty string turns the int into text; an int passed straight to setText is
	 * taken as a string resource id.
	 */
	public void setCommentTotal(int count){
		tv_item_reply_count.setText("" + count);
	}
}
