/*
 * Maps a result code and a list of CategoryExpert entries, each pairing a category id and a
 * category object with the list of User experts for it. The outer class and CategoryExpert both
 * implement Serializable, so Java serialization of a response reaches into every entry's
 * questionCategory and expertList. Unknown JSON keys are skipped at both levels, and absent fields
 * stay 0 or null.
 */
package com.norvaro.bean;

import norvaro.bean.Question;
import norvaro.bean.User;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionCategoryExpert implements Serializable
{
    private int resultCode;
    private List<CategoryExpert> questionCategoryExpertList;

    public List<CategoryExpert> getQuestionCategoryExpertList()
    {
        return questionCategoryExpertList;
    }

    public void setQuestionCategoryExpertList(List<CategoryExpert> questionCategoryExpertList)
    {
        this.questionCategoryExpertList = questionCategoryExpertList;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CategoryExpert implements Serializable
    {
        /**
         * Held apart from questionCategory; nothing here checks that the two describe the same
         * category.
         */
        private int questionCategoryId;
        /**
         * Nested type from the norvaro.bean package; its own serializability governs whether this
         * object can be serialized.
         */
        private Question.ZTBigvFoundCate questionCategory;
        /**
         * Whether this list can be serialized depends on User and on the runtime list class that
         * Jackson or a caller supplied.
         */
        private List<User> expertList;

        public int getQuestionCategoryId()
        {
            return questionCategoryId;
        }

        public void setQuestionCategoryId(int questionCategoryId)
        {
            this.questionCategoryId = questionCategoryId;
        }

        public Question.ZTBigvFoundCate getQuestionCategory()
        {
            return questionCategory;
        }

        public void setQuestionCategory(Question.ZTBigvFoundCate questionCategory)
        {
            this.questionCategory = questionCategory;
        }

        public List<User> getExpertList()
        {
            return expertList;
        }

        public void setExpertList(List<User> expertList)
        {
            this.expertList = expertList;
        }
    }
}
