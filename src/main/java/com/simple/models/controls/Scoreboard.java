package com.simple.models.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.simple.models.basics.Model;

/**
 * Marcador: dibuja un numero en la posicion indicada, como PanelMessages dibuja su texto.
 */
public class Scoreboard extends Model{
	private int points;
	
	public Scoreboard(Context contextP, int xP, int yP, double mCanvasWidthP, double mCanvasHeightP, int pointsP) {
		super(contextP, xP, yP, mCanvasWidthP, mCanvasHeightP);
		points=pointsP;
	}
	
	/**
	 * Takes effect at the next drawOnScreen, since nothing is drawn here.
	 */
	public void setPoints(int pointsP) {
		points=pointsP;
	}
	
	/**
	 * The position is given in the 320x480 layout and scaled like the model's own position.
	 */
	public void drawOnScreen(Canvas c, int xP, int yP){
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		p.setShadowLayer(1, 1, 1, Color.WHITE);
		p.setTextSize((int)(ar.y(20)));
		// points is drawn as its decimal string, e.g. -5 as "-5". The y given is the text
		// baseline, so the digits sit above it.
		c.drawText(String.valueOf(points),(int)ar.x(xP),(int)ar.y(yP),p);
	}

}
