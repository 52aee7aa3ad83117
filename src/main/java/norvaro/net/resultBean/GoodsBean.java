/*
 * Carries an item detail response: the item, its comments with total and page size, and its
 * pictures or videos.
 */
package norvaro.net.resultBean;

import com.norvaro.bean.BanzItem;

import norvaro.bean.Article;
import norvaro.bean.Comment;

import java.util.List;

/** 过关好物的bean */
public class GoodsBean {
    public int resultCode;
    public BanzItem.ItemUserLikeVO item;
    public int itemCommentPageSize;
    public List<Comment> itemCommentList;
    public int itemCommentTotal;
    public List<Article.Pic> itemPicList; // 图片/视频
}
