/*
 * Carries a topic detail response: the cover article, its comments and total, similar articles
 * with their page size, folders, tags, and pictures or videos.
 */
package norvaro.net.resultBean;

import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.Folder;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *  话题详情
 * </pre>
 */
public class ArticleBean implements Serializable {
    /**
     * The bean is Serializable, but writing it succeeds only if every nested type it holds is
     * serializable as well.
     */
    public int resultCode;
    public List<Comment> articleCommentList;// 第1个是第一页第一个,后面是第二页的第一个，第三页的第一个
    public int articlecommentTotal;
    public Article articleCover;
    public List<Article> similarArticleList;
    public List<Folder> folderList; // 文件夹
    public List<Article.Tag> solutionList; // tag
    public int similarArticlePageSize;
    public List<Article.Pic> picList; // 图片/视频
}
