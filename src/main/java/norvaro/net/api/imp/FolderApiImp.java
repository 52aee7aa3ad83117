/*
 * Queries and deletes folders through Retrofit and reports results to an ApiListener. Only
 * queryMyAll checks TDevice.hasInternet() and returns null when offline. The other two always
 * enqueue and return the Call, so offline they fail through onFailure. In every method, success
 * needs an HTTP success and a resultCode field equal to RESULT_CODE_SUCCESS, and all failures
 * report onError(LOAD_FAIL).
 */
package norvaro.net.api.imp;

import norvaro.bean.BaseCodeEntity;
import norvaro.bean.resultBean.FolderListBean;
import norvaro.net.api.FolderApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.base.BaseApi;
import norvaro.net.biz.FolderBiz;
import norvaro.util.TDevice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FolderApiImp extends BaseApi implements FolderApi {

    /**
     * Lists folders by coverId and page. There is no connectivity check here, so an offline device
     * reaches onFailure and gets LOAD_FAIL rather than NO_NETWORK.
     */
    @Override
    public Call queryFolderList(int coverId, int currentPage, final ApiListener<FolderListBean> listener) {
        Call<FolderListBean> call = getServer(FolderBiz.class).queryFolderListByArticle(coverId, currentPage);
        call.enqueue(new Callback<FolderListBean>() {
            @Override
            public void onResponse(Call<FolderListBean> call, Response<FolderListBean> response) {
                if (response.isSuccessful()) {
                    FolderListBean folderListBean = response.body();
                    // The body is read through its public resultCode field, and onSuccess then
                    // receives the same body object.
                    if (folderListBean.resultCode == RESULT_CODE_SUCCESS) {
                        listener.onSuccess(response.body());
                    } else {
                        listener.onError(LOAD_FAIL);
                    }
                } else {
                    listener.onError(LOAD_FAIL);
                }
            }

            @Override
            public void onFailure(Call<FolderListBean> call, Throwable t) {
                listener.onError(LOAD_FAIL);
            }
        });
        return call;
    }

    /**
     * Requests a page through queryMyAll; when offline it reports NO_NETWORK and returns null
     * without making a request.
     */
    @Override
    public Call queryMyAll(int currentPage, final ApiListener<FolderListBean> listener) {
        Call<FolderListBean> call = null;


        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            call = getServer(FolderBiz.class).queryMyAll(currentPage);
            call.enqueue(new Callback<FolderListBean>() {
                @Override
                public void onResponse(Call<FolderListBean> call, Response<FolderListBean> response) {
                    if (response.isSuccessful()) {
                        FolderListBean folderListBean = response.body();
                        if (folderListBean.resultCode == RESULT_CODE_SUCCESS) {
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError(LOAD_FAIL);
                        }
                    } else {
                        listener.onError(LOAD_FAIL);
                    }
                }

                @Override
                public void onFailure(Call<FolderListBean> call, Throwable t) {
                    listener.onError(LOAD_FAIL);
                }
            });
        }

        return call;
    }


    /**
     * Deletes the folder with the given id; like queryFolderList, it skips the connectivity check
     * and returns the enqueued Call. A rejected delete and a transport error look the same to the
     * listener, since both report LOAD_FAIL.
     */
    @Override
    public Call queryDeleteFolderById(int id, final ApiListener<BaseCodeEntity> listener) {
        Call<BaseCodeEntity> call = getServer(FolderBiz.class).deleteById(id);
        call.enqueue(new Callback<BaseCodeEntity>() {
            @Override
            public void onResponse(Call<BaseCodeEntity> call, Response<BaseCodeEntity> response) {
                if (response.isSuccessful()) {
                    BaseCodeEntity baseCodeEntity = response.body();
                    if (baseCodeEntity.resultCode == RESULT_CODE_SUCCESS) {
                        listener.onSuccess(response.body());
                    } else {
                        listener.onError(LOAD_FAIL);
                    }
                } else {
                    listener.onError(LOAD_FAIL);
                }
            }

            @Override
            public void onFailure(Call<BaseCodeEntity> call, Throwable t) {
                // Also reached when the returned Call is cancelled, which is still reported as
                // LOAD_FAIL.
                listener.onError(LOAD_FAIL);
            }
        });

        return call;
    }


}
