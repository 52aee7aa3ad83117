/*
 * A full-screen drop-down for picking an answer-status filter: all (0), not answered (10) or
 * answered (20). Each option has an underline bar, and one bar is shown for a known status.
 * Tapping an option moves the bar, stores the code, reports it through NorvaroAskStatusIntf and
 * closes the popup; tapping the dimmed shadow only closes it. show and dismiss also flip the
 * caller's arrow icon up and down and run the slide and fade animations.
 */
package com.norvaro.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;

public class AskStatusPop extends BasePopupWindow implements View.OnClickListener{

	private Activity context;
	private LinearLayout ll_ask_status_shadow,ll_pop_main;
	private TextView tv_status_all,tv_status_no_answer,tv_status_answered;
	private TextView tv_status_all_bar,tv_status_no_answer_bar,tv_status_answered_bar;
	
	// 0 = all, 10 = not answered, 20 = answered
	private int currentStatus=0;
	private ImageView iv_banner_mark;
	
	/**
	 * Both sizes are MATCH_PARENT so the shadow layout can catch taps outside the menu; the passed
	 * ImageView is the arrow this popup toggles.
	 */
	public AskStatusPop(Activity context,ImageView iv_banner_mark,int currentStatus ) {
		super(LayoutInflater.from(context).inflate(R.layout.norvaro_ask_status_pop, null),
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		this.context = context;
		this.iv_banner_mark= iv_banner_mark;
		this.currentStatus = currentStatus;
	}

	
	@Override
	public void initStyle() {
		
	}

	@Override
	public void initViews() {
		ll_ask_status_shadow = (LinearLayout) findViewById(R.id.ll_ask_status_shadow);
		ll_ask_status_shadow.setOnClickListener(this);
		ll_pop_main = (LinearLayout) findViewById(R.id.ll_pop_main);
		
		tv_status_all = (TextView) findViewById(R.id.tv_status_all);
		tv_status_all.setOnClickListener(this);
		tv_status_all_bar =(TextView) findViewById(R.id.tv_status_all_bar);
		tv_status_no_answer = (TextView) findViewById(R.id.tv_status_no_answer);
		tv_status_no_answer.setOnClickListener(this);
		tv_status_no_answer_bar = (TextView) findViewById(R.id.tv_status_no_answer_bar);
		tv_status_answered = (TextView) findViewById(R.id.tv_status_answered);
		tv_status_answered.setOnClickListener(this);
		tv_status_answered_bar = (TextView) findViewById(R.id.tv_status_answered_bar);
		
		// A status other than 0, 10 or 20 leaves the bars as the layout defines them.
		if(currentStatus==0){
			tv_status_all_bar.setVisibility(View.VISIBLE);
			tv_status_answered_bar.setVisibility(View.GONE);
			tv_status_no_answer_bar.setVisibility(View.GONE);
		}else if(currentStatus==10){
			tv_status_all_bar.setVisibility(View.GONE);
			tv_status_answered_bar.setVisibility(View.GONE);
			tv_status_no_answer_bar.setVisibility(View.VISIBLE);
		}else if(currentStatus==20){
			tv_status_all_bar.setVisibility(View.GONE);
			tv_status_answered_bar.setVisibility(View.VISIBLE);
			tv_status_no_answer_bar.setVisibility(View.GONE);
		}
	}

	@Override
	public void initEvents() {
	
		
	}

	@Override
	public void onClick(View v) {
		// Each option tap ends in dismiss, which also resets the arrow.
		switch(v.getId()){
			case R.id.tv_status_all:
				tv_status_all_bar.setVisibility(View.VISIBLE);
				tv_status_answered_bar.setVisibility(View.GONE);
				tv_status_no_answer_bar.setVisibility(View.GONE);
				currentStatus = 0;
				// Without a registered listener, a choice only updates the bar and closes the
				// popup.
				if(mAskStatusIntf!=null) mAskStatusIntf.onClick(currentStatus);
				this.dismiss();
			break;
			
			case R.id.tv_status_no_answer:
				tv_status_all_bar.setVisibility(View.GONE);
				tv_status_answered_bar.setVisibility(View.GONE);
				tv_status_no_answer_bar.setVisibility(View.VISIBLE);
				currentStatus = 10;
				if(mAskStatusIntf!=null) mAskStatusIntf.onClick(currentStatus);
				this.dismiss();
			break;
			
			case R.id.tv_status_answered:
				tv_status_all_bar.setVisibility(View.GONE);
				tv_status_answered_bar.setVisibility(View.VISIBLE);
				tv_status_no_answer_bar.setVisibility(View.GONE);
				currentStatus = 20;
				if(mAskStatusIntf!=null) mAskStatusIntf.onClick(currentStatus);
				this.dismiss();
			break;
			
			// Closes without calling the listener, so the caller's filter stays unchanged.
			case R.id.ll_ask_status_shadow:
				this.dismiss();
			break;
		}
		
	}
	
	/***----------------------------------接口--------------------------------------***/
	private NorvaroAskStatusIntf mAskStatusIntf;
	/**
	 * Receives the chosen code: 0, 10 or 20.
	 */
	public interface NorvaroAskStatusIntf{
		public void onClick(int currentStatus);
	}
	public void setNorvaroAskStatusIntf(NorvaroAskStatusIntf norvaroAskStatusIntf){
		this.mAskStatusIntf = norvaroAskStatusIntf;
	}
	
	/***  Popup 窗口消失的监听方法  */
	@Override
	public void dismiss() {
		// Runs for every close, from an option or the shadow, so the arrow points down whenever
		// the popup is gone.
		iv_banner_mark.setBackgroundResource(R.drawable.rank_title_arraw_down);
		ll_ask_status_shadow.startAnimation(AnimationUtils.loadAnimation(context, R.anim.choice_popwin_out));
		super.dismiss();
	}
	    
	/**
	 * The bars follow the argument, not the stored currentStatus, and the field is not updated
	 * here, so callers pass the filter they currently apply.
	 */
	public void show(View view,int currentStatus){ 
		iv_banner_mark.setBackgroundResource(R.drawable.rank_title_arraw_up);
		if(currentStatus==0){
			tv_status_all_bar.setVisibility(View.VISIBLE);
			tv_status_answered_bar.setVisibility(View.GONE);
			tv_status_no_answer_bar.setVisibility(View.GONE);
		}else if(currentStatus==10){
			tv_status_all_bar.setVisibility(View.GONE);
			tv_status_answered_bar.setVisibility(View.GONE);
			tv_status_no_answer_bar.setVisibility(View.VISIBLE);
		}else if(currentStatus==20){
			tv_status_all_bar.setVisibility(View.GONE);
			tv_status_answered_bar.setVisibility(View.VISIBLE);
			tv_status_no_answer_bar.setVisibility(View.GONE);
		}
		// Anchored below the given view; the slide-in animation is attached after showing.
		this.showAsDropDown(view);
		Animation in = AnimationUtils.loadAnimation(context, R.anim.choice_popwin_in);
		ll_pop_main.setAnimation(in);
		in.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// Keeps the backdrop clear while the menu slides in, so the dim appears only once
				// the menu has arrived.
				ll_ask_status_shadow.setBackgroundColor(Color.TRANSPARENT);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// After the slide finishes, the dim image is set and faded in.
				ll_ask_status_shadow.setBackgroundResource(R.mipmap.norvaro_ask_popu_transparent);
				ll_ask_status_shadow.startAnimation(AnimationUtils.loadAnimation(context, R.anim.norvaro_alpha_in));
			}
		});
		in.start();
	}
}
