/*
 * Lets the user search remote images by tag and pick from a grid whose chosen state comes from
 * Bimp.tempSelectBitmap through NewPicAdapter. loadData requests mCurrentPage for the current tag,
 * with "0" meaning no search text. Each page that returns items moves mCurrentPage on, and the
 * page count the server reports is saved in pageSize. Submitting a search or pulling to refresh
 * starts again at page 1. Load-more continues only while mCurrentPage is no greater than pageSize.
 * A toolbar confirm item that closes the screen appears only while the selection is not empty.
 */
package norvaro.ui.pic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.UserNewsMaterial;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserNewsAPI;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.ImageItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseActivity;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SelectPicActivity extends BaseActivity implements LoadMoreFooter.onLoadMoreListener, SwipeLayout.OnRefreshListener {

    private GridLayoutManager mGridLayoutManager;
    public RecyclerView recyclerView;
    public SwipeLayout swipeRefreshLayout;
    private LinearLayout search_no_record_lyt;
    private EditText search_title_edt;
    private Button btn_search_cancel;
    private View mParentView;

    private ImageView search_title_clear;
    private NewPicAdapter mNewPicAdapter;

    /**
     * The next page to request. It starts at 1 and rises only after a page that returned items.
     */
    private int mCurrentPage = 1;
    /**
     * The last page number the server reported, compared against mCurrentPage in onLoadMore. It is
     * reset to 0 when a search is submitted.
     */
    private int pageSize;
    /**
     * Search tag sent with every request; "0" when there is no search text.
     */
    private String tag = "0";
    private ArrayList<ImageItem> userNewsMaterialList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentView = LayoutInflater.from(this).inflate(R.layout.activity_new_system_pic, null);
        setContentView(mParentView);
        initView();
        swipeRefreshLayout.setRefreshing(true);
        // Binds the @OnClick-annotated methods below to their views through xUtils.
        ViewUtils.inject(this);
        initWhiteToolbar(R.id.toolbar, "图库", true);
        isShowOkBt();
        // The adapter reads Bimp.tempSelectBitmap directly, so picks stored in that list show as
        // chosen cells.
        mNewPicAdapter = new NewPicAdapter(this, Bimp.tempSelectBitmap);
        mNewPicAdapter.setRecyclerView(recyclerView, this);
        initListener();
        loadData(tag);

        search_title_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                search_title_edt.setCursorVisible(true);
                btn_search_cancel.setVisibility(View.VISIBLE);
                search_title_edt.setFocusable(true);
                search_title_edt.setFocusableInTouchMode(true);
                search_title_edt.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(search_title_edt, 2);

            }
        });

        search_title_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false lets other actions take
                // their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_title_edt.setCursorVisible(false);
                    hideInput(search_title_edt);
                    String textTag=  search_title_edt.getText().toString();
                    // Paging is reset before the new query. With pageSize at 0, onLoadMore ends at
                    // once (1 <= 0 is false) until a response supplies the real page count.
                    userNewsMaterialList.clear();
                    btn_search_cancel.setVisibility(View.GONE);
                    mCurrentPage = 1;
                    pageSize = 0;
                    // Empty text goes back to the unfiltered tag "0".
                    if (textTag != null && textTag.length() > 0) {
                        tag = textTag;
                        loadData(tag);
                    }else{
                        tag = "0";
                        loadData(tag);
                    }
                    return true;
                }
                return false;
            }

        });

        search_title_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag follows the typed text, trimmed, on every change, so a refresh or
                // load-more run before the search is submitted already uses the new text.
                tag = s.toString().trim();
                if (s.length() > 0) {
                    search_title_clear.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    search_title_clear.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        search_title_edt = (EditText) findViewById(R.id.search_title_edt);
        btn_search_cancel = (Button) findViewById(R.id.btn_search_cancel);
        search_title_clear = (ImageView) findViewById(R.id.search_title_clear);
        search_no_record_lyt = (LinearLayout) findViewById(R.id.search_no_record_lyt);
        swipeRefreshLayout = (SwipeLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        swipeRefreshLayout.setOnRefreshListener(this);
        mGridLayoutManager = new GridLayoutManager(me, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setAdapter(mNewPicAdapter);
    }

    /**
     * The tag parameter hides the field; callers pass the field in.
     */
    private void loadData(String tag) {
        // Requests mCurrentPage. It moves on to the next page after each page that returns items,
        // so load-more asks for the following page.
        UserNewsAPI.queryAllUserNewsMaterial(mCurrentPage, tag, this, new FactoryRequest.ResultLinstener() {

            @Override
            public void onSuccess(Object obj) throws JSONException {
                // Nothing happens on a null result, so the spinner and paging stay as they were.
                UserNewsMaterial userNewsMaterial = (UserNewsMaterial) obj;
                if (obj != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                    mNewPicAdapter.setLoadmoreEnable(true);
                    // For example, if the server reports 3, then after pages 1, 2 and 3 have
                    // returned items mCurrentPage is 4, and onLoadMore's check 4 <= 3 fails, so
                    // the footer shows STATE_NOMORE.
                    pageSize = userNewsMaterial.getPageSize();

                    List<UserNewsMaterial.UserNewsMaterialBean> imgList = userNewsMaterial.getImgList();
                    if (imgList != null && imgList.size() > 0) {
                        ArrayList<ImageItem> imageItems = new ArrayList<>();
                        for (UserNewsMaterial.UserNewsMaterialBean bean : imgList) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setImagePath(bean.getImgUrl());
                            imageItems.add(imageItem);
                        }
                        // The first page replaces the list, later pages append. On replace the
                        // adapter gets the full list, on append only the new page.
                        if (mCurrentPage == 1) {
                            userNewsMaterialList.clear();
                            userNewsMaterialList.addAll(imageItems);
                            onRefreshResult(userNewsMaterialList);
                        } else {
                            userNewsMaterialList.addAll(imageItems);
                            onLoadmoreResult(imageItems);
                        }
                        // A page with no items does not move mCurrentPage on, so the same page is
                        // requested again next time.
                        mCurrentPage++;
                        search_no_record_lyt.setVisibility(View.GONE);
                    } else {
                        // The adapter keeps its current cells; only the no-record layout is shown.
                        search_no_record_lyt.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    private void initListener() {
    }

    /**
     * Adds a confirm item with id 0. It is visible, and its click listener is set, only when
     * Bimp.tempSelectBitmap has at least one item. Clicking it closes this screen with the
     * translate animations.
     */
    private void isShowOkBt() {
        MenuItem menu = getToolbar().getMenu().add(Menu.NONE, 0, 0, "确定");
        menu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (Bimp.tempSelectBitmap.size() > 0) {
            menu.setVisible(true);
            getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == 0) {
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            menu.setVisible(false);
        }
    }

    private class SystemSendListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            finish();
        }
    }

    /**
     * Returns true only when the item was found in Bimp.tempSelectBitmap and removed; otherwise
     * the list is left unchanged.
     */
    private boolean removeOneData(ImageItem imageItem) {
        if (Bimp.tempSelectBitmap.contains(imageItem)) {
            Bimp.tempSelectBitmap.remove(imageItem);
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        // Checks the selection size again when the screen comes back, so the confirm item's
        // visibility matches it.
        isShowOkBt();
        super.onRestart();
    }

    @OnClick(R.id.btn_search_cancel)
    public void searchImgOnClick(View view) {
        // Hides the cancel button and the keyboard but keeps the text and the tag as they are.
        btn_search_cancel.setVisibility(View.GONE);
        hideInput(search_title_edt);
    }

    @OnClick(R.id.search_title_clear)
    public void clear(View v) {
        // Clearing the text fires afterTextChanged, which sets tag to the trimmed empty text and
        // hides the clear icon.
        search_title_edt.setText("");
        search_title_edt.setFocusable(true);
        search_title_edt.setFocusableInTouchMode(true);
        search_title_edt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(search_title_edt, 2);
    }

    private void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void onRefreshResult(ArrayList<ImageItem> userNewsMaterialList) {
        // The adapter is cleared before the full collected list is added, so no cells from the
        // last query remain.
        mNewPicAdapter.clearAll();
        mNewPicAdapter.addDatas(userNewsMaterialList);
    }

    public void onLoadmoreResult(ArrayList<ImageItem> userNewsMaterialList) {
        mNewPicAdapter.addDatas(userNewsMaterialList);
    }

    @Override
    public void onRefresh() {
        // Only the page is reset. pageSize keeps its old value until the response replaces it.
        mCurrentPage = 1;
        mNewPicAdapter.setLoadmoreEnable(false);
        loadData(tag);
    }

    @Override
    public void onLoadMore() {
        // More pages are fetched while the current page is at most the last page the server
        // reported. Otherwise load-more ends and the footer shows STATE_NOMORE.
        if (mCurrentPage <= pageSize) {
            loadData(tag);
            // Pull-to-refresh is turned off while the page loads and turned back on in onSuccess
            // once a result arrives.
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            // Once load-more is turned off here, it stays off until a successful response turns it
            // back on.
            mNewPicAdapter.setLoadmoreEnable(false);
            mNewPicAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
        }
    }
}
