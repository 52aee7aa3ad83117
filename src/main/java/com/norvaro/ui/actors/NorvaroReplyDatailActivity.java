/*
 * Shows one trial comment, passed in the intent as a serialized TryComment, together with its
 * replies in a list. Tapping the reply button or a reply row opens the comment editor addressed to
 * that author, always with this comment as parent. When the editor returns, the trial is fetched
 * again, the comment with the same id replaces tryComment, and the list is rebuilt from its reply
 * list.
 */
package com.norvaro.ui.actors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.TryReplyDetailAdapter;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.ui.widget.GJTtitleBar;

import norvaro.app.App;
import norvaro.base.BaseActivity;

import java.util.List;

import org.json.JSONException;

/**
 * 试用评论的回复详情：显示一条评论和它的全部回复，可回复评论或某条回复
 */
public class NorvaroReplyDatailActivity extends BaseActivity {

    /**
     * Request code for the editor; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_REPLY = 7;

    private ZTActorsBean.TryComment tryComment;
    private ListView lv_replies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_try_reply_detail);
        ((GJTtitleBar) findViewById(R.id.pub_title_bar)).setTitle("回复详情", true);
        // The extra key is the simple class name "TryComment"; every line below reads from this
        // object, so the caller must supply it.
        tryComment = (ZTActorsBean.TryComment) getIntent().getSerializableExtra(ZTActorsBean.TryComment.class.getSimpleName());
        lv_replies = (ListView) findViewById(R.id.lv_replies);
        App.getBitmapUtils().display((ImageView) findViewById(R.id.iv_user_icon), tryComment.getHeadImg());
        ((TextView) findViewById(R.id.tv_user_name)).setText(tryComment.getNickName());
        ((TextView) findViewById(R.id.tv_content)).setText(tryComment.getCommentContent());
        findViewById(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(tryComment.getUserId());
            }
        });
        lv_replies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is a CommentDetail; replying to it keeps the comment as parent but
                // addresses the row's author.
                reply(((ZTActorsBean.CommentDetail) parent.getItemAtPosition(position)).getUserId());
            }
        });
        showReplies();
    }

    private void showReplies() {
        // A new adapter is set each time because reload swaps tryComment for a freshly parsed
        // object.
        lv_replies.setAdapter(new TryReplyDetailAdapter(tryComment.getReplyList(), this));
    }

    private void reply(int atUserId) {
        Intent intent = new Intent(this, NorvaroItemCommentActivity.class);
        intent.putExtra(Const.POSTPRAMETER.NORVARO_ITEMTRYID, tryComment.getItemTryId());
        // parentId is always the top comment's id, whichever user is addressed.
        intent.putExtra("parentId", tryComment.getId());
        intent.putExtra("atUserId", atUserId);
        intent.putExtra("tag", 7);
        startActivityForResult(intent, REQUEST_REPLY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the editor's result code, including a cancel, in which case the same
        // replies are simply redrawn.
        if (requestCode == REQUEST_REPLY) {
            reload();
        }
    }

    /** Reloads the trial and takes this comment's replies from it. */
    private void reload() {
        try {
            ZTApiServer.norvaroGetCommon(this, Const.URL.NORVARO_QUERY_ACTIVITY_LIST_BY_ID + "/" + tryComment.getItemTryId(),
                    new ZTApiServer.ResultLinstener<ZTActorsBean>() {
                        @Override
                        public void onSuccess(ZTActorsBean obj) throws JSONException {
                            List<ZTActorsBean.TryComment> list = obj == null ? null : obj.getTryCommentList();
                            if (list != null) {
                                for (ZTActorsBean.TryComment c : list) {
                                    // Matched by id because the fetched list holds new objects; if
                                    // nothing matches, the old comment stays on screen.
                                    if (c.getId() == tryComment.getId()) {
                                        tryComment = c;
                                        showReplies();
                                        break;
                                    }
                                }
                            }
                        }

                        // Failures and exceptions leave the current replies as they are.
                        @Override
                        public void onFailure(String obj) {
                        }

                        @Override
                        public void onException(String exception) {
                        }
                    }, new ZTActorsBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
