/*
 * Holds one question record as a mutable bean, together with fields for a single answer and a
 * cached page number, so one object can carry a question and an answer at once. Jackson
 * annotations let it be filled from JSON with unknown keys skipped. It implements Comparable, and
 * compareTo puts the newest createTime first when a list is sorted. QuesPic entries can travel in
 * Android Parcels as well as through Java serialization. Two further nested beans hold topic and
 * category records whose numeric-looking values are kept as Strings.
 */
package norvaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvaro.bean.ZTBigvAnswer;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * ignoreUnknown makes JSON keys with no matching property be skipped instead of failing the whole
 * read; the annotation covers this class only, and each nested bean carries its own.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Comparable<Question>, Serializable {

	private String featureWord;
	private int isPointed;
	private int isQuesSame;
	private int quesSameCount;
	private String showCreateTime;
	/**
	 * Its accessors are isCategory and setCategory, so bean-style binders see this as property
	 * category, not isCategory.
	 */
	private boolean isCategory;
	private int sortLevel;
	// 问题的id
	private int id;
	// 问题所属主题的id
	private int qCategoryId;
	private String qCategoryName;
	// 提问者的id
	private int qUserId;
	// 问题的标题
	private String qTitle;
	// 问题的补充说明
	private String qContent;
	// 问题状态，1：正常状态。0：删除状态
	private int qStatus;
	// 该问题所有答案个数
	private String answerTotal;
	// 提问者的昵称
	private String qNickName;
	// 提问者的头像路径
	private String qHeadImg;
	// 提问者在该答案中的类型
	private String qFeature;
	// 问题的创建时间
	private long createTime;
	private long updateTime;
	private int status;

	/**
	 * The element type is nested in ZTBigvAnswer; Java serialization of a Question with a non-null
	 * list here also needs those elements to be Serializable.
	 */
	private List<ZTBigvAnswer.InviteeUser> inviteeUserList;
	/**
	 * QuesPic implements Serializable, so this list can go through Java serialization along with
	 * the question.
	 */
	private List<QuesPic> quesPicList;

	/**
	 * qUserHeadImg and qUserNickName are stored apart from qHeadImg and qNickName; nothing in this
	 * class copies one pair into the other, so each must be set on its own.
	 */
	private String qUserHeadImg;
	private String qUserNickName;
	private String qUserCategoryIcon;

	// 用来缓存当前页码
	private int currentPager;
	/**
	 * currentPager is an ordinary non-transient field, so it is written out with the rest when a
	 * Question is serialized.
	 */
	public int getCurrentPager() {
		return currentPager;
	}

	public void setCurrentPager(int currentPager) {
		this.currentPager = currentPager;
	}

	public int getIsQuesSame() {
		return isQuesSame;
	}

	public void setIsQuesSame(int isQuesSame) {
		this.isQuesSame = isQuesSame;
	}

	public String getFeatureWord() {
		return featureWord;
	}

	public void setFeatureWord(String featureWord) {
		this.featureWord = featureWord;
	}

	public int getQuesSameCount() {
		return quesSameCount;
	}

	public void setQuesSameCount(int quesSameCount) {
		this.quesSameCount = quesSameCount;
	}

	public int getIsPointed() {
		return isPointed;
	}

	public void setIsPointed(int isPointed) {
		this.isPointed = isPointed;
	}

	public int getSortLevel() {
		return sortLevel;
	}

	public void setSortLevel(int sortLevel) {
		this.sortLevel = sortLevel;
	}

	public List<ZTBigvAnswer.InviteeUser> getInviteeUserList() {
		return inviteeUserList;
	}

	public void setInviteeUserList(List<ZTBigvAnswer.InviteeUser> inviteeUserList) {
		this.inviteeUserList = inviteeUserList;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getqCategoryId() {
		return qCategoryId;
	}

	public void setqCategoryId(int qCategoryId) {
		this.qCategoryId = qCategoryId;
	}

	public String getqCategoryName() {
		return qCategoryName;
	}

	public void setqCategoryName(String qCategoryName) {
		this.qCategoryName = qCategoryName;
	}

	public int getqUserId() {
		return qUserId;
	}

	public void setqUserId(int qUserId) {
		this.qUserId = qUserId;
	}

	public String getqTitle() {
		return qTitle;
	}

	public void setqTitle(String qTitle) {
		this.qTitle = qTitle;
	}

	public String getqContent() {
		return qContent;
	}

	public void setqContent(String qContent) {
		this.qContent = qContent;
	}

	public int getqStatus() {
		return qStatus;
	}

	public void setqStatus(int qStatus) {
		this.qStatus = qStatus;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getqNickName() {
		return qNickName;
	}

	public void setqNickName(String qNickName) {
		this.qNickName = qNickName;
	}

	public String getqHeadImg() {
		return qHeadImg;
	}

	public void setqHeadImg(String qHeadImg) {
		this.qHeadImg = qHeadImg;
	}

	public String getAnswerTotal() {
		return answerTotal;
	}

	public void setAnswerTotal(String answerTotal) {
		this.answerTotal = answerTotal;
	}

	public List<QuesPic> getQuesPicList() {
		return quesPicList;
	}

	public void setQuesPicList(List<QuesPic> quesPicList) {
		this.quesPicList = quesPicList;
	}

	/**
	 * isPraise and praiseTotal are declared further down; methods may refer to fields declared
	 * later in the class.
	 */
	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public int getPraiseTotal() {
		return praiseTotal;
	}

	public void setPraiseTotal(int praiseTotal) {
		this.praiseTotal = praiseTotal;
	}

	/**
	 * The answer fields from here on have package access, so other classes in norvaro.bean can
	 * read and write them directly without going through the setters.
	 */
	int aId;
	// 回答者userId
	int aUserId;
	//这里貌似是昵称
	String aNickName;
	String aHeadImg;

	int aUserType;
	//身份标签
	String aFeature;
	//行业等级
	int level;
	//v身份:业内人士
	String acategoryIcon;
	//回答的内容
	String aContent;
	//回答时间
	long aCreateTime;
	//是否匿名回答：1是 0否
	int isOpen;

	//赞
	int isPraise;
	//非常同意数
	int praiseTotal;

	/**
	 * With a lower-case letter after get, bean-style binders take the property name from this
	 * accessor as aId.
	 */
	public int getaId() {
		return aId;
	}

	public void setaId(int aId) {
		this.aId = aId;
	}

	public int getaUserId() {
		return aUserId;
	}

	public void setaUserId(int aUserId) {
		this.aUserId = aUserId;
	}

	public String getaNickName() {
		return aNickName;
	}

	public void setaNickName(String aNickName) {
		this.aNickName = aNickName;
	}

	public String getaHeadImg() {
		return aHeadImg;
	}

	public void setaHeadImg(String aHeadImg) {
		this.aHeadImg = aHeadImg;
	}

	public int getaUserType() {
		return aUserType;
	}

	public void setaUserType(int aUserType) {
		this.aUserType = aUserType;
	}

	public String getaFeature() {
		return aFeature;
	}

	public void setaFeature(String aFeature) {
		this.aFeature = aFeature;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getAcategoryIcon() {
		return acategoryIcon;
	}

	public void setAcategoryIcon(String acategoryIcon) {
		this.acategoryIcon = acategoryIcon;
	}

	public String getaContent() {
		return aContent;
	}

	public void setaContent(String aContent) {
		this.aContent = aContent;
	}

	public long getaCreateTime() {
		return aCreateTime;
	}

	public void setaCreateTime(long aCreateTime) {
		this.aCreateTime = aCreateTime;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public String getqUserNickName() {
		return qUserNickName;
	}

	public void setqUserNickName(String qUserNickName) {
		this.qUserNickName = qUserNickName;
	}

	public String getqUserHeadImg() {
		return qUserHeadImg;
	}

	public void setqUserHeadImg(String qUserHeadImg) {
		this.qUserHeadImg = qUserHeadImg;
	}

	public String getqUserCategoryIcon() {
		return qUserCategoryIcon;
	}

	public void setqUserCategoryIcon(String qUserCategoryIcon) {
		this.qUserCategoryIcon = qUserCategoryIcon;
	}

	// 按创建时间倒序排列
	@Override
	public int compareTo(Question another) {
		// Compares with explicit branches instead of subtracting, because the difference of two
		// long times cast to int could overflow and flip the sign. Example: this.createTime 2000
		// and another.createTime 1000 give -1, so this sorts first, newest before oldest. another
		// must be non-null, or reading its createTime throws NullPointerException.
		long fdate = this.createTime;
		long sdate = another.createTime;
		if (fdate > sdate) {
			return -1;
		} else if (fdate < sdate) {
            return 1;
        }
		// Equal times give 0, so a stable sort such as Collections.sort keeps such questions in
		// their input order.
		return 0;
	}

	/**
	 * showCreateTime is a separate String; nothing here derives it from createTime, so the two can
	 * disagree unless callers set both.
	 */
	public String getShowCreateTime() {
		return showCreateTime;
	}

	public void setShowCreateTime(String showCreateTime) {
		this.showCreateTime = showCreateTime;
	}

	public boolean isCategory() {
		return isCategory;
	}

	public void setCategory(boolean category) {
		isCategory = category;
	}

	public String getqFeature() {
		return qFeature;
	}

	public void setqFeature(String qFeature) {
		this.qFeature = qFeature;
	}

	/**
	 * Also Parcelable, so instances can be passed between Android components in a Parcel as well
	 * as serialized.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class QuesPic implements Parcelable, Serializable {
		// 主键Id
		private String id;
		// 问题id
		private String qId;
		// 类型（0:标题图，1:内容图）
		private int type;
		// 图片地址
		private String imgUrl;
		// 图片名称
		private String imgDesc;
		// 排序层次
		private int sortLevel;
		// 状态
		private int status;
		// 创建时间
		private long createTime;
		// 更新时间
		private long updateTime;

		/**
		 * Declaring the Parcel constructor removes Java's implicit no-argument one, so this empty
		 * constructor is what JSON binding and plain new QuesPic() rely on.
		 */
		public QuesPic() {
		}

		/**
		 * Reads must follow writeToParcel exactly: String, String, int, String, String, int, int,
		 * long, long. Swapping or adding a field on only one side shifts every later read onto the
		 * wrong bytes.
		 */
		public QuesPic(Parcel source) {
			id = source.readString();
			qId = source.readString();
			type = source.readInt();
			imgUrl = source.readString();
			imgDesc = source.readString();
			sortLevel = source.readInt();
			status = source.readInt();
			createTime = source.readLong();
			updateTime = source.readLong();
		}

		@Override
		public int describeContents() {
			// 0 means the flattened form holds no special objects such as file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Any field added here must be read back at the same position in the Parcel
			// constructor.
			dest.writeString(id);
			dest.writeString(qId);
			dest.writeInt(type);
			dest.writeString(imgUrl);
			dest.writeString(imgDesc);
			dest.writeInt(sortLevel);
			dest.writeInt(status);
			dest.writeLong(createTime);
			dest.writeLong(updateTime);
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getqId() {
			return qId;
		}

		public void setqId(String qId) {
			this.qId = qId;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getImgDesc() {
			return imgDesc;
		}

		public void setImgDesc(String imgDesc) {
			this.imgDesc = imgDesc;
		}

		public int getSortLevel() {
			return sortLevel;
		}

		public void setSortLevel(int sortLevel) {
			this.sortLevel = sortLevel;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		/**
		 * Android looks up a public static field named CREATOR when rebuilding a Parcelable, so
		 * renaming or hiding it breaks unparceling of QuesPic.
		 */
		public static final Creator<QuesPic> CREATOR = new Creator<QuesPic>() {
			@Override
			public QuesPic[] newArray(int size) {
				// Returns an array of the requested size whose slots are all null until filled.
				return new QuesPic[size];
			}

			@Override
			public QuesPic createFromParcel(Parcel source) {
				// Delegates to the Parcel constructor, where the read order lives.
				return new QuesPic(source);
			}
		};
	}

	/**
	 * Only Serializable, not Parcelable; every field, including id and the qTotals count, is kept
	 * as a String.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ZTBigvFoundTopic implements Serializable {
		private String id;
		private String topicImg;
		private String title;
		private String content;
		private String qTotals;
		private String topicSquareImg;

		/**
		 * topicSquareImg is independent of topicImg; neither is derived from the other.
		 */
		public String getTopicSquareImg() {
			return topicSquareImg;
		}

		public void setTopicSquareImg(String topicSquareImg) {
			this.topicSquareImg = topicSquareImg;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTopicImg() {
			return topicImg;
		}

		public void setTopicImg(String topicImg) {
			this.topicImg = topicImg;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getqTotals() {
			return qTotals;
		}

		public void setqTotals(String qTotals) {
			this.qTotals = qTotals;
		}

	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ZTBigvFoundCate implements Serializable {
		// {"id":1,"categoryName":"1说的的","categoryDesc":"1说的444","imgUrl":"img.png","sortLevel":0,"status":1,"createTime":"1442283276000","updateTime":"1442106487420"}

		private String id;
		private String categoryName;
		private String categoryDesc;
		private String imgUrl;
		/**
		 * sortLevel, status and both times are Strings here, unlike the int and long fields of the
		 * same names in Question and QuesPic, so comparing or ordering them needs parsing first.
		 */
		private String sortLevel;
		private String status;
		private String createTime;
		private String updateTime;
		/**
		 * The only numeric field of this class; when the JSON lacks it, it stays at int's default
		 * 0.
		 */
		private int unAnswerCount;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public String getCategoryDesc() {
			return categoryDesc;
		}

		public void setCategoryDesc(String categoryDesc) {
			this.categoryDesc = categoryDesc;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getSortLevel() {
			return sortLevel;
		}

		public void setSortLevel(String sortLevel) {
			this.sortLevel = sortLevel;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public int getUnAnswerCount() {
			return unAnswerCount;
		}

		public void setUnAnswerCount(int unAnswerCount) {
			this.unAnswerCount = unAnswerCount;
		}
	}

}
