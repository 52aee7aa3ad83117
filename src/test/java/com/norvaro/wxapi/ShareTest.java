/*
 * Opens the goods article screen for item 1, waits for its title, then fires the toolbar's share
 * action. The share dialog must list four platforms with WEIXIN first, and picking it must end in
 * the failure toast.
 */
package com.norvaro.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.ui.article.GoodsArticleActivityNew;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A screen's share action offers the four platforms; sharing cannot happen here, and the screen says it failed. */
public class ShareTest extends AppTest {

    @Test
    public void shareOffersPlatformsAndReportsFailure() throws Exception {
        GoodsArticleActivityNew goods = Robolectric.buildActivity(GoodsArticleActivityNew.class, new Intent().putExtra("itemId", 1)).setup().get();
        TextView title = (TextView) goods.findViewById(R.id.tvHeadTitle);
        // The share action is fired only once the title has text, which marks the article as
        // loaded.
        await(() -> title.getText().length() > 0);
        ((Toolbar) goods.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, share.getListView().getAdapter().getCount());
        assertEquals("WEIXIN", share.getListView().getAdapter().getItem(0));
        // clickOnItem on the dialog's shadow runs the dialog's item listener the way a tap would.
        shadowOf(share).clickOnItem(0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
