/*
 * Shows one point-exchange record. It reads the record id from the launching intent, fetches the
 * record with PointAPI.tradeItemDetail, then fills the product image and delivery fields. It then
 * shows or hides the logistics sections according to the order status. requestData starts the
 * request and its success callback calls setDataToUI, which assumes tradeItemDetail has been set.
 */
package com.norvaro.ui.user.integral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.LogisticsListAdapter;
import com.norvaro.bean.TradeItemDetail;
import com.norvaro.bean.TradeItemDetailResponse;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PhoneService;
import com.norvaro.server.PointAPI;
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
 * Describe: 兑换记录详情
 */
public class ExchangeRecordDetailActivity extends BaseActivity {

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

    @ViewInject(R.id.fl_logistics_detail)
    private FrameLayout fl_logistics_detail;

    @ViewInject(R.id.tv_wait_info)
    private TextView tv_wait_info;

    @ViewInject(R.id.fl_logistics_info)
    private FrameLayout fl_logistics_info;

    @ViewInject(R.id.rl_logistics_detail)
    private RelativeLayout rl_logistics_detail;

    @ViewInject(R.id.tv_info_company)
    private TextView tv_info_company;

    @ViewInject(R.id.tv_odd_num)
    private TextView tv_odd_num;

    @ViewInject(R.id.tv_info_time)
    private TextView tv_info_time;

    @ViewInject(R.id.service_phone)
    private TextView service_phone;

    /**
     * Set to -1 when the intent lacks the extra; the value is passed to the request unchecked.
     */
    private int tradeOrderPointId;

    private Activity myActivity;
    private TradeItemDetail tradeItemDetail;



    @ViewInject(R.id.lv_logistics_info)
    private ExtendListView lv_logistics_info;

    @ViewInject(R.id.tv_no_logistics_info)
    private TextView tv_no_logistics_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_records_detail);

        ViewUtils.inject(this);
        myActivity = this;

        mTitleBar.setTitle("兑换信息", true);

        tradeOrderPointId = getIntent().getIntExtra("tradeOrderPointId", -1);

        requestData();

        PhoneService.getInstance().initServicePhoneTextView(myActivity,service_phone);
    }


    private void requestData() {

        // The try covers showing the dialog and the call that starts the request.
        try {
            // The dialog is dismissed only in onSuccess when a non-null result arrives, after the
            // UI has been filled.
            ToastUtils.loadDataDialog(this);
            PointAPI.tradeItemDetail(tradeOrderPointId, myActivity, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object flag) throws JSONException {
                    if (flag != null) {
                        TradeItemDetailResponse tidr = (TradeItemDetailResponse) flag;
                        tradeItemDetail = tidr.getTradeOrderPoint();
                        setDataToUI();
                        ToastUtils.loadDataMissDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setDataToUI() {

        App.getBitmapUtils().display(exchange_detail_product_icon, tradeItemDetail.getItemImg());
        tv_receiver.setText(tradeItemDetail.getDeliveryName());
        tv_phone.setText(tradeItemDetail.getDeliveryMobilePhone());
        tv_ads.setText(tradeItemDetail.getDeliveryAddress());

        // Status 10 hides all logistics views. Status 20 shows the logistics area, with details if
        // a carrier is set and the waiting text if not. Status 50 shows the waiting text filled
        // with the feedback. Any other value leaves the layout's default visibility.
        int orderStatus = tradeItemDetail.getOrderStatus();
        if (orderStatus == 10) {
            tv_logistics_title.setVisibility(View.GONE);
            fl_logistics_detail.setVisibility(View.GONE);
            fl_logistics_info.setVisibility(View.GONE);
        } else if (orderStatus == 20) {
            tv_logistics_title.setVisibility(View.VISIBLE);
            fl_logistics_detail.setVisibility(View.VISIBLE);

            String logisticsCorp = tradeItemDetail.getLogisticsCorp();
            if (logisticsCorp != null) {
                tv_wait_info.setVisibility(View.GONE);
                rl_logistics_detail.setVisibility(View.VISIBLE);
                tv_info_company.setText(logisticsCorp);
                tv_odd_num.setText(tradeItemDetail.getLogisticsNo());
                // updateTime is treated as epoch milliseconds: SimpleDateFormat.format accepts a
                // Number. The pattern prints year, month and day with Chinese unit characters, two
                // spaces, then 24-hour time in the device's default time zone.
                long updateTime = tradeItemDetail.getUpdateTime();
                DateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String time = sdf.format(updateTime);
                tv_info_time.setText(time);



                /// 设置相应的listView
                List<TradeItemDetail.LogisticsDetail> logisticsDetailList = tradeItemDetail.getLogisticsDetailList();



                // A non-empty list gets a new adapter; a null or empty list shows the no-logistics
                // text instead.
                if( logisticsDetailList != null && logisticsDetailList.size() > 0 ){
                    tv_no_logistics_info.setVisibility(View.GONE);
                    lv_logistics_info.setVisibility(View.VISIBLE);
                    LogisticsListAdapter logisticsListAdapter = new LogisticsListAdapter(logisticsDetailList,this);
                    lv_logistics_info.setAdapter(logisticsListAdapter);
                }else{
                    //没有物流信息
                    tv_no_logistics_info.setVisibility(View.VISIBLE);
                    lv_logistics_info.setVisibility(View.GONE);
                }

            } else {

                // No carrier yet, so only the waiting text is shown, and both the detail row and
                // the logistics list area are hidden.
                tv_wait_info.setVisibility(View.VISIBLE);
                rl_logistics_detail.setVisibility(View.GONE);
                fl_logistics_info.setVisibility(View.GONE);
            }
        } else if (orderStatus == 50) {
            tv_logistics_title.setVisibility(View.VISIBLE);
            fl_logistics_detail.setVisibility(View.VISIBLE);
            tv_wait_info.setVisibility(View.VISIBLE);
            rl_logistics_detail.setVisibility(View.GONE);
            fl_logistics_info.setVisibility(View.GONE);
            // For this status, the waiting text view displays the record's feedback text.
            tv_wait_info.setText(tradeItemDetail.getFeedback());
        }


    }


    @OnClick(R.id.see_more_btn)
    public void callPhone(View v) {
        PhoneService.getInstance().showDialogCallPhone(myActivity);
    }

    /**
     * Loads the string resource and substitutes the argument into its {0} placeholder with
     * MessageFormat.
     */
    private String getMessage(int res, String argument){
        String origin = getString(res);
        return MessageFormat.format(origin, argument);
    }
}
