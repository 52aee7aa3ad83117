/*
 * Collects optional profile details (gender, birthday, region) during sign-up and then sends the
 * user one of two ways depending on the integer extra set_type. Registration values arrive as
 * intent extras in onCreate and are held in fields. The radio group, date picker and address popup
 * overwrite the gender, birthday and region fields as the user picks. Both the save and skip
 * buttons end in commitSet, which either forwards every field to ChooseTypeActivity or writes them
 * into BindPhoneActivity's shared jsonParams and checks the nickname with the server before
 * opening the bind-phone screen.
 */
package norvaro.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvaro.R;
import com.norvaro.bean.BaseResponse;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.AddressPopupWindow;
import com.norvaro.view.TimeSelector;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.base.BaseActivity;
import norvaro.util.TCAgentUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class RegisterCompletedActivity extends BaseActivity {
    private Activity mCtx;
    /**
     * Defaults to 1, the value the rb_boy branch also sets, so a user who never touches the radio
     * group is sent with 1.
     */
    private int gender = 1;
    /**
     * One throttle instance gates the birthday, city and save handlers, so all three share its
     * 1000 ms window; skip goes through commitSet and is gated too.
     */
    private ClickUtil clickUtil = new ClickUtil(1000);
    private AddressPopupWindow addressPopupWindow;
    private String mPassword;
    private String mMobilePhone;
    private String mCode;
    private String nickName;
    private String inviteCode;
    private String mPhotoFileName;
    /**
     * Birthday and the three region fields stay null until the user picks them, and they are
     * forwarded or uploaded as they are.
     */
    private String birthday;
    private String province;
    private String city;
    private String country;
    private String intro;
    private TimeSelector timeSelector;
    /**
     * Page label passed to the analytics page start and end calls in onResume and onPause.
     */
    String pageName = "RegisterCompletedActivity";
    @ViewInject(R.id.tv_birthday)
    private TextView tv_birthday;

    @ViewInject(R.id.tv_city)
    private TextView tv_city;

    @ViewInject(R.id.rg_select_sex)
    private RadioGroup rg_select_sex;

    @ViewInject(R.id.comp_man)
    private TextView comp_man;

    @ViewInject(R.id.comp_woman)
    private TextView comp_woman;

    @ViewInject(R.id.comp_gay)
    private TextView comp_gay;

    @ViewInject(R.id.comp_les)
    private TextView comp_les;

    @ViewInject(R.id.register_comp_skip)
    private TextView register_comp_skip;

    @ViewInject(R.id.register_comp_arrow)
    private ImageView register_comp_arrow;

    /**
     * Read from the intent with a default of 0, so a caller that omits it gets the nickname-check
     * path in commitSet; any value other than 0 or 1 makes save do nothing.
     */
    private int set_type;

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking ends here and restarts in onResume, so each visible period of
        // the screen is counted separately.
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me,pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me,pageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_completed);
        // Injection must run after setContentView, because the annotated views are looked up in
        // the inflated layout; initView and the click handlers depend on those fields.
        ViewUtils.inject(this);
        // Kept as a field so the anonymous listeners and server callbacks below can reach this
        // activity for toasts, resources and navigation.
        mCtx = this;
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        mPhotoFileName = intent.getStringExtra("headImg");
        mPassword = intent.getStringExtra("password");
        mMobilePhone = intent.getStringExtra("mobilePhone");
        mCode = intent.getStringExtra("verifyCode");
        inviteCode = intent.getStringExtra("inviteCode");
        intro = intent.getStringExtra("intro");
        // Only these extras are read; birthday, region and gender are always chosen on this
        // screen.
        set_type = intent.getIntExtra("set_type",0);
        initView();
    }

    private void initView() {
        rg_select_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to a stored code: rb_boy to 1, rb_girl to 0, rb_gay to 3,
                // rb_lesbian to 2. The matching label is recolored with the check color and the
                // other three with the normal color.
                switch (checkedId) {
                    case R.id.rb_boy:
                        gender = 1;
                        Toast.makeText(mCtx, "选中性别：男", Toast.LENGTH_SHORT).show();
                        comp_man.setTextColor(getResources().getColor(R.color.register_check));
                        comp_woman.setTextColor(getResources().getColor(R.color.register_normal));
                        comp_gay.setTextColor(getResources().getColor(R.color.register_normal));
                        comp_les.setTextColor(getResources().getColor(R.color.register_normal));
                        break;
                    case R.id.rb_girl:
                        gender = 0;
                        Toast.makeText(mCtx, "选中性别：女", Toast.LENGTH_SHORT).show();
                        comp_man.setTextColor(getResources().getColor(R.color.register_normal));
                        comp_woman.setTextColor(getResources().getColor(R.color.register_check));
                        comp_gay.setTextColor(getResources().getColor(R.color.register_normal));
                        comp_les.setTextColor(getResources().getColor(R.color.register_normal));
                        break;
                    case R.id.rb_gay:
                        gender = 3;
                        Toast.makeText(mCtx, "选中性别：同志", Toast.LENGTH_SHORT).show();
                        comp_man.setTextColor(getResources().getColor(R.color.register_normal));
                        comp_woman.setTextColor(getResources().getColor(R.color.register_normal));
                        comp_gay.setTextColor(getResources().getColor(R.color.register_check));
                        comp_les.setTextColor(getResources().getColor(R.color.register_normal));
                        break;
                    case R.id.rb_lesbian:
                        gender = 2;
                        Toast.makeText(mCtx, "选中性别：啦啦", Toast.LENGTH_SHORT).show();
                        comp_man.setTextColor(getResources().getColor(R.color.register_normal));
                        comp_woman.setTextColor(getResources().getColor(R.color.register_normal));
                        comp_gay.setTextColor(getResources().getColor(R.color.register_normal));
                        comp_les.setTextColor(getResources().getColor(R.color.register_check));
                        break;
                }

            }
        });
    }

    @OnClick(R.id.tv_birthday)
    public void selcetBirthday(View view) {
        if (!clickUtil.canClick()) {
            Toast.makeText(mCtx, "请勿频繁点击", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picker's upper bound is today formatted as four-digit year, month and day, so a
        // future birthday cannot be chosen; the lower bound is fixed at the start of 1970.
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String commitDate = df.format(date);

        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) view
                .getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before the picker opens so it does not cover the dialog.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked time string is shown as given and kept unchanged in the birthday
                // field.
                tv_birthday.setTextColor(Color.parseColor("#3a454b"));
                tv_birthday.setText(time);
                birthday = time;
            }
        }, "1970-1-1", commitDate);

        timeSelector.show();
    }

    @OnClick(R.id.register_comp_arrow)
    public void register_comp_arrow(View view) {
        finish();
    }

    @OnClick(R.id.tv_city)
    public void selectCity(View view) {
        if (!clickUtil.canClick()) {
            Toast.makeText(mCtx, "请勿频繁点击", Toast.LENGTH_SHORT).show();
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) view
                .getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The popup uses this listener for its own buttons: the close id only dismisses, while the
        // finish id also copies the popup's current province, city and district names into the
        // fields.
        addressPopupWindow = new AddressPopupWindow(RegisterCompletedActivity.this, RegisterCompletedActivity.this, new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close_pop:
                        addressPopupWindow.dismiss();
                        break;
                    case R.id.iv_finish_pop:
                        addressPopupWindow.dismiss();
                        province = addressPopupWindow.mCurrentProviceName;
                        city = addressPopupWindow.mCurrentCityName;
                        country = addressPopupWindow.mCurrentDistrictName;
                        // Shown joined by single spaces, so province A, city B and district C
                        // display as "A B C", while the three fields keep the names separately.
                        String place = addressPopupWindow.mCurrentProviceName + " " + addressPopupWindow.mCurrentCityName + " " + addressPopupWindow.mCurrentDistrictName;
                        tv_city.setTextColor(Color.parseColor("#3a454b"));
                        tv_city.setText(place);
                        break;
                    default:
                        break;
                }
            }
        });
        // Anchored at the bottom of the view with this id in the current layout; the offsets are
        // zero.
        addressPopupWindow.showAtLocation((View) mCtx
                .findViewById(R.id.norvaro_user_login_email_linear), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.register_comp_skip)
    public void register_comp_skip(View v){
        // Skip does not clear anything, so values already picked are still sent by commitSet.
        commitSet(v);
    }

    // set_type 1: continue to type selection; set_type 0: verify the nickname, then bind the phone
    @OnClick(R.id.comp_save)
    public void commitSet(View arg0) {
        if (!clickUtil.canClick()) {
            Toast.makeText(mCtx, "请勿频繁点击", Toast.LENGTH_SHORT).show();
            return;
        }
        if(set_type == 1){
            initLoginInfo();
        }else if(set_type == 0){
            try {
                // These entries go into a static object owned by BindPhoneActivity, which the
                // bind-phone screen opened below is expected to read. In org.json, putting a null
                // value removes the key, so an unpicked birthday or region leaves no entry.
                BindPhoneActivity.jsonParams.put("nickName", nickName);
                BindPhoneActivity.jsonParams.put("gender", gender);
                //将自我介绍一起上传
                BindPhoneActivity.jsonParams.put("intro", intro);
                BindPhoneActivity.jsonParams.put("birthday", birthday);
                BindPhoneActivity.jsonParams.put("province", province);
                BindPhoneActivity.jsonParams.put("city", city);
                BindPhoneActivity.jsonParams.put("country", country);
                // The head image entry is written only when a file name is present.
                if (!TextUtils.isEmpty(mPhotoFileName)) {
                    BindPhoneActivity.jsonParams.put("headImg", mPhotoFileName);
                }
                // The nickname is appended as a path segment, so nickname "abc" checks
                // VERIFY_NICKNAME + "/abc".
                String url = Const.URL.VERIFY_NICKNAME + "/" + nickName;
                try {
                    // The loading dialog is shown before the request, and every callback branch
                    // dismisses it.
                    showLoadingDialog();
                    ZTApiServer.norvaroGetNOCodeCommon(mCtx, url, new ZTApiServer.ResultLinstener<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse obj) throws JSONException {
                            // A result code of 1 opens the bind-phone screen and closes this one.
                            // Any other code keeps the user here with a toast, and failure or
                            // exception callbacks only dismiss the dialog without a message.
                            if (obj.getResultCode() == 1) {
                                dismissLoadingDialog();
                                UIHelper.BindPhoneAct(mCtx);
                                finish();
                            } else {
                                dismissLoadingDialog();
                                ToastUtils.showTextToast(mCtx, "昵称已经存在");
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
                    }, new BaseResponse());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void initLoginInfo() {
        Intent intent = new Intent(this, ChooseTypeActivity.class);
        // The static type is set before the activity starts so the next screen can read which flow
        // opened it.
        ChooseTypeActivity.type = "RegisterCompletedActivity";
        intent.putExtra("nickName", nickName);
        intent.putExtra("verifyCode", mCode);
        intent.putExtra("inviteCode", inviteCode);
        intent.putExtra("headImg", mPhotoFileName);
        intent.putExtra("password", mPassword);
        intent.putExtra("mobilePhone", mMobilePhone);
        //将自我介绍一起上传
        intent.putExtra("intro", intro);
        intent.putExtra("birthday", birthday);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("country", country);
        // Gender is sent as the int code chosen in initView. This activity is not finished here,
        // so back navigation returns to it with the choices still set.
        intent.putExtra("gender", gender);
        startActivity(intent);
    }
}
