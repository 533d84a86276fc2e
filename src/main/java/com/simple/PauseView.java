/*
 * Draws a pause overlay and turns taps into game-state changes. The constructor builds two
 * backgrounds and two buttons sized from the shared DSL screen dimensions, onDraw paints them, and
 * onTouchEvent checks each button's hit area on touch-down. Resuming closes the hosting activity
 * and marks the pause as ended in ManagerLevel. Exiting marks the game view as finished, clears
 * the loader and asks the activity to open the menu. Both actions cast the context to
 * PauseActivity, so the view must be created with one.
 */
package com.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.brilador.ManagerLevel;
import com.callalix.R;
import com.simple.models.controls.ControlButton;
import com.simple.models.stages.Background;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PauseView extends View{
	/** Fondos **/
	public List<Background> backgrounds = new ArrayList<Background>();
	
	/** Pausa **/
	public ControlButton reanude;
	public ControlButton exit;
	
	/** screen width **/
	public int screenWidth;
	
	/** Screen height **/
	public int screenHeight;
	
	/** Contexto de la actividad**/
	public Context context;
	
	/** GameLoop de la vista **/
	public GameLoop gameloop;
	
	/** Vista del juego **/
	public GameView gameView;
		
	public PauseView(Context context) {
		super(context);
		setFocusable(true);
		initialize(context);
		this.context = context;
	}
	
	/**
	 * When advertising is on, 50 is taken off the height before any element is built, so every
	 * background and button below is laid out against the reduced height.
	 */
	private void initialize(Context context) {
		if (DSL.getDsl().hasAdvertising) {
			this.screenHeight = DSL.getDsl().screenHeight - 50;
			this.screenWidth = DSL.getDsl().screenWidth;
		}else {
			this.screenHeight = DSL.getDsl().screenHeight;
			this.screenWidth = DSL.getDsl().screenWidth;
		}
		/** Background **/
		backgrounds.add(new Background(context, 160,
				240, 310,
				378, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(R.drawable.cuadro_pausa),0));
		// The frame is added first and the logo second, and onDraw paints the list in that order,
		// so the logo sits on top of the frame.
		backgrounds.add(new Background(context, 160,
				120, 155, 33, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(R.drawable.logo_pausa),0));
		/** Botones **/
		reanude = new ControlButton(context, DSL.getDsl().posXButtonReanude, DSL.getDsl().posYButtonReanude, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imageButtonReanude), DSL.getDsl().heightImageButtonReanude, DSL.getDsl().widthtImageButtonReanude);
		exit = new ControlButton(context, DSL.getDsl().posXButtonExitPause, DSL.getDsl().posYButtonExitPause, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imageButtonExitPause), DSL.getDsl().heightImageButtonExitPause,
				DSL.getDsl().widthImageButtonExitPause);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    // Backgrounds are painted before the two buttons, so the buttons stay visible above them.
	    Iterator<Background> iteratorBackgrounds = backgrounds.iterator();
	    while(iteratorBackgrounds.hasNext()){
	    	iteratorBackgrounds.next().drawBackground(canvas);
	    }
	    reanude.drawOnScreen(canvas);
	    exit.drawOnScreen(canvas);
	}
	
	/** Control de pulsaciones en pantalla **/ 
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Both checks run for every event, but only ACTION_DOWN triggers an action; moving over a
		// button or lifting a finger does nothing.
		if (reanude.isCollided(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN){
			PauseActivity fin = ((PauseActivity)context);
			fin.closeActivity();
			ManagerLevel.getManagerLevel().setPauseActivityEnd(true);
		}
		if (exit.isCollided(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN){
			ManagerLevel.getManagerLevel().setGameViewFinish(true);
			ManagerLevel.getManagerLevel().setLoader(null);
			PauseActivity fin = ((PauseActivity)context);
			fin.menuActivity();
		}
		// Returning true for every event keeps this view receiving the rest of each gesture.
		return true;
	}
	
	/**
	 * Its body waits 25 ms and then asks for a redraw through postInvalidate, which may be called
	 * from any thread; an interrupt skips the redraw.
	 */
	private class GameLoop extends Thread{
		/** Metodo principal **/
		public void run(){
			try {
				TimeUnit.MILLISECONDS.sleep(25);
				postInvalidate();
			} catch (InterruptedException inte) {}
		}
	}
}
