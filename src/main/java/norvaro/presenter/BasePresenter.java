package norvaro.presenter;

/**
 * implements the base presenter described in Clean Code Architecture.
 * For each screen a contract has to be created in form of an interface
 * defining the set of operations/requests (e.g. load data) coming from the
 * view and the set of callbacks (e.g. show data, show error)
 * that the view has to implements and that will be called by the presenter.
 * Within each contract, a BasePresenter-derived class
 * and a BaseView-derived class have to be defined, containing the methods
 * that respectively the View calls on the Presenter
 * and the Presenter calls on the View
 */
public interface BasePresenter {

    /**
     * Lifecycle hooks a screen forwards to its presenter; each contract's presenter extends this
     * interface.
     */
    void resume();
    void pause();
    void destroy();
    /**
     * Receives an error text to be shown or handled by the presenter.
     */
    void onError(String message);
    void stop();
}
