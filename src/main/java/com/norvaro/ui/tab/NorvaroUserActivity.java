/*
 * Shows the signed-in user's profile header above a paged list that holds either articles or
 * question-and-answer items, loaded from the server one page at a time. onCreate injects the views
 * and calls initUIHead. initUIHead builds the header and the load-more footer, resets the shared
 * lists and page counters, and requests the first page based on the user type stored in the local
 * database. onResume calls initData, which fills the header from that same database row and sets
 * Const.user_choice_Tag. That tag then decides which of the four static loaders the footer calls
 * and whether a row tap opens a detail screen. The loaders share static state: the list view,
 * adapter, footer, accumulated lists and per-list page counters.
 */
package com.norvaro.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.adapter.IEUserCoverAdapter;
import com.norvaro.bean.ZTAccount;
import com.norvaro.bean.ZTAnswerQuestion;
import com.norvaro.bean.ZTCover;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import norvaro.app.App;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.ui.bigV.NorvaroBigVItemDetailActivity;
import com.norvaro.ui.home.NorvaroHomeItemDetailActivity;
import com.norvaro.ui.user.NorvaroInfomationActivity;
import com.norvaro.ui.user.set.SetActivity;
import com.norvaro.util.ApkUtil;
import com.norvaro.core.Const;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.XListViewFooter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NorvaroUserActivity extends BaseActivity {

    /**
     * Taken from the application singleton when the activity is constructed; initUIHead and
     * initData both read the first ZTAccount.User row through it.
     */
    private DbUtils mDb = App.getInstance().getmDbUtils();

    /**
     * Static so the static loaders can set adapters on it; it is filled by ViewUtils.inject in
     * onCreate, so it points at the most recently created activity's list.
     */
    @ViewInject(R.id.lv_stickylist_headerlist)
    private static StickyListHeadersListView mLv_stickylist_headerlist = null;

    private TextView mNorvaro_user_name,mNorvaro_user_info_sex,mNorvaro_user_info_email;
    private TextView mNorvaro_user_info_mobile,mNorvaro_user_info_intro,mNorvaro_user_info_type;

    @ViewInject(R.id.norvaro_title_right_set)
    private ImageView mNorvaro_title_right_set;

    /**
     * Shared by all four loaders, which hide it once the last page is reached and show it
     * otherwise.
     */
    public static XListViewFooter mFooterView = null;
    @ViewInject(R.id.norvaro_user_linear_bg)
    public static LinearLayout mNorvaro_user_linear_bg;

    private RelativeLayout mIver_user_info_linear;

    /**
     * Accumulates article rows across pages for loadHomeData1 and loadHomeData2, while
     * questionAlles does the same for loadHomeData3 and loadHomeData4. The adapter is built over
     * the same list object, so appending and notifying is enough to show new rows.
     */
    public static LinkedList<ZTCover.CoverArticle> coverAlles = null;
    public static List<ZTAnswerQuestion.QuestBean> questionAlles = null;

    private static IEUserCoverAdapter mIECoverAdapter = null;
    private LayoutInflater mLayoutInflater;
    public static Activity mActivity;
    /**
     * One page counter per loader, each starting at 1; footer clicks advance them and failed
     * requests roll them back, never below 1.
     */
    public static Integer mCurrentPage = 1, mCurrentPage2 = 1, mCurrentPage3 = 1, mCurrentPage4 = 1;
    /**
     * Total page count from the most recent response of whichever loader ran last; it is compared
     * against that loader's own counter.
     */
    private static Integer mPageSize;

    private String mCachPath;
    private BitmapUtils mBitmapUtils;

    private List<Fragment> fragments;

    private ZTAccount.User mUser;

    /**
     * A user type of 10 takes the ordinary-member URLs; mUserId comes from preferences and is put
     * into the expert URLs.
     */
    private static Integer mUserType, mUserId;
    private CircleImageView mNorvaro_email_register_photo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the list view must be injected before initUIHead adds a header to it, and
        // mActivity must be set before the loaders use it as their context.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_user_list);
        ViewUtils.inject(this);
        mActivity = this;
        initUIHead();

    }

    public void initUIHead() {
        // Builds the list header from its own layout and keeps references to its text and image
        // views so initData can fill them later.
        mLayoutInflater = LayoutInflater.from(this);
        View mLayoutInflaterView = mLayoutInflater.inflate(R.layout.norvaro_user_list_add_header, null);
        mNorvaro_user_name = (TextView) mLayoutInflaterView.findViewById(R.id.norvaro_user_name);
        mNorvaro_user_info_sex = (TextView) mLayoutInflaterView.findViewById(R.id.norvaro_user_info_sex);
        mNorvaro_user_info_email = (TextView) mLayoutInflaterView.findViewById(R.id.norvaro_user_info_email);
        mNorvaro_user_info_mobile = (TextView) mLayoutInflaterView.findViewById(R.id.norvaro_user_info_mobile);
        mNorvaro_user_info_intro = (TextView) mLayoutInflaterView.findViewById(R.id.norvaro_user_info_intro);
        mNorvaro_email_register_photo = (CircleImageView) mLayoutInflaterView.findViewById(R.id.norvaro_email_register_photo);

        mIver_user_info_linear = (RelativeLayout) mLayoutInflaterView.findViewById(R.id.iver_user_info_linear);
        mNorvaro_user_info_type = (TextView) mLayoutInflaterView.findViewById(R.id.norvaro_user_info_type);

        // Tapping the profile block opens the user information screen.
        mIver_user_info_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity, NorvaroInfomationActivity.class);
                startActivity(mIntent);
            }
        });
        // Fresh lists and counters reset to 1, so a recreated activity does not append to rows or
        // pages left in the static fields by an earlier instance.
        coverAlles = new LinkedList<ZTCover.CoverArticle>();
        questionAlles = new LinkedList<ZTAnswerQuestion.QuestBean>();
        mCurrentPage = mCurrentPage2 = mCurrentPage3 = mCurrentPage4 = 1;
        // The header and footer are added here, before any loader calls setAdapter, so the header
        // sits at list position 0.
        mLv_stickylist_headerlist.addHeaderView(mLayoutInflaterView);

        mFooterView = new XListViewFooter(mActivity);
        mLv_stickylist_headerlist.addFooterView(mFooterView);
        mFooterView.show();
        // The footer starts visible in STATE_NORMAL until a response shows whether more pages exist.
        mFooterView.setState(XListViewFooter.STATE_NORMAL);

        // Load more: advances the counter of the list selected by Const.user_choice_Tag and
        // requests that page. For a tag with no matching branch, nothing happens.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.user_choice_Tag == 1) {
                    mCurrentPage++;
                    loadHomeData1();
                } else if (Const.user_choice_Tag == 2) {
                    mCurrentPage2++;
                    loadHomeData2();
                } else if (Const.user_choice_Tag == 3) {
                    mCurrentPage3++;
                    loadHomeData3();
                } else if (Const.user_choice_Tag == 4) {
                    mCurrentPage4++;
                    loadHomeData4();
                }
            }
        });
        // Row taps are routed to mNorvaro_home_ItemClick, which only acts for tags 1 and 2.
        mLv_stickylist_headerlist.setOnItemClickListener(mNorvaro_home_ItemClick);

        try {
            // If no user row exists, mUser is null and the next line throws; the catch below
            // swallows it and no first page is requested.
            mUser = mDb.findFirst(ZTAccount.User.class);
            mUserType = mUser.getUserType();
            mUserId = Ex.Perference(mActivity).getInt(Const.PREFENCES.USERID);
            // Type 10 starts with loadHomeData1; any other non-null type starts with
            // loadHomeData2. A null type loads nothing.
            if (mUserType != null) {
                if (mUserType == 10) {
                    loadHomeData1();
                } else {
                    loadHomeData2();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdapterView.OnItemClickListener mNorvaro_home_ItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Only the article lists open a detail screen. Question rows (tags 3 and 4) fall
                // through with no action.
                if (Const.user_choice_Tag == 1 || Const.user_choice_Tag == 2) {
                    if(coverAlles!=null&&coverAlles.size()>0){
                        // List positions count the header view, so position 1 is coverAlles index
                        // 0. Tapping the header itself gives index -1, which throws and is caught
                        // below.
                        ZTCover.CoverArticle mApp_item = coverAlles.get(position-1);
                        if (mApp_item != null) {
                            Integer coverId = mApp_item.getId();
                            // Both branches pass the article id under "cover_id". They differ only
                            // in the target screen: the home item detail for tag 1 and the big-V
                            // detail for tag 2.
                            if (Const.user_choice_Tag == 1) {
                                Intent mIntent = new Intent(mActivity, NorvaroHomeItemDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("cover_id", coverId);
                                mIntent.putExtras(bundle);
                                startActivity(mIntent);
                            } else if (Const.user_choice_Tag == 2) {
                                Intent mIntent = new Intent(mActivity, NorvaroBigVItemDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("cover_id", coverId);
                                mIntent.putExtras(bundle);
                                startActivity(mIntent);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Called from every onResume. It rebuilds the bitmap loader, re-reads the stored user and
     * refreshes the header, so edits made on other screens show up on return.
     */
    public void initData() throws DbException {
        // Avatars are cached on disk under the "xbitmap_small" cache directory, and the same
        // placeholder is shown while loading and on failure.
        mCachPath = OtherUtils.getDiskCacheDir(mActivity, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(mActivity, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_pic_1);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_pic_1);
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, so decoded avatars
        // take half the memory but have no alpha channel.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        mUser = mDb.findFirst(ZTAccount.User.class);
        // With no stored user, the header is left unfilled and control goes to
        // FactoryRequest.loginAct.
        if (mUser != null) {

            // String.valueOf turns a null nickname into the text "null" rather than throwing.
            mNorvaro_user_name.setText(new StringBuilder(String.valueOf(mUser.getNickName())).toString());
            String email = mUser.getEmail();
            // Empty or null email and mobile values both show the "没有认证" placeholder instead of a
            // blank field.
            if (email != null && email.length() > 0) {
                mNorvaro_user_info_email.setText(new StringBuilder(String.valueOf(mUser.getEmail())).toString());
            } else {
                mNorvaro_user_info_email.setText("没有认证");
            }
            String mobilePhone = mUser.getMobilePhone();
            if (mobilePhone != null && mobilePhone.length() > 0) {
                mNorvaro_user_info_mobile.setText(new StringBuilder(String.valueOf(mUser.getMobilePhone())).toString());
            } else {
                mNorvaro_user_info_mobile.setText("没有认证");
            }

            // A null intro becomes an empty string; any other value is shown as is.
            mNorvaro_user_info_intro.setText(mUser.getIntro() == null ? "" : new StringBuilder(String.valueOf(mUser.getIntro())).toString());
            mUserType = mUser.getUserType();
            // Besides choosing the type label, this sets the global Const.user_choice_Tag to 1 or
            // 2, which the footer and row-click handlers read afterwards. Unboxing a null type
            // here would throw out of initData.
            if (mUserType == 10) {
                mNorvaro_user_info_type.setText("普通会员");
                Const.user_choice_Tag = 1;
            } else {
                mNorvaro_user_info_type.setText("达人会员");
                Const.user_choice_Tag = 2;
            }

            // Gender 0 shows the female label, and every other value, including unset ones, shows
            // the male label.
            if (mUser.getGender() == 0) {
                mNorvaro_user_info_sex.setText("女");
            } else {
                mNorvaro_user_info_sex.setText("男");
            }
            LogUtils.e("-------getUserType------"+mUser.getUserType());
            // Loads the head image URL into the circular avatar through the cache configured
            // above.
            mBitmapUtils.display(mNorvaro_email_register_photo, mUser.getHeadImg());
        } else {
            FactoryRequest.loginAct(mActivity);
        }
    }

    @OnClick(R.id.norvaro_title_right_set)
    public void setClick(View view) {
        Intent intent = new Intent(NorvaroUserActivity.this, SetActivity.class);
        this.startActivity(intent);
    }

    /**
     * 加载首页数据
     */
    public static void loadHomeData1() {

        try {
            // The page number is appended as a path segment. With mCurrentPage 3, the request goes
            // to NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE + "/3".
            StringBuilder mBuilder1 = new StringBuilder();
            mBuilder1.append("/").append(mCurrentPage);
            String query_article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE + mBuilder1.toString();
            // The loading dialog is shown before the request and dismissed on success, failure,
            // exception and synchronous error alike.
            ApkUtil.loadDataDialog(mActivity);
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url, new ZTApiServer.ResultLinstener<ZTCover>() {
                @Override
                public void onSuccess(ZTCover obj) throws JSONException {
                    ApkUtil.loadDataMissDialog(mActivity);
                    if (obj != null) {
                        LinkedList<ZTCover.CoverArticle> coverArticles = obj.getCoverList();
                        mPageSize = obj.getPageSize();
                        // Page 1 gets a new adapter in mode 0 over coverAlles. Later pages reuse
                        // it, so this relies on page 1 having succeeded before any later page
                        // arrives.
                        if (mCurrentPage == 1) {
                            mIECoverAdapter = new IEUserCoverAdapter(mActivity, coverAlles, null, Const.COVER_TWO, 0,mUserType);
                            mLv_stickylist_headerlist.setAdapter(mIECoverAdapter);
                        }
                        // An empty or missing page list adds nothing, but the footer state below
                        // is still updated from the page count.
                        if (coverArticles != null && coverArticles.size() > 0) {
                            coverAlles.addAll(coverArticles);
                            mIECoverAdapter.notifyDataSetChanged();
                        }
                        // Example: with mPageSize 3, pages 1 and 2 keep the footer shown and page
                        // 3 hides it. A page size of 0 also hides it on page 1.
                        if (mCurrentPage >= mPageSize) {
                            mFooterView.hide();
                        } else {
                            mFooterView.show();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {
                    // On failure a page counter advanced by the footer click is moved back, so
                    // the same page is requested again.
                    if (mCurrentPage > 1) mCurrentPage--;
                    ApkUtil.loadDataMissDialog(mActivity);
                }

                @Override
                public void onException(String exception) {
                    if (mCurrentPage > 1) mCurrentPage--;
                    ApkUtil.loadDataMissDialog(mActivity);
                }
            }, new ZTCover());
        } catch (Exception e) {
            e.printStackTrace();
            // Covers errors thrown while building or sending the request, with the same rollback
            // and dialog dismissal as the callbacks.
            if (mCurrentPage > 1) mCurrentPage--;
            ApkUtil.loadDataMissDialog(mActivity);
        }
    }

    /**
     * 加载首页数据
     */
    public static void loadHomeData2() {

        try {
            StringBuilder mBuilder2 = new StringBuilder();
            // mCurrentPage2 supplies the page segment for this loader.
            mBuilder2.append("/").append(mCurrentPage2);
            String query_article_url;
            // Ordinary users page through a fixed URL. Expert users add their own id first: with
            // mUserId 57 and page 2, the URL is
            // NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_EXPERTUSER + "/57/2".
            if (mUserType == 10) {//普通用户
                query_article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE_DAREN + mBuilder2.toString();
            } else {//达人用户
                query_article_url = Const.URL.NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_EXPERTUSER + "/" + mUserId + mBuilder2.toString();
            }
            ApkUtil.loadDataDialog(mActivity);
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url, new ZTApiServer.ResultLinstener<ZTCover>() {
                @Override
                public void onSuccess(ZTCover obj) throws JSONException {
                    ApkUtil.loadDataMissDialog(mActivity);
                    if (obj != null) {
                        LinkedList<ZTCover.CoverArticle> coverArticles = obj.getCoverList();
                        mPageSize = obj.getPageSize();
                        LogUtils.e("------mPageSize----1-----" + String.valueOf(mPageSize) + ",currentPage = " + mCurrentPage2);
                        // Same page-1 adapter rebuild as loadHomeData1, but in mode 1. Because it
                        // shares coverAlles, rows already loaded by loadHomeData1 stay in the
                        // list.
                        if (mCurrentPage2 == 1) {
                            mIECoverAdapter = new IEUserCoverAdapter(mActivity, coverAlles, null, Const.COVER_TWO, 1,mUserType);
                            mLv_stickylist_headerlist.setAdapter(mIECoverAdapter);
                        }
                        if (coverArticles != null && coverArticles.size() > 0) {
                            coverAlles.addAll(coverArticles);
                            mIECoverAdapter.notifyDataSetChanged();
                        }
                        // Compared against this loader's counter, with the same hide and show rule
                        // as loadHomeData1.
                        if (mCurrentPage2 >= mPageSize) {
                            mFooterView.hide();
                        } else {
                            mFooterView.show();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {
                    // Moves the counter back so the next footer click asks for the same page
                    // again.
                    if (mCurrentPage2 > 1) mCurrentPage2--;
                    ApkUtil.loadDataMissDialog(mActivity);
                }

                @Override
                public void onException(String exception) {
                    if (mCurrentPage2 > 1) mCurrentPage2--;
                    ApkUtil.loadDataMissDialog(mActivity);
                }
            }, new ZTCover());
        } catch (Exception e) {
            e.printStackTrace();
            // Synchronous errors roll back mCurrentPage2 and close the dialog, as in the
            // callbacks.
            if (mCurrentPage2 > 1) mCurrentPage2--;
            ApkUtil.loadDataMissDialog(mActivity);
        }
    }

    /**
     * 加载首页问答数据
     */
    public static void loadHomeData3() {

        try {
            StringBuilder mBuilder3 = new StringBuilder();
            // Question lists use mCurrentPage3 as their page segment.
            mBuilder3.append("/").append(mCurrentPage3);
            String query_article_url;
            // Ordinary users hit the answered-questions URL directly, while expert users insert
            // "/" + mUserId before the page segment.
            if (mUserType == 10) {//普通用户
                query_article_url = Const.URL.NORVARO_QUERY_HOME_NORMAL_ANSWERED + mBuilder3.toString();
            } else {//达人用户
                query_article_url = Const.URL.NORVARO_QUERY_HOME_expert_ANSWERED + "/" + mUserId + mBuilder3.toString();
            }
            ApkUtil.loadDataDialog(mActivity);
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url, new ZTApiServer.ResultLinstener<ZTAnswerQuestion>() {
                @Override
                public void onSuccess(ZTAnswerQuestion obj) throws JSONException {
                    // Unlike the article loaders, the dialog here is dismissed after the list is
                    // updated. A null response skips the update but still closes the dialog.
                    if (obj != null) {
                        List<ZTAnswerQuestion.QuestBean> questBeans = obj.getQuesList();
                        mPageSize = obj.getPageSize();
                        // Page 1 builds the adapter in mode 3 over questionAlles, with a null
                        // cover list.
                        if (mCurrentPage3 == 1) {
                            mIECoverAdapter = new IEUserCoverAdapter(mActivity, null, questionAlles, Const.COVER_TWO, 3,mUserType);
                            mLv_stickylist_headerlist.setAdapter(mIECoverAdapter);
                        }
                        if (questBeans != null && questBeans.size() > 0) {
                            questionAlles.addAll(questBeans);
                            mIECoverAdapter.notifyDataSetChanged();
                        }
                        // Same footer rule: the footer is hidden once mCurrentPage3 reaches the
                        // reported page count.
                        if (mCurrentPage3 >= mPageSize) {
                            mFooterView.hide();
                        } else {
                            mFooterView.show();
                        }
                    }
                    ApkUtil.loadDataMissDialog(mActivity);
                }

                @Override
                public void onFailure(String obj) {
                    // Rollback keeps mCurrentPage3 at 1 or above, so a failed first page is simply
                    // requested again as page 1.
                    if (mCurrentPage3 > 1) mCurrentPage3--;
                    ApkUtil.loadDataMissDialog(mActivity);
                }

                @Override
                public void onException(String exception) {
                    if (mCurrentPage3 > 1) mCurrentPage3--;
                    ApkUtil.loadDataMissDialog(mActivity);
                }
            }, new ZTAnswerQuestion());
        } catch (Exception e) {
            e.printStackTrace();
            // Synchronous errors get the same rollback of mCurrentPage3 and dialog dismissal as
            // the callbacks.
            if (mCurrentPage3 > 1) mCurrentPage3--;
            ApkUtil.loadDataMissDialog(mActivity);
        }
    }

    /**
     * 加载首页问答数据
     */
    public static void loadHomeData4() {

        try {
            StringBuilder mBuilder4 = new StringBuilder();
            // Uses its own counter, mCurrentPage4, as the page segment.
            mBuilder4.append("/").append(mCurrentPage4);
            String query_article_url;
            // Picks the unanswered-question URL for the user type; the expert variant embeds
            // mUserId, as in loadHomeData3.
            if (mUserType == 10) {//普通用户
                query_article_url = Const.URL.NORVARO_QUERY_HOME_NORMAL_ANSWERED_NO + mBuilder4.toString();
            } else {//达人用户
                query_article_url = Const.URL.NORVARO_QUERY_HOME_expert_no_ANSWERED + "/" + mUserId + mBuilder4.toString();
            }
            ApkUtil.loadDataDialog(mActivity);
            ZTApiServer.norvaroGetCommon(mActivity, query_article_url, new ZTApiServer.ResultLinstener<ZTAnswerQuestion>() {
                @Override
                public void onSuccess(ZTAnswerQuestion obj) throws JSONException {
                    if (obj != null) {
                        List<ZTAnswerQuestion.QuestBean> questBeans = obj.getQuesList();
                        mPageSize = obj.getPageSize();
                        if (mCurrentPage4 == 1) {
                            // Mode 4 adapter over the same questionAlles used by loadHomeData3, so
                            // both question loaders append into one list.
                            mIECoverAdapter = new IEUserCoverAdapter(mActivity, null, questionAlles, Const.COVER_TWO, 4,mUserType);
                            mLv_stickylist_headerlist.setAdapter(mIECoverAdapter);
                        }
                        if (questBeans != null && questBeans.size() > 0) {
                            questionAlles.addAll(questBeans);
                            mIECoverAdapter.notifyDataSetChanged();
                        }
                        // Footer visibility follows mCurrentPage4 against the page count from this
                        // response.
                        if (mCurrentPage4 >= mPageSize) {
                            mFooterView.hide();
                        } else {
                            mFooterView.show();
                        }
                    }
                    // The dialog is closed after processing, whether or not the response was null.
                    ApkUtil.loadDataMissDialog(mActivity);
                }

                @Override
                public void onFailure(String obj) {
                    // The same rollback as the other loaders, applied to mCurrentPage4.
                    if (mCurrentPage4 > 1) mCurrentPage4--;
                    ApkUtil.loadDataMissDialog(mActivity);
                }

                @Override
                public void onException(String exception) {
                    if (mCurrentPage4 > 1) mCurrentPage4--;
                    ApkUtil.loadDataMissDialog(mActivity);
                }
            }, new ZTAnswerQuestion());
        } catch (Exception e) {
            e.printStackTrace();
            // Synchronous errors roll back mCurrentPage4 and close the dialog.
            if (mCurrentPage4 > 1) mCurrentPage4--;
            ApkUtil.loadDataMissDialog(mActivity);
        }
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate, so initData sets Const.user_choice_Tag after initUIHead
        // has already requested the first page. Both read the same stored user type, so they
        // agree.
        super.onResume();
        try {
            // A database error is printed and the header keeps its previous contents.
            initData();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Both preference ids are read only to be logged; nothing else here uses them.
        Integer user_id = Ex.Perference(mActivity).getInt(Const.PREFENCES.USERID);

        Integer last_user_id = Ex.Perference(mActivity).getInt(Const.PREFENCES.LASTUSERID_1);
        LogUtils.e("-------onResume-----user_id="+user_id+",last_user_id="+last_user_id);
    }
}
