/*
 * A scaled, touchable level icon; the constructor takes width before height, unlike the sibling
 * controls.
 */
package com.simple.models.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.simple.models.basics.Model;

public class ImageLevel extends Model{

	public ImageLevel(Context contextP, int xP, int yP, int w, int h,
			double mCanvasWidthP, double mCanvasHeightP, Drawable icon) {
		super(contextP, xP, yP, mCanvasWidthP, mCanvasHeightP);
		height=ar.setHeight(h);
		width=ar.setWidth(w);
		image=icon;
	}

	/**
	 * A touch exactly on any edge still counts, since every comparison is inclusive.
	 */
	@Override
	public boolean isCollided(float x2, float y2){
		boolean isCollided = false;
		if(x2<=x+width/2 && x2>=x-width/2
				&&y2<=y+height/2 && y2>=y-height/2){
			isCollided=true;
		}
		return isCollided;
	}

}
