/*
 * Runs search-related requests through the SearchBiz Retrofit service: keyword searches with
 * paging, plus fetching and clearing history and hot words. Every method follows one pattern: with
 * no connectivity it reports NO_NETWORK and returns null, otherwise it enqueues the call
 * asynchronously and returns it so the caller can cancel it. Any HTTP success hands the body to
 * onSuccess without checking a result code; HTTP errors and transport failures give the same
 * load-failure message.
 */
package norvaro.net.api.imp;

import norvaro.bean.search.ArticleFolder;
import norvaro.net.api.SearchApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.base.BaseApi;
import norvaro.net.biz.SearchBiz;
import norvaro.util.LogUtils;
import norvaro.util.TDevice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchApiImp extends BaseApi implements SearchApi {
    private static final String TAG = SearchApiImp.class.getSimpleName();

    @Override
    public Call getSearchArticle(String keyWord, int currentPager, final ApiListener<ArticleFolder> listener) {
        Call<ArticleFolder> call = null;

        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call  = getServer(SearchBiz.class).getSearchArticle(keyWord,currentPager);
            call.enqueue(new Callback<ArticleFolder>() {
                @Override
                public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                    // String.valueOf keeps this log line from throwing when the body is null; it
                    // prints "null" instead.
                    LogUtils.i(TAG,"resource:"+String.valueOf(response.body()));
                    if (response.isSuccessful()){
                        ArticleFolder result = response.body();
                        // The body passes through unchecked, so a successful response with no body
                        // reaches onSuccess as null.
                        listener.onSuccess(result);
                    }else {
                        listener.onFail("加载失败");
                    }
                }

                @Override
                public void onFailure(Call<ArticleFolder> call, Throwable t) {
                    // Retrofit routes both connection errors and failures to convert the body
                    // here, so this log covers both.
                    LogUtils.i(TAG,"resource:"+t.toString());
                    listener.onFail("加载失败");
                }
            });
        }
        return call;
    }

    @Override
    public Call getSearchGoods(String keyWord, int currentPager, final ApiListener<ArticleFolder> listener) {
        Call<ArticleFolder> call = null;

        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call  = getServer(SearchBiz.class).getSearchGoods(keyWord,currentPager);
            call.enqueue(new Callback<ArticleFolder>() {
                @Override
                public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                    if (response.isSuccessful()){
                        ArticleFolder result = response.body();
                        listener.onSuccess(result);
                    }else {
                        listener.onFail("加载失败");
                    }
                }

                @Override
                public void onFailure(Call<ArticleFolder> call, Throwable t) {
                    listener.onFail("加载失败");
                }
            });
        }
        return call;
    }

    @Override
    public Call getSearchAll(String keyWord, int currentPager, final ApiListener<ArticleFolder> listener) {
        Call<ArticleFolder> call = null;

        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call  = getServer(SearchBiz.class).getSearchAll(keyWord,currentPager);
            call.enqueue(new Callback<ArticleFolder>() {
                @Override
                public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                    if (response.isSuccessful()){
                        ArticleFolder result = response.body();
                        listener.onSuccess(result);
                    }else {
                        listener.onFail("加载失败");
                    }
                }

                @Override
                public void onFailure(Call<ArticleFolder> call, Throwable t) {
                    listener.onFail("加载失败");
                }
            });
        }
        return call;
    }

    @Override
    public Call getSearchAskAnswer(String keyWord, int currentPager, final ApiListener<ArticleFolder> listener) {
        Call<ArticleFolder> call = null;

        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call  = getServer(SearchBiz.class).getSearchAskAnswer(keyWord,currentPager);
            call.enqueue(new Callback<ArticleFolder>() {
                @Override
                public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                    if (response.isSuccessful()){
                        ArticleFolder result = response.body();
                        listener.onSuccess(result);
                    }else {
                        listener.onFail("加载失败");
                    }
                }

                @Override
                public void onFailure(Call<ArticleFolder> call, Throwable t) {
                    listener.onFail("加载失败");
                }
            });
        }
        return call;
    }

    @Override
    public Call getSearchHistoryWord(int type, final ApiListener<ArticleFolder> listener) {
        Call<ArticleFolder> call = null;

        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call  = getServer(SearchBiz.class).getSearchHistoryWord(type);
            call.enqueue(new Callback<ArticleFolder>() {
                @Override
                public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                    if (response.isSuccessful()){
                        ArticleFolder result = response.body();
                        listener.onSuccess(result);
                    }else {
                        listener.onFail("加载失败");
                    }
                }

                @Override
                public void onFailure(Call<ArticleFolder> call, Throwable t) {
                    listener.onFail("加载失败");
                }
            });
        }
        return call;
    }

    @Override
    public Call getSearchHotWord(int type, final ApiListener<ArticleFolder> listener) {
        Call<ArticleFolder> call = null;

        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call  = getServer(SearchBiz.class).getSearchHotWord(type);
            call.enqueue(new Callback<ArticleFolder>() {
                @Override
                public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                    if (response.isSuccessful()){
                        ArticleFolder result = response.body();
                        listener.onSuccess(result);
                    }else {
                        listener.onFail("加载失败");
                    }
                }

                @Override
                public void onFailure(Call<ArticleFolder> call, Throwable t) {
                    listener.onFail("加载失败");
                }
            });
        }
        return call;
    }

    @Override
    public Call clearSearchWord(int type, final ApiListener<ArticleFolder> listener) {
        Call<ArticleFolder> call = null;

        if (!TDevice.hasInternet()){
            listener.onError(NO_NETWORK);
        }else {
            call  = getServer(SearchBiz.class).clearSearchWord(type);
            call.enqueue(new Callback<ArticleFolder>() {
                @Override
                public void onResponse(Call<ArticleFolder> call, Response<ArticleFolder> response) {
                    if (response.isSuccessful()){
                        ArticleFolder result = response.body();
                        listener.onSuccess(result);
                    }else {
                        listener.onFail("加载失败");
                    }
                }

                @Override
                public void onFailure(Call<ArticleFolder> call, Throwable t) {
                    listener.onFail("加载失败");
                }
            });
        }
        return call;
    }
}
