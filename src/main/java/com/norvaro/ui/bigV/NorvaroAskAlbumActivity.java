/*
 * Lists every image from all albums found by AlbumHelper in a grid and lets the user toggle images
 * into the shared selection held by Bimp, up to PublicWay.num. Bimp.tempSelectBitmap and the
 * counter Bimp.selectedPic are static state, and each toggle updates both along with the done
 * button's label. In TYPE_ANSWER mode each change removes one entry and adds one, so the list
 * length stays the same while empty ImageItem entries take the place of unselected slots. The done
 * button ends with RESULT_OK and no extras, and a broadcast on "data.broadcast.action" redraws the
 * grid.
 */
package com.norvaro.ui.bigV;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.norvaro.R;
import com.norvaro.adapter.IEAskAlbumAdapter;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.zoom.images.AlbumHelper;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.ImageBucket;
import com.norvaro.util.zoom.images.ImageItem;
import com.norvaro.util.zoom.images.PublicWay;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用于进行图片浏览时的界面
 */
public class NorvaroAskAlbumActivity extends BaseActivity {
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mPublicTitleBar;//标题栏
    @ViewInject(R.id.norvaro_ask_album_grid)
    private GridView gridView;//照片展示gridview
    private Intent intent;//意图
    private Context mContext;
    @ViewInject(R.id.norvaro_ask_ok_button)
    private Button okButton;//完成按钮
    @ViewInject(R.id.norvaro_ask_no_photo)
    private TextView mNorvaro_ask_no_photo;
    private ArrayList<ImageItem> dataList;//所有相册中的图片集合
    /**
     * This field is static, so it is shared by every instance, and each onCreate refills it
     * through init.
     */
    public static List<ImageBucket> contentList;//相册文件夹集合
    private AlbumHelper helper;//解析图片的帮助类
    public static Bitmap bitmap;

    /**
     * Read from the "type" extra and set to -1 when the extra is absent. Only TYPE_ANSWER changes
     * how selections are stored.
     */
    private int type;

    private IEAskAlbumAdapter gridImageAdapter;

    public static final int TYPE_ANSWER = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_ask_camera_album);
        ViewUtils.inject(this);
        mContext = this;
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        registerReceiver(broadcastReceiver, filter);
        bitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.plugin_camera_no_pictures);
        init();//初始化数据
        initListener();//初始化点击事件
        isShowOkBt();
    }

    private void init() {
        helper = AlbumHelper.getHelper();//解析图片的帮助类
        helper.init(getApplicationContext());//单例模式初始化
        contentList = helper.getImagesBucketList(false);//解析照片数据
        dataList = new ArrayList<ImageItem>();//存放图片地址的集合
        // dataList flattens every bucket's imageList in bucket order, so the grid position from
        // the adapter indexes straight into it.
        for (int i = 0; i < contentList.size(); i++) {
            dataList.addAll(contentList.get(i).imageList);//将文件夹的图片全部添加到这里
        }
        intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
        }
        gridImageAdapter = new IEAskAlbumAdapter(NorvaroAskAlbumActivity.this, dataList, Bimp.tempSelectBitmap);
        gridView.setAdapter(gridImageAdapter);//显示数据
        gridView.setEmptyView(mNorvaro_ask_no_photo);

        okButton.setText("完成(" + Bimp.selectedPic + "/" + PublicWay.num + ")");

    }


    private void initListener() {
        //选择一个照片
        gridImageAdapter.setOnItemClickListener(new IEAskAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
                // At the limit a tap is undone: the toggle is reset and, if this image was already
                // in the list, it is removed and selectedPic is decremented to match.
                if (Bimp.selectedPic >= PublicWay.num) {
                    toggleButton.setChecked(false);
                    chooseBt.setVisibility(View.GONE);
                    // removeOneData returns false only for an image that was not already chosen,
                    // so the limit toast appears for a new pick rather than for an undo.
                    if (!removeOneData(dataList.get(position))) {
                        Toast.makeText(mContext, mContext.getString(R.string.norvaro_ask_choose_num), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (isChecked) {
                    chooseBt.setVisibility(View.VISIBLE);
                    //从回答的选择图片中过来的，点击某个图片则覆盖当前位置
                    if (type == TYPE_ANSWER) {
                        // Example: with the list [A, empty, empty] and selectedPic 1, picking B
                        // removes index 1 and inserts B there, giving [A, B, empty] and
                        // selectedPic 2.
                        Bimp.tempSelectBitmap.remove(Bimp.selectedPic);
                        Bimp.tempSelectBitmap.add(Bimp.selectedPic, dataList.get(position));
                    } else {
                        Bimp.tempSelectBitmap.add(dataList.get(position));
                    }
                    Bimp.selectedPic += 1;
                    okButton.setText("完成(" + Bimp.selectedPic + "/" + PublicWay.num + ")");
                } else {
                    // Unchecking drops the item, and in TYPE_ANSWER mode an empty slot is
                    // appended. For example, [A, B, empty] without A becomes [B, empty, empty] and
                    // selectedPic goes from 2 to 1.
                    Bimp.tempSelectBitmap.remove(dataList.get(position));
                    if (type == TYPE_ANSWER) {
                        Bimp.tempSelectBitmap.add(new ImageItem());
                    }
                    Bimp.selectedPic -= 1;
                    chooseBt.setVisibility(View.GONE);
                    okButton.setText("完成(" + Bimp.selectedPic + "/" + PublicWay.num + ")");

                }
                isShowOkBt();
            }
        });

        okButton.setOnClickListener(new AlbumSendListener());

    }

    /**
     * 选择图片数量超过规定张数后，处理图片使其不会导致显示错误
     *
     * @param imageItem
     */
    private boolean removeOneData(ImageItem imageItem) {
        // Returns true only when the item was in the selection and has been removed with the same
        // list, counter and label updates as an ordinary uncheck.
        if (Bimp.tempSelectBitmap.contains(imageItem)) {
            Bimp.tempSelectBitmap.remove(imageItem);
            if (type == TYPE_ANSWER) {
                Bimp.tempSelectBitmap.add(new ImageItem());
            }
            Bimp.selectedPic -= 1;
            okButton.setText("完成(" + Bimp.selectedPic + "/" + PublicWay.num + ")");
            return true;
        }
        return false;
    }

    /**
     * 完成按钮的监听
     */
    private class AlbumSendListener implements View.OnClickListener {
        /**
         * No data is attached to the result; the picks stay in Bimp.tempSelectBitmap.
         */
        public void onClick(View v) {
            overridePendingTransition(R.anim.activity_translate_in,
                    R.anim.activity_translate_out);
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * 根据已选图片更新完成按钮的状态
     */
    public void isShowOkBt() {
        // The button's state depends on the list size rather than on selectedPic, while both
        // branches write the same label text.
        if (Bimp.tempSelectBitmap.size() > 0) {
            okButton.setText("完成(" + Bimp.selectedPic + "/" + PublicWay.num + ")");
            okButton.setPressed(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
        } else {
            okButton.setText("完成(" + Bimp.selectedPic + "/" + PublicWay.num + ")");
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }


    @Override
    protected void onRestart() {
        // Refreshes the button from the shared Bimp state each time the activity returns after
        // being stopped.
        isShowOkBt();
        super.onRestart();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It only asks the adapter to redraw
     * from its current data.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            gridImageAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

}
