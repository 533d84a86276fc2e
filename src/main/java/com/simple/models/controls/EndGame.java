package com.simple.models.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.syvitra.ManagerAudio;
import com.simple.models.basics.Model;
import com.simple.models.collision.Collision;

/**
 *Clase para el modelo de fin de juego
 *
 */
public class EndGame extends Model{

	
	/**
	 * Constructor principal.
	 * @param contextP
	 * @param xP
	 * @param yP
	 * @param mCanvasWidthP
	 * @param mCanvasHeightP 
	 * @param h
	 * @param w
	 * @param img
	 */
	public EndGame(Context contextP, int xP, int yP,
			double mCanvasWidthP, double mCanvasHeightP,int h, int w, Drawable img) {
		super(contextP, xP, yP, mCanvasWidthP, mCanvasHeightP);
		
		height=ar.setHeight(h);
		width=ar.setWidth(w);
		this.image=img;
		ySpeed=0;
		xSpeed=0;
		// height and width are already scaled; half of each becomes the distance from the centre.
		collisionRectangle= new Collision(height/2, height/2,
				 width/2,  width/2);
		
	}
	
	public void moveAutomatically(double yP){
		// Moves along x although the parameter is named yP; a positive value shifts the model to
		// the left.
		x=x-yP;
	}

	@Override
	public boolean isCollided(float x2, float y2){
		// Keeps the base collision-rectangle test, which depends on the rectangle built in the
		// constructor.
		return super.isCollided(x2,y2);
	}
	
	//Sonido Tocado
	public void touchEndGame(){
		ManagerAudio.getInstance().playSound(ManagerAudio.TARGET_SOUND_ON_TOUCHED);
		
	}
	
	@Override
	public void drawOnScreen(Canvas c){
		super.drawOnScreen(c);
	}
	
	@Override
	public boolean isOutScreen(){
		return y+height/2<=0||
				y-height/2>=mCanvasHeight  ||x+width/2 <=0  || x-width/2>=mCanvasWidth
				;
		
	}
}
