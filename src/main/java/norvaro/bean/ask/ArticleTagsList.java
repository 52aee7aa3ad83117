/*
 * Represents one article tag that can be passed through an Android Parcel. writeToParcel and the
 * Parcel constructor must handle the same eight fields in the same order (int, three strings, int,
 * string, int, string), since Parcel values are read back by position. subTagList is not part of
 * that sequence.
 */
package norvaro.bean.ask;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArticleTagsList implements Parcelable {
/**
 * Returns 0, meaning the parcel holds no file descriptors.
 */
@Override
public int describeContents() {
	return 0;
}

/**
 * Writes fields in the fixed order the Parcel constructor reads them; adding a field means adding
 * it at the same position in both.
 */
@Override
public void writeToParcel(Parcel parcel, int flags) {
	parcel.writeInt(id);
	parcel.writeString(tagName);
	parcel.writeString(tagImg);
	parcel.writeString(tagColor);
	parcel.writeInt(type);
	parcel.writeString(customStatus);
	parcel.writeInt(sortLevel);
	parcel.writeString(articleId);
}

/**
 * CREATOR is the static field the Android framework looks up to rebuild instances; newArray
 * returns an array of nulls of the given size.
 */
public static final Parcelable.Creator<ArticleTagsList> CREATOR = new Parcelable.Creator<ArticleTagsList>() {
	@Override
	public ArticleTagsList createFromParcel(Parcel in) {
		return new ArticleTagsList(in);
	}

	@Override
	public ArticleTagsList[] newArray(int size) {
		return new ArticleTagsList[size];
	}
};


/**
 * The only constructor declared, so the class has no no-argument constructor; an object rebuilt
 * here has subTagList null because it was never written.
 */
protected ArticleTagsList(Parcel in) {
	id =  in.readInt();
	tagName = in.readString();
	tagImg = in.readString() ;
	tagColor = in.readString();
	type = in.readInt();
	customStatus = in.readString();
	sortLevel = in.readInt();
	articleId = in.readString();
}

	private int id;
	private String tagName;
	private String tagImg;
	private String tagColor;
	private int type;
	private String customStatus;
	private int sortLevel;
	private String articleId;
	
	private ArrayList<SubTagList> subTagList;

	public ArrayList<SubTagList> getSubTagList() {
		return subTagList;
	}

	public void setSubTagList(ArrayList<SubTagList> subTagList) {
		this.subTagList = subTagList;
	}


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public String getTagImg() {
		return tagImg;
	}
	public void setTagImg(String tagImg) {
		this.tagImg = tagImg;
	}
	public String getTagColor() {
		return tagColor;
	}
	public void setTagColor(String tagColor) {
		this.tagColor = tagColor;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getCustomStatus() {
		return customStatus;
	}
	public void setCustomStatus(String customStatus) {
		this.customStatus = customStatus;
	}
	public int getSortLevel() {
		return sortLevel;
	}
	public void setSortLevel(int sortLevel) {
		this.sortLevel = sortLevel;
	}
	public String getArticleId() {
		return articleId;
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

}
