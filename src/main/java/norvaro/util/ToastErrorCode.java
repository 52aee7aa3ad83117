/*
 * Shows a toast through ToastUtil.defaultToast for a server error code; -9999 and any code not
 * listed show the same unknown-error message.
 */
package norvaro.util;

public class ToastErrorCode {
    public static void errorToast(int errorCode) {

        switch (errorCode) {
            case -1001:
                ToastUtil.defaultToast("参数不全");
                break;
            case -3012:
                ToastUtil.defaultToast("用户禁用");
                break;
            case -3014:
                ToastUtil.defaultToast("验证码错误");
                break;
            case -3001:
                ToastUtil.defaultToast("用户不存在");
                break;
            case -3002:
                ToastUtil.defaultToast("用户名或密码错误");
                break;
            // Listed separately, but it shows the same text as the default branch.
            case -9999:
                ToastUtil.defaultToast("未知错误");
                break;
            default:

                ToastUtil.defaultToast("未知错误");
                break;

        }

    }
}
