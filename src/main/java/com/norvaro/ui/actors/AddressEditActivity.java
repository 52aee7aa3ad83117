/*
 * Lets the user create a new delivery address or change an existing one, then sends it to the
 * server. The intent's edit_type picks the mode: 0, also the default, shows an empty form and
 * hides the bottom bar with the delete action, while any other value shows that bar and, when a
 * "dataAddress" bundle is present, fills the form from its serialized AddressInfo. The province,
 * city and area fields are shared by the prefill, the region popup and commitData, and isDefault
 * is shared by the prefill, the check box listener and commitData. Submit checks name, detail
 * address and phone, then posts an insert or an update, and on result code 1 returns
 * RESULT_CODE_SUCCESS and closes.
 */
package com.norvaro.ui.actors;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.AdsCommitResponse;
import com.norvaro.bean.MyDeliveryAddress;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.AddressPopupWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.base.BaseActivity;
import norvaro.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressEditActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set as the activity result only when a commit returns result code 1, just before the screen
     * finishes.
     */
    public static final int RESULT_CODE_SUCCESS = 0x7b;
    /**
     * Fallback for edit_type when the intent carries none, so a plain launch opens the add form.
     */
    public static final int INT_ADD_NEW_ADDRESS = 0;

    private LayoutInflater layoutInflater;

    @ViewInject(R.id.ll_bottom_opt)
    private LinearLayout ll_bottom_opt;
    @ViewInject(R.id.tv_ads_place_select)
    private TextView tv_ads_place_select;
    @ViewInject(R.id.tv_delete_ads)
    private TextView tv_delete_ads;
    @ViewInject(R.id.et_ads_name)
    private EditText et_ads_name;
    @ViewInject(R.id.et_ads_phone)
    private EditText et_ads_phone;
    @ViewInject(R.id.et_ads_place_detail)
    private EditText et_ads_place_detail;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;
    @ViewInject(R.id.cb_set_default_ads)
    private CheckBox cb_set_default_ads;

    // 地址
    private AddressPopupWindow addressPopupWindow;
    /**
     * The region parts start as empty strings, so an insert made without picking a region still
     * sends the three keys.
     */
    private String province = "";
    private String city = "";
    private String area = "";

    private View mParentView;

    // 使用编辑地址时传递过来的对象
    private MyDeliveryAddress.AddressInfo editAddress;
    private int edit_type;
    /**
     * Per onCheckedChanged, 0 means the default address and 10 means not default; it starts at 10
     * so the box begins unchecked in meaning.
     */
    private int isDefault = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        // The inflated root is kept because the region popup is later anchored to it with
        // showAtLocation.
        mParentView = layoutInflater.inflate(R.layout.activity_address_edit, null);
        setContentView(mParentView);
        initData();
    }

    private void initData() {
        // Injection must run first: every @ViewInject field stays null until here, and all the
        // lines below use them.
        ViewUtils.inject(this);

        // ADJUST_RESIZE shrinks the layout while the keyboard is open, so the lower fields stay
        // reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        edit_type = getIntent().getIntExtra("edit_type", INT_ADD_NEW_ADDRESS);

        mTitleBar.setExt("提交", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });

        // Only the literal 0 means adding; every other edit_type value is handled as editing.
        if (edit_type == 0) {
            mTitleBar.setTitle("添加地址", true);
            // Hiding this bar also marks add mode for commitData, which checks
            // ll_bottom_opt.isShown() rather than edit_type to choose insert or update.
            ll_bottom_opt.setVisibility(View.GONE);
        } else {
            mTitleBar.setTitle("修改地址", true);
            ll_bottom_opt.setVisibility(View.VISIBLE);

            Bundle dataAddress = getIntent().getBundleExtra("dataAddress");
            // Without this bundle the form stays empty and editAddress stays null.
            if (dataAddress != null) {
                editAddress = (MyDeliveryAddress.AddressInfo) dataAddress.getSerializable("deliveryAddress");

                initView();
            }
        }

        // The listener is attached after initView, so the setChecked call in the prefill does not
        // fire it; initView sets isDefault itself.
        cb_set_default_ads.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.tv_ads_place_select)
    public void placeSelectOnClick(View view) {
        // The keyboard is closed before the popup opens at the bottom of the screen.
        HideKeyboard(et_ads_name);
        HideKeyboard(et_ads_phone);
        HideKeyboard(et_ads_place_detail);

        // A new popup is built on each click; its listener copies the three selected names from
        // the popup's fields only on the finish button, so closing keeps the earlier region.
        addressPopupWindow = new AddressPopupWindow(this, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close_pop:
                        addressPopupWindow.dismiss();
                        break;

                    case R.id.iv_finish_pop:
                        addressPopupWindow.dismiss();
                        province = addressPopupWindow.mCurrentProviceName;
                        city = addressPopupWindow.mCurrentCityName;
                        area = addressPopupWindow.mCurrentDistrictName;
                        // For example province "A", city "B" and area "C" show "A B C"; commitData
                        // sends the three separate fields, not this text.
                        String place = province + " " + city + " " + area;
                        tv_ads_place_select.setText(place);
                        break;
                }
            }
        });
        addressPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.tv_delete_ads)
    public void deleteOnClick(View view) {
        // The address id is appended to the path, so id 42 gives ".../42", and the body is an
        // empty JSON object; editAddress is set only in edit mode with the bundle present.
        String url_commit = Const.URL.NORVARO_DELIVERY_ADDRESS_DELETE + "/" + editAddress.getId();
        try {
            showLoadingDialog();
            ZTApiServer.norvaroNoBackDataCommon(this, url_commit, new JSONObject(), new ZTApiServer.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    dismissLoadingDialog();

                    if (obj != null) {
                        // The callback value is cast to Integer; 1 closes the screen without
                        // setting a result, any other value shows a failure toast, and null does
                        // nothing.
                        if ((Integer) obj == 1) {
                            ToastUtil.showNiceToast("删除成功");
                            finish();
                        } else {
                            ToastUtil.showNiceToast("删除失败");
                        }
                    }

                }

                @Override
                public void onFailure(String obj) {
                    // Failure and exception only close the loading dialog, leaving the screen open
                    // so the user can try again.
                    dismissLoadingDialog();
                }

                @Override
                public void onException(String exception) {
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        et_ads_name.setText(editAddress.getContacterName());
        et_ads_phone.setText(editAddress.getMobilePhone());
        province = editAddress.getProvince();
        city = editAddress.getCity();
        area = editAddress.getCounty();
        String place = province + " " + city + " " + area;
        tv_ads_place_select.setText(place);
        et_ads_place_detail.setText(editAddress.getAddress());
        // The box and isDefault start from the stored status; 0 marks the default address.
        isDefault = editAddress.getDefaultStatus();
        cb_set_default_ads.setChecked(isDefault == 0);
    }

    /**
     * Checks run in order name, detail address, phone; the first empty trimmed field shows its
     * toast and stops the commit, so one message appears at a time.
     */
    private void commitData() {
        String mAccount = et_ads_name.getText().toString().trim();
        if (TextUtils.isEmpty(mAccount)) {
            ToastUtils.showTextToast(this, "姓名不能为空");
            return;
        }
        String address = et_ads_place_detail.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showTextToast(this, "地址不能为空");
            return;
        }
        String phone = et_ads_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTextToast(this, "电话不能为空");
            return;
        }

        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("contacterName", mAccount);
            jsonParams.put("mobilePhone", phone);
            jsonParams.put("province", province);
            jsonParams.put("city", city);
            jsonParams.put("county", area);
            jsonParams.put("address", address);

            String url_commit;

            // isShown is true only when the bar and all its ancestors are visible in an attached
            // window, which here means edit mode.
            if (ll_bottom_opt.isShown()) {
                // An update sends the current isDefault together with the address id.
                jsonParams.put("defaultStatus", isDefault);
                jsonParams.put("id", editAddress.getId());
                url_commit = Const.URL.NORVARO_DELIVERY_ADDRESS_UPDATE;
            } else {
                // An insert sends the fixed status 10 and no id.
                jsonParams.put("defaultStatus", 10);
                url_commit = Const.URL.NORVARO_DELIVERY_ADDRESS_INSERT;
            }

            showLoadingDialog();
            // The response is parsed into the new AdsCommitResponse passed as the last argument;
            // result code 1 sets RESULT_CODE_SUCCESS and finishes so the caller can react.
            ZTApiServer.norvaroLoginPostCommon(this, url_commit, jsonParams, new ZTApiServer.ResultLinstener<AdsCommitResponse>() {
                @Override
                public void onSuccess(AdsCommitResponse obj) throws JSONException {
                    dismissLoadingDialog();

                    if (obj != null) {
                        if (obj.getResultCode() == 1) {
                            ToastUtil.showNiceToast("添加成功");
                            setResult(RESULT_CODE_SUCCESS);
                            finish();
                        } else {
                            ToastUtil.showNiceToast("添加失败");
                        }
                    }

                }

                @Override
                public void onFailure(String obj) {
                    dismissLoadingDialog();
                }

                @Override
                public void onException(String exception) {
                    dismissLoadingDialog();
                }
            }, new AdsCommitResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isDefault = 0;
        } else {
            isDefault = 10;
        }
    }

    // 收起键盘
    public static void HideKeyboard(View v) {
        // The input method manager comes from the view's own context, so any attached view can be
        // passed.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard from the view's application window only when the input method reports
        // itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
