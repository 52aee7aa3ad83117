/*
 * Lets the user spend points to unlock a question's pictures. On creation it reads the question
 * from the intent and shows the pay panel. A tap on that panel posts a points request for the
 * question. On success it shows the pictures, marks the question as pointed, broadcasts it on
 * EventBus and refreshes the user's info. If the server answers -6001, the screen switches to a
 * second panel offering ways to earn points: asking, commenting on articles, or sharing, where a
 * completed share records an invite-points entry.
 */
package com.norvaro.ui.bigV;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject2;
import com.norvaro.bean.InsertPointResponse;
import com.norvaro.bean.UserPoint;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.HtmlHelper;
import com.norvaro.util.MiuiToast;
import com.norvaro.util.ToastUtils;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.bean.Question;
import norvaro.legacy.Ex;
import norvaro.util.ImgLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NorvaroPayPicActivity extends BaseActivity {

    @ViewInject(R.id.iv_close_no_pay)
    private ImageView iv_close_no_pay;

    @ViewInject(R.id.iv_close_pay)
    private ImageView iv_close_pay;

    @ViewInject(R.id.rl_no_point)
    private RelativeLayout rl_no_point;

    @ViewInject(R.id.rl_pay_point)
    private RelativeLayout rl_pay_point;

    @ViewInject(R.id.tv_pay_point)
    private TextView tv_pay_point;

    @ViewInject(R.id.tv_ask_integral)
    private TextView tv_ask_integral;

    @ViewInject(R.id.tv_article_integral)
    private TextView tv_article_integral;

    @ViewInject(R.id.tv_share_integral)
    private TextView tv_share_integral;

    @ViewInject(R.id.tvNickname)
    TextView tvNickname;

    @ViewInject(R.id.civ_user_icon)
    private ImageView civ_user_icon;

    /**
     * Pictures shown in the photo dialog after a successful payment; if the list is null or empty
     * the dialog is skipped and the activity simply closes.
     */
    private List<Question.QuesPic> quesPicList;

    /**
     * Sent as businessId in the payment request; stays 0 when the intent carries neither extra.
     */
    private int qId;

    private String qHeadImg;

    private String nickname;

    private ClickUtil clickUtil;

    private Question question;

    /**
     * Filled only when the intent has no "question" extra; at most one of question and foundRoot
     * is set, and that one is later marked and posted.
     */
    private Question foundRoot;

    private UmengShare mUmengShare;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norvaro_pay_pic);
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData() {

        mActivity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // The "question" extra takes precedence when both extras are present. A null payload
            // leaves qId at 0 and the list, avatar and nickname null.
            if (intent.hasExtra("question")) {
                question = (Question) intent.getSerializableExtra("question");
                if(question != null){
                    qId = question.getId();
                    qHeadImg = question.getqHeadImg();
                    quesPicList = question.getQuesPicList();
                    nickname = question.getqNickName();
                }
            } else if (intent.hasExtra("foundRoot")) {
                foundRoot = (Question) intent.getSerializableExtra("foundRoot");
                if(foundRoot != null){
                    qId = foundRoot.getId();
                    qHeadImg = foundRoot.getqHeadImg();
                    quesPicList = foundRoot.getQuesPicList();
                    nickname = foundRoot.getqNickName();

                }
            }
        }

        // Created once here and checked on every pay tap in payPoint.
        clickUtil = new ClickUtil(3000L);
    }

    private void initView() {
        // The screen always opens on the pay panel; the no-point panel appears only after the
        // server rejects the payment with -6001.
        rl_no_point.setVisibility(View.GONE);
        rl_pay_point.setVisibility(View.VISIBLE);

        tvNickname.setText(nickname);
        ImgLoader.displayImage(qHeadImg, 100, civ_user_icon);

        // Goes through the point rules held by App: types 30 and 31 match the ask row, 20 and 21
        // the article row, and 40 the share row. Each match sets that row's label to fixed text.
        List<UserPoint> userPoints = App.getPointRuleResponse().getNormalUserPointList();
        for (UserPoint userPoint : userPoints) {
            if (userPoint.getPointType() == 30 || userPoint.getPointType() == 31) {
                String str = "提问或回答<br>" + HtmlHelper.setColor(HtmlHelper.setBigSize(userPoint.getScore() + "") + "分/条", "#3ad8fa");
                tv_ask_integral.setText("提问或回答");
            } else if (userPoint.getPointType() == 20 || userPoint.getPointType() == 21) {
                String str = "文章评论or转发<br>" + HtmlHelper.setColor(HtmlHelper.setBigSize(userPoint.getScore() + "") + "分/条", "#3ad8fa");
                tv_article_integral.setText("评论或转发");
            } else if (userPoint.getPointType() == 40) {
                String str = "邀请好友<br>" + HtmlHelper.setColor(HtmlHelper.setBigSize(userPoint.getScore() + "") + "分", "#3ad8fa");
                tv_share_integral.setText("邀请好友");
            }
        }
    }

    @OnClick(R.id.iv_close_pay)
    public void closePay(View v) {
        finish();
        setResult(0);
    }

    @OnClick(R.id.iv_close_no_pay)
    public void closeNoPay(View v) {
        finish();
        setResult(0);
    }

    @OnClick(R.id.rl_pay_point)
    public void payPoint(View v) {
        // canClick decides whether this tap may send a request; a refused tap only shows a toast
        // asking the user not to submit repeatedly.
        if (clickUtil.canClick()) {
            JSONObject jsonParams = null;
            try {
                jsonParams = new JSONObject();
                // The request body has the form {"type":95,"businessId":qId}, posted through the
                // login-required call to the USERPOINT_INSERT URL.
                jsonParams.put("type", 95);
                jsonParams.put("businessId", qId);
                String url = Const.URL.USERPOINT_INSERT;
                ZTApiServer.norvaroLoginPostCommon(mActivity, url, jsonParams, new ZTApiServer.ResultLinstener<InsertPointResponse>() {
                    @Override
                    public void onSuccess(InsertPointResponse obj) {
                        if (obj != null) {
                            int resultCode = obj.getResultCode();
                            // Only resultCode 1 counts as paid. Any other code in a success reply
                            // does nothing and leaves the pay panel open.
                            if (resultCode == 1) {
                                int addPoint = obj.getPointMap().getScores();
                                MiuiToast.toastShow(mActivity, "支付积分成功", addPoint+"");
                                if (quesPicList != null && quesPicList.size() > 0) {
                                    // finish is deferred to the dialog's dismiss callback so the
                                    // pictures show before the activity closes. Without pictures
                                    // it closes at once.
                                    UIHelper.dialogPhoto(me, 0, (ArrayList<Question.QuesPic>) quesPicList, new BaseDialogFragment.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            finish();
                                        }
                                    });
                                } else {
                                    finish();
                                }
                                // Whichever question object arrived is marked as pointed (1) and
                                // posted, so EventBus subscribers can update their copy.
                                if (question != null) {
                                    question.setIsPointed(1);
                                    EventBus.getDefault().post(question);
                                } else if (foundRoot != null) {
                                    foundRoot.setIsPointed(1);
                                    EventBus.getDefault().post(foundRoot);
                                }
                                // Reloads the user's own info using the id stored in preferences;
                                // EventObject12 is posted only after that query succeeds.
                                UserAPI.queryMyInfo(mActivity, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
                                    @Override
                                    public void onSuccess(Object obj) throws JSONException {
                                        EventBus.getDefault().post(new EventObject12());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(String obj) {
                        try {
                            // The failure body is parsed as JSON. Code -6001 swaps to the
                            // earn-points panel. Other codes, and bodies that fail to parse, leave
                            // the pay panel unchanged.
                            JSONObject jsonObject = new JSONObject(obj);
                            int resultCode = jsonObject.getInt("resultCode");
                            if (resultCode == -6001) {
                                rl_no_point.setVisibility(View.VISIBLE);
                                rl_pay_point.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(String exception) {

                    }
                }, new InsertPointResponse());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showTextToast(mActivity, "请勿连续提交");
        }
    }


    @OnClick(R.id.rl_no_ask_point)
    public void askPoint(View v) {
        // The ask and article rows both post an EventObject2 carrying 13 or 14 and then close.
        // What happens next is decided by whichever EventBus subscriber handles those codes.
        EventBus.getDefault().post(new EventObject2(13));
        finish();
    }

    @OnClick(R.id.rl_no_article_point)
    public void articlePoint(View v) {
        EventBus.getDefault().post(new EventObject2(14));
        finish();
    }

    @OnClick(R.id.rl_no_share_point)
    public void sharePoint(View v) {
        // Opens the share sheet with fixed promotional text, empty strings for the next three
        // arguments and "1" as the last. Points are recorded only in the success callback; error
        // and cancel do nothing.
        mUmengShare = UmengShare.getInstance(mActivity);
        mUmengShare.showShareUI("有难题找美课！我正在使用美课， 问护肤、问彩妆、问发型、问穿搭，问着问着就美了……", "", "", "", "1");
        mUmengShare.setShareSuccessCallBack(new UmengShare.ShareSuccessCallBack() {
            @Override
            public void onSuccess() {
                addPoint();

            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Acts only for a logged-in user whose type is 10, and records point type 40 with 0 as the
     * second argument. The toast amount comes from the local rule list, not from the server reply:
     * a type-40 rule with score 5 shows "5", and with no such rule it shows 0. Afterwards the
     * user's info is reloaded and EventObject12 is posted, as in payPoint.
     */
    private void addPoint() {
        if (App.isLogin() && App.getmUser().getUserType() == 10) {
            PointAPI.insert(40, 0, mActivity, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    List<UserPoint> userPoints = App.getPointRuleResponse().getNormalUserPointList();
                    int addPoint = 0;
                    for (UserPoint userPoint : userPoints) {
                        if (userPoint.getPointType() == 40) {
                            addPoint = userPoint.getScore();
                            break;
                        }
                    }
                    MiuiToast.toastShow(mActivity, "邀请成功", addPoint+"");
                    UserAPI.queryMyInfo(mActivity, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            EventBus.getDefault().post(new EventObject12());
                        }
                    });
                }
            });
        }
    }
}
