/*
 * Looks up the customer-service number and either shows it in a TextView or offers to dial it.
 * Both public calls go through getPhone, which answers at once from the point rules cached in App
 * and otherwise fetches them with PointAPI.getBaseRule, caches them, then answers. The instance
 * keeps no state of its own; the cache lives in App.
 */
package com.norvaro.server;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.norvaro.bean.PointRuleResponse;

import norvaro.app.App;

import org.json.JSONException;

/**
 * 客服电话：号码取自积分规则（App 中缓存，没有时先请求）
 */
public class PhoneService {

    private static final PhoneService instance = new PhoneService();

    public static PhoneService getInstance() {
        return instance;
    }

    private interface PhoneCallback {
        void onPhone(String phone);
    }

    private void getPhone(Activity activity, final PhoneCallback callback) {
        // A cached response skips the request, so after one successful fetch the callback runs
        // synchronously on every later call.
        if (App.getPointRuleResponse() != null) {
            callback.onPhone(App.getPointRuleResponse().getServiceTel());
            return;
        }
        PointAPI.getBaseRule(activity, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                PointRuleResponse pointRuleResponse = (PointRuleResponse) obj;
                // Cached before the callback so later calls skip the request; the callback is
                // invoked only from this success path.
                App.setPointRuleResponse(pointRuleResponse);
                callback.onPhone(pointRuleResponse.getServiceTel());
            }
        });
    }

    /** 显示客服电话 */
    public void initServicePhoneTextView(Activity activity, final TextView textView) {
        getPhone(activity, new PhoneCallback() {
            @Override
            public void onPhone(String phone) {
                textView.setText(phone);
            }
        });
    }

    /** 弹框确认后拨打客服电话 */
    public void showDialogCallPhone(final Activity activity) {
        getPhone(activity, new PhoneCallback() {
            @Override
            public void onPhone(final String phone) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(phone);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int arg1) {
                        dialogInterface.dismiss();
                        // ACTION_CALL places the call directly rather than opening the dialer, so
                        // the dialog is the only confirmation step.
                        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });
    }
}
