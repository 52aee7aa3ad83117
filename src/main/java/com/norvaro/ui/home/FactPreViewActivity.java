/*
 * Shows the fact as it will look once published, built from the "content" extra, the logged-in
 * user's name and avatar, and the paths in Bimp.tempSelectBitmap. On publish, any pictures are
 * uploaded first and the returned file names are sent together with the text. On success the
 * shared selection is cleared and FactActivity.posted is set, so the editor underneath closes too.
 */
package com.norvaro.ui.home;

import android.os.Bundle;
import android.view.View;

import com.norvaro.R;
import com.norvaro.bean.AddFactRequest;
import com.norvaro.bean.BaseResponse;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserNewsAPI;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.view.FactView;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 爆料预览：按发布后的样子显示 "content" 和已选图片，确认后上传图片并发布
 */
public class FactPreViewActivity extends BaseActivity {

    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_fact_preview);
        content = getIntent().getStringExtra("content");
        GJTtitleBar titleBar = (GJTtitleBar) findViewById(R.id.pub_title_bar);
        titleBar.setTitle("预览", true);
        titleBar.setExt("发布", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        List<String> paths = new ArrayList<String>();
        // Paths come from the shared selection left by the editor, in the same order they are
        // uploaded.
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            paths.add(Bimp.tempSelectBitmap.get(i).getImagePath());
        }
        User user = App.getmUser();
        ((FactView) findViewById(R.id.fact_view)).setData(content, user.getNickName(), user.getHeadImg(), paths);
    }

    private void publish() {
        // The dialog stays up across the upload and the insert; only insert's callback closes it.
        showLoadingDialog(true);
        if (Bimp.tempSelectBitmap.size() > 0) {
            String[] filePaths = new String[Bimp.tempSelectBitmap.size()];
            for (int i = 0; i < filePaths.length; i++) {
                filePaths[i] = Bimp.tempSelectBitmap.get(i).getImagePath();
            }
            CommonAPI.getFilesName(this, "userNewsImg", filePaths, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    List<String> names = new ArrayList<String>();
                    for (ZTUploadFIle.FileBean bean : ((ZTUploadFIle) obj).getUptokenList()) {
                        names.add(bean.getFileName());
                    }
                    insert(names);
                }
            });
        } else {
            // With no pictures the fact is sent with an empty name list.
            insert(new ArrayList<String>());
        }
    }

    private void insert(List<String> names) {
        UserNewsAPI.insert(new AddFactRequest(content, names), this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                dismissLoadingDialog();
                // Result code 1 is the only success; any other keeps the selection so the user can
                // try again.
                if (((BaseResponse) obj).getResultCode() != 1) {
                    ToastUtils.showTextToast(FactPreViewActivity.this, "发布失败");
                    return;
                }
                ToastUtils.showTextToast(FactPreViewActivity.this, "发布成功");
                // posted is set before finish so the editor, resumed next, sees it and closes as
                // well.
                Bimp.clear();
                FactActivity.posted = true;
                finish();
            }
        });
    }
}
