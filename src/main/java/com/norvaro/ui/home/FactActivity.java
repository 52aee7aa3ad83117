/*
 * Edits a fact post as text plus pictures kept in the static Bimp.tempSelectBitmap list, which the
 * grid, the gallery and the pickers share. Pictures come from the system picker, the album or the
 * camera; a camera shot is shrunk, saved and appended here. Preview hands the text to
 * FactPreViewActivity, which reads the same picture list and publishes. After a successful post
 * that screen sets the static posted flag, and this editor closes on its next onResume.
 */
package com.norvaro.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.norvaro.R;
import com.norvaro.adapter.IEAskGridAdapter;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.bigV.NorvaroAskAlbumActivity;
import com.norvaro.ui.bigV.NorvaroAskGalleryActivity;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.FileUtils;
import com.norvaro.util.zoom.images.ImageItem;
import com.norvaro.view.NorvaroPopupWindow;

import norvaro.app.App;
import norvaro.base.BaseActivity;

import java.io.File;

/**
 * 写爆料：文字加图片（系统图片/拍照/相册），预览后发布
 */
public class FactActivity extends BaseActivity {

    private static final int TAKE_PICTURE = 1;
    private static final int TAKE_PICTURES = 2;

    /** Set by the preview once the fact is posted, so this editor closes too. */
    public static boolean posted = false;

    private EditText et_fact;
    private IEAskGridAdapter gridAdapter;
    private NorvaroPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_fact);
        Bimp.clear();
        // Reset because the static flag outlives this screen; a stale true would close the new
        // editor on its first onResume.
        posted = false;
        GJTtitleBar titleBar = (GJTtitleBar) findViewById(R.id.pub_title_bar);
        titleBar.setTitle("爆料", true);
        titleBar.setExt("预览", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_fact.getText().toString().trim();
                // Preview is refused only when there is neither text nor any picture.
                if (TextUtils.isEmpty(content) && Bimp.tempSelectBitmap.size() == 0) {
                    ToastUtils.showTextToast(FactActivity.this, "请输入内容");
                    return;
                }
                UIHelper.FactPreViewAct(FactActivity.this, content);
            }
        });
        et_fact = (EditText) findViewById(R.id.et_fact);
        GridView gv_pics = (GridView) findViewById(R.id.gv_pics);
        gridAdapter = new IEAskGridAdapter(this);
        gv_pics.setAdapter(gridAdapter);
        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FactActivity.this, NorvaroAskGalleryActivity.class);
                intent.putExtra("ID", position);
                // On return from the gallery, onActivityResult redraws the grid whatever the
                // result code.
                startActivityForResult(intent, TAKE_PICTURES);
            }
        });
        findViewById(R.id.tv_add_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicPopup();
            }
        });
    }

    private void showPicPopup() {
        popupWindow = new NorvaroPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_system_pic:
                        UIHelper.SelectSystemPicAct(FactActivity.this, TAKE_PICTURES);
                        break;
                    case R.id.btn_camera:
                        File dir = new File(FileUtils.SDPATH);
                        // mkdirs creates the folder if needed; the camera writes into a file named
                        // after the current time in milliseconds.
                        dir.mkdirs();
                        // The target uri is kept in static App.imageUri because the camera's
                        // result intent is not read for it; onActivityResult reads it back from
                        // there.
                        App.imageUri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, App.imageUri);
                        startActivityForResult(intent, TAKE_PICTURE);
                        break;
                    case R.id.btn_xiangce:
                        startActivityForResult(new Intent(FactActivity.this, NorvaroAskAlbumActivity.class), TAKE_PICTURES);
                        break;
                }
            }
        }, null, 9);
        popupWindow.showAtLocation(et_fact, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the preview has posted, this editor closes as soon as it is back in front; the flag
        // is cleared first so this happens once.
        if (posted) {
            posted = false;
            finish();
            return;
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera shot adds a picture; a cancelled one leaves the list unchanged,
        // though the grid is still redrawn.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && App.imageUri != null) {
            String name = String.valueOf(System.currentTimeMillis());
            // The photo is shrunk and saved again under a new time-based name; the item's path is
            // built as SDPATH + name + ".JPEG", e.g. name 123 gives SDPATH + "123.JPEG".
            Bitmap bm = FileUtils.getSmallBitmap(App.imageUri.getPath());
            FileUtils.saveBitmap(bm, name);
            ImageItem item = new ImageItem();
            item.setBitmap(bm);
            item.setImagePath(FileUtils.SDPATH + name + ".JPEG");
            Bimp.tempSelectBitmap.add(item);
            // selectedPic is kept in step with the list, just as the gallery's delete lowers it.
            Bimp.selectedPic++;
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Leaving the editor drops the selected pictures from the shared list.
        Bimp.clear();
        super.onDestroy();
    }
}
