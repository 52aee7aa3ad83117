/*
 * Empty placeholder class with no members.
 */
package com.norvaro.wxapi;

public class UmengShareUtils {

}
