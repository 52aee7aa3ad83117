/*
 * Shows an update prompt filled from an UpdateResponse, which the (context, response) constructor
 * supplies and onCreate() reads. Confirming dismisses the dialog, opens the download link through
 * UIHelper.browserAct() and then calls appExit(). Cancelling only dismisses, and a forced update
 * hides the cancel option.
 */
package com.norvaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.UpdateResponse;
import com.norvaro.core.UIHelper;

import norvaro.app.App;

/**
 * 版本更新提示框
 */

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private UpdateResponse response;

    private TextView tv_update_tips;
    private TextView tv_update;
    private TextView tv_cancle;

    public UpdateDialog(Context context,UpdateResponse response) {
        super(context, R.style.transcutestyle_menu);
        this.context = context;
        this.response = response;
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        tv_update_tips = (TextView) findViewById(R.id.tv_update_tips);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_update.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        //防止用户点击屏幕back键
        setCancelable(false);
        // Touches outside the dialog are ignored as well, so only the buttons can close it.
        setCanceledOnTouchOutside(false);

        // An empty description leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(response.getNewestDesc())){
            tv_update_tips.setText(response.getNewestDesc());
        }

        // With the cancel option gone, the update path, which ends in appExit(), is the only way
        // out.
        if(response.isForceUpdate()){
            tv_cancle.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                dismiss();
                // The download page is requested before appExit() runs.
                UIHelper.browserAct(context,response.getDownApkUrl());
                App.getInstance().appExit(context);
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }
}
