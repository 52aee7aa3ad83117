/*
 * A full-screen popup offering two choices, unread messages only or mark all as read, and
 * reporting the choice to a NorvaroMessageIntf listener. The constructor inflates the layout
 * through the superclass. initViews looks up the views and makes this class the click handler for
 * the two rows, the all-read text and both dismiss areas. show anchors the popup below a view and
 * sets the unread option's checked state and colour. Every handled click ends in dismiss, which
 * starts an exit animation on one dismiss area before closing.
 */
package com.norvaro.view.viewpager;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.view.BasePopupWindow;

/**
 * 未读信息 选项弹出框
 * 
 */
public class MessagePop extends BasePopupWindow implements View.OnClickListener {
	private Activity context;
	private TextView tv_unread_msg;
	private TextView tv_all_read;
	private LinearLayout ll_choice_main;
	private LinearLayout ll_all_read;
	private LinearLayout ll_unread_msg;
	private View v_dismiss_one;
	private View v_dismiss_two;
	private CheckBox cb_unread_state;
	/**
	 * Optional listener; while it is null, clicks only update local state and close the popup.
	 */
	private NorvaroMessageIntf mMessageIntf;

	public MessagePop(Activity context) {
		super(LayoutInflater.from(context).inflate(R.layout.norvaro_message_pop,
				null), -1, -1);
		// Kept so that dismiss can load the exit animation.
		this.context = context;
	}

	@Override
	public void initStyle() {

	}

	@Override
	public void initViews() {
		v_dismiss_one = findViewById(R.id.v_dismiss_one);
		v_dismiss_one.setOnClickListener(this);
		v_dismiss_two = findViewById(R.id.v_dismiss_two);
		v_dismiss_two.setOnClickListener(this);
		tv_unread_msg = (TextView) findViewById(R.id.tv_unread_msg);
		tv_all_read = (TextView) findViewById(R.id.tv_all_read);
		ll_choice_main = (LinearLayout) findViewById(R.id.ll_choice_main);
		cb_unread_state = (CheckBox) findViewById(R.id.cb_unread_state);
		ll_all_read = (LinearLayout) findViewById(R.id.ll_all_read);
		ll_all_read.setOnClickListener(this);
		ll_unread_msg = (LinearLayout) findViewById(R.id.ll_unread_msg);
		ll_unread_msg.setOnClickListener(this);
		tv_all_read.setOnClickListener(this);
	}

	@Override
	public void initEvents() {
	}

	@Override
	public void onClick(View v) {
		// Both the all-read row and the all-read text report R.id.tv_all_read, so the listener
		// sees one id for mark-all-read whichever is tapped; the unread row reports
		// R.id.tv_unread_msg.
		switch (v.getId()) {
		case R.id.v_dismiss_one:
			dismiss();
			break;

		case R.id.ll_unread_msg:
			// Checks the box and highlights the text before notifying, so the popup matches the
			// state that show(view, true) would set.
			cb_unread_state.setChecked(true);
			tv_unread_msg.setTextColor(Color.parseColor("#3ad8fa"));
			if (mMessageIntf != null) {
				mMessageIntf.onClick(R.id.tv_unread_msg);
			}
			dismiss();
			break;

		case R.id.ll_all_read:
			if (mMessageIntf != null) {
				mMessageIntf.onClick(R.id.tv_all_read);
			}
			dismiss();
			break;

		case R.id.v_dismiss_two:
			dismiss();
			break;
		case R.id.tv_all_read:
			if (mMessageIntf != null) {
				mMessageIntf.onClick(R.id.tv_all_read);
			}
			dismiss();
			break;

		default:
			break;
		}
	}

	public void setNorvaroMessageIntf(NorvaroMessageIntf msgInf) {
		mMessageIntf = msgInf;
	}

	/**
	 * 点击事件回调接口
	 * 
	 * @see tv_all_read 点击了全部已读
	 * @see tv_unread_msg 点击了未读信息
	 */
	public interface NorvaroMessageIntf {
		public void onClick(int viewId);
	}

	/**
	 * 继承父类的消失
	 */
	@Override
	public void dismiss() {
		// v_dismiss_two is assigned only in initViews, so dismiss depends on initViews having run
		// first.
		v_dismiss_two.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.choice_popwin_out));
		super.dismiss();
	}

	/**
	 * isState true checks the box and highlights the unread text, and false unchecks it and turns
	 * the text white; the popup is shown before it is styled.
	 */
	public void show(View view, boolean isState) {
		showAsDropDown(view);
		if (isState) {
			tv_unread_msg.setTextColor(Color.parseColor("#3ad8fa"));
		} else {
			tv_unread_msg.setTextColor(Color.WHITE);
		}
		cb_unread_state.setChecked(isState);
	}
}
