/*
 * Sends like and unlike requests for the item the view names by business id and type. Each method
 * reads both values from the view when it is called and passes them to the user API. Results are
 * only logged, so the view gets no callback for success, failure or error, and neither method
 * shows progress.
 */
package norvaro.presenter.article.imp;

import norvaro.net.api.UserApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.UserApiImp;
import norvaro.presenter.Presenter;
import norvaro.presenter.article.CommentItemPresenter;
import norvaro.util.LogUtils;

public class CommenItemPresenterImp extends Presenter<CommentItemPresenter.CommentView> implements CommentItemPresenter {

    private static final String TAG = CommenItemPresenterImp.class.getSimpleName();
    private UserApi userApi = new UserApiImp();

    public CommenItemPresenterImp(CommentItemPresenter.CommentView view) {
        super(view);
    }

    @Override
    public void insterLike() {
        int businessId = view.getBusinessId();
        int type = view.getType();
        userApi.insterLike(businessId, type, new ApiListener() {
            @Override
            public void onSuccess(Object o) {
                LogUtils.i(TAG,"点赞成功");
            }

            @Override
            public void onFail(String fail) {
                LogUtils.i(TAG,"点赞失败");
            }

            // Errors get no handling at all here, while onFail at least logs.
            @Override
            public void onError(int errorType) {

            }
        });

    }

    @Override
    public void deleteInsterLike() {
        int businessId = view.getBusinessId();
        int type = view.getType();
        // Same flow as insterLike, against the delete call; nothing checks whether the item was
        // liked before.
        userApi.deleteInsterLike(businessId, type, new ApiListener() {
            @Override
            public void onSuccess(Object o) {
                LogUtils.i(TAG,"取消点赞成功");
            }

            @Override
            public void onFail(String fail) {
                LogUtils.i(TAG,"取消点赞失败");
            }

            @Override
            public void onError(int errorType) {

            }
        });
    }
}
