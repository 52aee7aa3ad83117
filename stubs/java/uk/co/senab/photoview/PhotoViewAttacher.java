// Stand-in for PhotoView (uk.co.senab.photoview) PhotoViewAttacher: holds the tap listener type PhotoView reports to.
package uk.co.senab.photoview;

import android.view.View;

public final class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
