/*
 * Fills in a shared title bar, finding its header text, back area and right-hand text either in an
 * activity or inside a given view, depending on which constructor was used. Each setViewTitle
 * overload builds on the one before. The basic form sets the text and a default back action, and
 * the second replaces that back action with a caller's listener. The third also reveals the
 * right-hand text and sends its clicks to the same listener.
 */
package com.norvaro.ui.base;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;

public class BaseTitleView {

	private Activity activity;
	private View view;
	private TextView tv_header_text;
	private TextView tv_title_right;
	private LinearLayout ll_title_back;

	/**
	 * Each constructor sets only one of activity and view; the other stays null.
	 */
	public BaseTitleView(Activity activity) {
		this.activity = activity;
	}

	public BaseTitleView(View view) {
		this.view = view;
	}

	/**
	 * Views are looked up again on every call; any that the layout lacks stay null and are
	 * skipped.
	 */
	public void setViewTitle(String title) {
		if (view != null) {
			tv_header_text = (TextView) view.findViewById(R.id.tv_header_text);
			ll_title_back = (LinearLayout) view
					.findViewById(R.id.ll_title_back);
		}
		if (activity != null) {
			tv_header_text = (TextView) activity
					.findViewById(R.id.tv_header_text);
			ll_title_back = (LinearLayout) activity
					.findViewById(R.id.ll_title_back);
		}
		if (tv_header_text != null) {
			tv_header_text.setText(title);
		}
		if (ll_title_back != null) {
			// The default back action finishes the activity; for an instance built from a view,
			// clicking back does nothing.
			ll_title_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity != null) {
						activity.finish();
					}
				}
			});
		}
	}

	public void setViewTitle(String title, final OnFragmentClickListener listener) {
		setViewTitle(title);
		if (ll_title_back != null) {
			// Overwrites the listener just set by setViewTitle(title); with a null listener, back
			// clicks are ignored.
			ll_title_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
		}
	}

	public void setViewTitle(String tilte, boolean right,
			final OnFragmentClickListener listener) {
		setViewTitle(tilte, listener);

		if (right) {
			if (view != null) {
				tv_title_right = (TextView) view
						.findViewById(R.id.tv_title_right);
			}
			if (activity != null) {
				tv_title_right = (TextView) activity
						.findViewById(R.id.tv_title_right);
			}
			if (tv_title_right != null) {
				tv_title_right.setVisibility(View.VISIBLE);
				// Back and right clicks share one listener, which can tell them apart by the view
				// it receives.
				tv_title_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClick(v);
						}
					}
				});
			}
		}
	}

	public static interface OnFragmentClickListener {
		public void onClick(View v);
	}

}
