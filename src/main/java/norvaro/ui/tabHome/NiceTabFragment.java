/*
 * A TabFragment whose tag id travels in its arguments bundle: newInstance writes it under TAG_ID
 * and onCreate reads it back, so the value survives fragment re-creation. getTagId reports it, and
 * getSpanCount returns a fixed 2.
 */
package norvaro.ui.tabHome;

import android.os.Bundle;

import norvaro.util.LogUtils;

public class NiceTabFragment extends TabFragment {  

	
	private static final String TAG_ID = "TAG_ID";
	private static final String TAG = NiceTabFragment.class.getSimpleName();
	private int tagId;
	public static NiceTabFragment newInstance(int tagId) { 
		LogUtils.i(TAG, "tagId:" + tagId);
		NiceTabFragment fragment = new NiceTabFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TAG_ID, tagId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
       Bundle bundle = this.getArguments();
       // Without the key, tagId keeps its default of 0.
       if(bundle != null && bundle.containsKey(TAG_ID)){
    	   tagId = bundle.getInt(TAG_ID);
       }
	}

	@Override
	public int getTagId() {
		return tagId;
	}
	
	@Override
	public int getSpanCount() {
		return 2;
	}

	@Override
	public void setPresenter(Object presenter) {

	}
}
