// Stand-in for TuSDK (org.lasque.tusdk) TuAlbumMultipleListFragment: the album list screen apps may replace.
package org.lasque.tusdk.impl.components.album;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuAlbumMultipleListFragment extends TuFragment {
}
