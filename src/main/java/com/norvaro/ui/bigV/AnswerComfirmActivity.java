/*
 * Shows the drafted answer text and its quote for a last check, then publishes it. With quote type
 * 2 the quote is the goods, videos and pictures chosen into Bimp, shown only as counts. With any
 * other type it is the single article or item from the intent, shown in an AdduceView. The text
 * and the question id come from static drafts on NorvaroAskWantedActivity, which also performs the
 * send.
 */
package com.norvaro.ui.bigV;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.IEAskGridAdapter;
import com.norvaro.bean.ArticleSearchResponse;
import com.norvaro.bean.EventArticleBean;
import com.norvaro.bean.EventGoodsBean;
import com.norvaro.bean.ItemSearchResponse;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.PublicWay;
import com.norvaro.view.AdduceView;

import norvaro.base.BaseActivity;
import norvaro.bean.Article;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认带引用的回答：整篇引用（"quote_type" 1，文章或商品）或拆分引用（2，取自 Bimp 的商品/视频/图片），然后发布
 */
public class AnswerComfirmActivity extends BaseActivity {

    private int quoteType;
    private ArticleSearchResponse.ArticleSearchBean article;
    private ItemSearchResponse.ItemSearchBean item;
    private boolean published = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_answer_confirm);
        // Defaults to 1, a whole quote, when the extra is missing.
        quoteType = getIntent().getIntExtra("quote_type", 1);
        article = (ArticleSearchResponse.ArticleSearchBean) getIntent().getSerializableExtra("article");
        item = (ItemSearchResponse.ItemSearchBean) getIntent().getSerializableExtra("item");
        GJTtitleBar titleBar = (GJTtitleBar) findViewById(R.id.pub_title_bar);
        titleBar.setTitle("确认回答", true);
        titleBar.setExt("发布", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        ((TextView) findViewById(R.id.tv_answer_content)).setText(NorvaroAskWantedActivity.draftContent);
        IEAskGridAdapter gridAdapter = new IEAskGridAdapter(this);
        gridAdapter.setType(IEAskGridAdapter.TYPE_ANSWER);
        ((GridView) findViewById(R.id.gv_pics)).setAdapter(gridAdapter);
        AdduceView adduce = (AdduceView) findViewById(R.id.adduce_quote);
        adduce.setDeleteVisibility(View.GONE);
        TextView tv_split_info = (TextView) findViewById(R.id.tv_split_info);
        if (quoteType == 2) {
            adduce.setVisibility(View.GONE);
            // Example: two goods, one video and three pictures give "引用：商品 2 个，视频 1 个，图片 3 张".
            tv_split_info.setText("引用：商品 " + Bimp.articleSelectGood.size() + " 个，视频 "
                    + Bimp.articleSelectVideo.size() + " 个，图片 " + Bimp.articleSelectBitmap.size() + " 张");
        } else {
            tv_split_info.setVisibility(View.GONE);
            // An article takes precedence when both extras are present.
            if (article != null) {
                adduce.setData(new EventArticleBean(article));
            } else if (item != null) {
                adduce.setData(new EventGoodsBean(item));
            }
        }
    }

    private void publish() {
        JSONObject params = new JSONObject();
        try {
            if (quoteType == 2) {
                // Split quotes send ids for goods and videos but image URLs for pictures.
                params.put("splitType", 1);
                JSONArray items = new JSONArray();
                for (ZTCoverItem.ItemUserLikeVO good : Bimp.articleSelectGood) {
                    items.put(good.getId());
                }
                JSONArray videos = new JSONArray();
                for (Article video : Bimp.articleSelectVideo) {
                    videos.put(video.getId());
                }
                JSONArray pics = new JSONArray();
                for (Article.Pic pic : Bimp.articleSelectBitmap) {
                    pics.put(pic.getImgUrl());
                }
                params.put("itemIdList", items);
                params.put("videoIdList", videos);
                params.put("splitPicList", pics);
            } else {
                // With neither article nor item, only splitType 0 is sent.
                params.put("splitType", 0);
                if (article != null) {
                    params.put("articleId", article.getId());
                } else if (item != null) {
                    params.put("itemId", item.getId());
                }
            }
        } catch (JSONException e) {
            // A JSON error is only logged; publishing goes on with whatever params were filled.
            e.printStackTrace();
        }
        // Set before sending, so once publish has been tapped onDestroy keeps the Bimp selection
        // and quote count, whatever the outcome.
        published = true;
        String content = NorvaroAskWantedActivity.draftContent;
        // A missing draft is sent as an empty string.
        NorvaroAskWantedActivity.answer(this, NorvaroAskWantedActivity.draftQuestionId, content == null ? "" : content, params);
    }

    @Override
    protected void onDestroy() {
        // Leaving without publishing discards the selected quote material and resets the quote
        // counter.
        if (!published) {
            Bimp.clear();
            PublicWay.num_quote = 0;
        }
        super.onDestroy();
    }
}
