/*
 * Holds a search response: a list of ArticleFolderList entries plus an integer result code, both
 * read and written through plain accessors with no checks.
 */
package norvaro.bean.search;

import norvaro.bean.Entity;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ArticleFolder extends Entity{
	/**
	 * Null until the setter runs; the setter stores the given list itself, so later changes to
	 * that list show through the getter.
	 */
	private ArrayList<ArticleFolderList> articleFolderList;
	private int resultCode;
	public ArrayList<ArticleFolderList> getArticleFolderList() {
		return articleFolderList;
	}
	public void setArticleFolderList(
			ArrayList<ArticleFolderList> articleFolderList) {
		this.articleFolderList = articleFolderList;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	
}
