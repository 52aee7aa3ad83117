/*
 * Posts a comment and uploads its pictures first when there are any. The flow starts at
 * getUpdatePicToken: with no pictures it goes straight to updateComment. Otherwise it asks the
 * Qiniu API for one upload token per picture, pairs each local path with the returned destination
 * path and token, and calls updatePictures. A finished upload hands the photo list back to the
 * view through updatePicComplete, and submitting the comment is a separate call to updateComment.
 * Every step shows progress, hides it in each callback, and reports problems through showText.
 */
package norvaro.presenter.article.imp;

import de.greenrobot.event.EventBus;

import norvaro.bean.BusEvent;
import norvaro.bean.Comment;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.ask.Answer;
import norvaro.bean.resultBean.InsertCommentBean;
import norvaro.net.api.ArticleApi;
import norvaro.net.api.QiniuApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.base.BaseApi;
import norvaro.net.api.imp.ArticleApiImp;
import norvaro.net.api.imp.QiniuApiImp;
import norvaro.presenter.Presenter;
import norvaro.presenter.article.CommitViewPresenter;
import norvaro.util.LogUtils;
import norvaro.view.tabAdd.ProgressDialog;

import java.util.List;

public class CommitViewPresenterImp extends Presenter<CommitViewPresenter.PcommitView> implements CommitViewPresenter {

    private static final String TAG = CommitViewPresenterImp.class.getSimpleName();
    QiniuApi qiniuApi = new QiniuApiImp();
    ArticleApi articleApi = new ArticleApiImp();
    public CommitViewPresenterImp(CommitViewPresenter.PcommitView view) {
        super(view);
    }

    @Override
    public void getUpdatePicToken() {
        // A null comment ends the flow silently, with no progress shown and no callback.
        final Comment comment = view.getComment();
        if (comment != null) {
            final String[] paths = view.getUpdatePictures();
            // A missing or empty picture list skips both the token and the upload steps.
            if (paths == null || paths.length == 0) {
                updateComment();
                return;
            }
            view.showProgress("正在加载");
            // Asks for paths.length tokens under the commentImg key, so three local paths ask for
            // three tokens.
            qiniuApi.getQiniuPhotoToken("commentImg", paths.length, new ApiListener<Answer>() {
                @Override
                public void onSuccess(Answer answer) {
                    view.hideProgress();
                    String[] fullPathes = null;
                    String[] photoTokenes = null;
                    List<UpdatePhoto> photoes = answer.getUptokenList();
                    // If the answer holds no tokens the arrays stay null, updatePictures then does
                    // nothing, and the flow stops without any message.
                    if (photoes != null && photoes.size() > 0) {
                        fullPathes = new String[photoes.size()];
                        photoTokenes = new String[photoes.size()];
                        // Index i of fullPathes and photoTokenes belong together and are matched
                        // with paths[i], so the tokens must come back in the same order as the
                        // local paths.
                        for (int i = 0; i < photoes.size(); i++) {
                            fullPathes[i] = photoes.get(i).getFullPath();
                            photoTokenes[i] = photoes.get(i).getUptoken();
                        }
                    }
                    updatePictures(paths, fullPathes, photoTokenes, photoes);
                }

                @Override
                public void onFail(String fail) {
                    // A failure only hides the progress; unlike onError, it shows no text.
                    view.hideProgress();
                }

                @Override
                public void onError(int errorType) {
                    view.hideProgress();
                    if (errorType == BaseApi.NO_NETWORK) {
                        view.showText("网络不可用");
                    }
                }
            });

        }

    }

    @Override
    public void updatePictures(String[] picSourcePaths, String[] picDestinaPaths, String[] picTokens, final List<UpdatePhoto> photoes) {
        // All three arrays must be non-null, or nothing happens, not even a progress dialog.
        if (picSourcePaths != null && picDestinaPaths != null && picTokens != null) {
            // Cancelling the dialog only posts a BusEvent with this id on the default EventBus;
            // this code does not touch the upload request itself.
            view.showProgress("正在上传图片", new ProgressDialog.CancleShowDialog() {
                @Override
                public void cancleShow() {
                    BusEvent busEvent = new BusEvent();
                    busEvent.setEventId("norvaro.presenter.add.imp.UpdateLongArticlePresenter");
                    EventBus.getDefault().post(busEvent);
                }
            });
            qiniuApi.qinUpdatePhotoes(picSourcePaths, picDestinaPaths, picTokens, new ApiListener() {
                @Override
                public void onSuccess(Object o) {
                    LogUtils.i(TAG, "图片上传成功");
                    view.hideProgress();
                    // The view gets back the same list that came with the tokens, which carries
                    // each picture's destination path.
                    view.updatePicComplete(photoes);
                }

                @Override
                public void onFail(String fail) {
                    view.hideProgress();
                    view.showText("上传图片失败");
                }

                @Override
                public void onError(int errorType) {
                    view.hideProgress();
                    // Every error type shows the no-network text here, while updateComment tells
                    // NO_NETWORK apart from other errors.
                    view.showText("网络不可用");

                }
            });

        }
    }

    @Override
    public void updateComment() {
        final Comment comment = view.getComment();
        if (comment ==null) {

            return;
        }
        view.showProgress("正在评论");
        //提交评论
        articleApi.insterCommit(comment, new ApiListener<InsertCommentBean>() {
            @Override
            public void onSuccess(InsertCommentBean insertCommentBean) {

                view.hideProgress();
                view.showText("评论成功");
                view.setCommitOk();
            }

            @Override
            public void onFail(String fail) {
                view.hideProgress();
                // The failure message from the server is shown as it is.
                view.showText(fail);
            }

            @Override
            public void onError(int errorType) {
                view.hideProgress();
                // Generic failure text, replaced only when the error type is NO_NETWORK.
                String text = "评论失败";
                if (errorType == BaseApi.NO_NETWORK) {
                    text = "网络不可用";
                }
                view.showText(text);
            }
        });

    }
}
