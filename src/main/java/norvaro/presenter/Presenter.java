package norvaro.presenter;

/**
 * Base of the presenter implementations: keeps the view and gives the lifecycle hooks empty bodies.
 */
public abstract class Presenter<T extends BaseView> implements BasePresenter {
    protected T view;

    public Presenter(T view) {
        this.view = view;
    }

    /**
     * Lifecycle hooks are no-ops, for subclasses to override as needed.
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onError(String message) {
        // When the view is null, the message is dropped.
        if (view != null) {
            view.showText(message);
        }
    }

    @Override
    public void stop() {
    }
}
