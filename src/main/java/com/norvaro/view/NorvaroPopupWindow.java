/*
 * Builds one of twelve bottom popups, chosen by an integer tag: registration choices, photo
 * pickers, attachment menus, point rules and a phone binding form. Most buttons forward their
 * clicks to the caller's listener, while close buttons and the binding form's server requests are
 * handled here. While the popup is shown, the host activity's window is dimmed, and it is restored
 * on dismiss. The binding form shares the send-code TextView with the SafeCountTimer inner class,
 * which counts down and then re-enables it.
 */
package com.norvaro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEDefaultPhotoAdapter;
import com.norvaro.bean.EventObject11;
import com.norvaro.bean.PointRuleResponse;
import com.norvaro.bean.UserPoint;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.util.HtmlHelper;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.PublicWay;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.bean.User;
import norvaro.legacy.Ex;

import java.util.List;

import org.json.JSONException;

public class NorvaroPopupWindow extends PopupWindow {

    /**
     * Root of whichever layout the tag selected; it also receives the touches used for
     * tap-above-panel dismissal.
     */
    private View mMenuView;
    private TextView btn_mobile;
    private TextView btn_email;
    private ImageView img_close;
    /**
     * Kept so that showing and dismissing can change the host window's alpha.
     */
    private Activity activity;


    private TextView mBtn_takePhoto;
    private TextView mBtn_gallery;
    private GridView mGridView;

    private Button mUser_takephoto;
    private Button mUser_gallery;
    private Button btn_cancel;
    /**
     * Set only in the points popup (tag 5), where it chooses between the two invite labels.
     */
    private User user;

    /**
     * Dims the whole host window to 70% opacity before showing, so content behind the popup looks
     * faded; dismiss undoes this.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 改变透明度
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        activity.getWindow().setAttributes(layoutParams);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Restores full opacity before closing; the close buttons, cancel, the bind success path and
     * taps above the panel all come through here.
     */
    @Override
    public void dismiss() {
        // 改变透明度
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        activity.getWindow().setAttributes(layoutParams);
        super.dismiss();
    }

    /**
     * The tag must be non-null and from 0 to 11: the comparisons unbox it, and any other value
     * leaves mMenuView unset before the shared setup uses it. itemClick is used only by tag 1's
     * grid, and itemsOnClick receives every forwarded button.
     */
    public NorvaroPopupWindow(final Activity context, View.OnClickListener itemsOnClick, AdapterView.OnItemClickListener itemClick, Integer tag) {
        super(context);
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Tag 0: the two registration buttons go to the caller, and the close icon dismisses here.
        if (tag == 0) {
            mMenuView = inflater.inflate(R.layout.norvaro_user_login_dialog, null);
            btn_mobile = (TextView) mMenuView.findViewById(R.id.btn_user_register_mobile);
            btn_email = (TextView) mMenuView.findViewById(R.id.btn_user_register_email);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // 手机号注册
            btn_mobile.setOnClickListener(itemsOnClick);
            // 邮箱注册
            btn_email.setOnClickListener(itemsOnClick);

        } else if (tag == 1) {
            // Tag 1: the gallery and camera buttons go to the caller, plus a grid of default
            // photos whose item taps go to itemClick.
            mMenuView = inflater.inflate(R.layout.norvaro_user_login_email_dialog, null);
            mBtn_takePhoto = (TextView) mMenuView.findViewById(R.id.btn_user_register_takephoto_1);
            mBtn_gallery = (TextView) mMenuView.findViewById(R.id.btn_user_register_gallery);
            mGridView = (GridView) mMenuView.findViewById(R.id.norvaro_email_gridview);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mGridView.setAdapter(new IEDefaultPhotoAdapter(context));
            // 从相册选择
            mBtn_gallery.setOnClickListener(itemsOnClick);
            // 拍照选择
            mBtn_takePhoto.setOnClickListener(itemsOnClick);
            mGridView.setOnItemClickListener(itemClick);
        } else if (tag == 2) {
            // Tag 2 uses a cancel button instead of a close icon to dismiss.
            mMenuView = inflater.inflate(R.layout.norvaro_user_login_dialog_updatephoto, null);
            mUser_takephoto = (Button) mMenuView.findViewById(R.id.btn_user_info_takephoto);
            mUser_gallery = (Button) mMenuView.findViewById(R.id.btn_user_info_choice_gllary);
            mUser_takephoto.setOnClickListener(itemsOnClick);
            mUser_gallery.setOnClickListener(itemsOnClick);
            btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else if (tag == 3) {
            // Tag 3 inflates a layout without listeners, so closing it relies on the
            // tap-above-panel handler set up below.
            mMenuView = inflater.inflate(R.layout.norvaro_banz_time_toast, null);
        } else if (tag == 4) {
            mMenuView = inflater.inflate(R.layout.norvaro_add_content_to_ask_dialog, null);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mMenuView.findViewById(R.id.btn_camera).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.btn_xiangce).setOnClickListener(itemsOnClick);
            TextView btn_article = (TextView) mMenuView.findViewById(R.id.btn_article);
            // User type 20 gets the enabled article and product icons and every other type gets
            // the disabled ones; both cases still forward clicks, so the caller decides what a
            // disabled option does.
            if (App.getmUser().getUserType() == 20) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.select_article);
                // Bounds must be set before setCompoundDrawables, which draws with the drawable's
                // current bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_article.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.select_article_disable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_article.setCompoundDrawables(null, drawable, null, null);
            }
            btn_article.setOnClickListener(itemsOnClick);
            TextView btn_item = (TextView) mMenuView.findViewById(R.id.btn_item);
            if (App.getmUser().getUserType() == 20) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.select_product);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_item.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.select_product_disable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_item.setCompoundDrawables(null, drawable, null, null);
            }
            btn_item.setOnClickListener(itemsOnClick);
        } else if (tag == 5) {
            mMenuView = inflater.inflate(R.layout.norvaro_get_integral_dialog, null);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView tv_ask_integral = (TextView) mMenuView.findViewById(R.id.tv_ask_integral);
            TextView tv_article_integral = (TextView) mMenuView.findViewById(R.id.tv_article_integral);
            TextView tv_share_integral = (TextView) mMenuView.findViewById(R.id.tv_share_integral);
            TextView tv_invite_blog = (TextView) mMenuView.findViewById(R.id.tv_invite_blog);
            // Tag 5 expects point rules already loaded in App; the normal-user rule list fills the
            // labels.
            PointRuleResponse pointRuleResponse = App.getPointRuleResponse();

            List<UserPoint> userPoints = pointRuleResponse.getNormalUserPointList();
            user = App.getmUser();

            // Each matching rule overwrites its label, so if both 30 and 31 are present, the later
            // one in the list is shown. Scores are wrapped in enlarged, colored HTML, e.g. a score
            // of 5 renders a large blue "5分/条" under the caption.
            for (UserPoint userPoint : userPoints) {
                if (userPoint.getPointType() == 30 || userPoint.getPointType() == 31) {
                    String text = "提问or回答<br>" + HtmlHelper.setColor(HtmlHelper.setBigSize(userPoint.getScore() + "") + "分/条", "#3ad8fa");
                    tv_ask_integral.setText(Html.fromHtml(text ));
                } else if (userPoint.getPointType() == 20 || userPoint.getPointType() == 21) {
                    String text = "文章评论or转发<br>" + HtmlHelper.setColor(HtmlHelper.setBigSize(userPoint.getScore() + "") + "分/条", "#3ad8fa");
                    tv_article_integral.setText(Html.fromHtml(text ));
                } else if (userPoint.getPointType() == 40) {
                    if (user.getUserType() == 20) { //如果是小v，显示邀请博主
                        tv_share_integral.setVisibility(View.GONE);
                        tv_invite_blog.setVisibility(View.VISIBLE);
                        String text = "邀请博主<br>" + HtmlHelper.setColor(HtmlHelper.setBigSize(userPoint.getScore() + "") + "分", "#3ad8fa");
                        tv_invite_blog.setText(Html.fromHtml(text ));
                    }else{
                        tv_share_integral.setVisibility(View.VISIBLE);
                        tv_invite_blog.setVisibility(View.GONE);
                        String text = "邀请好友<br>" + HtmlHelper.setColor(HtmlHelper.setBigSize(userPoint.getScore() + "") + "分", "#3ad8fa");
                        tv_share_integral.setText(Html.fromHtml(text ));
                    }
                }
            }
            // All five labels forward clicks whether or not they are currently visible.
            mMenuView.findViewById(R.id.tv_ask_integral).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.tv_article_integral).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.tv_share_integral).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.tv_invite_blog).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.tv_integral_info).setOnClickListener(itemsOnClick);

        } else if (tag == 6) {
            mMenuView = inflater.inflate(R.layout.norvaro_bigv_get_integral_dialog, null);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);
            TextView tv_integral_rule = (TextView) mMenuView.findViewById(R.id.tv_integral_rule);
            PointRuleResponse response = App.getPointRuleResponse();
            // 10 is the fallback ratio when no rule response is loaded; with 10 the label reads
            // "10  =1 元".
            int extractPercent = 10;
            if (response != null) {
                extractPercent = response.getExtractPercent();
            }
            // setBigSize is applied twice, nesting two enlargement wrappers around the ratio text;
            // the currency character is appended outside them.
            String text1 = HtmlHelper.setBigSize(HtmlHelper.setBigSize(extractPercent + "  =1 "));
            tv_integral_rule.setText(Html.fromHtml(text1 + "元"));

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mMenuView.findViewById(R.id.tv_goto_ask).setOnClickListener(itemsOnClick);
        } else if (tag == 7) {
            // setSoftInputMode stores a single value, so ADJUST_RESIZE is what stays in effect and
            // lets the form move up when the keyboard opens.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mMenuView = inflater.inflate(R.layout.norvaro_bind_phone_dialog, null);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            final EditText norvaro_phone = (EditText) mMenuView.findViewById(R.id.norvaro_phone);
            final EditText norvaro_code = (EditText) mMenuView.findViewById(R.id.norvaro_code);
            final EditText norvaro_password = (EditText) mMenuView.findViewById(R.id.norvaro_password);
            // The password field is shown only when needSetPassword holds; its visibility later
            // decides whether binding demands a password.
            if(needSetPassword()){
                norvaro_password.setVisibility(View.VISIBLE);
            }else{
                norvaro_password.setVisibility(View.GONE);
            }
            norvaro_send_code = (TextView) mMenuView.findViewById(R.id.norvaro_send_code);
            norvaro_send_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobile = norvaro_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showTextToast(context, "手机号码不能为空");
                    } else {
                        // The 60 s timer ticks each second: it disables the send button on its
                        // first tick and re-enables it on finish. It starts before the code
                        // request and is not cancelled by the request's outcome.
                        SafeCountTimer mCountTimer = new SafeCountTimer(60 * 1000, 1000);
                        mCountTimer.start();
                        ToastUtils.loadDataDialog(context);
                        // The success callback is empty; only the countdown shows that a code was
                        // requested.
                        UserAPI.updateMobile(mobile, context, new FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object object) throws JSONException {
                            }
                        });
                    }
                }
            });
            mMenuView.findViewById(R.id.norvaro_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String mobile = norvaro_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showTextToast(context, "手机号码不能为空");
                    } else {
                        // password stays null when the field is hidden, and null is what the bind
                        // request then receives.
                        String password = null;
                        if(norvaro_password.getVisibility() != View.GONE){
                            password = norvaro_password.getText().toString().trim();
                            if(TextUtils.isEmpty(password)){
                                ToastUtils.showTextToast(context, "密码不能为空");
                                return;
                            }
                        }
                        final String code = norvaro_code.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showTextToast(context, "验证码不能为空");
                        } else {
                            ToastUtils.loadDataDialog(context);
                            // Copied into a final local so that the anonymous callback can capture
                            // it.
                            final String finalPassword = password;
                            UserAPI.updateMobileVerify(mobile, code, finalPassword, context, new FactoryRequest.ResultLinstener() {
                                @Override
                                public void onSuccess(Object object) throws JSONException {
                                    // On success the popup closes first, then the current user is
                                    // fetched again by the stored user id. Only after that call
                                    // succeeds is EventObject11 posted, so subscribers see
                                    // refreshed data.
                                    dismiss();
                                    UserAPI.queryMyInfo(context, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
                                        @Override
                                        public void onSuccess(Object object) throws JSONException {
                                            EventBus.getDefault().post(new EventObject11());
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            });

        } else if (tag == 8) {
            // Tags 8 to 10 are attachment menus that differ only in which camera, album and system
            // picture buttons they forward to the caller.
            mMenuView = inflater.inflate(R.layout.add_image_to_comment_dialog, null);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mMenuView.findViewById(R.id.btn_camera).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.btn_xiangce).setOnClickListener(itemsOnClick);
        } else if (tag == 9) {
            mMenuView = inflater.inflate(R.layout.add_image_to_fact_dialog, null);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mMenuView.findViewById(R.id.btn_system_pic).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.btn_camera).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.btn_xiangce).setOnClickListener(itemsOnClick);
        } else if (tag == 10) {
            mMenuView = inflater.inflate(R.layout.normal_people_answer_dialog, null);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mMenuView.findViewById(R.id.btn_system_pic).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.btn_xiangce).setOnClickListener(itemsOnClick);
        }else if(tag == 11){
            mMenuView = inflater.inflate(R.layout.bigv_people_answer_dialog,null);
            img_close = (ImageView) mMenuView.findViewById(R.id.img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Tag 11 compares the shared Bimp.selectedPic count with PublicWay.num. At or below
            // the limit, clicks go to the caller; above it they only show a toast saying nine
            // images are chosen. The check runs once, at construction, so a new popup is needed to
            // reflect a changed count.
            View btn_system_pic = mMenuView.findViewById(R.id.btn_system_pic);
            if (Bimp.selectedPic <= PublicWay.num) {
                btn_system_pic.setOnClickListener(itemsOnClick);
            } else {
                btn_system_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showTextToast(activity, "已选择9张图片");
                    }
                });
            }
            View btn_xiangce = mMenuView.findViewById(R.id.btn_xiangce);
            if (Bimp.selectedPic <= PublicWay.num) {
                btn_xiangce.setOnClickListener(itemsOnClick);
            } else {
                btn_xiangce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showTextToast(activity, "已选择9张图片");
                    }
                });
            }

            //文章引用
            View btn_select_article = mMenuView.findViewById(R.id.btn_select_article);
            // A quote count of 1 blocks choosing another article and shows a toast; any other
            // value forwards the click.
            if (PublicWay.num_quote != 1){
                btn_select_article.setOnClickListener(itemsOnClick);
            }else {
                btn_select_article.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showTextToast(activity, "已选择引用文章");
                    }
                });

            }
        }
        // 设置弹出窗体的View
        mMenuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shared setup for every tag: full width, with the height taken from measuring the chosen
        // layout.
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // The measured height feeds the window height set next, so changing a layout also changes
        // the popup's size.
        mMenuView.measure(0, 0);//两个0表示高度和宽度无约束，测量实际使用大小
        // 设置弹出窗体的高
        if (tag == 1) {
            // Tag 1 adds 150 dp and every other tag adds 40 raw pixels, e.g. a measured 600 px
            // becomes 640.
            this.setHeight(mMenuView.getMeasuredHeight() + ScreemHelper.dp2px(context, 150));
        } else {
            this.setHeight(mMenuView.getMeasuredHeight() + 40);
        }
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Norvaro_AnimBottom);


        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置，
        // 如果在选择框外面. 则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every tag's layout must contain pop_layout, because its top edge is the dismiss
                // boundary. A touch released above it closes the popup: with a top of 300, a
                // release at y 120 dismisses and one at y 400 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including touches
                // below the boundary that no child handled.
                return true;
            }
        });

    }

    /**
     * True only when bind status is 0 and the email is empty, e.g. a status-0 user with no email
     * gets the password field.
     */
    private boolean needSetPassword(){
        return App.getmUser().getBindStatus() == 0 && TextUtils.isEmpty(App.getmUser().getEmail());
    }

    /**
     * Shared by the tag 7 click handler and SafeCountTimer; it is assigned only in the tag 7
     * branch, which is also the only place the timer is created.
     */
    private TextView norvaro_send_code;

    /***
     * 倒计时内部类
     *
     */
    public class SafeCountTimer extends CountDownTimer {
        /**
         * A non-static inner class, so it can write to the enclosing popup's send-code view.
         */
        public SafeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are floored, e.g. 59,999 ms left shows 59; the button stays disabled while
            // ticks keep arriving.
            norvaro_send_code.setText((millisUntilFinished / 1000) + "秒后重发");
            norvaro_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Once the whole interval has elapsed, sending is enabled again and the original label
            // comes back.
            norvaro_send_code.setEnabled(true);
            norvaro_send_code.setText("发送验证码");
        }
    }
}
