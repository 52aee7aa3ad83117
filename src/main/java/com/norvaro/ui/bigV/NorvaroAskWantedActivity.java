/*
 * Collects an answer to question "mQId" as text plus pictures held in the static
 * Bimp.tempSelectBitmap list, which the grid, the gallery and the picture pickers all share.
 * onCreate resets the shared picture and quote state and registers for events; the add popup
 * routes to a picture source or, for quoting, saves a draft and opens search. publish checks the
 * input, then the static answer uploads any pictures and hands off to post, which sends the answer
 * and clears the shared state on success. An AskWantedFinish event instead hands the draft on and
 * closes without clearing the pictures.
 */
package com.norvaro.ui.bigV;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEAskGridAdapter;
import com.norvaro.bean.AskWantedFinish;
import com.norvaro.bean.EventObject23;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.PublicWay;
import com.norvaro.view.NorvaroPopupWindow;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Comment;
import norvaro.net.Bizs;
import norvaro.net.biz.AskBiz;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回答问题：文字加图片（相册/系统图片），达人还可引用文章或商品；引用时草稿交给 AnswerComfirmActivity 发布
 */
public class NorvaroAskWantedActivity extends BaseActivity {

    /**
     * One request code for every picture source, so a single branch in onActivityResult refreshes
     * the grid.
     */
    private static final int REQUEST_PICS = 1;

    /** The draft the confirm screen publishes after a quote was picked. */
    public static int draftQuestionId;
    public static String draftContent;

    private EditText et_answer;
    private IEAskGridAdapter gridAdapter;
    private NorvaroPopupWindow popupWindow;
    /**
     * The question being answered, from the "mQId" extra; 0 when the extra is absent.
     */
    private int mQId;
    /**
     * Set only when the draft is handed on, so that onDestroy leaves the selected pictures for the
     * next screen.
     */
    private boolean keepDraft = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_ask_wanted);
        EventBus.getDefault().register(this);
        // Each answer starts with no pictures and no quotes, since both live in static state
        // shared with other screens.
        Bimp.clear();
        PublicWay.num_quote = 0;
        mQId = getIntent().getIntExtra("mQId", 0);
        String userName = getIntent().getStringExtra("userName");
        GJTtitleBar titleBar = (GJTtitleBar) findViewById(R.id.pub_title_bar);
        titleBar.setTitle("回答", true);
        titleBar.setExt("发布", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        ((TextView) findViewById(R.id.tv_answer_to)).setText(userName == null ? "" : "回答 " + userName + " 的提问");
        et_answer = (EditText) findViewById(R.id.et_answer);
        GridView gv_pics = (GridView) findViewById(R.id.gv_pics);
        gridAdapter = new IEAskGridAdapter(this);
        gridAdapter.setType(IEAskGridAdapter.TYPE_ANSWER);
        gv_pics.setAdapter(gridAdapter);
        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NorvaroAskWantedActivity.this, NorvaroAskGalleryActivity.class);
                intent.putExtra("ID", position);
                startActivityForResult(intent, REQUEST_PICS);
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPopup();
            }
        });
        if (getIntent().getIntExtra("init_type", 0) == 1) {
            // Deferred with post so the popup opens after the anchor view is attached, because
            // showAtLocation needs the anchor's window, which is not ready inside onCreate.
            et_answer.post(new Runnable() {
                @Override
                public void run() {
                    showAddPopup();
                }
            });
        }
    }

    /** Experts (user type 20) may also quote an article or product. */
    private void showAddPopup() {
        // Any user other than type 20, including no logged-in user at all, gets tag 10.
        int tag = App.getmUser() != null && App.getmUser().getUserType() == 20 ? 11 : 10;
        popupWindow = new NorvaroPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_system_pic:
                        UIHelper.SelectSystemPicAct(NorvaroAskWantedActivity.this, REQUEST_PICS);
                        break;
                    case R.id.btn_xiangce:
                        startActivityForResult(new Intent(NorvaroAskWantedActivity.this, NorvaroAskAlbumActivity.class), REQUEST_PICS);
                        break;
                    case R.id.btn_select_article:
                        // The draft is saved before leaving for search, because the quote flow may
                        // end with this screen finishing.
                        saveDraft();
                        UIHelper.SearchAct(NorvaroAskWantedActivity.this, 2);
                        break;
                }
            }
        }, null, tag);
        popupWindow.showAtLocation(et_answer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void saveDraft() {
        draftQuestionId = mQId;
        draftContent = et_answer.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a picture screen redraws the grid, whatever its result code; the
        // gallery, for one, always returns OK even after deletions.
        if (requestCode == REQUEST_PICS) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /** A quote was confirmed elsewhere: the draft moves on to the confirm screen. */
    public void onEvent(AskWantedFinish askWantedFinish) {
        saveDraft();
        keepDraft = true;
        finish();
    }

    private void publish() {
        String content = et_answer.getText().toString().trim();
        // Only a reply with neither text nor pictures is refused; a picture-only answer is posted
        // with empty text.
        if (TextUtils.isEmpty(content) && Bimp.tempSelectBitmap.size() == 0) {
            ToastUtils.showTextToast(this, "请输入回答内容");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // The catch only logs, and the answer is still sent.
            params.put("splitType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        answer(this, mQId, content, params);
    }

    /**
     * Uploads the chosen pictures, then posts the answer; quote keys are already in params. On
     * success the selection is cleared and the question screen reloads its answers.
     */
    public static void answer(final BaseActivity act, final int qId, final String content, final JSONObject params) {
        // The dialog stays up through both the upload and the post; only post's callbacks dismiss
        // it.
        act.showLoadingDialog(false);
        if (Bimp.tempSelectBitmap.size() > 0) {
            String[] filePaths = new String[Bimp.tempSelectBitmap.size()];
            for (int i = 0; i < filePaths.length; i++) {
                // Paths are sent in selection order; the returned file names go into picList in
                // the order the upload result lists them.
                filePaths[i] = Bimp.tempSelectBitmap.get(i).getImagePath();
            }
            CommonAPI.getFilesName(act, "quesImg", filePaths, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    JSONArray names = new JSONArray();
                    for (ZTUploadFIle.FileBean bean : ((ZTUploadFIle) obj).getUptokenList()) {
                        names.put(bean.getFileName());
                    }
                    // picList is added only when there are pictures, so a text-only answer sends
                    // no picList key.
                    params.put("picList", names);
                    post(act, qId, content, params);
                }
            });
        } else {
            post(act, qId, content, params);
        }
    }

    /**
     * Writes the keys every answer needs on top of what the caller already put in params, so a
     * caller's own qId, aContent or aUserType would be overwritten here.
     */
    private static void post(final BaseActivity act, int qId, String content, JSONObject params) {
        try {
            params.put("qId", qId);
            params.put("aContent", content);
            params.put("aUserType", App.getmUser().getUserType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bizs.get(AskBiz.class).answerQuestion(params).enqueue(new Callback<Comment>() {
            @Override
            public void onResponse(Call<Comment> call, Response<Comment> response) {
                act.dismissLoadingDialog();
                // A success status with an empty body counts as a failure; on failure the pictures
                // and draft are kept, so the user can publish again.
                if (response.isSuccessful() && response.body() != null) {
                    ToastUtils.showTextToast(act, "回答成功");
                    // Clearing the pictures, the quote count and the draft before finishing means
                    // the next answer screen starts empty.
                    Bimp.clear();
                    PublicWay.num_quote = 0;
                    draftContent = null;
                    EventBus.getDefault().post(new EventObject23());
                    act.finish();
                } else {
                    ToastUtils.showTextToast(act, "回答失败");
                }
            }

            @Override
            public void onFailure(Call<Comment> call, Throwable t) {
                act.dismissLoadingDialog();
                ToastUtils.showTextToast(act, "回答失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A configuration change keeps the pictures; otherwise they are dropped unless the draft
        // was handed on.
        if (!keepDraft && !isChangingConfigurations()) {
            Bimp.clear();
        }
        super.onDestroy();
    }
}
