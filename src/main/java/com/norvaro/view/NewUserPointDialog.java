/*
 * Shows a centered, animated dialog with two actions. The close icon just dismisses it. The
 * get-points label dismisses it too and, once the dismissal finishes, opens the login screen
 * through UIHelper with the stored Activity.
 */
package com.norvaro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;

/**
 * 新用户送积分
 * 
 *
 */
public class NewUserPointDialog extends Dialog {

	/**
	 * Held so the dismiss callback can start login from the owning Activity.
	 */
	private Activity context;
	private TextView tv_get_integral;
	private ImageView iv_close;

	public NewUserPointDialog(Activity context) {
		super(context, R.style.Translucent_NoTitle);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_user_point_layout);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER); 
		window.setWindowAnimations(R.style.new_user_point_anim);
		iv_close = (ImageView)findViewById(R.id.iv_close);
		tv_get_integral = (TextView)findViewById(R.id.tv_get_integral);
		iv_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
			
		});
		tv_get_integral.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The listener is set before dismiss so that it runs on this dismissal. It
				// replaces any earlier dismiss listener and stays attached afterwards.
				setOnDismissListener(new OnDismissListener(){
					@Override
					public void onDismiss(DialogInterface dialog) {
						UIHelper.loginAct(context);
					}
				});
				dismiss();
			}
			
		});
	}
}
