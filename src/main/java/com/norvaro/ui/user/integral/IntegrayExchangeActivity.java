/*
 * Shows the item passed in the intent, collects the recipient, phone and address plus a region
 * picked from a popup, and submits a points exchange. On open it asks for the previous exchange's
 * delivery details and fills the fields in only if the name field is still empty. Submitting
 * checks the three text fields and calls the exchange API. A result code of 1 reloads the user's
 * info, and only after that does the screen return RESULT_EXCHANGED and finish.
 */
package com.norvaro.ui.user.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.BaseResponse;
import com.norvaro.bean.TradeItemDetail;
import com.norvaro.bean.TradeItemDetailResponse;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.AddressPopupWindow;

import norvaro.app.App;
import norvaro.base.BaseActivity;

import org.json.JSONException;

/**
 * 积分兑换：填写收货人、电话和地址（带出上次兑换的收货信息），用积分兑换商品；成功后结果码 2002
 */
public class IntegrayExchangeActivity extends BaseActivity {

    private static final int RESULT_EXCHANGED = 2002;

    private EditText et_name, et_phone, et_address;
    private TextView tv_region;
    private AddressPopupWindow addressPopupWindow;
    /**
     * Defaults to empty strings, so an exchange submitted without picking a region sends an empty
     * province, city and county.
     */
    private String province = "", city = "", county = "";
    private int itemPointId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_integral_exchange);
        // The item id from the intent. It is 0 when the extra is absent.
        itemPointId = getIntent().getIntExtra("itemPointId", 0);
        ((GJTtitleBar) findViewById(R.id.pub_title_bar)).setTitle("积分兑换", true);
        App.getBitmapUtils().display((ImageView) findViewById(R.id.iv_item_img), getIntent().getStringExtra("img_url"));
        ((TextView) findViewById(R.id.tv_item_title)).setText(getIntent().getStringExtra("img_title"));
        ((TextView) findViewById(R.id.tv_item_price)).setText(getIntent().getStringExtra("del"));
        ((TextView) findViewById(R.id.tv_need_integral)).setText(getIntent().getIntExtra("integralCount", 0) + " 积分");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRegion();
            }
        });
        findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
        PointAPI.tradeAddressInfo(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                TradeItemDetail last = ((TradeItemDetailResponse) obj).getTradeOrderPoint();
                // Prefills only when the name is still empty, so text typed before the response
                // arrives is not overwritten. A null previous record leaves the form as it is.
                if (last != null && TextUtils.isEmpty(et_name.getText())) {
                    et_name.setText(last.getDeliveryName());
                    et_phone.setText(last.getDeliveryMobilePhone());
                    et_address.setText(last.getDeliveryAddress());
                }
            }
        });
    }

    private void selectRegion() {
        // A new popup is built on each tap. The listener reads the field, which by then holds the
        // popup that was just shown.
        addressPopupWindow = new AddressPopupWindow(this, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressPopupWindow.dismiss();
                // Any click dismisses the popup. Only the finish button copies the chosen
                // province, city and district into the fields and the label.
                if (v.getId() == R.id.iv_finish_pop) {
                    province = addressPopupWindow.mCurrentProviceName;
                    city = addressPopupWindow.mCurrentCityName;
                    county = addressPopupWindow.mCurrentDistrictName;
                    tv_region.setText(province + " " + city + " " + county);
                }
            }
        });
        addressPopupWindow.showAtLocation(tv_region, Gravity.BOTTOM, 0, 0);
    }

    private void exchange() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        // The values are trimmed first, so input made only of spaces counts as empty. The region
        // is not checked here.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtils.showTextToast(this, "请填写完整的收货信息");
            return;
        }
        // The dialog is dismissed in the success callback, before the result code is checked.
        showLoadingDialog(true);
        PointAPI.getItem(itemPointId, name, phone, address, 0, county, city, province, this,
                new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        dismissLoadingDialog();
                        // Any result code other than 1 counts as a failure. The form stays open so
                        // the user can try again.
                        if (((BaseResponse) obj).getResultCode() != 1) {
                            ToastUtils.showTextToast(IntegrayExchangeActivity.this, "兑换失败");
                            return;
                        }
                        ToastUtils.showTextToast(IntegrayExchangeActivity.this, "兑换成功");
                        // The points left are read from the user, so it is reloaded before going back.
                        UserAPI.queryMyInfo(IntegrayExchangeActivity.this, App.getmUser().getId(), new FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object obj) throws JSONException {
                                // The result is set and the screen finishes only inside the
                                // reload's success callback, after the success toast has shown.
                                setResult(RESULT_EXCHANGED);
                                finish();
                            }
                        });
                    }
                });
    }
}
