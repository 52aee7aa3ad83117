/*
 * Callbacks for a dialog's confirm, cancel and delete actions.
 */
package norvaro.base;

public interface OnDialogListener {
    void onConfirm();

    void onCancel();

    void onDelete();

}
