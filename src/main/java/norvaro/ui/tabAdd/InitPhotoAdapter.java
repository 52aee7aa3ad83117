/*
 * Pages through local image files, one page per path, each with a downsampled preview and an edit
 * button. Tapping the preview opens PhotoDialog at that index. Edit opens a bottom dialog to edit
 * via TuPhotoUtils, delete the path or cancel. The list is kept by reference, so removals change
 * the caller's list, and returning POSITION_NONE makes the pager rebuild every page after a
 * change.
 */
package norvaro.ui.tabAdd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norvaro.R;

import norvaro.tusdk.AlbumMultipleComponentSample;
import norvaro.util.TDevice;
import norvaro.util.TuPhotoUtils;
import norvaro.view.PhotoDialog;

import java.util.ArrayList;

public class InitPhotoAdapter extends PagerAdapter{


    private ArrayList<String> mList;
    private Context context;
    private UploadPhotoActivity activity;
    private AlertDialog dialog;

    private TextView edit,delete,cancle;
    /**
     * The activity must be an UploadPhotoActivity or the cast throws; the list is stored without
     * copying.
     */
    public InitPhotoAdapter(Activity activity,Context  context, ArrayList<String> list) {
        super();
        this.context = context;
        this.activity = (UploadPhotoActivity) activity;
        mList = list;
    }


    /**
     * Builds a new dialog on each call, replacing the one in the field; it spans the screen width,
     * sits at the bottom and closes on an outside touch.
     */
    private void initDialog(final int position) {
        dialog = new AlertDialog.Builder(activity).create();
        VdsAgent.showDialog(dialog);
        dialog.setContentView(R.layout.add_edit_dialog);
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        attrs.width = TDevice.getScreenWidth();
        dialog.getWindow().setAttributes(attrs);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.add_dialog_style);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        edit = (TextView) dialog.findViewById(R.id.edit);

        delete = (TextView) dialog.findViewById(R.id.delete);
        cancle = (TextView) dialog.findViewById(R.id.cancle);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                TuPhotoUtils.path2Bitmap(InitPhotoAdapter.this,activity,mList,position);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Removal uses the position captured when the page was built. When the last path
                // goes, the activity finishes and AlbumMultipleComponentSample.showSample is
                // called with 9.
                mList.remove(position);
                if(mList.size() == 0){
                    activity.finish();
                    new AlbumMultipleComponentSample().showSample(activity, 9);
                }
                notifyDataSetChanged();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void setList(ArrayList<String> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view that instantiateItem added.
        View v = (View) object;
        container.removeView(v);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.upload_img_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The decode runs with inJustDecodeBounds false and inSampleSize 4, so each side shrinks
        // about fourfold: a 4000×3000 photo decodes as 1000×750, one sixteenth of the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 4;
        options.inJustDecodeBounds = false;
        /**创建bitmap片段并保存至bitmap*/
        Bitmap bitmap = BitmapFactory.decodeFile(mList.get(position),options);
        // decodeFile returns null for a missing or undecodable file, which leaves the image empty.
        img.setImageBitmap(bitmap);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoDialog.fastShow(activity, mList, position, false);
            }
        });
        TextView edit = (TextView) view.findViewById(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDialog(position);
            }
        });
        // The page is added to the container before it is returned as its key.
        container.addView(view);
        return view;

    }

}
