/*
 * Process-wide static store of the chosen features, with one slot per category plus a map for
 * entries whose key starts with 6-. setFeatures clears everything, then sorts each incoming item
 * into a slot by the prefix of its feature key. getFeatureItems gathers the non-null slots in a
 * fixed order, followed by the map's values. All state is static and shared by every caller.
 */
package com.norvaro.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义特征
 */
public class CustomFeature {

    //脸型
    public static FeatureItem faceFeature;

    //眉毛
    public static FeatureItem eyeBrowFeature;

    //眼睛
    public static FeatureItem eyeFeature;

    //唇型
    public static FeatureItem lipFeature;

    //肤质
    public static FeatureItem skinFeature;

    //发长
    public static FeatureItem hairLengthFeature;

    //发质
    public static FeatureItem hairQualitythFeature;

    // 年龄
    public static FeatureItem ageFeature;

    // 性别
    public static FeatureItem sexFeature;

    // 城市
    public static FeatureItem locationFeature;

    /**
     * Keyed by the full feature key, so several 6- entries are kept side by side, while every
     * other category keeps a single item.
     */
    public static Map<String,FeatureItem> skinQuestionFeature= new HashMap<>();

    //获取自定义特征
    public static List<FeatureItem> getFeatureItems(){
        // Order is face, brows, eyes, lips, skin, hair length, hair quality, age, sex and
        // location, then the map values in HashMap iteration order, which is not defined.
        List<FeatureItem> featureItems = new ArrayList<>();

        if (faceFeature != null){
            featureItems.add(faceFeature);
        }
        if (eyeBrowFeature != null){
            featureItems.add(eyeBrowFeature);
        }
        if (eyeFeature != null){
            featureItems.add(eyeFeature);
        }
        if (lipFeature != null){
            featureItems.add(lipFeature);
        }
        if (skinFeature != null){
            featureItems.add(skinFeature);
        }
        if (hairLengthFeature != null){
            featureItems.add(hairLengthFeature);
        }
        if (hairQualitythFeature != null){
            featureItems.add(hairQualitythFeature);
        }
        if (ageFeature != null){
            featureItems.add(ageFeature);
        }
        if (sexFeature != null){
            featureItems.add(sexFeature);
        }
        if (locationFeature != null){
            featureItems.add(locationFeature);
        }
        for (String key : skinQuestionFeature.keySet()) {
            featureItems.add(skinQuestionFeature.get(key));
        }
        return featureItems;
    }

    public static void setFeatures(List<FeatureItem> features){
        // Clearing first means a category missing from the new list ends up null rather than
        // keeping its old value.
        CustomFeature.clear();
        // A null list throws only after the store has been cleared, and an item with a null key
        // throws at the first prefix test.
        for (FeatureItem feature : features){

            // A later item with the same prefix overwrites an earlier one, so with keys 5-1 then
            // 5-2, skinFeature ends up holding 5-2.
            if (feature.getFeatureKey().startsWith("11-")){
                sexFeature = feature;
                continue;
            }
            if (feature.getFeatureKey().startsWith("12-")){
                locationFeature = feature;
                continue;
            }

            if(feature.getFeatureKey().startsWith("2-")){
                eyeBrowFeature = feature;
                continue;
            }
            if(feature.getFeatureKey().startsWith("3-")){
                eyeFeature = feature;
                continue;
            }
            if(feature.getFeatureKey().startsWith("4-")){
                lipFeature = feature;
                continue;
            }
            if(feature.getFeatureKey().startsWith("5-")){
                skinFeature = feature;
                continue;
            }
            if (feature.getFeatureKey().startsWith("6-")){
                skinQuestionFeature.put(feature.getFeatureKey(),feature);
                continue;
            }
            if(feature.getFeatureKey().startsWith("7-")){
                hairLengthFeature = feature;
                continue;
            }
            if(feature.getFeatureKey().startsWith("8-")){
                hairQualitythFeature = feature;
                continue;
            }
            if(feature.getFeatureKey().startsWith("9-")){
                ageFeature = feature;
                continue;
            }
            // The dash in each prefix keeps this test from matching 11- or 12- keys; a key
            // matching no prefix, such as 10-1, is dropped.
            if(feature.getFeatureKey().startsWith("1-")){
                faceFeature = feature;
            }

        }
    }

    /**
     * The map is emptied in place rather than replaced, so references to it stay valid.
     */
    public static void clear(){
        faceFeature = null;
        eyeBrowFeature = null;
        eyeFeature = null;
        lipFeature = null;
        skinFeature = null;
        hairLengthFeature = null;
        hairQualitythFeature = null;
        ageFeature = null;
        sexFeature = null;
        locationFeature = null;

        skinQuestionFeature.clear();
    }
}
