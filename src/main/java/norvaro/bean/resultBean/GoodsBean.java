/*
 * Holds one BanzItem.ItemUserLikeVO item with its pictures and comments. It also holds a comment
 * total and a page size that are set separately from the list sizes.
 */
package norvaro.bean.resultBean;

import com.norvaro.bean.BanzItem;

import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.Entity;

import java.util.List;

public class GoodsBean extends Entity {
    public  int resultCode;
    public BanzItem.ItemUserLikeVO item;
    public List<Article.Pic> itemPicList;
    public List<Comment> itemCommentList;
    public int itemCommentTotal;
    public int itemCommentPageSize;

}
