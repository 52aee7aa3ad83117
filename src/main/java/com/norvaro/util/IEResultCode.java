/*
 * Holds local and server result codes and turns them into toasts for the user. The one-argument
 * totastTip maps each known code to a fixed message. The other overload shows the server's own
 * text and adds side effects only for a few codes. Both handle the session-expired code by
 * clearing the stored login key, user id and cookie and dropping the current user. Both post
 * EventObject20 for an unbound phone number; the server-text overload also does so when the phone
 * number is empty.
 */
package com.norvaro.util;

import android.app.Activity;
import android.text.TextUtils;

import com.norvaro.bean.EventObject20;
import com.norvaro.core.Const;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.legacy.Ex;

/**
 * @Desc 本地错误码
 * @Class IEResultCode
 */
public class IEResultCode {


    /**reselt value **/
    public static final String resultKey = "resultCode";

    /********** all result **/

    public static final int SUCCESS  = 1;
    /** 参数是空的 */
    public static final int CLIENT_PARAM_EMPTY= -1001;
    /** 参数解析异常 */
    public static final int PARSE_JSON_ERROR= -1002;
    /** 参数数据有误 */
    public static final int JSON_DATA_ERROR= -1003;
    /** 获取上传token出错 */
    public static final int UPLOAD_TOKEN_ERROR= -1004;

    /**start 客户端固定错误提示 **/
    /** 会话过期 */
    public static final int LOGIN_KEY_ERROR= -1000;

    /**
     * -9999,未知错误
     */
    public final static int UNKNOW_ERROR = -9999;

    /**end 客户端固定错误提示 **/


    /**start 服务端特定的错误提示 **/

    /**
     * -8001,没有兑换权限
     */
    public final static int ERROR_8001 = -8001;

    /**
     * -6008,积分商品库存不足。
     */
    public final static int NO_MORE_ITEM = -6008;
    /**
     * The fixed-message overload describes this code as a once-per-day invite limit.
     */
    public final static int PLEASE_1_DAY = -6007;
    public final static int POINT_7_DAY = -6004; //7天以内已有提取记录
    public final static int POINT_UNENOUGH = -6001;//积分不足

    public final static int VERIFY_CODE_NULL= -3013;//验证码为空
    public final static int VERIFY_CODE_ERROR= -3014;//校验码错误
    public static final int PASSWD_ERROR = -3015;//密码错误


    /**
     * The -2001 to -2005 codes cover saving and submission; -2003 has no constant here, so that
     * code falls to the default branch of both toast methods.
     */
    public static final int REPEAT_ERROR = -2002;//重复录入
    public static final int SAVE_ERROR = -2001;//更新出错
    public static final int  ERROR_2004 = -2004;//包含敏感词
    public static final int  ERROR_2005 = -2005;//重复提交

    /**
     * The -3001 to -3012 block covers account errors returned by the server.
     */
    public static final int USER_NOT_EXIST = -3001 ;// 用户不存在!
    public static final int USER_PASSWORD_ERROR = -3002 ;// 用户密码错误!
    public static final int USER_NICK_NAME_NULL = -3003 ;// 昵称为空!
    public static final int USER_NICK_NAME_EXIST = -3004 ;// 昵称已存在!
    public static final int USER_EMAIL_NULL = -3005 ;// 邮箱为空!
    public static final int USER_EMAIL_EXIST = -3006 ;// 邮箱已存在!
    public static final int USER_MOBILE_NULL = -3007 ;// 手机号为空!
    public static final int USER_MOBILE_EXIST = -3008;// 手机号已存在!
    public static final int REGISTER_PARAM_ERROR = -3009;// 注册信息不完整或有误!
    public static final int AUTO_LOGINKEY_ERROR = -3010;// 登录key为空
    public static final int USER_MOBILE_NOT_BIND = -3011;// 用户手机号未绑定
    public static final int USER_DISABLED = -3012;// 用户已封禁

    /**end 服务端特定的错误提示 **/



    /** Toast提示用户**/
    public static void totastTip(Activity mact, int type) {
        // description stays null for unmapped codes, and the isEmpty check below then skips the
        // toast, so those codes only reach standard output.
        String description = null;
        switch (type) {
            /* 服务端 */
            case IEResultCode.UNKNOW_ERROR : { description = "未知错误";  }break;
            case IEResultCode.CLIENT_PARAM_EMPTY : { description = "参数为空"; }break;
            case IEResultCode.ERROR_8001 : { description = "没有兑换权限";  }break;
            case IEResultCode.ERROR_2004 : { description = "包含敏感词";  }break;
            case IEResultCode.ERROR_2005 : { description = "不能重复提交";  }break;

            case IEResultCode.NO_MORE_ITEM : { description = "积分商品库存不足"; }break;
            case IEResultCode.VERIFY_CODE_NULL : { description = "验证码为空"; }break;
            case IEResultCode.VERIFY_CODE_ERROR : { description = "校验码错误"; }break;
            case IEResultCode.POINT_7_DAY : { description = "七天内已存在提取记录"; }break;
            case IEResultCode.POINT_UNENOUGH : { description = "积分不足"; }break;
            case IEResultCode.PLEASE_1_DAY : { description = "一天只能邀请一次"; }break;
            case IEResultCode.PASSWD_ERROR : { description = "密码错误"; }break;

            case IEResultCode.USER_NOT_EXIST : { description = "用户不存在";  }break;
            case IEResultCode.USER_PASSWORD_ERROR : { description = "用户名密码不匹配";  }break;
            case IEResultCode.USER_NICK_NAME_NULL : { description = "昵称为空";  }break;
            case IEResultCode.USER_NICK_NAME_EXIST : { description = "昵称重复";  }break;
            case IEResultCode.USER_EMAIL_NULL : { description = "email为空";  }break;
            case IEResultCode.USER_EMAIL_EXIST : { description = "email已存在";  }break;
            case IEResultCode.USER_MOBILE_NULL : { description = "手机号为空";  }break;
            case IEResultCode.USER_MOBILE_EXIST : { description = "手机号已存在";  }break;
            case IEResultCode.REPEAT_ERROR : { description = "重复录入";  }break;
            case IEResultCode.SAVE_ERROR : { description = "更新出错";  }break;
            case IEResultCode.REGISTER_PARAM_ERROR : { description = "注册信息不完整或有误";  }break;
            case IEResultCode.AUTO_LOGINKEY_ERROR : { description = "登录key为空";  }break;
            // Besides the toast, this posts an EventObject20 on the default EventBus.
            case IEResultCode.USER_MOBILE_NOT_BIND : {
                EventBus.getDefault().post(new EventObject20());
                description = "用户手机号码未绑定";
            }break;
            case IEResultCode.USER_DISABLED : { description = "用户被禁用";  }break;

            case IEResultCode.PARSE_JSON_ERROR :{ description = "参数解析异常";  }break;
            case IEResultCode.JSON_DATA_ERROR :{ description = "参数数据有误";  }break;
            case IEResultCode.UPLOAD_TOKEN_ERROR :{ description = "获取上传token出错";  }break;

            // Session expiry clears the stored login key, user id and cookie, then drops the
            // in-memory user. If any step throws, the three stored values are cleared again and
            // the exception is only printed, so App.setmUser(null) may be skipped on that path.
            case IEResultCode.LOGIN_KEY_ERROR :{ description = "会话过期,请重新登录";
                try {
                    Ex.clearByTag(Const.PREFENCES.LOGINKEY);
                    Ex.clearByTag(Const.PREFENCES.USERID);
                    Ex.clearByTag(Const.PREFENCES.NORVARO_COOKIE);
                    App.setmUser(null);
                } catch (Exception e) {
                    Ex.clearByTag(Const.PREFENCES.LOGINKEY);
                    Ex.clearByTag(Const.PREFENCES.USERID);
                    Ex.clearByTag(Const.PREFENCES.NORVARO_COOKIE);
                    e.printStackTrace();
                }
            }break;
            // Any unlisted code, SUCCESS included, is printed to standard output and shows no
            // toast.
            default: description = null; System.out.println("没有捕获的服务器错误--"+type); break;
        }

        if(!TextUtils.isEmpty(description)){
            ToastUtils.showTextToast(mact,description);
        }

    }


    /** Toast提示用户，提示内容由服务端给出**/
    public static void totastTip(Activity mact, int resultCode, String resultDesc) {
        // The server text is shown whatever the code, including unknown codes; the switch only
        // adds side effects. An empty or null resultDesc shows nothing.
        switch (resultCode) {
            // Here both an empty phone number and an unbound one post EventObject20, unlike the
            // fixed-message overload.
            case IEResultCode.USER_MOBILE_NULL : {
                EventBus.getDefault().post(new EventObject20());
            }break;
            case IEResultCode.USER_MOBILE_NOT_BIND : {
                EventBus.getDefault().post(new EventObject20());
            }break;

            // Same clearing as in the fixed-message overload, with the same second round of stored
            // clears if a step throws.
            case IEResultCode.LOGIN_KEY_ERROR :{
                try {
                    Ex.clearByTag(Const.PREFENCES.LOGINKEY);
                    Ex.clearByTag(Const.PREFENCES.USERID);
                    Ex.clearByTag(Const.PREFENCES.NORVARO_COOKIE);
                    App.setmUser(null);
                } catch (Exception e) {
                    Ex.clearByTag(Const.PREFENCES.LOGINKEY);
                    Ex.clearByTag(Const.PREFENCES.USERID);
                    Ex.clearByTag(Const.PREFENCES.NORVARO_COOKIE);
                    e.printStackTrace();
                }
            }break;
            default: System.out.println("没有捕获的服务器错误--"+resultCode); break;
        }

        if(!TextUtils.isEmpty(resultDesc)){
            ToastUtils.showTextToast(mact,resultDesc);
        }
    }
}
