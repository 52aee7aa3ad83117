/*
 * Decodes search results into a result code and a list of QuestionSearchBean entries. Each entry
 * carries an id, the qUserId, qNickName, qHeadImg and qContent values, and a list of image URL
 * strings. Unknown keys are ignored at both levels, and any absent field falls back to 0 or null.
 */
package com.norvaro.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Implements Serializable, as does the nested QuestionSearchBean, so a response with a non-empty
 * quesList can be serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionSearchResponse implements Serializable
{
    private int resultCode;
    private List<QuestionSearchBean> quesList;

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public List<QuestionSearchBean> getQuesList()
    {
        return quesList;
    }

    public void setQuesList(List<QuestionSearchBean> quesList)
    {
        this.quesList = quesList;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QuestionSearchBean implements Serializable
    {
        /**
         * A long, so ids beyond the int range are held without overflow.
         */
        private long id;
        /**
         * The getter and setter keep the q lowercase right after get/set, so the property name
         * Jackson derives from them stays qUserId and matches the JSON key; the same holds for the
         * other q fields.
         */
        private long qUserId;
        private String qNickName;
        private String qHeadImg;
        private String qContent;
        /**
         * Null when the key is absent, so callers must check it before indexing.
         */
        private List<String> imgUrl;

        public long getId()
        {
            return id;
        }

        public void setId(long id)
        {
            this.id = id;
        }

        public long getqUserId()
        {
            return qUserId;
        }

        public void setqUserId(long qUserId)
        {
            this.qUserId = qUserId;
        }

        public String getqNickName()
        {
            return qNickName;
        }

        public void setqNickName(String qNickName)
        {
            this.qNickName = qNickName;
        }

        public String getqHeadImg()
        {
            return qHeadImg;
        }

        public void setqHeadImg(String qHeadImg)
        {
            this.qHeadImg = qHeadImg;
        }

        public String getqContent()
        {
            return qContent;
        }

        public void setqContent(String qContent)
        {
            this.qContent = qContent;
        }

        public List<String> getImgUrl()
        {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl)
        {
            this.imgUrl = imgUrl;
        }
    }
}
