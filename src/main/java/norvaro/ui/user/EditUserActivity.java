/*
 * Edits the profile of the User passed in the "user" intent extra and sends it to the server.
 * fullViews fills the form from that object. The gender listener, the birthday selector and the
 * address popup then change it in place, while nickname and intro are read from their text fields
 * only at save time. The save menu item either calls save directly or, when a new head photo was
 * picked, uploads the photo first and calls save from the upload completion handler with the new
 * key. A successful update posts "MYSELF_USER_CHANGE" on the EventBus and closes the screen.
 */
package norvaro.ui.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.view.AddressPopupWindow;
import com.norvaro.view.TimeSelector;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.support.util.DateUtil;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.base.OnResultListener;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.tusdk.PhotosUtils;
import norvaro.util.ImgLoader;
import norvaro.util.QiniuUtils;
import norvaro.util.TCAgentUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdkResult;

import retrofit2.Call;

public class EditUserActivity extends BaseActivity {
    /**
     * Edited in place: every form change is written into this object, and save sends it as one
     * JSON body.
     */
    User user;


    ImageView ivHead;
    EditText etNickname,etIntro;
    RadioGroup sexGroup;
    TextView tvBirthday,tvCity;

    TimeSelector timeSelector ;
    AddressPopupWindow addressPopupWindow;
    /**
     * Page name passed to the analytics helpers; onResume and onPause use the same value so each
     * page start is matched by an end.
     */
    String pageName = "修改个人资料";

    @Override
    protected void onPause() {
        super.onPause();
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
        // Without a User extra there is nothing to edit, so the activity finishes before any
        // layout is set; findViews and fullViews run only on the else branch.
        user = (User) getIntent().getSerializableExtra("user");
        if(user ==null){
            finish();
        }
        else {
            setContentView(R.layout.activity_edit_user);
            // The save action is added in code with item id 0, which is the id the click listener
            // below checks.
            initToolbar("修改个人资料", true).getMenu().add(0, 0, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == 0) {
                        // headImg is non-null only after a photo was picked in onChildClick; the
                        // upload must finish first so that save sends the new image key.
                        if (headImg == null) {
                            save();

                        } else {
                            uploadImg();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // findViews must run before fullViews, which writes into those views.
            findViews();
            fullViews();
        }
    }
    void findViews() {
        ivHead = (ImageView)findViewById(R.id.ivHead);
        etNickname = (EditText)findViewById(R.id.etNickname);
        etIntro = (EditText)findViewById(R.id.etIntro);
        sexGroup = (RadioGroup)findViewById(R.id.sexGroup);
        tvBirthday = (TextView)findViewById(R.id.tvBirthday);
        tvCity = (TextView)findViewById(R.id.tvCity);
    }

    /**
     * Locally picked head photo, null until the user chooses one; it is uploaded only when saving.
     */
    File headImg;

    /**
     * Uploads headImg under the "userHeadImg" prefix. The completion handler decides success and
     * continues into save, while the result listener only shows a toast when its code is not 1 or
     * it fails.
     */
    void uploadImg() {

        QiniuUtils.uploadImage("userHeadImg", headImg, new OnResultListener<Integer>() {
            @Override
            public void onSuccess(Integer bean) {
                if (bean != 1) {
                    toast("上传图片失败");
                }
            }

            @Override
            public void onFailed(Throwable t) {
                toast("上传图片失败");
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    // Only the last path segment of the returned key is stored, the same short
                    // form fullViews gives the existing image; for example "userHeadImg/abc.jpg"
                    // becomes "abc.jpg".
                    key = key.substring(key.lastIndexOf("/") + 1);
                    user.setHeadImg(key);
                    save();
                } else {
                    toast("上传图片失败");
                }
            }
        });
    }

    /**
     * Checks the nickname, copies the text fields into user and posts the whole profile as JSON.
     * It returns without any request when the trimmed nickname is empty, for example a nickname of
     * only spaces.
     */
    void save(){
        String nickname = etNickname.getText().toString().trim();
        String intro = etIntro.getText().toString().trim();

        if (TextUtils.isEmpty(nickname)) {
            toast("昵称不能为空");
            return;
        }

        user.setNickName(nickname);
        user.setIntro(intro);


        // A JSON error is only printed, so the request is still sent with the fields put before
        // the failure.
        JSONObject jo = new JSONObject();
        try {
            jo.put("headImg", user.getHeadImg());
            jo.put("nickName", user.getNickName());
            jo.put("intro", user.getIntro());
            jo.put("gender", user.getGender());
            // Birthday is stored as epoch milliseconds but sent as a yyyy-MM-dd string. A birthday
            // of 0 means none was set, so it is not sent.
            if (user.getBirthday() != 0) {
                jo.put("birthday", DateUtil.dateToStr_yyyy_MM_dd(new Date(user.getBirthday())));
            }

            jo.put("province", user.getProvince());
            jo.put("city", user.getCity());
            jo.put("country", user.getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> call = Bizs.get(UserBiz.class).updateUser(jo);
        showLoadingDialog(call, null);
        call.enqueue(new ResultCodeCallback() {
            @Override
            public void onResponse(int resultCode) {
                dismissLoadingDialog();
                // A result code of 1 means the update was accepted; any other code keeps the
                // screen open so the user can try again.
                if (resultCode == 1) {
                    toast("更新成功");
                    // Posted before finish so other screens registered on the EventBus can react
                    // to the edited profile.
                    EventBus.getDefault().post("MYSELF_USER_CHANGE");
                    finish();
                } else {
                    toast("更新失败");
                }
            }
        });
    }

    /**
     * Copies user into the form and wires the gender listener; it relies on findViews having
     * already run.
     */
    void fullViews(){

        // The full image address is used for display before it is shortened below.
        ImgLoader.displayImage(user.getHeadImg(),100,ivHead);

        //head img
        String s = user.getHeadImg();
        // The stored value is cut to its last path segment, for example "a/b/c.jpg" becomes
        // "c.jpg", so save sends the same short key form that uploadImg produces even when the
        // photo is unchanged.
        user.setHeadImg(s.substring(s.lastIndexOf("/") + 1));

        etNickname.setText(user.getNickName());
        etIntro.setText(user.getIntro());
        //sex
        switch (user.getGender()) {
            case 0:
                sexGroup.check(R.id.rb_girl);
                break;
            case 1:
                sexGroup.check(R.id.rb_boy);
                break;
            case 2:
                sexGroup.check(R.id.rb_lesbian);
                break;
            case 3:
                sexGroup.check(R.id.rb_gay);
                break;
        }
        // Registered after the initial check so restoring the saved gender does not go through the
        // listener; this mapping must stay the inverse of the switch above.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_boy:
                        user.setGender(1);
                        break;
                    case R.id.rb_girl:
                        user.setGender(0);
                        break;
                    case R.id.rb_gay:
                        user.setGender(3);
                        break;
                    case R.id.rb_lesbian:
                        user.setGender(2);
                        break;

                }
            }
        });

        // A birthday of 0 or less is treated as unset and leaves the field with its layout text.
        if (user.getBirthday() > 0) {
            tvBirthday.setText(DateUtil.dateToStr_yyyy_MM_dd(new Date(user.getBirthday())));
        }
        tvCity.setText(user.getCity());

    }
    /**
     * Handles the three clickable rows: head photo, birthday and city.
     */
    @Override
    public void onChildClick(View v) {
        switch (v.getId()){
            case R.id.llHead:

                // Picking a photo only previews it; headImg is uploaded later by the save action.
                PhotosUtils.choosePhotos(me, 1, -1, new OnResultListener<TuSdkResult>() {
                    @Override
                    public void onSuccess(TuSdkResult bean) {
                        if (bean.imageFile != null) {
                            headImg = bean.imageFile;
                        } else {
                            // When the result has no file, the path from the image's media entry
                            // is used instead.
                            headImg = new File(bean.imageSqlInfo.path);
                        }

                        Bitmap bmp = PhotosUtils.file2bitmap(headImg);
                        ivHead.setImageBitmap(bmp);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        toast("选择照片失败");

                    }
                });
                break;
            case R.id.llBirthday:
                // The keyboard is hidden first so it does not cover the selector.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                timeSelector = new TimeSelector(this,  new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvBirthday.setText(time);
                        // The selector's string is parsed back into epoch milliseconds, which save
                        // turns into yyyy-MM-dd again.
                        user.setBirthday(DateUtil.strToDateCN_yyyy_MM_dd(time).getTime());
                    }
                }, "1900-1-1", "2016-12-31");
                timeSelector.show();
                break;
            case R.id.llCity:
                InputMethodManager imm2 = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                addressPopupWindow = new AddressPopupWindow(this, this, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // The close button dismisses the popup without touching user.
                            case R.id.iv_close_pop:
                                addressPopupWindow.dismiss();
                                break;
                            case R.id.iv_finish_pop:
                                addressPopupWindow.dismiss();
                                String province = addressPopupWindow.mCurrentProviceName;
                                String city = addressPopupWindow.mCurrentCityName;
                                String country = addressPopupWindow.mCurrentDistrictName;
                                user.setProvince(province);
                                user.setCity(city);
                                user.setCountry(country);
                                // After a pick the field shows province, city and district joined
                                // by spaces, for example "P C D", although fullViews shows only
                                // the city.
                                String place = province + " " + city + " " + country;
                                tvCity.setText(place);
                                break;
                        }
                    }
                });
                // Anchored to the window's decor view at the bottom of the screen.
                addressPopupWindow.showAtLocation(me.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

}
