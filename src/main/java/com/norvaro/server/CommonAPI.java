/*
 * Static helpers for app-wide requests: checking for an update, fetching the Lanvovo sign and
 * unsigned responses, and obtaining upload tokens before pushing local files. The three GET
 * helpers share one shape: build a URL from a Const.URL base, call ZTApiServer.norvaroGetCommon
 * with a typed listener and an empty bean, and forward a non-null result to the caller. A failure
 * gives the caller no callback. getFilesName chains two steps: it first fetches one token and
 * target path per file, then hands them to FactoryRequest.updatePhotoes, and calls back only after
 * that whole batch has uploaded.
 */
package com.norvaro.server;

import android.app.Activity;

import com.norvaro.bean.UpdateResponse;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.LanvovoUnSignResponse;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import com.norvaro.util.LanvovoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 设置相关接口
 *
 */
public class CommonAPI {
    /**
     * 更新
     */
    public static void updateApp(Activity activity , final FactoryRequest.ResultLinstener  resultLinstener){
        try{
            // No version or platform segment is sent; the URL is the bare constant.
            String article_url = Const.URL.VERSION_GETVERSION;
            ZTApiServer.norvaroGetCommon(activity, article_url, new ZTApiServer.ResultLinstener<UpdateResponse>() {
                @Override
                public void onSuccess(UpdateResponse obj) throws JSONException {
                    if (obj != null) {
                        resultLinstener.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            }, new UpdateResponse());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 微店签名
     */
    public static void getLanvovoSign(Activity activity , final FactoryRequest.ResultLinstener  resultLinstener){
        try{
           // The fixed "/android" segment is appended to the base, which updateApp does not do.
           String article_url = Const.URL.LANVOVO_GETSIGN +"/android";
            ZTApiServer.norvaroGetCommon(activity, article_url, new ZTApiServer.ResultLinstener<LanvovoSignResponse>() {
                @Override
                public void onSuccess(LanvovoSignResponse obj) throws JSONException {
                    if (obj != null) {
                        resultLinstener.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            }, new LanvovoSignResponse());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 微店
     */
    public static void getLanvovoUnSign(Activity activity , final FactoryRequest.ResultLinstener  resultLinstener){
        try{
            // Also appends "/android", but to the base-URL constant rather than the sign constant.
            String article_url = Const.URL.LANVOVO_GETBASEURL +"/android";
            ZTApiServer.norvaroGetCommon(activity, article_url, new ZTApiServer.ResultLinstener<LanvovoUnSignResponse>() {
                @Override
                public void onSuccess(LanvovoUnSignResponse obj) throws JSONException {
                    if (obj != null) {
                            // The response is cached in a static field before the caller is
                            // notified, so the caller's handler can already read
                            // LanvovoUtil.lanvovoUnSignResponse.
                            LanvovoUtil.lanvovoUnSignResponse = obj;
                            resultLinstener.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            }, new LanvovoUnSignResponse());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取上传token和文件名，全部上传完成后回调
     */
    public static void getFilesName(final Activity context, String type, final String[] filePaths, final FactoryRequest.ResultLinstener resultLinstener) {
        // The request asks for as many tokens as there are local files, so type "img" with 3 paths
        // gives "/img/3" after the base.
        String url_login = Const.URL.GET_BATCHUP_TOKEN + "/" + type + "/" + filePaths.length;
        final List<String> photoNames = new ArrayList<String>();

        try {
            ZTApiServer.norvaroGetCommon(context, url_login, new ZTApiServer.ResultLinstener<ZTUploadFIle>() {
                @Override
                public void onSuccess(final ZTUploadFIle uploadFile) {
                    // Only resultCode 1 counts as success; any other code, like a null response,
                    // ends the flow with no callback to the caller.
                    if (uploadFile != null && uploadFile.getResultCode() == 1) {
                        List<ZTUploadFIle.FileBean> fileBeans = uploadFile.getUptokenList();
                        // Paths and tokens are copied into parallel arrays by index, so token i
                        // pairs with target fullPathes[i] and local file filePaths[i] inside
                        // updatePhotoes.
                        final String[] fullPathes = new String[fileBeans.size()];
                        final String[] photoTokenes = new String[fileBeans.size()];
                        for (int i = 0; i < fileBeans.size(); i++) {
                            fullPathes[i] = fileBeans.get(i).getFullPath();
                            photoTokenes[i] = fileBeans.get(i).getUptoken();
                            photoNames.add(fileBeans.get(i).getFileName());
                        }
                        // updatePhotoes calls this inner listener once, after every file has
                        // uploaded successfully; if any upload fails it is never called.
                        FactoryRequest.updatePhotoes(filePaths, fullPathes, photoTokenes, new FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object obj) throws JSONException {
                                if (obj != null) {
                                    // The caller receives the token response uploadFile, with its
                                    // paths and file names, rather than the upload's own result,
                                    // which is only checked for null.
                                    resultLinstener.onSuccess(uploadFile);
                                }
                            }
                        });

                    }
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            }, new ZTUploadFIle());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


}
