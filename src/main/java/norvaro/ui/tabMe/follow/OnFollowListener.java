/*
 * Callback pair reporting whether a follow action succeeded or failed.
 */
package norvaro.ui.tabMe.follow;

public interface OnFollowListener {
    public void onSuccess();
    public void onFailed();
}
