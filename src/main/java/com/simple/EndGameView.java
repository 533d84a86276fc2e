/*
 * Draws the end-of-game screen, a full-screen background with one back button, and keeps redrawing
 * it through short-lived threads that each sleep 25 ms and then post an invalidate. Screen size
 * comes from the shared DSL values that the activity stores before it builds this view. Touching
 * the back button hands control to the hosting EndGameActivity, which finishes and then either
 * opens user registration or uploads the score.
 */
package com.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.callalix.R;
import com.simple.models.controls.ControlButton;
import com.simple.models.stages.Background;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EndGameView extends View {

	public int screenHeight;
	public int screenWidth;
	public Context context;
	
	/**
	 * The context must be an EndGameActivity because touch handling casts it; initialize uses the
	 * parameter, so the field can be set afterwards.
	 */
	public EndGameView(Context context) {
		
		super(context);
		Log.v("End GameView","Start");
		setFocusable(true);
		initialize(context);
		this.context=context;
		
	}
	
	
	/**
	 * Fondos que se dibujan
	 */
	public List<Background> backgrounds;
	
	public ControlButton back;
	
	
	private void initialize(Context context) {
		backgrounds = new ArrayList<Background>();
		
		
		if(DSL.getDsl().hasAdvertising){
			
			// With advertising on, 50 pixels are left out of the height passed to the background
			// and the button.
			screenHeight = DSL.getDsl().screenHeight-50;
			screenWidth = DSL.getDsl().screenWidth;
			
		}else{
			
			screenHeight = DSL.getDsl().screenHeight;
			screenWidth = DSL.getDsl().screenWidth;
		}
		
		backgrounds.add(new Background(
				context,
				160,
				240,
				320,
				480,
				screenWidth,
				screenHeight,
				context.getResources().getDrawable(R.drawable.background_end_game),
				0));
		
		back = new ControlButton(context,
				DSL.getDsl().posXBackButton,
				DSL.getDsl().posYBackButton,screenWidth,screenHeight,
				context.getResources().getDrawable(
						DSL.getDsl().imageBackButton),
						DSL.getDsl().heightBackButton,DSL.getDsl().widthBackButton);
		
		// The loop sleeps 25 ms on its own thread before asking for a redraw.
		gameloop = new GameLoop();
		gameloop.start();
	}
	
	public GameLoop gameloop;
	
	@Override
	protected void onDraw(Canvas canvas) {
		for(Background b:backgrounds){
			b.drawBackground(canvas);
		}
		
		back.drawOnScreen(canvas);
		
		// Each draw starts the loop again, which sleeps 25 ms and posts another redraw, keeping a
		// redraw loop of about 40 frames per second.
		gameloop = new GameLoop();
		gameloop.start();
	}
	
	private class GameLoop extends Thread {
		@Override
		public void run() {
			try {
				TimeUnit.MILLISECONDS.sleep(25);
				postInvalidate();
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		
		// Only an ACTION_DOWN inside the back button acts. closeActivity and startMenuActivity
		// both call finish before the score step runs.
		if(back.isCollided(event.getX(),event.getY())){
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				EndGameActivity fin = (EndGameActivity) context;
				fin.closeActivity();
				fin.startMenuActivity();
			}
		}
		
		// Returning true consumes every event, so the view keeps receiving the rest of each
		// gesture.
		return true;
	}	
}
