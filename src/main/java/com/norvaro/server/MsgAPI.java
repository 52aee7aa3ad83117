package com.norvaro.server;

import android.app.Activity;

import com.norvaro.bean.BaseResponse;
import com.norvaro.bean.MsgCount;
import com.norvaro.bean.NorvaroAskTopTip;
import com.norvaro.bean.ZTMsg;
import com.norvaro.core.Const;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关的网络请求；成功时把解析结果交给 listener（listener 可为 null）
 */
public class MsgAPI {

    /** 我的消息 */
    public static void queryMyMsg(int currentPage, int type, Activity mAc, FactoryRequest.ResultLinstener resultLinstener) {
        String url = Const.URL.MSG_QUERYMSG + "/" + type + "/" + currentPage;
        ZTApiServer.norvaroGetCommon(mAc, url, new Relay<ZTMsg>(resultLinstener), new ZTMsg());
    }

    /** 未读消息 */
    public static void queryUnReadMsg(int currentPage, int type, Activity mAc, FactoryRequest.ResultLinstener resultLinstener) {
        String url = Const.URL.MSG_QUERYUNREADMSG + "/" + type + "/" + currentPage;
        ZTApiServer.norvaroGetCommon(mAc, url, new Relay<ZTMsg>(resultLinstener), new ZTMsg());
    }

    /** 未读消息数 */
    public static void queryMsgCount(Activity mAc, FactoryRequest.ResultLinstener resultLinstener) {
        ZTApiServer.norvaroGetCommon(mAc, Const.URL.MSG_QUERYMSGCOUNT, new Relay<MsgCount>(resultLinstener), new MsgCount());
    }

    /** 问答页顶部的提醒 */
    public static void queryAskTips(Activity mAc, FactoryRequest.ResultLinstener resultLinstener) {
        ZTApiServer.norvaroGetCommon(mAc, Const.URL.MSG_QUERYASKTIPS, new Relay<NorvaroAskTopTip>(resultLinstener), new NorvaroAskTopTip());
    }

    /** 标记一条消息已读 */
    public static void updateReadStatus(long id, int type, Activity mAc, FactoryRequest.ResultLinstener resultLinstener) {
        String url = Const.URL.MSG_UPDATEREADSTATUS + "/" + id + "/" + type;
        ZTApiServer.norvaroLoginPostCommon(mAc, url, new JSONObject(), new Relay<BaseResponse>(resultLinstener), new BaseResponse());
    }

    /** 某类消息全部已读 */
    public static void setMsgAllRead(int type, Activity mAc, FactoryRequest.ResultLinstener resultLinstener) {
        String url = Const.URL.MSG_UPDATEALLREADED + "/" + type;
        ZTApiServer.norvaroLoginPostCommon(mAc, url, new JSONObject(), new Relay<BaseResponse>(resultLinstener), new BaseResponse());
    }

    /** 上传推送注册 id */
    public static void updateJpushID(String pushToken, Activity mAc, FactoryRequest.ResultLinstener resultLinstener) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, pushToken);
            ZTApiServer.norvaroLoginPostCommon(mAc, Const.URL.MSG_UPDATEJPUSHID, jsonParams, new Relay<BaseResponse>(resultLinstener), new BaseResponse());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static class Relay<T> implements ZTApiServer.ResultLinstener<T> {
        private final FactoryRequest.ResultLinstener listener;

        Relay(FactoryRequest.ResultLinstener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(T obj) throws JSONException {
            if (obj != null && listener != null) {
                listener.onSuccess(obj);
            }
        }

        @Override
        public void onFailure(String obj) {
        }

        @Override
        public void onException(String exception) {
        }
    }
}
