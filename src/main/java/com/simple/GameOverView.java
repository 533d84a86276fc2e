/*
 * Draws the lost-game screen: a result background, a second image over it, the repeat and
 * select-level buttons, and a panel showing the points read once from ScoresOnlineManager when the
 * view is built. Touches work in two steps tracked by scoreIsSend. The first tap on either button
 * sends the score through GameOverActivity, which either registers a user or uploads. A later tap
 * leaves the screen. The level number is taken from ManagerLevel at construction so that a repeat
 * can restore it.
 */
package com.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.brilador.ManagerLevel;
import com.syvitra.ScoresOnlineManager;
import com.callalix.R;
import com.simple.models.controls.ControlButton;
import com.simple.models.controls.PanelMessages;
import com.simple.models.stages.Background;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameOverView extends View {

	public int screenHeight;
	public int screenWidth;
	public Context context;
	public GameView gameView;
	/**
	 * Starts false for each new view, so the first button tap always goes to score sending instead
	 * of navigation.
	 */
	boolean scoreIsSend = false;
	
	public GameOverView(Context context) {
		
		super(context);
		setFocusable(true);
		initialize(context);
		
		// Read after initialize. A later repeat tap writes this value back as the current level.
		numberOfLevel = ManagerLevel.getManagerLevel().getCurrentLevel();
		this.context=context;
		
	}
	
	
	/**
	 * Fondos que se dibujan
	 */
	public List<Background> backgrounds;
	/**
	 * Mensajes del panel, con la puntuacion
	 */
	public List<PanelMessages> panelMessages;
	/**
	 * Boton de repetir la partida
	 */
	public ControlButton repeat;
	/**
	 * Boton de seleccionar nivel
	 */
	public ControlButton selectLevel;
	
	public int numberOfLevel;
	
	
	private void initialize(Context context) {
		backgrounds = new ArrayList<Background>();
		panelMessages = new ArrayList<PanelMessages>();
		
		
		// With advertising on, 50 pixels are left out of the height used for every element built
		// below.
		if(DSL.getDsl().hasAdvertising){
			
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
				context.getResources().getDrawable(R.drawable.fondo_resultado),
				0));
		
		backgrounds.add(new Background(
				context,
				160,
				100,
				273,
				57,
				screenWidth,
				screenHeight,
				context.getResources().getDrawable(R.drawable.has_perdido),
				0,true));
		
		repeat  = new ControlButton(context,
				DSL.getDsl().posXButtonRepeat,DSL.getDsl().posYButtonRepeat,screenWidth,screenHeight,context.getResources().getDrawable(
						DSL.getDsl().imageButtonRepeat),
						DSL.getDsl().heightButtonRepeatLevel,DSL.getDsl().widthtButtonRepeatLevel);
		
		selectLevel  = new ControlButton(context,
				DSL.getDsl().posXSelectButton,DSL.getDsl().posYSelectButton,screenWidth,screenHeight,context.getResources().getDrawable(
						DSL.getDsl().imageButtonSelect),
						DSL.getDsl().heightSelectLevelButton,DSL.getDsl().widthSelectLevelButton);
		
		// The score string is computed only once, here, when the view is built.
		panelMessages.add(
				new PanelMessages(
						context,
						100,
						200,
						screenWidth,
						screenHeight,
						String.valueOf(
								ScoresOnlineManager.getInstance(context).getPointsScores())));
		
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Draw order sets the layering: backgrounds first, then the buttons, then the score panel
		// on top.
		for(Background b:backgrounds){
			b.drawBackground(canvas);
		}
		
		repeat.drawOnScreen(canvas);
		selectLevel.drawOnScreen(canvas);
		
		for(PanelMessages b:panelMessages){
			b.drawOnScreen(canvas);
		}
		
		
	}

	/**
	 * The flag is set before delegating, so the next tap navigates whatever the registration or
	 * upload does.
	 */
	public void openSendScoreActivity() {
		scoreIsSend = true;
		GameOverActivity gameOver =(GameOverActivity) context;
		gameOver.openRegisterUserActivity();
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
	public GameLoop gameloop;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any exception from the touch handling is caught and dropped, and the event still counts
		// as consumed.
		try {
			if(repeat.isCollided(event.getX(),event.getY())){
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					
					// Example: the first ACTION_DOWN on repeat calls openSendScoreActivity. The
					// next one restores numberOfLevel, clears the load flag and restarts
					// MainActivity.
					if(!scoreIsSend){
						openSendScoreActivity();
					}else{
						ManagerLevel.getManagerLevel().setCurrentLevel(numberOfLevel);
						ManagerLevel.getManagerLevel().setLoadLevel(false);
						
						((GameOverActivity) context).startMainActivity();
					}
					
				}
			}
			
			if(selectLevel.isCollided(event.getX(),event.getY())){
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					
					if(!scoreIsSend){
						openSendScoreActivity();
					}else{
						// Marks the game view finished and clears the loader before going to level
						// selection.
						ManagerLevel.getManagerLevel().setGameViewFinish(true);
						ManagerLevel.getManagerLevel().setLoader(null);
						((GameOverActivity) context).selectLevelActivity();
					}
					
				}
			}
			
		} catch (Exception e) {
		}
		
		return true;
	}	
}
