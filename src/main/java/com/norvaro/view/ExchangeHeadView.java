/*
 * Header for an exchange detail screen, filled from one PointItem. setData loads the item image
 * and writes the name, points cost, struck-through original price with optional spec, traded count
 * and points explanation into child views injected by id. haveIntegralRecord and noIntegralRecord
 * let the caller show or hide the exchange-record section.
 */
package com.norvaro.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.bean.PointItem;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.text.MessageFormat;

/**
 * @ClassName: ExchangeHeadView.java
 * @Description: 兑换详情头部自定义view
 *
 */
public class ExchangeHeadView extends BaseView {

	/**
	 * These fields are filled from the inflated layout by xUtils view injection; setData
	 * dereferences them, so it needs that injection done first.
	 */
	@ViewInject(R.id.exchage_head_img)
	private ImageView exchage_head_img;
	@ViewInject(R.id.exchage_head_product_name)
	private TextView exchage_head_product_name;
	@ViewInject(R.id.exchage_head_need_integral_tv)
	private TextView exchage_head_need_integral_tv;
	@ViewInject(R.id.exchage_head_count_tv)
	private TextView exchage_head_count_tv;
	@ViewInject(R.id.exchange_head_instructions_tv)
	private TextView exchange_head_instructions_tv;
	@ViewInject(R.id.ll_point_title)
	private LinearLayout ll_point_title;
	@ViewInject(R.id.norvaro_actor_detail_price)
	private TextView norvaro_actor_detail_price;
	@ViewInject(R.id.ll_exchange_record)
	private LinearLayout ll_exchange_record;

	public ExchangeHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExchangeHeadView(Context context) {
		super(context);
	}

	public ExchangeHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.exchange_detail_header, this);
	}

	@Override
	protected void initView() {
	}

	public void haveIntegralRecord() {
		ll_exchange_record.setVisibility(View.VISIBLE);

	}

	public void noIntegralRecord() {
		ll_exchange_record.setVisibility(View.GONE);
	}

	/**
	 * @Title: setData
	 * @Description: 赋值
	 * 
	 * @return void 返回类型
	 */
	public void setData(PointItem item) {
		App.getBitmapUtils().display(exchage_head_img, item.getItemImg());
		exchage_head_product_name.setText(item.getItemName());
		// Points get a fixed suffix, e.g. 200 becomes "200分".
		exchage_head_need_integral_tv.setText(item.getPoints() + "分");
		// Price 99 with spec "box" renders "¥ 99/box"; a null or empty spec adds nothing, through
		// getSpec.
		norvaro_actor_detail_price.setText("¥ " + item.getItemPrice() + getSpec(item.getItemSpec()));
		// setFlags replaces the paint's whole flag set with strike-through alone instead of adding
		// to the existing flags.
		norvaro_actor_detail_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The traded count fills the exchange_count string's placeholder through MessageFormat,
		// which formats a numeric value with locale grouping, e.g. 1234 as "1,234".
		exchage_head_count_tv.setText(MessageFormat.format(
				mActivity.getString(R.string.exchange_count),
				item.getTradedNum()));
		// Only null hides the title and text; an empty string is still shown, and the else branch
		// sets the text without changing visibility.
		if (item.getPointExplain() == null) {
			ll_point_title.setVisibility(View.GONE);
			exchange_head_instructions_tv.setVisibility(View.GONE);
		} else
			exchange_head_instructions_tv.setText(item.getPointExplain());
	}

	private String getSpec(String spec) {
		if (spec != null && !"".equals(spec))
			return "/" + spec;
		return "";
	}

}
