/*
 * Binds a shared title bar, found either inside an Activity or inside a given root View, to a
 * title text, a back button and an optional right-hand button. Each constructor sets only one of
 * activity or view, and every lookup below uses whichever one is set. The setViewTitle overloads
 * build on one another: the listener variant first runs the plain one and then replaces its back
 * handler, and the right-button variant runs the listener variant and then wires the right view to
 * the same listener.
 */
package com.norvaro.base;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;

/**
 * 基础标题栏
 */
public class BaseTitleView {
    private Activity activity;
    private View view;

    private TextView tv_header_text;
    private LinearLayout ll_title_back;
    private TextView    tv_title_right;
    
    public interface OnFragmentClickListener {
		public void onClick(View v);
	}

    public BaseTitleView(Activity activity) {
        this.activity = activity;
    }

    public BaseTitleView(View view) {
        this.view = view;
    }

    public void setViewTitle(String title) {
        if (view != null) {
            // Widgets are looked up again on each call, so a call made after the layout changes
            // picks up the current views.
            tv_header_text = (TextView) view.findViewById(R.id.tv_header_text);
            ll_title_back = (LinearLayout) view.findViewById(R.id.ll_title_back);
        }
        if (activity != null) {
            tv_header_text = (TextView) activity.findViewById(R.id.tv_header_text);
            ll_title_back = (LinearLayout) activity.findViewById(R.id.ll_title_back);
        }
        // An id missing from the layout leaves the field null, so the text is set only when the
        // header view exists.
        if (tv_header_text != null) {
            tv_header_text.setText(title);
        }
        if (ll_title_back != null) {
            // The default back action finishes the activity. This listener acts only when an
            // Activity was given; built from a View it has nothing to finish.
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
    
    public void setViewTitle(final String title,final OnFragmentClickListener listener) {
    	setViewTitle(title);
    	// This replaces the finishing listener installed just above, so the back button no longer
    	// finishes the activity; with a null listener a click does nothing.
    	if (ll_title_back != null) {
    		ll_title_back.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if (listener!=null) {
						listener.onClick(v);
					}
    			}
    		});
    	}
    }
    
    public void setViewTitle(String tilte,boolean right,final OnFragmentClickListener listener){
    	setViewTitle(tilte,listener);
    	// With right false, the right view keeps its layout visibility and gets no listener.
    	if (right) {
    		if (view != null) {
    			tv_title_right = (TextView) view.findViewById(R.id.tv_title_right);
    		}
    		if (activity != null) {
    			tv_title_right = (TextView) activity.findViewById(R.id.tv_title_right);
    		}
    		
    		if (tv_title_right!=null) {
    			tv_title_right.setVisibility(View.VISIBLE);
    			// The back button and the right view share one listener, so an implementation can
    			// tell them apart only by the View passed to onClick.
    			tv_title_right.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					if (listener!=null) {
    						listener.onClick(v);
    					}
    				}
    			});
			}
		}
    }
}
