/*
 * Static launch helpers for the app's screens, plus two small utilities. Each navigation method
 * builds an explicit Intent for one target Activity, puts its arguments in as extras under fixed
 * string keys, and starts it with startActivity or, when a request code is given,
 * startActivityForResult. Those keys are the only contract with the receiving screens, so renaming
 * a key here without changing the reader breaks the hand-off. The methods keep no state of their
 * own; integralAct reads the current user from App, and several overloads funnel into one shared
 * builder. dialogPhoto and dip2px are small helpers for image preview and density conversion.
 */
package com.norvaro.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norvaro.bean.BootBannerResponse;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.ui.actors.ActorWebActivity;
import com.norvaro.ui.actors.NorvaroActorsDetailActivityScrolView;
import com.norvaro.ui.actors.NorvaroReplyDatailActivity;
import com.norvaro.ui.banz.NorvaroBanzTestActivity;
import com.norvaro.ui.bigV.AnsweredCommentActivity;
import com.norvaro.ui.bigV.NorvaroAskQuestionActivity;
import com.norvaro.ui.bigV.NorvaroAskWantedActivity;
import com.norvaro.ui.bigV.SpecialTopicInfoActivity;
import com.norvaro.ui.expertuser.NorvaroBigVUserListActivity;
import com.norvaro.ui.expertuser.NorvaroExpertApplyActivity;
import com.norvaro.ui.home.AppDownLoadActivity;
import com.norvaro.ui.home.ArticleListActivity;
import com.norvaro.ui.home.CommentDeatilActivity;
import com.norvaro.ui.home.FactActivity;
import com.norvaro.ui.home.FactDetailActivity;
import com.norvaro.ui.home.FactPreViewActivity;
import com.norvaro.ui.home.MediaPlayerVideoActivity;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.ui.home.NorvaroItemMsgListActivity;
import com.norvaro.ui.home.NorvaroMyTryActivity;
import com.norvaro.ui.home.SelectSystemPicActivity;
import com.norvaro.ui.main.AdsActivity;
import com.norvaro.ui.main.BuyActivity;
import com.norvaro.ui.main.CategoryActivity;
import com.norvaro.ui.main.LoginGuideActivity;
import com.norvaro.ui.main.WebActivity;
import com.norvaro.ui.search.SearchActivity;
import com.norvaro.ui.tab.NorvaroActorsActivity;
import com.norvaro.ui.tab.NorvaroBanzListActivity;
import com.norvaro.ui.tab.NorvaroWelfareActivity;
import com.norvaro.ui.user.AccountAndCarWebviewActivity;
import com.norvaro.ui.user.ArticleListByTagActivity;
import com.norvaro.ui.user.NorvaroCustomActivity;
import com.norvaro.ui.user.NorvaroCustomFourActivity;
import com.norvaro.ui.user.NorvaroCustomThreeActivity;
import com.norvaro.ui.user.NorvaroCustomTwoActivity;
import com.norvaro.ui.user.NorvaroMyAnswerActivity;
import com.norvaro.ui.user.NorvaroMyAskActivity;
import com.norvaro.ui.user.NorvaroUserLikeArticleActivity;
import com.norvaro.ui.user.ItemsByTagActivity;
import com.norvaro.ui.user.integral.ExchangeDetailActivity;
import com.norvaro.ui.user.integral.ExchangeListActivity;
import com.norvaro.ui.user.integral.ExchangeRecordDetailActivity;
import com.norvaro.ui.user.integral.IntegralDetailActivity;
import com.norvaro.ui.user.integral.MyIntegralActivity;
import com.norvaro.ui.user.integral.WithdrawalRecordActivity;
import com.norvaro.ui.user.level.MyLevelActivity;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.Folder;
import norvaro.bean.Question;
import norvaro.bean.User;
import norvaro.bean.resultBean.ArticleIdsBean;
import norvaro.ui.article.ArticlePageActivity;
import norvaro.ui.article.GoodsArticleActivityNew;
import norvaro.ui.article.NewArticleActivity;
import norvaro.ui.folder.CreateFolderActivity;
import norvaro.ui.folder.FolderActivity;
import norvaro.ui.folder.FolderByArticleListActivity;
import norvaro.ui.folder.FolderListActivity;
import norvaro.ui.login.NewVerGuideActivity;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.main.PhoneChangeBindActivity;
import norvaro.ui.msg.MessageActivity;
import norvaro.ui.search.ToSearchActivity;
import norvaro.ui.tabAdd.AddTagsActivity;
import norvaro.ui.tabAdd.AskAlphaActivity;
import norvaro.ui.tabAsk.AskCateActivityNew;
import norvaro.ui.tabAsk.QuestionActivity;
import norvaro.ui.tabHome.recomUser.MoreUserActivity;
import norvaro.ui.tabHome.recomUser.UserListActivity;
import norvaro.ui.tabMe.ShopActivity;
import norvaro.ui.tabMe.bindPhone.BindPhoneActivity;
import norvaro.ui.tabMe.bindPhone.ChangePhoneActivity;
import norvaro.ui.tag.TagDetailActivity;
import norvaro.ui.user.PersonActivity;
import norvaro.ui.user.QuestionListActivity;
import norvaro.util.TCAgentUtils;
import norvaro.view.PhotoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Universal helper for redirecting to other activities
 */
public class UIHelper {

    /**
     * 登录
     */
    public static void loginAct(Activity mAct) {
        Intent intent = new Intent(mAct, NewVerGuideActivity.class);
        mAct.startActivity(intent);
    }

    // 分类页面
    public static void CategoryAct(Activity mAct) {
        Intent intent = new Intent(mAct, CategoryActivity.class);
        mAct.startActivity(intent);
    }

    public static void AppDownLoadAct(Activity mAct) {
        Intent intent = new Intent(mAct, AppDownLoadActivity.class);
        mAct.startActivity(intent);
    }

    /**
     * 使用系统浏览器
     */
    public static void browserAct(Context context, String url) {
        // Builds an implicit VIEW intent with no target class, so the platform picks an installed
        // app that can handle the parsed URI, usually a browser for http(s) links. The url is
        // parsed as given, with no check or normalising.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * 首页
     */
    public static void MainAct(Context context) {
        Intent intent = new Intent(context, NewMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 个人中心
     */
    public static void UserInfoAct(Context context, User user, int userId) {
        // Shares PersonActivity with BigVUserInfoAct. This variant always writes the "user" extra,
        // even when it is null, while BigVUserInfoAct leaves the key out in that case; both always
        // send "userId".
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 回复详情
     */
    public static void CommentDeatilAct(Context context, ZTCoverItem.out_CommentVO outCommentVO) {
        // The receiving screen reads the whole comment object from the single "outCommentVO"
        // extra. ArticleCommentAct builds one of these itself and then calls this method.
        Intent intent = new Intent(context, CommentDeatilActivity.class);
        intent.putExtra("outCommentVO", outCommentVO);
        context.startActivity(intent);
    }

    /**
     * 文章评论详情
     */
    public static void ArticleCommentAct(Context context, Comment comment, int articleId) {
        // Converts an article Comment into the out_CommentVO shape that CommentDeatilActivity
        // expects, so article comments and cover comments share one detail screen. The articleId
        // becomes the cover id. Fields not copied here keep the defaults of a new out_CommentVO.
        ZTCoverItem.out_CommentVO v = new ZTCoverItem.out_CommentVO();
        v.setId(comment.id);
        v.setUserId(comment.userId);
        v.setCoverId(articleId);
        v.setHeadImg(comment.headImg);
        v.setNickName(comment.nickName);
        v.setFeature(comment.feature);
        v.setCommentContent(comment.commentContent);
        v.setImgUrls(comment.imgUrls);
        // Delegating keeps a single place that decides the extra key and the target class for
        // comment details.
        CommentDeatilAct(context, v);
    }

    /**
     * Every argument except initType is boxed and optional. A null one is left out of the Intent,
     * so the receiver sees the key as absent and falls back to its own default. For example,
     * (null, "Ann", 12, 1, null) sends only userName, mQId and init_type, and opens the screen
     * without waiting for a result.
     */
    public static void AnswerQuestionAct(Activity mAct, Integer userTag, String userName, Integer mQId, int initType, Integer requestCode) {
        Intent intent = new Intent(mAct, NorvaroAskWantedActivity.class);
        if (userTag != null) intent.putExtra("userTag", userTag);
        if (userName != null) intent.putExtra("userName", userName);
        if (mQId != null) intent.putExtra("mQId", mQId);
        // init_type is a primitive and is always present, so the receiving screen can branch on it
        // without checking for a missing key.
        intent.putExtra("init_type", initType);
        // A non-null requestCode makes the result come back to mAct.onActivityResult tagged with
        // that code; with null the screen is opened and any result it sets is not delivered.
        if (requestCode != null) mAct.startActivityForResult(intent, requestCode);
        else mAct.startActivity(intent);
    }

    /**
     * This overload uses snake_case keys ("user_name", "user_id") and always writes both. The
     * other AskQuestionAct overloads use different keys for similar data, so the receiver has to
     * look under the key set its caller used.
     */
    public static void AskQuestionAct(Context mAct, String user_name, int user_id) {
        Intent intent = new Intent(mAct, NorvaroAskQuestionActivity.class);
        intent.putExtra("user_name", user_name);
        intent.putExtra("user_id", user_id);
        mAct.startActivity(intent);
    }

    /**
     * Same optional-extra pattern as AnswerQuestionAct, but it targets NorvaroAskQuestionActivity
     * and sends no init_type.
     */
    public static void AskQuestionAct(Activity mAct, Integer userTag, String userName, Integer mQId, Integer requestCode) {
        Intent intent = new Intent(mAct, NorvaroAskQuestionActivity.class);
        if (userTag != null) intent.putExtra("userTag", userTag);
        if (userName != null) intent.putExtra("userName", userName);
        if (mQId != null) intent.putExtra("mQId", mQId);
        if (requestCode != null) mAct.startActivityForResult(intent, requestCode);
        else mAct.startActivity(intent);
    }

    /**
     * expert_id is always sent; only the way the screen is launched depends on requestCode being
     * null.
     */
    public static void WantAskQuestionAct(Activity mAct, int expertId, Integer requestCode) {
        Intent intent = new Intent(mAct, AskAlphaActivity.class);
        intent.putExtra("expert_id", expertId);
        if (requestCode != null) mAct.startActivityForResult(intent, requestCode);
        else mAct.startActivity(intent);
    }

    /**
     * Category variant of the ask screen: each of userTag, isGotoAnsweredDetail, cate_id and
     * cate_name is written only when it is non-null, and the launch mode follows requestCode as in
     * the other overloads.
     */
    public static void AskQuestionAct(Activity mAct, Integer userTag, Boolean isGotoAnsweredDetail, Integer cate_id, String cate_name, Integer requestCode) {
        Intent intent = new Intent(mAct, NorvaroAskQuestionActivity.class);
        if (userTag != null) intent.putExtra("userTag", userTag);
        if (isGotoAnsweredDetail != null) intent.putExtra("isGotoAnsweredDetail", isGotoAnsweredDetail);
        if (cate_id != null) intent.putExtra("cate_id", cate_id);
        if (cate_name != null) intent.putExtra("cate_name", cate_name);
        if (requestCode != null) mAct.startActivityForResult(intent, requestCode);
        else mAct.startActivity(intent);
    }

    public static void MediaPlayerVideoAct(Activity mAct, String path) {
        Intent intent = new Intent(mAct, MediaPlayerVideoActivity.class);
        intent.putExtra("path", path);
        mAct.startActivity(intent);
    }

    public static void WebAct(Activity mAct, String title, String url) {
        Intent intent = new Intent(mAct, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mAct.startActivity(intent);
    }

    public static void integralAct(Activity mAct){
        // Chooses a points-rules image by the current user's type and opens it in WebActivity with
        // a fixed title meaning "points rules". The user returned by App.getmUser() is
        // dereferenced straight away.
        User user = App.getmUser();
        String url = null;
        // Type 10 is split again by the blogger flag (1 gets the blog image, anything else the
        // normal one), and type 20 gets the expert image. For any other type url stays null, and
        // that null is what gets passed as the "url" extra.
        if (user.getUserType()==10){
            if(user.getBlogger()==1){
                url = "http://static.brand.example/point_rule_blog.png";
            }else {
                url = "http://static.brand.example/point_rule_normal.png";
            }
        }else if(user.getUserType()==20){
            url = "http://static.brand.example/point_rule_expert.png";
        }
        Intent intent = new Intent(mAct, WebActivity.class);
        intent.putExtra("title", "积分规则");
        intent.putExtra("url", url);
        mAct.startActivity(intent);
    }

    public static void BuyAct(Activity mAct, String title, String url) {
        Intent intent = new Intent(mAct, BuyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mAct.startActivity(intent);
    }

    /**
     * userNewsId is a long, so the receiver has to read it as a long extra; reading it as an int
     * will not find it.
     */
    public static void FactDetailAct(Activity mAct, long userNewsId) {
        Intent intent = new Intent(mAct, FactDetailActivity.class);
        intent.putExtra("userNewsId", userNewsId);
        mAct.startActivity(intent);
    }

    /**
     * 大V个人中心
     */
    public static void BigVUserInfoAct(Activity mAct, User user, int userId) {
        // "user" is written only when it is non-null, so the receiver can treat a missing key as
        // "load by userId". userId is always sent.
        Intent intent = new Intent(mAct, PersonActivity.class);
        if(user != null)
            intent.putExtra("user", user);
        intent.putExtra("userId", userId);

        mAct.startActivity(intent);
    }

    public static void BigVUserListAct(Activity mAct) {
        Intent userListIntent = new Intent(mAct, NorvaroBigVUserListActivity.class);
        mAct.startActivity(userListIntent);
    }

    public static void UserLikeArticleAct(Activity mAct) {
        Intent userListIntent = new Intent(mAct, NorvaroUserLikeArticleActivity.class);
        mAct.startActivity(userListIntent);
    }

    public static void MyAnswerAct(Activity mAct) {
        Intent intent = new Intent(mAct, NorvaroMyAnswerActivity.class);
        mAct.startActivity(intent);
    }

    public static void MyAskAct(Activity mAct) {
        Intent intent = new Intent(mAct, NorvaroMyAskActivity.class);
        mAct.startActivity(intent);
    }

    public static void MyTryAct(Activity mAct) {
        Intent intent = new Intent(mAct, NorvaroMyTryActivity.class);
        mAct.startActivity(intent);
    }

    /**
     * This screen is always opened for a result, so the caller has to handle requestCode in its
     * onActivityResult. The title travels under the key "at_name", not "title".
     */
    public static void ItemCommentAct(Activity mAct, String title, int item_id, int tag, int requestCode) {
        Intent intent = new Intent(mAct, NorvaroItemCommentActivity.class);
        intent.putExtra("at_name", title);
        intent.putExtra("item_id", item_id);
        intent.putExtra("tag", tag);
        mAct.startActivityForResult(intent, requestCode);
    }

    public static void ActorsDetailAct(Activity mAct, int mActor_id) {
        Intent mIntent = new Intent(mAct, NorvaroActorsDetailActivityScrolView.class);
        // Filling a Bundle and calling putExtras puts actor_id in the same extras map as a direct
        // putExtra would.
        Bundle bundle = new Bundle();
        bundle.putInt("actor_id", mActor_id);
        mIntent.putExtras(bundle);
        mAct.startActivity(mIntent);
    }

    public static void ActorsWebAct(Activity mAct, String web_url) {
        Intent mIntent = new Intent(mAct, ActorWebActivity.class);
        mIntent.putExtra("webUrl", web_url);
        mAct.startActivity(mIntent);
    }

    public static void CustomAct(Activity mAct){
        Intent intent = new Intent(mAct,NorvaroCustomActivity.class);
        mAct.startActivity(intent);
    }

    public static void CustomTwoAct(Activity mAct){
        Intent intent = new Intent(mAct,NorvaroCustomTwoActivity.class);
        mAct.startActivity(intent);
    }

    public static void CustomThreeAct(Activity mAct){
        Intent intent = new Intent(mAct,NorvaroCustomThreeActivity.class);
        mAct.startActivity(intent);
    }

    public static void CustomFourAct(Activity mAct){
        Intent intent = new Intent(mAct,NorvaroCustomFourActivity.class);
        mAct.startActivity(intent);
    }

    public static void ItemMsgListAct(Context context) {
        Intent intent = new Intent(context, NorvaroItemMsgListActivity.class);
        context.startActivity(intent);
    }

    public static void WelfareAct(Context context) {
        Intent intent = new Intent(context, NorvaroWelfareActivity.class);
        context.startActivity(intent);
    }

    public static void ExpertApplyAct(Context context) {
        Intent intent = new Intent(context, NorvaroExpertApplyActivity.class);
        context.startActivity(intent);
    }

    public static void FactAct(Context context) {
        Intent intent = new Intent(context, FactActivity.class);
        context.startActivity(intent);
    }

    public static void FactPreViewAct(Context context, String content) {
        Intent intent = new Intent(context, FactPreViewActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * Convenience overload that shows the same preview with no dismiss listener.
     */
    public static void dialogPhoto(BaseActivity mAct, int index, ArrayList<Question.QuesPic> infos) {
        UIHelper.dialogPhoto(mAct, index, infos, null);
    }

    public static void dialogPhoto(BaseActivity mAct, int index, ArrayList<Question.QuesPic> infos, BaseDialogFragment.OnDismissListener l) {
        // Converts the pictures to a list of URLs in the same order, so index still points at the
        // same picture. infos must be non-null for the loop; an empty list produces an empty URL
        // list.
        List<String> imgUrls = new ArrayList<>();
        for (Question.QuesPic pic : infos) {
            imgUrls.add(pic.getImgUrl());
        }
        // fastShow both creates and shows the dialog; the listener is attached after that call on
        // the returned instance.
        PhotoDialog dialog =PhotoDialog.fastShow(mAct,imgUrls,index);
        // l may be null, as passed by the shorter overload.
        dialog.setOnDismissListener(l);
    }

    /**
     * Sends no isCommonItem extra, so the receiver uses its own default for it, whereas the
     * three-argument overload sets it explicitly.
     */
    public static void ItemDetailAct(Activity mAct, int itemId) {
        Intent intent = new Intent(mAct, GoodsArticleActivityNew.class);
        intent.putExtra("itemId", itemId);
        mAct.startActivity(intent);
    }

    /**
     * 百科页面跳转
     * @param mAct
     * @param itemId
     */
    public static void ItemDetailAct(Activity mAct, int itemId,boolean isCommonItem) {
        Intent intent = new Intent(mAct, GoodsArticleActivityNew.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("isCommonItem",isCommonItem);
        mAct.startActivity(intent);
    }

    /**
     * Always started for a result; the picked picture comes back through the caller's
     * onActivityResult under requestCode.
     */
    public static void SelectSystemPicAct(Activity mAct, int requestCode) {
        Intent intent = new Intent(mAct, SelectSystemPicActivity.class);
        mAct.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the AskQuestion helpers, all three extras are written even when an argument is null,
     * so the keys are always present and may hold null.
     */
    public static void BanzTestAct(Activity mAct,  String categoryName, Integer topCategoryId, String selectMonth) {
        Intent intent = new Intent(mAct, NorvaroBanzTestActivity.class);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("topCategoryId", topCategoryId);
        intent.putExtra("selectMonth", selectMonth);
        mAct.startActivity(intent);
    }

    public static void ActorsAct(Activity mAct) {
        Intent intent = new Intent(mAct, NorvaroActorsActivity.class);
        mAct.startActivity(intent);
    }

    public static void TryCommentAct(Activity mAct, ZTActorsBean.TryComment tryComment) {
        Intent intent = new Intent(mAct, NorvaroReplyDatailActivity.class);
        // The extra key is the class's simple name, "TryComment". Renaming that nested class
        // changes the key, so the reader has to derive it the same way.
        intent.putExtra(ZTActorsBean.TryComment.class.getSimpleName(), tryComment);
        mAct.startActivity(intent);
    }

    public static void actQuestion(Context context, int q_id) {
        Intent mIntent = new Intent(context, QuestionActivity.class);
        mIntent.putExtra("q_id", q_id);
        context.startActivity(mIntent);
    }

    public static void actQuestionList(Context context) {
        Intent mIntent = new Intent(context, QuestionListActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * Base article launcher; the other actArticle variants end up here, so this is the one place
     * that sets the "articleId" key for NewArticleActivity.
     */
    public static void actArticle(Context c, int articleId) {
        Intent intent = new Intent(c, NewArticleActivity.class);
        intent.putExtra("articleId", articleId);
        c.startActivity(intent);

    }

    /**
     * 进入文章详情页
     * @param me
     * @param articleId
     */
    public static void actArticleId(BaseActivity me, int articleId) {
        // Plain delegation; a BaseActivity is a Context, so the int overload applies directly.
        actArticle(me, articleId);

    }

    public static void actArticle(Context c, Article articleCover) {
        // Logs an analytics event (its label means "click into article detail") before navigating.
        // Only the article's id is passed on, so articleCover must be non-null.
        TCAgentUtils.onHomeListEvent(c, "点击进入文章详情", null);
        actArticle(c, articleCover.getId());
    }

    public static void actCreateFolder(Context c,Folder folder) {
        Intent intent = new Intent(c,CreateFolderActivity.class);
        intent.putExtra("folder",folder);
        c.startActivity(intent);
    }

    public static void actFolder(Context c,int folderId) {
        Intent intent = new Intent(c,FolderActivity.class);
        intent.putExtra("folderId",folderId);
        c.startActivity(intent);
    }

    /**
     * Sends the whole id list together with a start index; the index is not checked against the
     * list's size here.
     */
    public static void actArticlePage(Context c, ArrayList<ArticleIdsBean.ArticleId> ids,int index) {
        Intent intent= new Intent(c,ArticlePageActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("ids",ids);
        c.startActivity(intent);
    }

    public static void BindPhoneAct(Activity mAct){
        // Fully qualified on purpose: the imported BindPhoneActivity is the tabMe one used by
        // bindPhoneNum, and this method needs the login package's class with the same name.
        Intent intent = new Intent(mAct, norvaro.ui.login.BindPhoneActivity.class);
        mAct.startActivity(intent);
    }
    public static void PhoneChangeBindAct(Activity mAct){
        Intent intent = new Intent(mAct, PhoneChangeBindActivity.class);
        mAct.startActivity(intent);
    }

    /**
     * The type id is sent as a String under "id", and the name is reused as the screen's "title".
     */
    public static void ArticleTypeAct(Activity mAct, String articleTypeId, String articleTypeName){
        Intent intent = new Intent(mAct, ArticleListActivity.class);
        intent.putExtra("title", articleTypeName);
        intent.putExtra("id", articleTypeId);
        mAct.startActivity(intent);
    }
    public static void TagDetailAct(Activity mAct, Article.Tag tag){
        Intent intent= new Intent(mAct,TagDetailActivity.class);
        // Uses the simple class name "Tag" as the key; ArticleListByTagAct and ItemsByTagAct use
        // the same key for their own targets.
        intent.putExtra(Article.Tag.class.getSimpleName(),tag);
        mAct.startActivity(intent);

    }
    public static void AdsAct(Activity mAct, BootBannerResponse bootBannerResponse){
        Intent intent= new Intent(mAct,AdsActivity.class);
        intent.putExtra("bootBannerResponse",bootBannerResponse);
        mAct.startActivity(intent);
    }
    /*
    * 搜索
    * */
    public static void Search(Activity mAct, String title){
        Intent intent = new Intent(mAct, ToSearchActivity.class);
        // clickKey and type are fixed here; type means "posts", so this entry point always
        // searches within posts, and only title comes from the caller.
        intent.putExtra("clickKey","2");
        intent.putExtra("type","帖子");
        intent.putExtra("title",title);
        mAct.startActivity(intent);
    }

    //更多用户
    public static void UserListAct(Context context, int mode){
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("mode",mode);
        context.startActivity(intent);
    }

    /***
     * 品类的跳转
     * @param mAct
     */
    public static void BanzListAct(Activity mAct){
        Intent intent=new Intent(mAct, NorvaroBanzListActivity.class);
        mAct.startActivity(intent);
    }

    public static void LoginGuideAct(Activity mAct) {
        Intent intent = new Intent(mAct, LoginGuideActivity.class);
        mAct.startActivity(intent);
    }

    /**
     * mode and user are both always written; a null user is passed through as is.
     */
    public static void FolderListAct(Context context, int mode,User user){
        Intent intent = new Intent(context, FolderListActivity.class);
        intent.putExtra("mode",mode);
        intent.putExtra("user",user);
        context.startActivity(intent);
    }

    public static void FolderByArticleList(Context context, int coverId){
        Intent intent = new Intent(context, FolderByArticleListActivity.class);
        intent.putExtra("coverId",coverId);
        context.startActivity(intent);
    }

    public static void MessageActivity(Context context,int type){
        Intent intent=new Intent(context,MessageActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static void moreUserActivity(Context context){
        Intent intent=new Intent(context,MoreUserActivity.class);
        context.startActivity(intent);
    }

    /**
     * 根据标签显示文章列表
     * @param mAct
     * @param tag
     */
    public static void ArticleListByTagAct(Activity mAct, Article.Tag tag){
        // Same tag hand-off as TagDetailAct, but it opens the tag's article list.
        Intent intent=new Intent(mAct, ArticleListByTagActivity.class);
        intent.putExtra(Article.Tag.class.getSimpleName(),tag);
        mAct.startActivity(intent);
    }

    /**
     * 进入创建专辑类目的页面
     * @param context
     */
    public static void createFolder(Context context){
        // Opens CreateFolderActivity with no "folder" extra, while actCreateFolder passes one; the
        // screen tells the two cases apart by whether that key is present.
        Intent intent=new Intent(context,CreateFolderActivity.class);
        context.startActivity(intent);
    }

    /***
     * 文章标签选中
     * @param mAct
     */
    public static void ItemsByTagAct(Activity mAct,Article.Tag tag){
        Intent intent = new Intent(mAct, ItemsByTagActivity.class);
        intent.putExtra(Article.Tag.class.getSimpleName(),tag);
        mAct.startActivity(intent);
    }
    /**
     * 专家回答详情
     */
    public static void AnsweredCommentAct(Activity mAct, ZTBigvAnswer.AnswerDetail answerDetail){
        Intent intent = new Intent(mAct, AnsweredCommentActivity.class);
        intent.putExtra(ZTBigvAnswer.AnswerDetail.class.getSimpleName(), answerDetail);
        mAct.startActivity(intent);
    }

    /**
     * 问题品类选择页
     * @param mAct
     * @param askCateId
     * @param askCateName
     */
    public static void AskCateAct(Activity mAct,int askCateId,String askCateName) {
        // Both the category id and its name are always sent, so the category screen can show the
        // name without looking it up.
        Intent intent=new Intent(mAct,AskCateActivityNew.class);
        intent.putExtra("askCateId",askCateId);
        intent.putExtra("askCateName",askCateName);
        mAct.startActivity(intent);

    }
        /**
         * 文章搜索页
         *
         * @param mAct
         */
    public static void SearchAct(Activity mAct, int comeFromFlag) {
        Intent intent = new Intent(mAct, SearchActivity.class);
        intent.putExtra("comeFrom", comeFromFlag);
        mAct.startActivity(intent);
    }

    /**
     * 汽车和金融类WebView
     *
     * @param mAc
     */
    public static void AccountAndCarWebviewAct(Activity mAc, String url) {
        Intent intent = new Intent(mAc, AccountAndCarWebviewActivity.class);
        intent.putExtra("URL",url);
        mAc.startActivity(intent);
    }

    /**
     * 跳转至兑换详情界面
     * @param mAct
     * @param itemPointId
     */
    public static void ExchangeDetailAct(Activity mAct, int itemPointId){
        Intent intent = new Intent(mAct, ExchangeDetailActivity.class);
        intent.putExtra("itemPointId", itemPointId);
        mAct.startActivity(intent);
    }

    /**
     * 跳转至积分商品兑换专区
     * @param context
     */
    public static void ShopGoods(Context context) {
        Intent intent = new Intent(context, ShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至兑换记录详情界面
     * @param mAct
     * @param tradeOrderPointId
     */
    public static void ExchangeRecordDetailAct(Activity mAct, int tradeOrderPointId) {
        Intent intent = new Intent(mAct, ExchangeRecordDetailActivity.class);
        intent.putExtra("tradeOrderPointId", tradeOrderPointId);
        mAct.startActivity(intent);
    }

    /**
     * 跳转至我的等级界面
     * @param mAct
     */
    public static void MyLevelAct(Activity mAct) {
        Intent intent = new Intent(mAct, MyLevelActivity.class);
        mAct.startActivity(intent);
    }

    /**
     * 跳转至我的积分页面
     * @param mAct
     */
    public static void MyIntegralAct(Activity mAct) {
        Intent intent = new Intent(mAct, MyIntegralActivity.class);
        mAct.startActivity(intent);
    }

    /**
     * 跳转至兑换列表界面
     * @param mAct
     */
    public static void ExchangeListAct(Activity mAct) {
        Intent intent = new Intent(mAct, ExchangeListActivity.class);
        mAct.startActivity(intent);
    }

    /**
     * 跳转至提现记录界面
     * @param mAct
     */
    public static void WithdrawalRecordAct(Activity mAct) {
        Intent intent = new Intent(mAct, WithdrawalRecordActivity.class);
        mAct.startActivity(intent);
    }

    /**
     * 跳转至积分详情页面
     * @param mAct
     */
    public static void IntegralDetailAct(Activity mAct) {
        Intent intent = new Intent(mAct, IntegralDetailActivity.class);
        mAct.startActivity(intent);
    }

    /**
     * 跳转至专题页
     * @param mAct
     * @param item
     */
    public static void SpecialTopicAct(Activity mAct, Question.ZTBigvFoundTopic item) {
        Intent intent = new Intent(mAct, SpecialTopicInfoActivity.class);
        // Only the topic's id is sent, not the object itself, so the receiver loads the topic
        // again; item must be non-null.
        intent.putExtra("questionTopicId", item.getId());
        mAct.startActivity(intent);
    }

    public static void changePhoneNum(Activity mAct) {
        Intent intent = new Intent(mAct, ChangePhoneActivity.class);
        mAct.startActivity(intent);
    }

    public static void bindPhoneNum(Activity mAct,String type) {
        // Targets the tabMe BindPhoneActivity and passes the caller's type string through
        // unchanged.
        Intent intent = new Intent(mAct, BindPhoneActivity.class);
        intent.putExtra("type",type);
        mAct.startActivity(intent);
    }

    /**
     * 点击进入标签添加页面
     * @param c
     * @param tagList
     */
    public static void actAddTags(BaseActivity c, ArrayList<String> tagList) {
        Intent intent = new Intent(c, AddTagsActivity.class);
        intent.putExtra("tagList",tagList);
        // The request code is fixed at 0, so the selected tags return to c.onActivityResult with
        // code 0; a caller that also uses 0 for another request cannot tell the two results apart.
        c.startActivityForResult(intent,0);

    }

    public static int dip2px(Context context, float dpValue) {
        // Multiplies dp by the screen density and adds 0.5 before the int cast, so non-negative
        // results round to the nearest pixel instead of truncating. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
