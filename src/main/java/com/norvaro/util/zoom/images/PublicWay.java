/*
 * Mutable static limits shared across screens; AdduceView's delete icon lowers num_quote from 1 to
 * 0.
 */
package com.norvaro.util.zoom.images;

/**
 * 存放一些常量
 */
public class PublicWay {
	/**
	 * 可以选择的最大数目
	 */
	public static int num = 9;
	public static int num_answer = 4;
	public static int num_quote = 0;
}
