/*
 * Draws the level-result screen and routes taps to repeating the level, playing the next level or
 * choosing a level. The constructor builds the backgrounds, three buttons and a points message
 * from DSL dimensions, then copies the current level, the count of passed levels and the total
 * level count from ManagerLevel and DSL. onDraw paints everything and ends by running the GameLoop
 * body, which waits 25 ms and posts another invalidate, so drawing repeats. Touch handlers update
 * ManagerLevel's current level and then ask the hosting RepeatLevelActivity to start the next
 * screen, so the view needs that activity as its context.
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
import com.simple.models.controls.PanelMessages;
import com.simple.models.controls.ScreenElements;
import com.simple.models.stages.Background;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RepeatLevelView extends View{
	/** Elementos de pantalla **/
	public List<Background> backgrounds = new ArrayList<Background>();
	public List<ScreenElements> screenElements = new ArrayList<ScreenElements>();
	public List<PanelMessages> panelMessages = new ArrayList<PanelMessages>();
	
	
	/** Buttones **/
	public ControlButton repeatLevelButton;
	public ControlButton selectLevelButton;
	public ControlButton playNextLevelButton;
	
	/** screen width **/
	public int screenWidth;
	
	/** Screen height **/
	public int screenHeight;
	
	/** Contexto de la actividad**/
	public Context context;
	
	/** GameLoop de la vista **/
	public GameLoop gameloop;
	
	/** Numero de nivel actual **/
	public int numberOfLevel;
	public int numberOfTotalLevels;
	public int numberOfLastLevelPass;
	
	/**
	 * initialize runs before the three level numbers below are copied, but only the draw and touch
	 * methods read them.
	 */
	public RepeatLevelView(Context context) {
		super(context);
		setFocusable(true);
		initialize(context);
		this.context = context;
		this.numberOfLevel = ManagerLevel.getManagerLevel().getCurrentLevel();
		this.numberOfLastLevelPass = ManagerLevel.getManagerLevel().getNumbersOfLevelsPass();
		this.numberOfTotalLevels   = DSL.getDsl().getNumberOfLevels();
		
	}
	
	/**
	 * With advertising on, 50 is taken off the height, so every element below is laid out against
	 * the smaller area.
	 */
	private void initialize(Context context) {
		if (DSL.getDsl().hasAdvertising) {
			this.screenHeight = DSL.getDsl().screenHeight - 50;
			this.screenWidth = DSL.getDsl().screenWidth;
		}else {
			this.screenHeight = DSL.getDsl().screenHeight;
			this.screenWidth = DSL.getDsl().screenWidth;
		}
		/** Seccion de Fondo **/
		backgrounds.add(new Background(context, 160,
				240, 320,
				480, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(R.drawable.fondo_resultado),0));
		backgrounds.add(new Background(context, 160,
				100, 273, 57, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(R.drawable.has_ganado),0,true));
		
    	/** Botones **/
		selectLevelButton = new ControlButton(context, DSL.getDsl().posXSelectLevelButton, DSL.getDsl().posYSelectLevelButton, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imageSelectLevelButton), DSL.getDsl().heightImageSelectLevelButton,
				DSL.getDsl().widthtImageSelectLevelButton);
		repeatLevelButton = new ControlButton(context, DSL.getDsl().posXRepeatLevelButton, DSL.getDsl().posYRepeatLevelButton, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imageRepeatLevelButton), DSL.getDsl().heightImageRepeatLevelButton,
				DSL.getDsl().widthtImageRepeatLevelButton);
		playNextLevelButton = new ControlButton(context, DSL.getDsl().posXPlayNextLevelButton, DSL.getDsl().posYPlayNextLevelButton, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imagePlayNextLevelButton), DSL.getDsl().heightImagePlayNextLevelButton,
				DSL.getDsl().widthtImagePlayNextLevelButton);
		
		/** Mensaje con los puntos obtenidos **/
		panelMessages.add(new PanelMessages(context, 100, 200, this.screenWidth,
				this.screenHeight, String.valueOf(ManagerLevel.getManagerLevel().points)));
		
		// The loop body runs once here, during construction, and queues the first redraw after a
		// 25 ms wait. The points text was read from ManagerLevel once above and is not refreshed.
		gameloop = new GameLoop();
		gameloop.run();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    Iterator<Background> iteratorBackgrounds = backgrounds.iterator();
	    while(iteratorBackgrounds.hasNext()){
	    	iteratorBackgrounds.next().drawBackground(canvas);
	    }
	    
	    /** Botones **/ 
	    repeatLevelButton.drawOnScreen(canvas);
	    /*** Caso excepcional para el ultimo nivel para no dejar el boton siguiente nivel ***/
	    if(this.numberOfLastLevelPass <= DSL.getDsl().getNumberOfLevels() && ManagerLevel.getManagerLevel().getCurrentLevel() != DSL.getDsl().getNumberOfLevels()){
		    // With ten levels, playing level 10 hides this button. Level 9 shows it as long as no
		    // more than ten levels are recorded as passed.
		    playNextLevelButton.drawOnScreen(canvas);
	    }
	    
	    // Screen elements and then panel messages are painted after the buttons, so the points
	    // text ends up on top.
	    Iterator<ScreenElements> iteratorScreenElements = screenElements.iterator();
	    while(iteratorScreenElements.hasNext()){
	    	iteratorScreenElements.next().drawOnScreen(canvas);
	    }
	    
	    Iterator<PanelMessages> iteratorPanelMessages = panelMessages.iterator();
	    while(iteratorPanelMessages.hasNext()){
	    	iteratorPanelMessages.next().drawOnScreen(canvas);
	    }
	    
	    // Every draw ends by sleeping 25 ms and posting another invalidate, which keeps onDraw
	    // firing again and again.
	    gameloop.run();
	    
	}
	
	/** Control de pulsaciones en pantalla **/ 
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Any exception thrown by a hit test or by navigation is caught and ignored, and the event
		// is still reported as handled.
		try{
    	if (selectLevelButton.isCollided(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN)
    		goToMenuSelectLevel();
    	if (repeatLevelButton.isCollided(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN)
    		goToRepeatLevel();
    	// This button is hit-tested even when onDraw hid it. On the last level goToNextLevel then
    	// does nothing, because its own bound check fails. The else branch runs only when the
    	// stored level is above the total.
    	if (playNextLevelButton.isCollided(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN)
    		if(this.numberOfLevel <= this.numberOfTotalLevels){
        		goToNextLevel();
    		}else{
        		goToMenuSelectLevel();
    		}
		}catch(Exception e){}
		return true;
    }
	
	/** Pasar al siguiente nivel **/
	private void goToNextLevel(){
		// Example with ten levels: from level 4 the current level becomes 5 and the main activity
		// starts; from level 10 nothing happens.
		if(this.numberOfLevel<this.numberOfTotalLevels){
			 ManagerLevel.getManagerLevel().setCurrentLevel(this.numberOfLevel+1);
			 ((RepeatLevelActivity)context).startMainActivity();
		}
	}
	
	/** Repetir el nivel actual **/
	private void goToRepeatLevel(){
		 // The same level is stored again and the load flag is cleared before the main activity
		 // restarts; any exception here leaves the screen as it is.
		 try{
			ManagerLevel.getManagerLevel().setCurrentLevel(this.numberOfLevel);
			ManagerLevel.getManagerLevel().setLoadLevel(false);
		 	((RepeatLevelActivity)context).startMainActivity();
		 }catch(Exception e){}
	}
	
	/** Interfaz para ir a la actividad de seleccion de nivel **/
	private void goToMenuSelectLevel(){
		// The current level moves forward first, so the selection screen opens on the level after
		// the one just played: level 4 of 10 becomes 5. On the last level it stays unchanged.
		if(this.numberOfLevel<this.numberOfTotalLevels){
			 ManagerLevel.getManagerLevel().setCurrentLevel(this.numberOfLevel+1);
		}
		((RepeatLevelActivity)context).startSelectLevelActivity();
	}
	
	/**
	 * The body runs on whatever thread calls run(); it sleeps 25 ms and then requests a redraw,
	 * and an interrupt skips the redraw.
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
