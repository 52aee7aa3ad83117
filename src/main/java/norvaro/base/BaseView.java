/*
 * View contract paired with a presenter, showing errors and progress.
 */
package norvaro.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showError();

    void showProgress();

    void hideProgress();
}
