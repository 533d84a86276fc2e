/*
 * Draws a scaled image only; it overrides no touch test, so the inherited one relies on
 * collisionRectangle.
 */
package com.simple.models.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.simple.models.basics.Model;

public class Logo extends Model{

	public Logo(Context contextP, int xP, int yP,
			double mCanvasWidthP, double mCanvasHeightP, Drawable img, int h ,int w) {
		super(contextP, xP, yP, mCanvasWidthP, mCanvasHeightP);
		height=ar.setHeight(h);
		width=ar.setWidth(w);
		image= img;
	}

}
