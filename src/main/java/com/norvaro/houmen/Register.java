package com.norvaro.houmen;

import android.app.Activity;

import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Register {
    private static void register(final Activity mCtx , String mname, String memail){
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("nickName", mname);
            jsonParams.put("password","111111" );
            jsonParams.put("email", memail);
            jsonParams.put("headImg", "headImg_1.png");
            jsonParams.put(Const.POSTPRAMETER.NORVARO_DEVICETYPE,"android");
            jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, " ");
            String url= Const.URL.NORVARO_QUERY_ARTICLE_REGISTER_EMAIL;
            ZTApiServer.norvaroLoginPostCommon(mCtx, url, jsonParams, new ZTApiServer.ResultLinstener<ZTAccount>() {
                @Override
                public void onSuccess(ZTAccount user) throws JSONException {
                }

                @Override
                public void onFailure(String obj) {
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                }
            },new ZTAccount() );

        } catch (Exception e) {

        }

    }
}
