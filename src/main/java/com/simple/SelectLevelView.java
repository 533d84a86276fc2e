/*
 * Lets the player browse levels one at a time and start the chosen one. Field initializers copy
 * the current level and DSL's level count before the constructor body runs. initialize builds the
 * background, arrows, play button and one image per level, and selectImageLevel picks the image
 * for the current level number. onDraw shows each arrow only when moving that way is allowed by
 * ManagerLevel's count of passed levels, and each draw reruns the GameLoop body to queue the next
 * redraw. Touch handlers either change the level number or store it in ManagerLevel and ask the
 * hosting SelectLevelActivity to start the game.
 */
package com.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.brilador.ManagerLevel;
import com.callalix.R;
import com.simple.models.controls.ArrowLeft;
import com.simple.models.controls.ArrowRight;
import com.simple.models.controls.ControlButton;
import com.simple.models.controls.ImageLevel;
import com.simple.models.stages.Background;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectLevelView extends View{
	
	/** Fondos **/
	public List<Background> backgrounds = new ArrayList<Background>();
	/** Lista de imagenes con informacion de los niveles **/
	public List<ImageLevel> imageLevels = new ArrayList<ImageLevel>();
	
	/**
	 * Holds one of the entries of imageLevels and is replaced through selectImageLevel whenever
	 * the level number is re-checked.
	 */
	public ImageLevel imageLevel;
	
	/** buttones **/
	public ControlButton selectLevelButton;

	/** Flechas **/
	public ArrowRight arrowRight;
	public ArrowLeft  arrowLeft;
	public ArrowLeft  arrowLeftOff;
	public ArrowRight arrowRightOff;
	
	/** screen width **/
	public int screenWidth;
	
	/** Screen height **/
	public int screenHeight;
	
	/** Contexto de la actividad**/
	public Context context;
	
	/** GameLoop de la vista **/
	public GameLoop gameloop;
	
	/** Numero de nivel actual **/
	public int numberOfLevel = ManagerLevel.getManagerLevel().getCurrentLevel(); 
	
	/** Numero de niveles en este juego **/
	public int numberOfTotalLevels = DSL.getDsl().getNumberOfLevels();
	
	
	/**
	 * Field initializers run before this body, so initialize can already use numberOfLevel when it
	 * selects the first image.
	 */
	public SelectLevelView(Context context) {
		super(context);
		setFocusable(true);
		initialize(context);
		this.context = context;
	}
	
	/**
	 * With advertising on, the height is cut by 50 before any element is built.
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
				context.getResources().getDrawable(R.drawable.fondo_select),0));
    	/** Flechas **/
        arrowLeft = new ArrowLeft(context, DSL.getDsl().posXImageArrowLeft, DSL.getDsl().posYImageArrowLeft, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imageArrowLeft), DSL.getDsl().heightImageArrowLeft, 
				DSL.getDsl().widthImageArrowLeft);
	
		arrowRight = new ArrowRight(context, DSL.getDsl().posXImageArrowRight, DSL.getDsl().posYImageArrowRight, this.screenWidth,
				this.screenHeight, context.getResources().getDrawable(DSL.getDsl().imageArrowRight), DSL.getDsl().heightImageArrowRight, 
				DSL.getDsl().widthImageArrowRight);
		
		selectLevelButton = new ControlButton(context, DSL.getDsl().posXGameButton, DSL.getDsl().posYGameButton, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imageGameButton), DSL.getDsl().heightImageGameButton,
				DSL.getDsl().widthImageGameButton);
    				
		/** Inicialiazmos las imagenes de los niveles **/		
		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_uno)));

		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_dos)));

		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_tres)));

		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_cuatro)));

		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_cinco)));

		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_seis)));

		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_siete)));

		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_ocho)));

		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_nueve)));
		
		// Ten images are added in level order, so index n-1 holds level n, and every image shares
		// one position and size.
		imageLevels.add(new ImageLevel(context, 160, 240, 
				236, 341, this.screenWidth,
				this.screenHeight,context.getResources().getDrawable(R.drawable.nivel_diez)));
				
		/** Inicializamos la imagen del nivel actual **/		
		selectImageLevel(context);
		
		// The loop body runs once during construction, waiting 25 ms before it posts the first
		// redraw.
		gameloop = new GameLoop();
		gameloop.run();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    Iterator<Background> iteratorBackgrounds = backgrounds.iterator();
	    while(iteratorBackgrounds.hasNext()){
	    	iteratorBackgrounds.next().drawBackground(canvas);
	    }
	    // Arrows are painted over the background and under the play button and level image, which
	    // come last.
	    drawArrows(canvas);
	    selectLevelButton.drawOnScreen(canvas);
	    imageLevel.drawOnScreen(canvas);
	    // Rerunning the loop body at the end of every draw keeps the screen redrawing about every
	    // 25 ms.
	    gameloop.run();
	}

	/** Pintamos las flechas en el canvas **/
	public void drawArrows(Canvas canvas){
		/** Si el numero de niveles es superior a 1 o hay niveles 
		 *  completados entonces dibujamos la flecha izquierda **/
		if(this.numberOfLevel <= 1 && (ManagerLevel.getManagerLevel().getNumbersOfLevelsPass()+1) > (this.numberOfLevel-1)){
		}else{
			// On level 1 the left arrow is hidden whenever the passed count is zero or more, since
			// passed+1 then exceeds 0; on any higher level it is shown. A new ArrowLeft replaces
			// the current one on each draw.
			initializeArrowLeft(this.context);
			arrowLeft.drawOnScreen(canvas);
		}
		/** Si es el ultimo nivel no pintamos la flecha a la derecha **/
		if(this.numberOfLevel >= this.numberOfTotalLevels ||
			ManagerLevel.getManagerLevel().getNumbersOfLevelsPass() < this.numberOfLevel){
		}else{
			// The right arrow appears only below the last level and only once the passed count
			// reaches the current level. With ten levels, level 3 shows it if at least three
			// levels are passed, and level 10 never shows it.
			initializeArrowRight(this.context);
			arrowRight.drawOnScreen(canvas);
		}
	}
	
	/** Control de pulsaciones en pantalla **/ 
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// The arrow objects are hit-tested even when drawArrows hid them, so the conditions below
		// repeat the drawing rules before the level changes.
		if (arrowLeft.isCollided(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN){
			/** Si el nivel es superior al primero**/
				/** Inspeccionamos la cantidad de niveles desbloqueados **/
				if(this.numberOfLevel > 1 || (ManagerLevel.getManagerLevel().getNumbersOfLevelsPass()+1) <= (this.numberOfLevel-1)){
				    // On level 1 the second clause needs passed+1 <= 0, which fails for any passed
				    // count of zero or more, so the level cannot drop below 1 this way.
				    this.numberOfLevel = this.numberOfLevel - 1;
				} 		
			// The image is picked again even when the level did not change.
			this.selectImageLevel(context);
		}
		if (arrowRight.isCollided(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN){
			/** Si el nivel no es superior al numero total de niveles **/
			if(this.numberOfLevel < this.numberOfTotalLevels && ManagerLevel.getManagerLevel().getNumbersOfLevelsPass() >= this.numberOfLevel){
			   // Example with ten levels and three passed: level 3 becomes 4, but level 4 stays
			   // where it is because only three levels are passed.
			   this.numberOfLevel = this.numberOfLevel + 1;
			}
			this.selectImageLevel(context);
		}
		// The play button records the level both as current and as the selected number before the
		// game starts.
		if(selectLevelButton.isCollided(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN){
			ManagerLevel.getManagerLevel().setCurrentLevel(this.numberOfLevel);
			ManagerLevel.getManagerLevel().setNumberLevelSelect(this.numberOfLevel);
			/** Obtenemos la instancia de la actividad **/
			SelectLevelActivity sla = ((SelectLevelActivity)context);
			sla.startMainActivity();
		}
		// Tapping the level image starts the same level but records it only as current, without
		// setNumberLevelSelect.
		if(imageLevel.isCollided(event.getX(), event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN){
			ManagerLevel.getManagerLevel().setCurrentLevel(this.numberOfLevel);
			/** Obtenemos la instancia de la actividad **/
			SelectLevelActivity sla = ((SelectLevelActivity)context);
			sla.startMainActivity();
		}	
		return true;
	}
	
	
	

	/** Imagen del numero de nivel actual **/
	private void selectImageLevel(Context context){
		// Level n maps to index n-1, so level 1 uses the first image; a level of 0, or one above
		// the ten images, throws IndexOutOfBoundsException.
		imageLevel = imageLevels.get((this.numberOfLevel-1));
	}
	
	/** Inicializar flecha izquierda **/
	private void initializeArrowLeft(Context context) {
		// Rebuilt from DSL's position, image and size on every call, and drawArrows makes that
		// call on each frame the arrow is visible.
		arrowLeft = new ArrowLeft(context, DSL.getDsl().posXImageArrowLeft, DSL.getDsl().posYImageArrowLeft, this.screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imageArrowLeft), DSL.getDsl().heightImageArrowLeft,
				DSL.getDsl().widthImageArrowLeft);
	}
	
	/** Inicializar flecha derecha **/
	private void initializeArrowRight(Context context){
		// Built the same way as the left arrow, on each frame the right arrow is drawn.
		arrowRight = new ArrowRight(context, DSL.getDsl().posXImageArrowRight, DSL.getDsl().posYImageArrowRight, this.screenWidth,
				this.screenHeight, context.getResources().getDrawable(DSL.getDsl().imageArrowRight), DSL.getDsl().heightImageArrowRight,
				DSL.getDsl().widthImageArrowRight);
	}
	
	/**
	 * Its body sleeps 25 ms and then posts an invalidate, which may come from any thread; an
	 * interrupt skips the redraw.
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
