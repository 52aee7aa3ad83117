/*
 * Declares an empty public class with no fields or methods.
 */
package com.norvaro.ui.widget;

public class MyImageView {
}
