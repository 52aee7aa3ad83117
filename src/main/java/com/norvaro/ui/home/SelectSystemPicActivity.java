/*
 * Pages through server-side gallery images, optionally filtered by a search tag, in a
 * pull-to-refresh grid, and lets the user pick images into the shared selection
 * Bimp.tempSelectBitmap. loadData requests page mCurrentPage for the tag and converts each result
 * to an ImageItem. It appends these to userNewsMaterialList and hands that list to the adapter.
 * Pull-down, the search action and a changed query each reset the page to 1 and the page count to
 * 0, and empty the list first. Selection toggles change Bimp.tempSelectBitmap and the counter
 * Bimp.selectedPic together, capped at PublicWay.num. isShowOkBt tells the title bar whether
 * anything is selected, and confirming only finishes the activity, leaving the selection in Bimp.
 */
package com.norvaro.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvaro.R;
import com.norvaro.adapter.SystemPicAdapter;
import com.norvaro.bean.UserNewsMaterial;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserNewsAPI;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.ImageItem;
import com.norvaro.util.zoom.images.PublicWay;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SelectSystemPicActivity extends BaseActivity {

	@ViewInject(R.id.pub_title_bar)
	private GJTtitleBar pub_title_bar;
	@ViewInject(R.id.pgv_img_list)
	PullToRefreshGridView pgv_img_list;
	@ViewInject(R.id.search_title_edt)
	private EditText search_title_edt;
	@ViewInject(R.id.search_no_record_lyt)
	private LinearLayout search_no_record_lyt;
	@ViewInject(R.id.search_title_clear)
	private ImageView search_title_clear;
	private GridView mItemGridView;

	/**
	 * 1-based page to request next; pull-up increments it before comparing it with pageSize.
	 */
	private int mCurrentPage = 1;

	/**
	 * Page count from the last response; 0 after any reset, so a pull-up before a response arrives
	 * goes straight to the "no more data" toast.
	 */
	private int pageSize;

	private SystemPicAdapter systemPicAdapter;
	@ViewInject(R.id.btn_search_cancel)
	private Button btn_search_cancel;
	private View mParentView;
	/**
	 * Search tag sent with every request. The search action substitutes "0" for an empty query,
	 * while afterTextChanged stores the trimmed text as it is, so a later pull-down reloads with
	 * whatever was typed.
	 */
	private String tag = "0";

	/**
	 * Holds the items of every loaded page. The adapter is handed this same list, and selection
	 * adds or removes items taken from it.
	 */
	private ArrayList<ImageItem> userNewsMaterialList = new ArrayList<ImageItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParentView = LayoutInflater.from(this).inflate(
				R.layout.activity_system_pic, null);
		setContentView(mParentView);
		ViewUtils.inject(this);
		pub_title_bar.setTitle("图库", true);
		// Sets the confirm button from any selection already held in Bimp.tempSelectBitmap before
		// anything is loaded.
		isShowOkBt();
		pgv_img_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				mCurrentPage = 1;
				pageSize = 0;

				if (userNewsMaterialList != null
						&& userNewsMaterialList.size() > 0) {
					userNewsMaterialList.clear();
				}

				loadData(tag);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				mCurrentPage = mCurrentPage + 1;
				// With pageSize 3 and page 3 shown, a pull-up makes mCurrentPage 4, which exceeds
				// 3; no request is made and the refresh indicator is closed.
				if (mCurrentPage <= pageSize) {
					loadData(tag);
				} else {
					pgv_img_list.onRefreshComplete();
					ToastUtils.showTextToast(SelectSystemPicActivity.this,
							"没有更多数据");
				}
			}
		});
		mItemGridView = pgv_img_list.getRefreshableView();
		// The adapter must exist before initListener registers on it and before the first response
		// attaches it to the grid.
		systemPicAdapter = new SystemPicAdapter(this, userNewsMaterialList,
				Bimp.tempSelectBitmap);

		initListener();

		// Initial load uses the default tag "0".
		loadData(tag);

		search_title_edt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				search_title_edt.setCursorVisible(true);
				btn_search_cancel.setVisibility(View.VISIBLE);

				search_title_edt.setFocusable(true);
				search_title_edt.setFocusableInTouchMode(true);
				search_title_edt.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(search_title_edt,
						InputMethodManager.SHOW_FORCED);

			}
		});

		search_title_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean b = false;
				// Only the search action is consumed; other editor actions return false and get
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					b = true;
					search_title_edt.setCursorVisible(false);
					hideInput(search_title_edt);
					String textTag = search_title_edt.getText().toString();
					userNewsMaterialList.clear();
					btn_search_cancel.setVisibility(View.GONE);
					mCurrentPage = 1;
					pageSize = 0;
					if (textTag != null && textTag.length() > 0) {
						tag = textTag;
						loadData(tag);
					} else {
						tag = "0";
						loadData(tag);
					}
				}
				return b;
			}
		});
		search_title_edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String newTag = s.toString().trim();
				// The loaded pages are dropped only when the text differs from the current tag;
				// the empty list is pushed to the adapter, but nothing reloads until a search
				// action or pull-down.
				if (!newTag.equals(tag)) {
					mCurrentPage = 1;
					pageSize = 0;
					userNewsMaterialList.clear();
					systemPicAdapter.setData(userNewsMaterialList);
				}
				tag = newTag;
				if(s.length() > 0){
					search_title_clear.setVisibility(View.VISIBLE);
					// Closes any running refresh, because the list it would fill has just been
					// reset.
					pgv_img_list.onRefreshComplete();
				}else{
					search_title_clear.setVisibility(View.GONE);
				}
			}
		});
	}

	private void loadData(String tag) {
		UserNewsAPI.queryAllUserNewsMaterial(mCurrentPage, tag, this,
				new FactoryRequest.ResultLinstener() {

					@Override
					public void onSuccess(Object obj) throws JSONException {
						// Casting null is allowed in Java, so the null check after the cast still
						// guards every use.
						UserNewsMaterial userNewsMaterial = (UserNewsMaterial) obj;
						if (obj != null) {
							pageSize = userNewsMaterial.getPageSize();
							List<UserNewsMaterial.UserNewsMaterialBean> imgList = userNewsMaterial.getImgList();
							if (imgList != null && imgList.size() > 0) {
								ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
								for (UserNewsMaterial.UserNewsMaterialBean bean : imgList) {
									ImageItem imageItem = new ImageItem();
									imageItem.setImagePath(bean.getImgUrl());
									imageItems.add(imageItem);
								}
								
								search_no_record_lyt.setVisibility(View.GONE);
								userNewsMaterialList.addAll(imageItems);
							} else {
								// An empty page shows the no-record view even if earlier pages are
								// still in the list.
								search_no_record_lyt.setVisibility(View.VISIBLE);
							}
							// The adapter is attached only when page 1 arrives; later pages just
							// refresh its data with the grown list.
							if(mCurrentPage == 1){
								mItemGridView.setAdapter(systemPicAdapter);
							}
							systemPicAdapter.setData(userNewsMaterialList);
							pgv_img_list.onRefreshComplete();
						} else {
							pgv_img_list.onRefreshComplete();
						}
					}
				});
	}

	private void initListener() {
		systemPicAdapter.setOnItemClickListener(new SystemPicAdapter.OnItemClickListener() {          
            
			@Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {              
                // At the limit a tap is undone: the toggle is cleared, and if the item was not
                // already selected the limit message is shown. When an already selected item is
                // removed here, selectedPic is decremented with it.
                if (Bimp.selectedPic >= PublicWay.num) {
                    toggleButton.setChecked(false);
                    chooseBt.setVisibility(View.GONE);
                    if (!removeOneData(userNewsMaterialList.get(position))){
                            Toast.makeText(SelectSystemPicActivity.this, SelectSystemPicActivity.this.getString(R.string.norvaro_ask_choose_num), Toast.LENGTH_SHORT).show();
                    } else {
                            Bimp.selectedPic--;
                            isShowOkBt();
                    }
                }else{
                        // Below the cap, the item is added or removed according to isChecked, and
                        // selectedPic moves with it. With selectedPic one below PublicWay.num, a
                        // check brings it to the cap, and the next tap on an unselected item is
                        // reverted by the branch above.
                        if (isChecked){
                                chooseBt.setVisibility(View.VISIBLE);
                                Bimp.tempSelectBitmap.add(userNewsMaterialList.get(position));
                                Bimp.selectedPic++;
                        }else{
                                Bimp.tempSelectBitmap.remove(userNewsMaterialList.get(position));
                                Bimp.selectedPic--;
                                chooseBt.setVisibility(View.GONE);
                        }
                        isShowOkBt();
                }               
            }
    });
		
	}

	/**
	 * Confirming only plays the transition and closes the screen; the picked images stay in
	 * Bimp.tempSelectBitmap.
	 */
	private class SystemSendListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			SelectSystemPicActivity.this.overridePendingTransition(
					R.anim.activity_translate_in,
					R.anim.activity_translate_out);
			SelectSystemPicActivity.this.finish();

		}

	}

	/**
	 * Called after every selection change and on restart; the second argument is true only while
	 * at least one image is selected.
	 */
	private void isShowOkBt() {
		if (Bimp.tempSelectBitmap.size() > 0) {
			pub_title_bar.setExt("确定", true, new SystemSendListener());
		} else {
			pub_title_bar.setExt("确定", false, new SystemSendListener());
		}
	}

	/**
	 * Reports whether the item was in the selection, which the caller uses to decide whether to
	 * decrement Bimp.selectedPic; membership uses ImageItem's equals.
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
		// The selection lives in static Bimp fields that can change while this activity is
		// stopped, so the button state is recomputed on return.
		isShowOkBt();
		super.onRestart();
	}

	@OnClick(R.id.btn_search_cancel)
	public void searchImgOnClick(View view) {

		// Cancel only hides the button and the keyboard; the typed text and the current tag are
		// kept.
		btn_search_cancel.setVisibility(View.GONE);
		hideInput(search_title_edt);
	}
	
	@OnClick(R.id.search_title_clear)
	public void clear(View v){
		
		// Setting empty text runs afterTextChanged, which clears the loaded list if the tag was
		// not already empty and hides the clear icon.
		search_title_edt.setText("");
		
		search_title_edt.setFocusable(true);
		search_title_edt.setFocusableInTouchMode(true);
		search_title_edt.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(search_title_edt,
				InputMethodManager.SHOW_FORCED);
	}
	
	private void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token is taken from the given view, which must be attached for the keyboard
		// to close.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
