package norvaro.base;

/**
 * <pre>
 * 操作弹出框的接口类，分为确定和取消
 * </pre>
 */
public interface DialogListener {
    /**
     * Runs when the confirm choice is made. Cancel covers the other choice.
     */
    public void confirm();
    public void cancel();
}
