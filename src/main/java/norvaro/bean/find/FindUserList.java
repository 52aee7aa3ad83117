/*
 * Carries one user entry made of twelve fields, and can be flattened into an Android Parcel and
 * rebuilt from one. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR is the static hook the platform calls to rebuild
 * single instances and arrays.
 */
package norvaro.bean.find;

import android.os.Parcel;
import android.os.Parcelable;

public class FindUserList implements Parcelable{
    private int id;
    private String nickName;
    private String headImg;
    private String intro;
    private String answerTotal;
    private String pvAllTotal;
    private String articleTotal;
    private int sortLevel;
    private int userType;
    private int expertType;
    private int level;
    private String categoryIcon;


    /**
     * Reads one int, six strings, four ints and then one string, matching writeToParcel exactly. A
     * Parcel stores no field names, so reading an extra int before nickName would shift every
     * later value by one slot. Any new field must be added at the same position in both methods.
     */
    protected FindUserList(Parcel in) {
        id = in.readInt();
        nickName = in.readString();
        headImg = in.readString();
        intro = in.readString();
        answerTotal = in.readString();
        pvAllTotal = in.readString();
        articleTotal = in.readString();
        sortLevel = in.readInt();
        userType = in.readInt();
        expertType = in.readInt();
        level = in.readInt();
        categoryIcon = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to unmarshal the class. Each call is
     * passed straight to the Parcel constructor.
     */
    public static final Creator<FindUserList> CREATOR = new Creator<FindUserList>() {
        @Override
        public FindUserList createFromParcel(Parcel in) {
            return new FindUserList(in);
        }

        @Override
        public FindUserList[] newArray(int size) {
            return new FindUserList[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAnswerTotal() {
        return answerTotal;
    }

    public void setAnswerTotal(String answerTotal) {
        this.answerTotal = answerTotal;
    }

    public String getPvAllTotal() {
        return pvAllTotal;
    }

    public void setPvAllTotal(String pvAllTotal) {
        this.pvAllTotal = pvAllTotal;
    }

    public String getArticleTotal() {
        return articleTotal;
    }

    public void setArticleTotal(String articleTotal) {
        this.articleTotal = articleTotal;
    }

    public int getSortLevel() {
        return sortLevel;
    }

    public void setSortLevel(int sortLevel) {
        this.sortLevel = sortLevel;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getExpertType() {
        return expertType;
    }

    public void setExpertType(int expertType) {
        this.expertType = expertType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(nickName);
        parcel.writeString(headImg);
        parcel.writeString(intro);
        parcel.writeString(answerTotal);
        parcel.writeString(pvAllTotal);
        parcel.writeString(articleTotal);
        parcel.writeInt(sortLevel);
        parcel.writeInt(userType);
        parcel.writeInt(expertType);
        parcel.writeInt(level);
        parcel.writeString(categoryIcon);
    }
}
