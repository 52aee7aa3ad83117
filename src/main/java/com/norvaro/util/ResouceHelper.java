/*
 * Holds fixed list background resources: a static map from semi-transparent ARGB color strings to
 * background drawables, filled once when the class loads.
 */
package com.norvaro.util;

import com.norvaro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc NORVARO 固定的资源的读取
 */
public class ResouceHelper {
	//榜单的背景颜色值
    public static List<String> banz_bgColors = new ArrayList<String>();

  //榜单的背景图标
    public  static Map<String, Integer> banz_bgIcons = new HashMap<String, Integer>();

    static{
    	// Keys match only as exact strings, so a lookup must use this same uppercase eight-digit
    	// form with the 80 alpha prefix, or get returns null.
    	banz_bgIcons.put("#80B9B6F8",R.drawable.bangdan_img01);
    	banz_bgIcons.put("#80DDC1AB",R.drawable.bangdan_img02);
		banz_bgIcons.put("#80FFCACA",R.drawable.bangdan_img03);
		banz_bgIcons.put("#80C9CACA",R.drawable.bangdan_img04);
		banz_bgIcons.put("#80FFCA79",R.drawable.bangdan_img05);
		banz_bgIcons.put("#8092EAD1",R.drawable.bangdan_img06);
		banz_bgIcons.put("#8078CEF9",R.drawable.bangdan_img07);
		banz_bgIcons.put("#80E76153",R.drawable.bangdan_img08);
		banz_bgIcons.put("#80ECAF02", R.drawable.bangdan_img09);
		banz_bgIcons.put("#80A8C400",R.drawable.bangdan_img10);
    }
}
