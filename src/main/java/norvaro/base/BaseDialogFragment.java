/*
 * DialogFragment base with one optional dismiss callback, invoked after the framework's own
 * onDismiss handling.
 */
package norvaro.base;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Only one listener is kept; setting another replaces it, and null disables the callback.
     */
    OnDismissListener l;

    public void setOnDismissListener(OnDismissListener l) {
        this.l = l;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (l != null) {
            l.onDismiss();
        }
    }

}
