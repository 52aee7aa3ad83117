/*
 * Operations a presenter calls on its screen: progress display, optionally with a cancel listener
 * or a Call, plain text messages, and receiving its presenter.
 */
package norvaro.presenter;

import norvaro.view.tabAdd.ProgressDialog;

import retrofit2.Call;

public interface BaseView<T> {
    void showProgress(String message);

    void hideProgress();

    void dismissProgress();

    void showProgress(String message, ProgressDialog.CancleShowDialog cancelLitener);

    void showProgress(String message, Call call);

    void showText(String text);

    void setPresenter(T presenter);


}
