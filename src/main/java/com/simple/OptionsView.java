/*
 * Draws the options screen with a background and two music buttons, and turns taps into music on
 * or off through OptionsActivity, which also closes the screen. The pressed flag is loaded from
 * ManagerLevel and written back on each tap. It stops the music-on button from acting again while
 * it is already set.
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
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Dibuja los botones para activar las musicas
 * @see com.simple.OptionsActivity
 *
 */
public class OptionsView extends View {

	public int screenHeight;
	public int screenWidth;
	public Context context;
	
	public OptionsView(Context context) {
		super(context);
		setFocusable(true);
		initialize(context);
		// initialize uses the parameter, so the context field is set last. It must be an
		// OptionsActivity for the casts in onTouchEvent.
		this.context=context;
		
	}
	
	
	/**
	 * Fondos que se dibujan
	 */
	public List<Background> backgrounds;
	
	/**
	 * Boton de desactivar musica
	 */
	public ControlButton musicOff;
	/**
	 * Boton de activar musica
	 */
	public ControlButton musicOn;
	
	/**
	 * Indica si se ha pulsado el boton de activar musica
	 */
	boolean pressed;
	
	private void initialize(Context context) {
		backgrounds = new ArrayList<Background>();
		
		
		if(DSL.getDsl().hasAdvertising){
			
			screenHeight = DSL.getDsl().screenHeight-50;
			screenWidth = DSL.getDsl().screenWidth;
			
		}else{
			
			screenHeight = DSL.getDsl().screenHeight;
			screenWidth = DSL.getDsl().screenWidth;
		}
		
		// Restores the last button state, so a reopened screen ignores music-on while it is still
		// marked pressed.
		pressed = ManagerLevel.getManagerLevel().isMusicBotonPressed();
		
		
		backgrounds.add(new Background(
				context,
				160,
				240,
				320,
				480,
				screenWidth,
				screenHeight,
				context.getResources().getDrawable(R.drawable.fondo_opciones),
				0));
		
		musicOff = new ControlButton(context,
				DSL.getDsl().posXMusic,
				DSL.getDsl().posYMusic,
				screenWidth,
				screenHeight,
				context.getResources().getDrawable(
						DSL.getDsl().imageMusic),
						DSL.getDsl().heightMusic,DSL.getDsl().widthMusic);
		
		musicOn = new ControlButton(context,
				DSL.getDsl().posXMusicOn,
				DSL.getDsl().posYMusicOn,
				screenWidth,
				screenHeight,
				context.getResources().getDrawable(
						DSL.getDsl().imageMusicOn),
						DSL.getDsl().heightMusicOn,DSL.getDsl().widthMusicOn);
		
		gameloop = new GameLoop();
		// run is called directly, not start, so this 25 ms sleep and the redraw request happen on
		// the thread that builds the view.
		gameloop.run();
	}
	
	public GameLoop gameloop;
	
	@Override
	protected void onDraw(Canvas canvas) {
		for(Background b:backgrounds){
			b.drawBackground(canvas);
		}
		
		musicOff.drawOnScreen(canvas);
		musicOn.drawOnScreen(canvas);
		
		// The same direct call here sleeps 25 ms inside each draw before asking for the next one.
		gameloop.run();		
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
	
		
		// Music-off acts on any ACTION_DOWN whatever the value of pressed. It clears the flag and
		// stops the music.
		if(musicOff.isCollided(event.getX(),event.getY())){
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				pressed = false;
				ManagerLevel.getManagerLevel().setMusicBotonPressed(pressed);
				
				OptionsActivity start = (OptionsActivity) context;
				start.stopMusic();
			}
		}
		
		if(musicOn.isCollided(event.getX(),event.getY())){
			// Both button checks run for the same event, so each is tested independently of the
			// other.
			if(!pressed){
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					pressed = true;
					ManagerLevel.getManagerLevel().setMusicBotonPressed(pressed);
					OptionsActivity start = (OptionsActivity) context;
					start.restartMusic();
				}
			}
		}
		
		return true;
		
	}	
}
