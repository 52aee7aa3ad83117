/*
 * Wraps the points-related HTTP endpoints as static helpers that keep no state between calls. Each
 * method builds either a URL from a Const.URL base plus path segments, or a JSON body, and hands
 * it to ZTApiServer with a typed listener and an empty response instance that fixes the parsed
 * type. Queries go through norvaroGetCommon and writes through norvaroLoginPostCommon. Each typed
 * listener forwards only a non-null parsed object to the caller's FactoryRequest.ResultLinstener,
 * inside its own try. Failure handling differs per method: most are empty, some show
 * ToastUtils.loadDataMissDialog, getCash calls the caller's onFailure and getItem logs.
 */
package com.norvaro.server;

import android.app.Activity;
import android.util.Log;

import com.norvaro.bean.BaseResponse;
import com.norvaro.bean.BigVUserPointResponse;
import com.norvaro.bean.InsertPointResponse;
import com.norvaro.bean.ItemTradeResponse;
import com.norvaro.bean.PointItemResponse;
import com.norvaro.bean.PointRuleResponse;
import com.norvaro.bean.PointTradeLogResponse;
import com.norvaro.bean.TradeItemDetailResponse;
import com.norvaro.bean.TradeOrderCashResponse;
import com.norvaro.bean.TradeOrderPointResponse;
import com.norvaro.bean.UserPointResponse;
import com.norvaro.core.Const;
import com.norvaro.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分APi
 */
public class PointAPI {

    /**
     * 获取基准
     *
     * @param activity
     * @param resultLinstener
     */
    public static void getBaseRule(Activity activity,
                                   final FactoryRequest.ResultLinstener resultLinstener) {
        // The URL is a fixed constant with no path parameters, so every call requests the same
        // rule data.
        String url = Const.URL.USERLEVEL_GETBASERULE;
        try {
            // Sends a GET through ZTApiServer.norvaroGetCommon; the PointRuleResponse instance
            // passed last tells the server layer which type to parse the reply into, so it has to
            // match the generic type of the listener.
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<PointRuleResponse>() {
                        // Receives the parsed PointRuleResponse; a null object is dropped here, so
                        // the caller's listener is only ever called with a non-null result.
                        @Override
                        public void onSuccess(PointRuleResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                // The inner try stops an exception thrown by the caller's listener
                                // from propagating back into the ZTApiServer callback; it is only
                                // printed.
                                try {
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Failure and exception report nothing to the caller, so a screen waiting
                        // on this result gets no callback in those cases.
                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {
                        }
                    }, new PointRuleResponse());
        } catch (Exception e) {
            // Catches anything thrown while norvaroGetCommon sets the request up; the caller is
            // not notified in that case either.
            e.printStackTrace();
        }
    }

    /**
     * 获取商品列表
     *
     * @param currentPage
     * @param activity
     * @param resultLinstener
     */
    public static void queryItemPoint(int currentPage, Activity activity,
                                      final FactoryRequest.ResultLinstener resultLinstener) {
        // The page number is appended as a path segment, e.g. currentPage 3 gives
        // ITEMPOINT_QUERYALL + "/3"; there is no range check, so 0 or a negative page goes to the
        // server as it is.
        String url = Const.URL.ITEMPOINT_QUERYALL + "/" + currentPage;
        try {
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<PointItemResponse>() {
                        // The PointItemResponse passed as the last argument is what makes
                        // ZTApiServer parse the reply into this type; a non-null result is handed
                        // straight on.
                        @Override
                        public void onSuccess(PointItemResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                try {
                                    // The caller's listener is not typed, so it has to treat the
                                    // object it gets as a PointItemResponse.
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // As in getBaseRule, failures and exceptions end here without a callback.
                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {
                        }
                    }, new PointItemResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品详情
     *
     * @param itemPointId
     * @param activity
     * @param resultLinstener
     */
    public static void queryByItemPointId(int itemPointId, Activity activity,
                                          final FactoryRequest.ResultLinstener resultLinstener) {
        // The item id becomes a path segment, e.g. itemPointId 42 gives ITEMPOINT_QUERYBYID +
        // "/42".
        String url = Const.URL.ITEMPOINT_QUERYBYID + "/" + itemPointId;
        try {
            // Same GET pattern as the other queries, with the reply parsed as ItemTradeResponse.
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<ItemTradeResponse>() {
                        @Override
                        public void onSuccess(ItemTradeResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                try {
                                    // The caller's listener runs first and
                                    // ToastUtils.loadDataMissDialog is called after it; if the
                                    // listener throws, the catch below skips that call.
                                    resultLinstener.onSuccess(obj);
                                    ToastUtils.loadDataMissDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Unlike most methods here, failure and exception both call
                        // ToastUtils.loadDataMissDialog instead of staying silent, but the
                        // caller's listener still receives nothing.
                        @Override
                        public void onFailure(String obj) {
                            ToastUtils.loadDataMissDialog();
                        }


                        @Override
                        public void onException(String exception) {
                            ToastUtils.loadDataMissDialog();
                        }
                    }, new ItemTradeResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据idPageSize查询页回复
     *
     * @param itemPointId
     * @param page
     * @param activity
     * @param resultLinstener
     */
    public static void queryRecordByItemPointId(int itemPointId, int page,
                                                Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        // Two path segments in fixed order, id then page: itemPointId 5 and page 2 give
        // ITEMPOINT_QUERYALLBYID + "/5/2"; swapping the arguments would request a different item.
        String url = Const.URL.ITEMPOINT_QUERYALLBYID + "/" + itemPointId
                + "/" + page;
        try {
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<TradeOrderPointResponse>() {
                        @Override
                        public void onSuccess(TradeOrderPointResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                try {
                                    // Same order as in queryByItemPointId: listener first, then
                                    // loadDataMissDialog, which a throwing listener skips.
                                    resultLinstener.onSuccess(obj);
                                    ToastUtils.loadDataMissDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Here failure and exception are silent, even though the success path
                        // calls loadDataMissDialog.
                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {
                        }
                    }, new TradeOrderPointResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 积分流水录入
     *
     * @param type
     * @param businessId
     * @param activity
     * @param resultLinstener
     */
    public static void insert(int type, int businessId, final Activity activity,
                              final FactoryRequest.ResultLinstener resultLinstener) {
        // The JSON body is built inside the try because JSONObject.put declares JSONException; an
        // error there ends the method before any request is sent.
        try {
            JSONObject jsonParams = new JSONObject();
            // Both values are sent as JSON numbers under the keys type and businessId, giving a
            // body such as {"type":1,"businessId":9}.
            jsonParams.put("type", type);
            jsonParams.put("businessId", businessId);
            String url = Const.URL.USERPOINT_INSERT;
            // norvaroLoginPostCommon is the POST variant every write in this class uses; it
            // carries the JSON body and parses the reply as InsertPointResponse.
            ZTApiServer.norvaroLoginPostCommon(activity, url, jsonParams,
                    new ZTApiServer.ResultLinstener<InsertPointResponse>() {
                        // This onSuccess declares no JSONException, unlike the GET callbacks; a
                        // non-null result is still forwarded the same way.
                        @Override
                        public void onSuccess(InsertPointResponse obj) {
                            // 获取数据成功，
                            if (obj != null) {
                                try {
                                    // An exception from the caller's listener is printed and
                                    // dropped here, so it never reaches ZTApiServer.
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {
                        }
                    }, new InsertPointResponse());
        } catch (Exception e) {
            // Also catches a JSONException raised while the body is built.
            e.printStackTrace();
        }
    }

    /**
     * 获取自己积分
     *
     * @param currentPage
     * @param activity
     * @param resultLinstener
     */
    public static void queryPointById(int currentPage, Activity activity,
                                      final FactoryRequest.ResultLinstener resultLinstener) {
        // Paged like queryItemPoint: currentPage 1 gives USERPOINT_QUERYBYUSERID + "/1"; no user
        // id is added to the URL, so this method does not decide which user is read.
        String url = Const.URL.USERPOINT_QUERYBYUSERID + "/" + currentPage;
        try {
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<UserPointResponse>() {
                        // A non-null UserPointResponse goes to the caller; a null reply, a failure
                        // and an exception all produce no callback.
                        @Override
                        public void onSuccess(UserPointResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                try {
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }

                        @Override
                        public void onException(String exception) {
                        }
                    }, new UserPointResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自己加v积分
     *
     * @param currentPage
     * @param activity
     * @param resultLinstener
     */
    public static void queryBigVPointById(int currentPage, Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        // Same paging scheme as queryPointById but on EXPERTUSERPOINT_QUERYBYUSERID, with the
        // reply parsed as BigVUserPointResponse.
        String url = Const.URL.EXPERTUSERPOINT_QUERYBYUSERID + "/" + currentPage;
        try {
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<BigVUserPointResponse>() {
                        @Override
                        public void onSuccess(BigVUserPointResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                try {
                                    // A BigVUserPointResponse reaches the caller only when the
                                    // reply parsed to a non-null object.
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }

                        @Override
                        public void onException(String exception) {
                        }
                    }, new BigVUserPointResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自己提现记录
     *
     * @param currentPage
     * @param activity
     * @param resultLinstener
     */
    public static void queryTradeOrderCash(int currentPage, Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        // Pages of cash-out records: currentPage 2 gives TRADEORDERCASH_QUERYBYUSERID + "/2".
        String url = Const.URL.TRADEORDERCASH_QUERYBYUSERID + "/" + currentPage;
        try {
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<TradeOrderCashResponse>() {
                        @Override
                        public void onSuccess(TradeOrderCashResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                try {
                                    // A throwing caller listener is caught and printed here so it
                                    // does not reach ZTApiServer.
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }

                        @Override
                        public void onException(String exception) {
                        }
                    }, new TradeOrderCashResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送验证码
     *
     * @param activity
     * @param resultLinstener
     */
    public static void sendCashVerifyCode(final Activity activity,
                                          final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            String url = Const.URL.TRADEORDERCASH_SENDCASHVERIFYCODE;
            // Posts an empty string as the body, so the endpoint gets no parameters from this
            // method; the reply is parsed only as a BaseResponse.
            ZTApiServer.norvaroLoginPostCommon(activity, url, "",
                    new ZTApiServer.ResultLinstener<BaseResponse>() {
                        // The caller receives the BaseResponse itself and has to inspect it; this
                        // method does not check any status inside it.
                        @Override
                        public void onSuccess(BaseResponse obj) {
                            // 获取数据成功，
                            if (obj != null) {
                                try {
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {
                        }
                    }, new BaseResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验验证码
     *
     * @param activity
     * @param resultLinstener
     */
    public static void cashVerify(final Activity activity,
                                  final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Like sendCashVerifyCode, this takes no code argument and posts an empty string body
            // to its endpoint.
            String url = Const.URL.TRADEORDERCASH_CASHVERIFY;
            ZTApiServer.norvaroLoginPostCommon(activity, url, "",
                    new ZTApiServer.ResultLinstener<BaseResponse>() {
                        // Forwards the non-null BaseResponse; failure and exception stay silent.
                        @Override
                        public void onSuccess(BaseResponse obj) {
                            // 获取数据成功，
                            if (obj != null) {
                                try {
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {
                        }
                    }, new BaseResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提现
     *
     * @param extractPoint    积分数额
     * @param extractAccount  提现账号
     * @param extractName     提现姓名
     * @param validateCode    验证码
     * @param activity
     * @param resultLinstener
     */
    public static void getCash(int extractPoint, String extractAccount, String extractName, String validateCode,
                               final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Body fields are extractPoint as a number and the account, name and validateCode as
            // strings; with org.json, a null string value removes that key instead of sending
            // null.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("extractPoint", extractPoint);
            jsonParams.put("extractAccount", extractAccount);
            jsonParams.put("extractName", extractName);
            // The verification code travels in the same body as the cash-out fields.
            jsonParams.put("validateCode", validateCode);
            String url = Const.URL.TRADEORDERCASH_INSERT;
            // Posted to TRADEORDERCASH_INSERT, with the reply parsed as BaseResponse.
            ZTApiServer.norvaroLoginPostCommon(activity, url, jsonParams,
                    new ZTApiServer.ResultLinstener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse obj) {
                            // 获取数据成功，
                            if (obj != null) {
                                try {
                                    // The BaseResponse is forwarded without any check of its
                                    // contents, so the caller decides whether the cash-out went
                                    // through.
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // getCash is the only method in this class that reports failure to the
                        // caller: both onFailure and onException call the no-argument
                        // resultLinstener.onFailure(), so the caller cannot tell the two apart or
                        // see the message.
                        @Override
                        public void onFailure(String obj) {
                            // This call is not wrapped in a try, unlike onSuccess, so an exception
                            // from the caller's onFailure propagates into ZTApiServer.
                            resultLinstener.onFailure();
                        }


                        @Override
                        public void onException(String exception) {
                            resultLinstener.onFailure();
                        }
                    }, new BaseResponse());
        } catch (Exception e) {
            // Also catches a JSONException raised while the body is built; the caller's onFailure
            // is not called in that case.
            e.printStackTrace();
        }
    }

    /**
     * 流水记录
     *
     * @param currentPage
     * @param activity
     * @param resultLinstener
     */
    public static void tradeLog(int currentPage, Activity activity,
                                final FactoryRequest.ResultLinstener resultLinstener) {
        // Pages of the points transaction log: currentPage 4 gives TRADEORDERPOINT_QUERYBYUSERID +
        // "/4".
        String url = Const.URL.TRADEORDERPOINT_QUERYBYUSERID + "/" + currentPage;
        try {
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<PointTradeLogResponse>() {
                        @Override
                        public void onSuccess(PointTradeLogResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                try {
                                    // Only a non-null PointTradeLogResponse is forwarded; a
                                    // throwing listener is caught below.
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {
                        }
                    }, new PointTradeLogResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 购买详情
     *
     * @param tradeOrderPointId
     * @param activity
     * @param resultLinstener
     */
    public static void tradeItemDetail(int tradeOrderPointId, Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        // Looks up one purchase, with tradeOrderPointId as a path segment, e.g. 12 gives
        // TRADEORDERPOINT_QUERYBYID + "/12".
        String url = Const.URL.TRADEORDERPOINT_QUERYBYID + "/" + tradeOrderPointId;
        try {
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<TradeItemDetailResponse>() {
                        @Override
                        public void onSuccess(TradeItemDetailResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                try {
                                    // No dialog is shown on success, unlike queryByItemPointId.
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Failure and exception show loadDataMissDialog, as in queryByItemPointId,
                        // but the caller's listener is not told.
                        @Override
                        public void onFailure(String obj) {
                            ToastUtils.loadDataMissDialog();
                        }


                        @Override
                        public void onException(String exception) {
                            ToastUtils.loadDataMissDialog();
                        }
                    }, new TradeItemDetailResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取地址信息
     *
     * @param activity
     * @param resultLinstener
     */
    public static void tradeAddressInfo(Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        // No parameters: TRADEORDERPOINT_QUERYLASTBYUSERID is requested as it stands, and the
        // reply is parsed with the same TradeItemDetailResponse type as tradeItemDetail.
        String url = Const.URL.TRADEORDERPOINT_QUERYLASTBYUSERID;
        try {
            ZTApiServer.norvaroGetCommon(activity, url,
                    new ZTApiServer.ResultLinstener<TradeItemDetailResponse>() {
                        @Override
                        public void onSuccess(TradeItemDetailResponse obj)
                                throws JSONException {
                            //TODO 是否请求没数据时直接在这里做吐丝提示？
                            if (obj != null) {
                                try {
                                    // The caller receives a TradeItemDetailResponse here too, so
                                    // the same handling code can read either reply.
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Failures are silent here, unlike tradeItemDetail, which shares the
                        // response type.
                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {
                        }
                    }, new TradeItemDetailResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 兑换商品
     *
     * @param itemPointId
     * @param deliveryName
     * @param deliveryMobilePhone
     * @param deliveryAddress
     * @param deliveryAddressId
     * @param county
     * @param city
     * @param province
     * @param activity
     * @param resultLinstener
     */
    public static void getItem(int itemPointId, String deliveryName,
                               String deliveryMobilePhone, String deliveryAddress, int deliveryAddressId, String county,
                               String city, String province, final Activity activity,
                               final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Eight fields go into the body: the two ids as JSON numbers and the rest as strings,
            // and any null string drops its key under org.json put rules.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("itemPointId", itemPointId);
            jsonParams.put("deliveryName", deliveryName);
            jsonParams.put("deliveryMobilePhone", deliveryMobilePhone);
            jsonParams.put("deliveryAddress", deliveryAddress);
            jsonParams.put("deliveryAddressId", deliveryAddressId);
            // The region fields are put as province, city, county, the reverse of the parameter
            // order; only the key names matter to a JSON reader, not the order.
            jsonParams.put("province", province);
            jsonParams.put("city", city);
            jsonParams.put("county", county);
            String url = Const.URL.TRADEORDERPOINT_INSERT;
            // Posted to TRADEORDERPOINT_INSERT, with the reply parsed as BaseResponse.
            ZTApiServer.norvaroLoginPostCommon(activity, url, jsonParams,
                    new ZTApiServer.ResultLinstener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse obj) {
                            // 获取数据成功，
                            if (obj != null) {
                                try {
                                    resultLinstener.onSuccess(obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Failure and exception only write the message to the debug log under the
                        // tag dsd; the caller's listener is not told.
                        @Override
                        public void onFailure(String obj) {
                            Log.d("dsd", obj);
                        }


                        @Override
                        public void onException(String exception) {
                            Log.d("dsd", exception);
                        }
                    }, new BaseResponse());
        } catch (Exception e) {
            // Also catches a JSONException from building the body; no request is sent then.
            e.printStackTrace();
        }
    }
}
