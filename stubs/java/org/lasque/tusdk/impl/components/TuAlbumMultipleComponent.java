// Stand-in for TuSDK (org.lasque.tusdk) TuAlbumMultipleComponent: picks images with the system picker and hands back their files unchanged.
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.components.album.TuAlbumMultipleListOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TuAlbumMultipleComponent extends TuSdkComponent {

    public static class CameraOption {
        private boolean saveToTemp;
        private boolean saveToAlbum;

        public void setSaveToTemp(boolean saveToTemp) {
            this.saveToTemp = saveToTemp;
        }

        public void setSaveToAlbum(boolean saveToAlbum) {
            this.saveToAlbum = saveToAlbum;
        }
    }

    public static class ComponentOption {
        private final TuAlbumMultipleListOption albumListOption = new TuAlbumMultipleListOption();
        private final CameraOption cameraOption = new CameraOption();

        public TuAlbumMultipleListOption albumListOption() {
            return albumListOption;
        }

        public CameraOption cameraOption() {
            return cameraOption;
        }
    }

    /**
     * These options are stored but never read, so column count, replacement screen classes and
     * camera flags change nothing here, unlike the SDK, whose album screen applies them.
     */
    private final ComponentOption componentOption = new ComponentOption();
    private final int maxSelection;

    public TuAlbumMultipleComponent(Activity activity, TuSdkComponentDelegate delegate, int maxSelection) {
        super(activity, delegate);
        this.maxSelection = maxSelection;
    }

    public ComponentOption componentOption() {
        return componentOption;
    }

    @Override
    public void showComponent() {
        PickFragment fragment = new PickFragment();
        fragment.component = this;
        activity.getFragmentManager().beginTransaction().add(fragment, "tusdk_album").commitAllowingStateLoss();
    }

    private void finish(List<Uri> uris) {
        List<ImageSqlInfo> images = new ArrayList<ImageSqlInfo>();
        for (Uri uri : uris) {
            // The system picker sets no count limit of its own, so any picks beyond maxSelection
            // are dropped here, in the order the picker returned them.
            if (maxSelection > 0 && images.size() >= maxSelection) {
                break;
            }
            String path = path(uri);
            if (path != null) {
                ImageSqlInfo info = new ImageSqlInfo();
                info.path = path;
                images.add(info);
            }
        }
        if (images.isEmpty()) {
            return;
        }
        TuSdkResult result = new TuSdkResult();
        result.images = images;
        result.imageSqlInfo = images.get(0);
        delegate.onComponentFinished(result, null, null);
    }

    private String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (c != null) {
                try {
                    if (c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).canRead()) {
                        return c.getString(0);
                    }
                } finally {
                    c.close();
                }
            }
        } catch (RuntimeException e) {
            TLog.d("album: %s", e);
        }
        File file = new File(activity.getCacheDir(), "tusdk_album_" + System.nanoTime() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getPath();
        } catch (Exception e) {
            TLog.d("album: %s", e);
            return null;
        }
    }

    public static class PickFragment extends Fragment {
        private TuAlbumMultipleComponent component;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (component == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, component.maxSelection != 1);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (component == null || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            List<Uri> uris = new ArrayList<Uri>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            component.finish(uris);
        }
    }
}
