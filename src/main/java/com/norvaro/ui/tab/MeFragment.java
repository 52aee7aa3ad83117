/*
 * Drives the account tab. It shows the signed-in user's nickname, avatar, level, usable points and
 * member type. When App.getmUser() returns null it shows a login prompt with placeholder level and
 * points instead. onCreateView inflates and injects the views, and every onResume rebuilds the
 * sliding background and re-reads the global user, so changes made on other screens appear on
 * return. Most tap handlers send a logged-out user to login and otherwise open the matching screen
 * through UIHelper. Nickname edits and avatar uploads go to the server through FactoryRequest and
 * ZTApiServer callbacks, which write their results back into the shared user held by App.
 */
package com.norvaro.ui.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norvaro.legacy.Ex;
import com.ex.lib.ext.widget.ActionSheetDialog;
import com.goka.kenburnsview.KenBurnsView;
import com.goka.kenburnsview.LoopViewPager;
import com.norvaro.R;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.InsertPointResponse;
import norvaro.bean.User;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import norvaro.app.App;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PhoneService;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.user.set.SetActivity;
import com.norvaro.util.MaxLengthWatcher;
import com.norvaro.util.RoundCornerBitmap;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.FileUtils;
import com.norvaro.view.CheckOutPointDialog;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment {

    @ViewInject(R.id.norvaro_login)
    private RelativeLayout norvaro_login;
    @ViewInject(R.id.norvaro_integral_tv)
    private TextView norvaro_integral_tv;
    @ViewInject(R.id.norvaro_integral_lyt)
    private LinearLayout norvaro_integral_lyt;
    @ViewInject(R.id.service_phone)
    private TextView service_phone;
    @ViewInject(R.id.norvaro_logins)
    private TextView norvaro_logins;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    /**
     * Server-side name of the uploaded avatar, taken from the token response in getTokenUp and
     * sent with userUpdatePhotoApi once the file upload reports a result.
     */
    private String mPhotoFileName;
    @ViewInject(R.id.norvaro_email_register_photo)
    private CircleImageView mNorvaro_email_register_photo;
    @ViewInject(R.id.linear_myinfo)
    private LinearLayout linear_myinfo;
    @ViewInject(R.id.norvaro_integral_lerver_tv)
    private TextView norvaro_integral_lerver_tv;
    @ViewInject(R.id.norvaro_bigv_category)
    private ImageView norvaro_bigv_category;
    /**
     * Root of the inflated layout; initializeKenBurnsView searches it for the Ken Burns view, so
     * it must be set by onCreateView before onResume runs.
     */
    private View view;
    /**
     * Pager added on the previous call to initializeKenBurnsView, kept so the next call can remove
     * it before adding a fresh one.
     */
    private LoopViewPager mLoopViewPager;
    /**
     * Local PNG path of the avatar being uploaded; it stays empty until a token request succeeds,
     * and the upload callback checks it before decoding the file.
     */
    String photoPath = "";

    @ViewInject(R.id.tv_app_download)
    private TextView tv_app_download;
    @ViewInject(R.id.tv_shopping)
    private TextView tv_shopping;
    @ViewInject(R.id.tv_gexing)
    private TextView tv_gexing;

    @ViewInject(R.id.norvaro_user_info_type)
    private TextView mNorvaro_user_info_type;

    /**
     * Stores the id under the "categoryId" argument key, so it is restored along with the
     * fragment's arguments.
     */
    public static MeFragment newInstance(String categoryId) {
        MeFragment category = new MeFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        category.setArguments(args);
        return category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment host attaches the returned view itself.
        view = inflater.inflate(R.layout.norvaro_tab_myself, null);
        // Binds every @ViewInject field and wires the @OnClick methods; no annotated field may be
        // read before this call.
        ViewUtils.inject(this, view);
        // The version label is a fixed prefix, then the version name from Ex.Device, then "V".
        tv_version.setText("美课美妆" + Ex.Device(getActivity()).getVersionName() + "V");
        PhoneService.getInstance().initServicePhoneTextView(getActivity(), service_phone);
        return view;
    }

    public ImageView getimage() {
        return mNorvaro_email_register_photo;
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeKenBurnsView();
        initData();
    }

    /**
     * Chooses between two layouts from App.getmUser(). With a user, it fills the nickname editor,
     * avatar, level and points, and installs the save-on-next handler. Without one, it shows LV0
     * and 0 points and the underlined login row.
     */
    public void initData() {
        final User mUser = App.getmUser();
        if (mUser != null) {
            linear_myinfo.setVisibility(View.VISIBLE);
            norvaro_integral_lyt.setVisibility(View.VISIBLE);
            norvaro_login.setVisibility(View.INVISIBLE);
            et_name.setText(mUser.getNickName() + "");
            // Puts the cursor after the last character so editing continues from the end of the
            // current name.
            et_name.setSelection(mUser.getNickName().length());
            // Caps the nickname at 15 through MaxLengthWatcher.
            et_name.addTextChangedListener(new MaxLengthWatcher(getActivity(), et_name, 15, null));
            // Setting a new editor listener replaces the one set on an earlier resume.
            et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Stays false for other IME actions and for an empty name, so the keyboard's
                    // default handling still runs in those cases.
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        MobclickAgent.onEvent(getActivity(), "User_Home_Update_NickName");
                        TCAgent.onEvent(getActivity(), "User_Home_Update_NickName");
                        InputMethodManager imm =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is closed before validation, so it goes away whether the
                        // name is rejected or sent.
                        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                        // An empty name only raises a toast; no request is made and the event is
                        // reported as unhandled.
                        if (TextUtils.isEmpty(et_name.getText().toString())) {
                            ToastUtils.showTextToast(getActivity(), "昵称不能为空");
                        } else {
                            try {
                                String url = Const.URL.NORVARO_QUERY_USER_UPDATE_NICKNAME;
                                JSONObject jsonParams = new JSONObject();
                                jsonParams.put(Const.POSTPRAMETER.NORVARO_USER_NICKNAME, et_name.getText().toString());
                                // Posts the new name as a one-field JSON body to the nickname
                                // update URL.
                                FactoryRequest.userUpdateApi(getActivity(), jsonParams, url,
                                        new FactoryRequest.ResultLinstener() {
                                            @Override
                                            public void onSuccess(Object obj) throws JSONException {
                                                // The callback gets the server result code as an
                                                // Integer; only 1 updates the cached user. Any other
                                                // code leaves the old name in App even though the
                                                // field shows the edited text.
                                                Integer code = (Integer) obj;
                                                if (code == 1) {
                                                    ToastUtils.showTextToast(getActivity(), "修改成功");
                                                    mUser.setNickName(et_name.getText().toString());
                                                    // Writing the user back through App.setmUser makes
                                                    // the new name the one later reads of App.getmUser()
                                                    // return.
                                                    App.setmUser(mUser);
                                                    et_name.clearFocus();
                                                }
                                            }
                                        });
                            } catch (Exception e) {

                            }

                            // Set once a request has been attempted, even if building it threw and
                            // the exception was swallowed above.
                            handled = true;
                        }
                    }
                    return handled;
                }
            });
            // Loads the avatar from the user's head image URL through the shared BitmapUtils.
            App.getBitmapUtils().display(mNorvaro_email_register_photo, mUser.getHeadImg());
            setLevelAndPoint(mUser);
        } else {
            // INVISIBLE keeps the info row's space in the layout, so the rows below do not shift
            // when the user logs in or out.
            linear_myinfo.setVisibility(View.INVISIBLE);
            norvaro_integral_lyt.setVisibility(View.VISIBLE);
            norvaro_integral_lerver_tv.setText("LV0");
            norvaro_integral_tv.setText("" + 0);
            norvaro_login.setVisibility(View.VISIBLE);
            // Paint.setFlags replaces the whole flag set, so underline becomes the only paint flag
            // on the login text.
            norvaro_logins.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Level and usable points come from the passed user, while member type and badge icon are read
     * from App.getmUser(). For example, userType 10 gives the ordinary label, user_choice_Tag 1
     * and no badge; any other type, such as 20, gives the expert label, tag 2 and the category
     * icon.
     */
    private void setLevelAndPoint(User user) {
        norvaro_integral_lerver_tv.setText("LV" + user.getLevel());
        norvaro_integral_tv.setText(user.getPointUsable() + "");
        if (App.getmUser().getUserType() == 10) {
            mNorvaro_user_info_type.setText("普通会员");
            // Const.user_choice_Tag is a global static, so this assignment changes the value for
            // every reader in the app.
            Const.user_choice_Tag = 1;
            norvaro_bigv_category.setVisibility(View.GONE);
        } else {
            mNorvaro_user_info_type.setText("达人会员");
            Const.user_choice_Tag = 2;
            norvaro_bigv_category.setVisibility(View.VISIBLE);
            App.getBitmapUtils().display(norvaro_bigv_category,
                    App.getmUser().getCategoryIcon());
        }

        // Refreshes the service phone text after the user data is shown.
        PhoneService.getInstance().initServicePhoneTextView(getActivity(), service_phone);
    }

    /**
     * Like the other gated handlers, a logged-out tap opens login instead of the target screen;
     * here the target is the account web view at Const.URL.ACCOUNT.
     */
    @OnClick(R.id.linear_myinfo)
    public void person(View view) {
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {
            UIHelper.AccountAndCarWebviewAct(getActivity(), Const.URL.ACCOUNT);
        }
    }

    @OnClick(R.id.tv_shopping)
    public void shop(View view) {
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {
            UIHelper.WelfareAct(getActivity());
        }
    }

    @OnClick(R.id.norvaro_my_try)
    public void My_try(View view) {
        // The analytics event is sent to both agents before the login check, so taps are counted
        // for logged-out users too; the next three handlers follow the same order.
        MobclickAgent.onEvent(getActivity(), "User_Home_Item_Try_Apply_List");
        TCAgent.onEvent(getActivity(), "User_Home_Item_Try_Apply_List");
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {

            UIHelper.MyTryAct(getActivity());
        }
    }

    @OnClick(R.id.norvaro_zan_article)
    public void Zan_article(View view) {
        MobclickAgent.onEvent(getActivity(), "User_Home_Praise_Article");
        TCAgent.onEvent(getActivity(), "User_Home_Praise_Article");
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {
            UIHelper.UserLikeArticleAct(getActivity());
        }
    }

    @OnClick(R.id.norvaro_ll_answered)
    public void Answered(View view) {
        MobclickAgent.onEvent(getActivity(), "User_Home_Answer");
        TCAgent.onEvent(getActivity(), "User_Home_Answer");
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {
            UIHelper.MyAnswerAct(getActivity());
        }
    }

    @OnClick(R.id.norvaro_ll_no_answered)
    public void No_Answered(View view) {
        MobclickAgent.onEvent(getActivity(), "User_Home_Ask");
        TCAgent.onEvent(getActivity(), "User_Home_Ask");
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {
            UIHelper.MyAskAct(getActivity());
        }
    }

    @OnClick(R.id.tv_gexing)
    public void gexing(View view) {
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {
            UIHelper.CustomAct(getActivity());
        }
    }

    /**
     * Opens the download screen with no login check.
     */
    @OnClick(R.id.tv_app_download)
    public void downloadApp(View view) {
        UIHelper.AppDownLoadAct(getActivity());


    }

    @OnClick(R.id.tv_set)
    public void setting(View view) {
        // Unlike the handlers above, the settings events are only reported after the login check
        // passes.
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {
            MobclickAgent.onEvent(getActivity(), "User_Home_Setting");
            TCAgent.onEvent(getActivity(), "User_Home_Setting");
            Intent intent = new Intent(getActivity(), SetActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.norvaro_login)
    public void login(View view) {
        // Always counted and always opens login, whatever the current login state.
        MobclickAgent.onEvent(getActivity(), "User_Home_Login");
        TCAgent.onEvent(getActivity(), "User_Home_Login");
        UIHelper.loginAct(getActivity());
    }


    @OnClick(R.id.norvaro_service_phone_ll)
    public void callPhone(View view) {
        // Uses PhoneService's shared call dialog rather than the private builder below.
        PhoneService.getInstance().showDialogCallPhone(getActivity());
    }

    /**
     * The message shows the number from the point rule response, while the call dials
     * App.getServicePhone(). ACTION_CALL dials at once without the dialer screen,
     * which needs the CALL_PHONE permission.
     */
    private void showDialogCallPhone(Activity mActivity) {
        // Built on the given activity, so the dialog lives in that activity's window.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(App.getPointRuleResponse().getServiceTel());
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int arg1) {
                dialogInterface.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + App.getServicePhone()));
                startActivity(intent);
            }
        });
        // A null listener still closes the dialog, because AlertDialog buttons dismiss it on
        // click.
        builder.setNegativeButton("取消", null);
        Dialog dialog = builder.create();
        dialog.show();
    }


    @OnClick(R.id.norvaro_myLevel)
    public void myLever(View view) {
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {
            UIHelper.MyLevelAct(getActivity());
        }
    }

    @OnClick(R.id.norvaro_integral)
    public void myIntegral(View view) {
        if (!App.isLogin()) {
            UIHelper.loginAct(getActivity());
        } else {
            UIHelper.MyIntegralAct(getActivity());
        }
    }


    /**
     * Hides any open keyboard, such as one left from nickname editing, before showing the photo
     * source sheet. The sheet cannot be closed by the back key or an outside touch.
     */
    @OnClick(R.id.norvaro_email_register_photo)
    public void onAvatarClick(final View view) {
        MobclickAgent.onEvent(getActivity(), "User_Home_Update_HeadImg");
        TCAgent.onEvent(getActivity(), "User_Home_Update_HeadImg");
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        new ActionSheetDialog(getActivity()).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                Intent intent_take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Each capture gets a fresh millisecond-stamped name, so earlier
                                // shots in that folder are not overwritten.
                                File out = new File(FileUtils.SDPATH,
                                        System.currentTimeMillis() + ".jpg"); // 创建文件
                                // The target URI is kept in a static on App so it is still
                                // available when the camera result comes back; with EXTRA_OUTPUT
                                // the full image goes to that file.
                                App.imageUri = Uri.fromFile(out); // 获取文件的Uri
                                intent_take.putExtra(MediaStore.EXTRA_OUTPUT,
                                        App.imageUri); // 告诉相机拍摄完毕输出图片到指定的Uri
                                // Request code 1 marks a camera capture, and starting from the
                                // fragment routes the result back through it.
                                startActivityForResult(intent_take, 1); // 启动拍照Activity
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                // Gallery picking is delegated to FactoryRequest with the host
                                // activity.
                                FactoryRequest.galleryChoice(getActivity());
                            }
                        })
                .show();
    }

    /**
     * Only for logged-in users of type 10. A point insert with result code 1 shows the awarded
     * points, then re-queries the user's info by the id stored in preferences. When that query's
     * callback runs, an EventObject12 is posted on the default EventBus.
     */
    private void checkoutPoint() {
        if (!App.isLogin()) {
            return;
        }
        if (App.getmUser().getUserType() == 10) {
            PointAPI.insert(11, 0, getActivity(),
                    new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            InsertPointResponse baseResponse = (InsertPointResponse) obj;
                            if (baseResponse.getResultCode() == 1) {
                                CheckOutPointDialog checkOutPointDialog =
                                        new CheckOutPointDialog(getActivity(),
                                                baseResponse.getPointMap());
                                checkOutPointDialog.show();
                                UserAPI.queryMyInfo(getActivity(),
                                        Ex.Perference(getActivity()).
                                                getInt(Const.PREFENCES.USERID),
                                        new FactoryRequest.ResultLinstener() {//重新请求个人信息
                                            @Override
                                            public void onSuccess(Object obj) throws JSONException {
                                                EventBus.getDefault().post(new EventObject12());
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    /**
     * Pairs a KenBurnsView that pans across three fixed drawables with a LoopViewPager of the same
     * size, so swiping the pager picks the background image.
     */
    private void initializeKenBurnsView() {
        final KenBurnsView kenBurnsView = (KenBurnsView) view.findViewById(R.id.ken_burns_view);
        kenBurnsView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        List<Integer> resourceIDs = new ArrayList<>();
        resourceIDs.add(R.drawable.left_bg_one);
        resourceIDs.add(R.drawable.left_bg_two);
        resourceIDs.add(R.drawable.left_bg_three);
        kenBurnsView.initResourceIDs(resourceIDs);
        LoopViewPager.LoopViewPagerListener listener = new LoopViewPager.LoopViewPagerListener() {
            @Override
            public View OnInstantiateItem(int page) {
                // Pages show nothing; the visible image comes from the KenBurnsView behind them.
                final TextView counterText = new TextView(getActivity());
                counterText.setText("");
                return counterText;
            }

            @Override
            public void onPageScrollChanged(int page) {

            }

            @Override
            public void onPageScroll(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the animated image in step with the page the user swiped to.
                kenBurnsView.forceSelected(position);
            }
        };
        // The page count comes from the drawable list, so adding a drawable also adds a page.
        LoopViewPager loopViewPager = new LoopViewPager(getActivity(), resourceIDs.size(), listener);

        // Found through the activity's view tree rather than this fragment's own root view.
        FrameLayout viewPagerFrame = (FrameLayout) getActivity().findViewById(R.id.view_pager_frame);
        // Without this removal each resume would stack another pager in the frame. For example, on
        // the third resume the second pager is removed and the third is added, leaving one.
        if (mLoopViewPager != null) {
            viewPagerFrame.removeView(mLoopViewPager);
        }
        mLoopViewPager = loopViewPager;
        viewPagerFrame.addView(loopViewPager);
        kenBurnsView.setPager(loopViewPager);

    }

    /**
     * Takes the bitmap from the "data" extra, writes it as a millisecond-named PNG under
     * FactoryRequest.getDirectory(""), then starts the upload with that path. With no extras
     * nothing happens, and any exception before getTokenUp stops the upload.
     */
    private void savePicData(Intent picdata) {
        try {
            Bundle extras = picdata.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");

                String photoName = Calendar.getInstance().getTimeInMillis() + "";

                String filePath = FactoryRequest.getDirectory("") + "/" +
                        photoName + ".png";
                File file = new File(filePath);
                // A file left with the same name is removed so the new image starts from an empty
                // file.
                if (file.exists())
                    file.delete();
                file.createNewFile();
                OutputStream outStream = null;
                outStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 30 is ignored by Bitmap.compress.
                photo.compress(Bitmap.CompressFormat.PNG, 30, outStream);
                outStream.flush();
                outStream.close();
                getTokenUp(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog and requests an upload token for a PNG head image; the success,
     * failure and exception callbacks each dismiss that dialog first. Only result code 1 goes on
     * to upload the file, then updates the avatar view and tells the server the new file name.
     */
    public void getTokenUp(final String filePath) {
        String url_login = Const.URL.NORVARO_QUERY_ARTICLE_QINIU_TOKEN + "/userHeadImg/png";
        ToastUtils.loadDataDialog(getActivity());
        try {
            ZTApiServer.norvaroGetCommon(getActivity(), url_login,

                    new ZTApiServer.ResultLinstener<ZTUploadFIle>() {
                        @Override
                        public void onSuccess(ZTUploadFIle uploadFile) {
                            ToastUtils.loadDataMissDialog();
                            if (uploadFile != null && uploadFile.getResultCode() == 1) {
                                photoPath = filePath;
                                mPhotoFileName = uploadFile.getFileName();
                                String photoToken = uploadFile.getUptoken();
                                String fullPath = uploadFile.getFullPath();
                                // The public image URL joins the image base URL and the returned
                                // full path, e.g. base plus "/" plus "a/b.png".
                                String url_img = Const.URL.Base_URL_IMG + "/" + fullPath;
                                // The cached user gets the new URL as soon as the token arrives,
                                // before updatePhoto reports a result.
                                App.getmUser().setHeadImg(url_img);
                                App.setmUser(App.getmUser());
                                FactoryRequest.updatePhoto(photoPath, fullPath, photoToken,
                                        new FactoryRequest.ResultLinstener() {
                                            @Override
                                            public void onSuccess(Object obj) throws JSONException {
                                                // A null result from updatePhoto leaves the old
                                                // avatar on screen and skips the server update.
                                                if (obj != null) {
                                                    if (!TextUtils.isEmpty(photoPath)) {
                                                        // Shows the local file straight away, with corners
                                                        // rounded at radius 50, instead of waiting to load
                                                        // the remote URL.
                                                        mNorvaro_email_register_photo.setImageBitmap(RoundCornerBitmap.getRoundedCornerBitmap(BitmapFactory.decodeFile(photoPath), 50f));
                                                    }
                                                    FactoryRequest.userUpdatePhotoApi(getActivity(),
                                                            mPhotoFileName,
                                                            "上传成功");//发请求


                                                }
                                            }
                                        });

                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                            ToastUtils.loadDataMissDialog();
                        }

                        @Override
                        public void onException(String exception) {
                            ToastUtils.loadDataMissDialog();
                        }
                    }, new ZTUploadFIle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
