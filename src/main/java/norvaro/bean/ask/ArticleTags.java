/*
 * Holds a tag reply in two shapes: a flat list of ArticleTagsList items and a map from string keys
 * to lists of them. Both are stored by reference and null until set, and nothing keeps them
 * consistent.
 */
package norvaro.bean.ask;

import java.util.ArrayList;
import java.util.Map;

public class ArticleTags {
	private int resultCode;
	private ArrayList<ArticleTagsList> articleTagsList;
	private Map<String,ArrayList<ArticleTagsList>> tagsClassify;

	public ArrayList<ArticleTagsList> getArticleTagsList() {
		return articleTagsList;
	}

	public void setArticleTagsList(ArrayList<ArticleTagsList> articleTagsList) {
		this.articleTagsList = articleTagsList;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public  Map<String,ArrayList<ArticleTagsList>> getTagsClassify() {
		return tagsClassify;
	}

	public void setTagsClassify( Map<String,ArrayList<ArticleTagsList>> tagsClassify) {
		this.tagsClassify = tagsClassify;
	}
}
