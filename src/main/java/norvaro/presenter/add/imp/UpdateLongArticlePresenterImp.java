/*
 * Drives publishing from the long-article screen: first picture tokens, then picture upload, and,
 * as a separate call, article insertion, each reported to the view passed to the constructor. The
 * token answer is split into two arrays in list order and fed directly to updatePictures, so the
 * upload starts without another call from the view. Progress is hidden in every network callback,
 * and several callbacks also write log lines under TAG.
 */
package norvaro.presenter.add.imp;

import de.greenrobot.event.EventBus;

import norvaro.bean.Article;
import norvaro.bean.BusEvent;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.ask.Answer;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.net.api.AskApi;
import norvaro.net.api.QiniuApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.AskApiImp;
import norvaro.net.api.imp.QiniuApiImp;
import norvaro.presenter.Presenter;
import norvaro.presenter.add.UpdateLongArticlePresenter;
import norvaro.ui.tabAdd.UpdateLongArticleActivity;
import norvaro.util.LogUtils;
import norvaro.view.tabAdd.ProgressDialog;

import java.util.List;

import retrofit2.Call;

public class UpdateLongArticlePresenterImp extends Presenter<UpdateLongArticlePresenter.UpdateLongView>
        implements UpdateLongArticlePresenter {
    private static final String TAG = UpdateLongArticleActivity.class.getSimpleName();
    private QiniuApi qiniuApi = new QiniuApiImp();
    private AskApi askApi = new AskApiImp();

    public UpdateLongArticlePresenterImp(UpdateLongView view) {
        super(view);
    }

    @Override
    public void getUpdatePicToken() {
        String tag = view.getTag();
        final String[] paths = view.getUpdatePic();
        // An absent or empty picture list returns early: no token request and no progress shown.
        if (paths == null || paths.length == 0) {
            return;
        }
        // Asks for as many tokens as there are paths; for example, 2 pictures request 2 tokens.
        Call call = qiniuApi.getQiniuPhotoToken(tag, paths.length, new ApiListener<Answer>() {
            @Override
            public void onSuccess(Answer answer) {
                view.hideProgress();
                List<UpdatePhoto> tokens = answer.getUptokenList();
                String[] picDestinaPaths = null;
                String[] picTokens = null;
                // With no tokens, both arrays stay null, and updatePictures then returns without
                // uploading or telling the user anything.
                if (tokens != null && tokens.size() > 0) {
                    picDestinaPaths = new String[tokens.size()];
                    picTokens = new String[tokens.size()];
                    // Index i of the token list supplies both the remote full path and the upload
                    // token at index i, which keeps the two arrays aligned.
                    for (int i = 0; i < tokens.size(); i++) {
                        picDestinaPaths[i] = tokens.get(i).getFullPath();
                        picTokens[i] = tokens.get(i).getUptoken();
                    }
                }
                updatePictures(paths, picDestinaPaths, picTokens, tokens);
            }

            @Override
            public void onFail(String fail) {
                LogUtils.i(TAG,"获取token失败");
                view.hideProgress();
                view.showText("上传失败");
            }

            @Override
            public void onError(int errorType) {
                view.hideProgress();
                view.showText("网络不可用");
            }
        });
        // Called after the request because the Call given to the progress display exists only once
        // the request has started.
        view.showProgress("正在加载", call);
    }

    @Override
    public void updatePictures(String[] picSourcePaths, String[] picDestinaPaths, String[] picTokens, final List<UpdatePhoto> pictures) {
        // Reached with null arrays after an empty token answer; it returns without showing
        // progress.
        if (picSourcePaths == null || picDestinaPaths == null || picTokens == null) {
            return;
        }
        // Cancelling only posts a BusEvent with this fixed id to the default EventBus.
        view.showProgress("正在上传图片", new ProgressDialog.CancleShowDialog() {
            @Override
            public void cancleShow() {
                BusEvent event = new BusEvent();
                event.setEventId("norvaro.presenter.add.imp.UpdateLongArticlePresenter");
                EventBus.getDefault().post(event);
            }
        });
        qiniuApi.qinUpdatePhotoes(picSourcePaths, picDestinaPaths, picTokens, new ApiListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.i(TAG, "图片上传成功");
                view.hideProgress();
                // Hands back the UpdatePhoto list from the token answer rather than anything from
                // the upload result, which is ignored.
                view.updatePicComplete(pictures);
            }

            @Override
            public void onFail(String fail) {
                view.hideProgress();
                view.showText("上传图片失败");
            }

            @Override
            public void onError(int errorType) {
                view.hideProgress();
                view.showText("网络不可用");
            }
        });
    }

    @Override
    public void insterArticle() {
        Article article = view.getArticle();
        // A null article aborts silently, before any request or progress.
        if (article == null) {
            return;
        }
        Call call = askApi.insterArticle(article, new ApiListener<NewArticle>() {
            @Override
            public void onSuccess(NewArticle result) {
                LogUtils.i(TAG, "发布成功");
                view.hideProgress();
                view.showText("发布成功");
                view.updateArticleOk(result);
            }

            @Override
            public void onFail(String fail) {
                LogUtils.i(TAG, "发布失败");
                view.hideProgress();
                view.showText("发布失败");
            }

            // Shows the same text as onFail, and writes no log line, unlike onSuccess and onFail.
            @Override
            public void onError(int errorType) {
                view.hideProgress();
                view.showText("发布失败");
            }
        });
        view.showProgress("正在加载", call);
    }


}
