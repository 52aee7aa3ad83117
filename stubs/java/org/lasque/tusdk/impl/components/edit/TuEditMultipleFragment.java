// Stand-in for TuSDK (org.lasque.tusdk) TuEditMultipleFragment: the editor screen apps may replace.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuEditMultipleFragment extends TuFragment {
}
