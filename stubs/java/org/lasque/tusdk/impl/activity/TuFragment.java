// Stand-in for TuSDK (org.lasque.tusdk) TuFragment: base of the SDK's screens.
package org.lasque.tusdk.impl.activity;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

public class TuFragment extends Fragment {

    protected void loadView(ViewGroup groupView) {
    }
}
