/*
 * Static helpers that fetch trial data from server endpoints in Const.URL: advertisements, a page
 * of trials, trial applications and the detail of one trial. Each method builds a URL, in some
 * cases by appending "/" and an id or page number. It then passes the URL to
 * ZTApiServer.norvaroGetCommon with a typed listener and a new instance of the expected response
 * type. The typed listener passes only a non-null result on to the caller's
 * FactoryRequest.ResultLinstener. Only itemTryDetail reacts to failure; the other methods leave
 * onFailure and onException empty, so their callers get no callback when a request fails.
 */
package com.norvaro.server;

import android.app.Activity;

import com.norvaro.bean.AppListBean;
import com.norvaro.bean.ItemTryDetailResponse;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.bean.ZTItemTryApply;
import com.norvaro.core.Const;
import com.norvaro.util.ToastUtils;

import org.json.JSONException;

public class TryAPI {

    /*广告*/
    public static void getAdvertisements(Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        // Exceptions thrown while building or dispatching the request are printed and swallowed
        // here, and the caller's listener is not called.
        try {
            String url = Const.URL.GETADVERTISEMENTS;
            AppListBean bean = new AppListBean();
            ZTApiServer.norvaroGetCommon(mAc, url, new ZTApiServer.ResultLinstener<AppListBean>() {
                @Override
                public void onSuccess(AppListBean result) throws JSONException {
                    // A null result is dropped without notifying the caller, so the caller cannot
                    // tell it apart from a request that never completed.
                    if (null != result) {
                        resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {

                }

                @Override
                public void onException(String result) {

                }
            }, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*试用*/
    public static void queryMyTry(int mCurrentPage, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // The page number becomes the last path segment; for example, page 2 gives
            // NORVARO_ITEMTRY_QUERYBYUSERID + "/2".
            String pathSuffix = "/" + mCurrentPage;
            String urld = Const.URL.NORVARO_ITEMTRY_QUERYBYUSERID + pathSuffix;
            final ZTActorsBean bean = new ZTActorsBean();
            ZTApiServer.norvaroGetCommon(mAc, urld, new ZTApiServer.ResultLinstener<ZTActorsBean>() {
                @Override
                public void onSuccess(ZTActorsBean result) throws JSONException {
                    if (null != result) {
                        resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {

                }

                @Override
                public void onException(String result) {

                }
            }, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //参与的试用
    public static void itemTryApply(final Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {

            // No id or page is appended; the request uses the fixed URL as it stands.
            String url5 = Const.URL.ITEMTRYAPPLY_QUERYBYUSERID;
            ZTItemTryApply errorBean = new ZTItemTryApply();
            ZTApiServer.norvaroGetCommon(mAc,url5, new ZTApiServer.ResultLinstener<ZTItemTryApply>() {
                @Override
                public void onSuccess(ZTItemTryApply result) throws JSONException {
                    if (null != result) {
                        resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            }, errorBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void itemTryDetail(int itemTryId, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        // The URL is built before the try; for example, itemTryId 15 gives
        // NORVARO_QUERY_ACTOR_TYR_DETAIL + "/15".
        String getId = Const.URL.NORVARO_QUERY_ACTOR_TYR_DETAIL + "/" + itemTryId;
        try {
            ItemTryDetailResponse orgData = new ItemTryDetailResponse();
            ZTApiServer.norvaroGetCommon(mAc,getId, new ZTApiServer.ResultLinstener<ItemTryDetailResponse>() {
                @Override
                public void onSuccess(ItemTryDetailResponse result) throws JSONException {
                    if (null != result) {
                        // An exception thrown by the caller's onSuccess, including JSONException,
                        // is caught and printed here, so it does not propagate back into
                        // ZTApiServer.
                        try {
                            resultLinstener.onSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String result) {
                     // Failure is shown to the user through ToastUtils.loadDataMissDialog, and
                     // onException below does the same; the caller's listener is not called in
                     // either case.
                     ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String result) {
                    ToastUtils.loadDataMissDialog();
                }
            }, orgData);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
