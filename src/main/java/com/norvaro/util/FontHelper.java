/*
 * Loads the custom typeface from the app assets once, when the class is first used, and shares it
 * app-wide.
 */
package com.norvaro.util;

import android.graphics.Typeface;

import norvaro.app.App;

public class FontHelper {
	public static Typeface font = Typeface.createFromAsset(App.getInstance().getAssets(),"fonts/custom.ttf");
}
