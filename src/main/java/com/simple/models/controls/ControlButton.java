/*
 * A generic touchable button: the constructor scales the given size, and drawing centres the image
 * on the scaled position.
 */
package com.simple.models.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.simple.models.basics.Model;

public class ControlButton extends Model{

	public ControlButton(Context contextP, int xP, int yP,
			double mCanvasWidthP, double mCanvasHeightP,
			Drawable img, int h, int w) {
		super(contextP, xP, yP, mCanvasWidthP, mCanvasHeightP);
		height=ar.setHeight(h);
		width=ar.setWidth(w);
		image=img;
	}
	
	/**
	 * Uses width and height because this class never sets collisionRectangle, which the inherited
	 * test reads.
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
