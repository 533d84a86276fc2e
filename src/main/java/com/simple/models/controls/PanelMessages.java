/*
 * Draws a line of white text at a scaled position; it has no image or size, so only drawOnScreen
 * is replaced.
 */
package com.simple.models.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.simple.models.basics.Model;

public class PanelMessages extends Model{
	private String text;
	
	public PanelMessages(Context contextP, int xP, int yP, double mCanvasWidthP, double mCanvasHeightP,String textP) {
		super(contextP, xP, yP, mCanvasWidthP, mCanvasHeightP);
		text=textP;
	}
	
	@Override
	public void drawOnScreen(Canvas c){
		// A new Paint is built on every draw, and text size 40 is scaled like a vertical
		// coordinate.
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		p.setShadowLayer(1, 1, 1, Color.WHITE);
		p.setTextSize((int)(ar.y(40)));
		// With the default left alignment, x, y is where the text baseline starts, not a centre as
		// with images.
		c.drawText(text,(int)x,(int)y,p);
	}

}
