/*
 * Holds one article detail result: the cover article, several tag, picture, folder and comment
 * lists, and ints for paging and totals. Every field is public and also has a getter and setter,
 * so both routes read and write the same value. Lists are stored by reference and stay null until
 * set, because no defaults are built here.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.Entity;
import norvaro.bean.Folder;

import java.util.List;

public class ArticleBean extends Entity{



    /**
     * The result code is only stored; nothing in this class reads or interprets it.
     */
    public  int resultCode;
    public Article articleCover;//文章详情；
    public List<Article.Tag> solutionList;//解疑项目
    public List<Article> similarArticleList;//相似问题
    /**
     * This value is set separately from similarArticleList, so it need not match that list's size.
     */
    public int similarArticlePageSize;
    public List<Comment> articleCommentList;//评论列表；
    /**
     * This total is independent of articleCommentList. For example, a list holding 10 comments can
     * arrive with a total of 57.
     */
    public int articlecommentTotal;//文章评论总数
    public List<Folder> folderList;//收藏夹列表
    public List<Article.Pic> picList;//详情
    /**
     * This list is stored apart from articleCommentList, and nothing here limits it to three
     * entries.
     */
    public List<Comment> articleCommentTop3List;//前3评论
    public List<Article.Tag> articleTagsList;//文章标签

    public List<Comment> getArticleCommentTop3List() {
        return articleCommentTop3List;
    }

    public void setArticleCommentTop3List(List<Comment> articleCommentTop3List) {
        this.articleCommentTop3List = articleCommentTop3List;
    }

    /**
     * solutionList holds the same element type, so callers must choose between the two lists by
     * field, not by type.
     */
    public List<Article.Tag> getArticleTagsList() {
        return articleTagsList;
    }

    public void setArticleTagsList(List<Article.Tag> articleTagsList) {
        this.articleTagsList = articleTagsList;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Article getArticleCover() {
        return articleCover;
    }

    public void setArticleCover(Article articleCover) {
        this.articleCover = articleCover;
    }

    public List<Article.Tag> getSolutionList() {
        return solutionList;
    }

    public void setSolutionList(List<Article.Tag> solutionList) {
        this.solutionList = solutionList;
    }

    public List<Article> getSimilarArticleList() {
        return similarArticleList;
    }

    public void setSimilarArticleList(List<Article> similarArticleList) {
        this.similarArticleList = similarArticleList;
    }

    public int getSimilarArticlePageSize() {
        return similarArticlePageSize;
    }

    public void setSimilarArticlePageSize(int similarArticlePageSize) {
        this.similarArticlePageSize = similarArticlePageSize;
    }

    public List<Comment> getArticleCommentList() {
        return articleCommentList;
    }

    public void setArticleCommentList(List<Comment> articleCommentList) {
        this.articleCommentList = articleCommentList;
    }

    public int getArticlecommentTotal() {
        return articlecommentTotal;
    }

    public void setArticlecommentTotal(int articlecommentTotal) {
        this.articlecommentTotal = articlecommentTotal;
    }

    public List<Folder> getFolderList() {
        return folderList;
    }

    public void setFolderList(List<Folder> folderList) {
        this.folderList = folderList;
    }

    public List<Article.Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Article.Pic> picList) {
        this.picList = picList;
    }
}
