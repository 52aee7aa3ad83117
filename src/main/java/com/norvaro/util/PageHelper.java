/*
 * Maps activity simple class names to display names for pages, filled once in a static
 * initializer. Lookups take a simple class name, so callers must pass getSimpleName() output
 * rather than a fully qualified name. Any key not in the map, null included, returns a fixed
 * placeholder for pages that are not listed.
 */
package com.norvaro.util;

import com.norvaro.Comment_details_Activity;
import com.norvaro.ui.actors.NorvaroActorsApplyActivity;
import com.norvaro.ui.actors.NorvaroActorsDetailActivityScrolView;
import com.norvaro.ui.bigV.NorvaroAskQuestionActivity;
import com.norvaro.ui.bigV.NorvaroBigvCategoryActivity;
import com.norvaro.ui.expertuser.NorvaroBigVUserListActivity;
import com.norvaro.ui.expertuser.NorvaroExpertUserActivity;
import com.norvaro.ui.home.ArticleDetailStickyScrollViewActivity;
import com.norvaro.ui.home.ArticleListByTypeActivity;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.ui.home.NorvaroItemMsgListActivity;
import com.norvaro.ui.home.NorvaroMyTryActivity;
import com.norvaro.ui.home.ItemDetailActivity;
import com.norvaro.ui.search.SearchActivity;
import com.norvaro.ui.tab.NorvaroActorsActivity;
import com.norvaro.ui.tab.NorvaroBanzListActivity;
import com.norvaro.ui.tab.NorvaroBigVNewActivity;
import com.norvaro.ui.tab.NorvaroHomeFragementActivity;
import com.norvaro.ui.user.AccountAndCarWebviewActivity;
import com.norvaro.ui.user.ArticleListByTagActivity;
import com.norvaro.ui.user.NorvaroBigVUserInfoActivity;
import com.norvaro.ui.user.NorvaroModeInfoActivity;
import com.norvaro.ui.user.NorvaroMyAnswerActivity;
import com.norvaro.ui.user.NorvaroUserLikeArticleActivity;

import norvaro.ui.tabAsk.QuestionActivity;

import java.util.HashMap;
import java.util.Map;

public class PageHelper {

    /**
     * Keys are simple names only, so two activities in different packages with the same simple
     * name would share one entry, with the later put winning.
     */
    private static Map<String, String> pageMap = new HashMap<>();

    //说明： K-类名 v-页面名称
    static {
        // Put order matters only for duplicate keys. Each class here has a distinct simple name,
        // so all 25 entries stay.
        pageMap.put(NorvaroHomeFragementActivity.class.getSimpleName(), "首页");
        pageMap.put(NorvaroBanzListActivity.class.getSimpleName(), "榜单列表页面");
        pageMap.put(NorvaroBigVNewActivity.class.getSimpleName(), "问答列表页面");
        pageMap.put(NorvaroActorsActivity.class.getSimpleName(), "福利社");
        pageMap.put(NorvaroItemMsgListActivity.class.getSimpleName(), "消息列表界面");
        pageMap.put(ArticleDetailStickyScrollViewActivity.class.getSimpleName(), "文章详情页面");
        pageMap.put(NorvaroItemCommentActivity.class.getSimpleName(), "添加评论页面");
        pageMap.put(NorvaroBigVUserInfoActivity.class.getSimpleName(), "达人个人信息页面");
        pageMap.put(NorvaroAskQuestionActivity.class.getSimpleName(), "提问/回答页面");
        pageMap.put(NorvaroExpertUserActivity.class.getSimpleName(), "选择达人页面");
        pageMap.put(NorvaroBigvCategoryActivity.class.getSimpleName(), "选择圈子页面");
        pageMap.put(ItemDetailActivity.class.getSimpleName(), "商品详情页面");
        pageMap.put(Comment_details_Activity.class.getSimpleName(), "评论详情页面");
        pageMap.put(QuestionActivity.class.getSimpleName(), "问答详情页面");
        pageMap.put(NorvaroActorsDetailActivityScrolView.class.getSimpleName(), "试用详情页面");
        pageMap.put(NorvaroActorsApplyActivity.class.getSimpleName(), "试用申请页面");
        pageMap.put(NorvaroBigVUserListActivity.class.getSimpleName(), "达人列表页面");
        // These two activities map to the same display name, so a name cannot be turned back into
        // a single class.
        pageMap.put(ArticleListByTagActivity.class.getSimpleName(), "文章列表界面");
        pageMap.put(ArticleListByTypeActivity.class.getSimpleName(), "文章列表界面");
        pageMap.put(AccountAndCarWebviewActivity.class.getSimpleName(), "个人中心、划算购物车界面");
        pageMap.put(NorvaroMyTryActivity.class.getSimpleName(), "我的试用界面");
        pageMap.put(NorvaroUserLikeArticleActivity.class.getSimpleName(), "赞过的文章界面");
        pageMap.put(NorvaroMyAnswerActivity.class.getSimpleName(), "我的回答界面");
        pageMap.put(NorvaroModeInfoActivity.class.getSimpleName(), "个人信息修改界面");
        pageMap.put(SearchActivity.class.getSimpleName(), "搜索界面");
    }

    /**
     * For example, "SearchActivity" returns the search page name, while
     * "com.norvaro.ui.search.SearchActivity" or null returns the placeholder.
     */
    public static String getPageName(String pageKey) {
        String nameValue = pageMap.get(pageKey);
        if (nameValue == null) {
            nameValue = "未统计页面";
        }
        return nameValue;
    }

}
