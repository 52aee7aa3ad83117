/*
 * Callback contract that reports a rotation angle along with its pivot point.
 */
package com.norvaro.view;

interface OnRotateListener {

	void onRotate(float degreesX, float pivotX, float pivotY);

}
