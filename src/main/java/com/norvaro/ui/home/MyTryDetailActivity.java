/*
 * Shows one trial application. onCreate reads the application id and cover image URL from the
 * launching Intent. requestData then fetches the detail through TryAPI, and on a non-null response
 * stores it in itemTryApply and calls setDataToUI. setDataToUI fills the recipient fields and
 * switches the logistics section's views according to the order status, so it depends on that
 * assignment having happened first. The service phone view is set up on its own and opens a call
 * dialog when tapped, and the details button starts another activity with the same id.
 */
package com.norvaro.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.LogisticsListAdapter;
import com.norvaro.bean.ItemTryDetailResponse;
import com.norvaro.bean.TradeItemDetail;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PhoneService;
import com.norvaro.server.TryAPI;
import com.norvaro.ui.actors.NorvaroActorsDetailActivityScrolView;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.ExtendListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.app.App;
import norvaro.base.BaseActivity;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;

/**
 * 明星试用申请详情
 */
public class MyTryDetailActivity extends BaseActivity{
	
	@ViewInject(R.id.exchange_detail_title_bar)
	private GJTtitleBar mTitleBar;
	
	@ViewInject(R.id.exchange_detail_product_icon)
	private ImageView exchange_detail_product_icon;
	
	@ViewInject(R.id.tv_receiver)
	private TextView tv_receiver;
	
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	
	@ViewInject(R.id.tv_ads)
	private TextView tv_ads;
	
	@ViewInject(R.id.tv_logistics_title)
	private TextView tv_logistics_title;
	
	@ViewInject(R.id.tv_wait_info)
	private TextView tv_wait_info;
	@ViewInject(R.id.rl_logistics_detail)
	private RelativeLayout rl_logistics_detail;
	@ViewInject(R.id.tv_info_company)
	private TextView tv_info_company;

	@ViewInject(R.id.tv_odd_num)
	private TextView tv_odd_num;
	
	@ViewInject(R.id.tv_info_time)
	private TextView tv_info_time;

	@ViewInject(R.id.fl_logistics_detail)
	private FrameLayout fl_logistics_detail;

	@ViewInject(R.id.fl_logistics_info)
	private FrameLayout fl_logistics_info;
	
	@ViewInject(R.id.tv_no_logistics_info)
	private TextView tv_no_logistics_info;
	
	@ViewInject(R.id.lv_logistics_info)
	private ExtendListView lv_logistics_info;

	@ViewInject(R.id.service_phone)
	private TextView service_phone;
	
	/**
	 * Set only inside requestData's success callback; setDataToUI reads it without a null check,
	 * so it must run after that assignment.
	 */
	private ItemTryDetailResponse.ItemTryApply itemTryApply;
	
	private Activity myActivity;
	
	/**
	 * Stays 0 when there is no Intent, and becomes -1 when the "itemTryId" extra is missing;
	 * either value is still sent to the detail request.
	 */
	private int itemTryId;
	private String cover_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_try_detail);
		// Injection must follow setContentView so the annotated fields resolve against this
		// layout; mTitleBar is used on the very next line.
		ViewUtils.inject(this);
		myActivity = this;
		mTitleBar.setTitle("我的试用", true);
		
		if(getIntent() != null){
			itemTryId = getIntent().getIntExtra("itemTryId", -1);
			cover_img = getIntent().getStringExtra("cover_img");
		}
		
		requestData();
		//电话
		PhoneService.getInstance().initServicePhoneTextView(myActivity,
				service_phone);
	}
	
	private void requestData(){
		try{
			ToastUtils.loadDataDialog(this);
			// The listener reacts only to a non-null success object, which it casts to
			// ItemTryDetailResponse; an exception thrown while issuing the request is caught below
			// and only printed, leaving the layout's default views.
			TryAPI.itemTryDetail(itemTryId,myActivity, new FactoryRequest.ResultLinstener() {
				
				@Override
				public void onSuccess(Object obj) throws JSONException {
					if(obj != null){
						ItemTryDetailResponse tidr = (ItemTryDetailResponse)obj;
						itemTryApply = tidr.getItemTryApply();
						setDataToUI();
						ToastUtils.loadDataMissDialog();
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void setDataToUI(){
		App.getBitmapUtils().display(exchange_detail_product_icon, cover_img);
		tv_receiver.setText(itemTryApply.getRealName());
		tv_phone.setText(itemTryApply.getPhone());
		tv_ads.setText(itemTryApply.getAddress());
		
		// Only the values 10, 20 and 50 change visibility; any other status leaves the logistics
		// views as the layout declares them.
		int orderStatus = itemTryApply.getOrderStatus();
		// 申请中
		if (orderStatus == 10) {
			tv_logistics_title.setVisibility(View.GONE);
			fl_logistics_detail.setVisibility(View.GONE);
			fl_logistics_info.setVisibility(View.GONE);
		} else if (orderStatus == 20) {
			// 已发货
			tv_logistics_title.setVisibility(View.VISIBLE);
			fl_logistics_detail.setVisibility(View.VISIBLE);
			String logisticsCorp = itemTryApply.getLogisticsCorp();
			// A null carrier in the shipped state shows the waiting text in place of the tracking
			// block, and hides the tracking-history frame.
			if(logisticsCorp != null){
				tv_wait_info.setVisibility(View.GONE);
				rl_logistics_detail.setVisibility(View.VISIBLE);
				tv_info_company.setText(logisticsCorp);
				tv_odd_num.setText(itemTryApply.getLogisticsNo());
				
				long updateTime = itemTryApply.getUpdateTime();
				// The pattern yields year, month and day, two spaces, then hours, minutes and
				// seconds on a 24-hour clock, in the device's default time zone.
				DateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
				// updateTime is boxed to a Long, which DateFormat.format accepts as a millisecond
				// timestamp.
				String time = sdf.format(updateTime);
				tv_info_time.setText(time);
				List<TradeItemDetail.LogisticsDetail> logisticsDetailList = itemTryApply.getLogisticsDetailList();
				// A non-empty history is shown through a new LogisticsListAdapter; a null or empty
				// one keeps the frame visible but shows the "no logistics info" text instead of
				// the list.
				if(logisticsDetailList != null && logisticsDetailList.size() > 0){
					fl_logistics_info.setVisibility(View.VISIBLE);
					tv_no_logistics_info.setVisibility(View.GONE);
					lv_logistics_info.setVisibility(View.VISIBLE);
					LogisticsListAdapter logisticsListAdapter = new LogisticsListAdapter(logisticsDetailList, MyTryDetailActivity.this);
					lv_logistics_info.setAdapter(logisticsListAdapter);
				}else{
					fl_logistics_info.setVisibility(View.VISIBLE);
					tv_no_logistics_info.setVisibility(View.VISIBLE);
					lv_logistics_info.setVisibility(View.GONE);
				}
			}else{
				tv_wait_info.setVisibility(View.VISIBLE);
				rl_logistics_detail.setVisibility(View.GONE);
				fl_logistics_info.setVisibility(View.GONE);
			}
		} else if (orderStatus == 50) {
			// 未通过
			tv_logistics_title.setVisibility(View.VISIBLE);
			fl_logistics_detail.setVisibility(View.VISIBLE);
			tv_wait_info.setVisibility(View.VISIBLE);
			rl_logistics_detail.setVisibility(View.GONE);
			fl_logistics_info.setVisibility(View.GONE);
			// In this branch tv_wait_info shows the feedback text from the response instead of its
			// waiting message.
			tv_wait_info.setText(itemTryApply.getFeedback());
		}
		
	}
	
	@OnClick(R.id.service_phone)
	public void callPhone(View v){
		PhoneService.getInstance().showDialogCallPhone(myActivity);
	}
	
	@OnClick(R.id.exchange_detail_btn_details)
	public void showDetail(View view){
		Intent mIntent = new Intent(this,NorvaroActorsDetailActivityScrolView.class);
		Bundle bundle = new Bundle();
		// The trial application id is passed under the key "actor_id".
		bundle.putInt("actor_id", itemTryId);
		mIntent.putExtras(bundle);
		startActivity(mIntent);
	}
	
	@SuppressWarnings("unused")
	private String getMessage(int resId,String param){
		return MessageFormat.format(getString(resId), param);
	}

}
