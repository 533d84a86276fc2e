/*
 * Draws the main menu and turns taps into menu actions. The constructor builds three Background
 * layers and four ControlButtons, the buttons from positions, sizes and images held in DSL, all
 * scaled to the screen size stored there. Redrawing repeats through GameLoop: its run() sleeps 25
 * ms and posts an invalidate, and onDraw calls run() again after painting, so each frame schedules
 * the next. onTouchEvent tests the touch point against each button and, on ACTION_DOWN, calls the
 * matching method of the hosting MenuActivity.
 */
package com.soltalin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.callalix.R;
import com.simple.models.controls.ControlButton;
import com.simple.models.controls.Logo;
import com.simple.models.stages.Background;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Vista del menú principal
 * 
 */
public class MenuView extends View {

	/**
	 * run() is called directly and start() never is, so the 25 ms sleep happens on the calling
	 * thread: the one building the view, then the UI thread inside onDraw.
	 */
	public GameLoop gameloop;
	/**
	 * Drawn in list order, so later entries are painted over earlier ones.
	 */
	public List<Background> backgrounds;
	public ControlButton startButton;
	public ControlButton exitButton;
	public ControlButton options;
	public ControlButton records;
	/**
	 * Assigned after initialize returns; onTouchEvent casts it to MenuActivity, so the view only
	 * works when hosted by that activity.
	 */
	public Context context;
	public Logo logo;

	public int screenHeight;
	public int screenWidth;

	public MenuView(Context context) {
		super(context);
		setFocusable(true);
		backgrounds = new LinkedList<Background>();
		initialize(context);
		this.context = context;
	}

	/**
	 * Función de inicialización
	 * @param context
	 */
	private void initialize(Context context) {
		// With advertising on, 50 is taken off the height passed to every background and button,
		// so all of them are laid out within a shorter area.
		if (DSL.getDsl().hasAdvertising) {
			this.screenHeight = DSL.getDsl().screenHeight - 50;
			this.screenWidth = DSL.getDsl().screenWidth;
		}else{
			this.screenHeight = DSL.getDsl().screenHeight;
			this.screenWidth = DSL.getDsl().screenWidth;
		}
		
		((Activity) context).getWindowManager().getDefaultDisplay();

		// Layer order: the menu background goes first, then the two logos drawn on top of it.
		this.backgrounds.add(new Background(context, 160, 240, 320, 480,
				screenWidth, this.screenHeight, context.getResources()
						.getDrawable(R.drawable.fondo_menu),
				0));

		this.backgrounds.add(new Background(context, 120, 100, 216, 90,
				screenWidth, this.screenHeight, context.getResources()
						.getDrawable(R.drawable.logo_esp),
				0, true));
		
		this.backgrounds.add(new Background(context, 250, 100, 118,
				97, screenWidth, this.screenHeight, context.getResources()
						.getDrawable(R.drawable.logo_eurocopa),
				0, true));
		
		// Each button's position, size and image come from DSL, scaled against the adjusted screen
		// width and height.
		this.startButton = new ControlButton(context,
				DSL.getDsl().posXButtonStartMenu,
				DSL.getDsl().posYButtonStartMenu, screenWidth,
				this.screenHeight, context.getResources().getDrawable(
						DSL.getDsl().imageButtonStart),
				DSL.getDsl().heightImageButtonStart,
				DSL.getDsl().widthtImageButtonStart);
		this.exitButton = new ControlButton(context,
				DSL.getDsl().posXButtonExitMenu,
				DSL.getDsl().posYButtonExitMenu, screenWidth,
				this.screenHeight, context.getResources().getDrawable(
						DSL.getDsl().imageButtonExit),
				DSL.getDsl().heightImageButtonExit,
				DSL.getDsl().widthtImageButtonExit);

		this.options = new ControlButton(context, DSL.getDsl().posXOptions,
				DSL.getDsl().posYOptions, screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imageOptions),
				DSL.getDsl().heightOptions, DSL.getDsl().widthOptions);

		this.records = new ControlButton(context, DSL.getDsl().posXRecords,
				DSL.getDsl().posYRecords, screenWidth, this.screenHeight,
				context.getResources().getDrawable(DSL.getDsl().imageRecords),
				DSL.getDsl().heightRecords, DSL.getDsl().widthRecords);

		// This first run() blocks for 25 ms and posts the first invalidate, which starts the
		// redraw cycle through onDraw.
		this.gameloop = new GameLoop();
		this.gameloop.run();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		for (Background bg : backgrounds) {
			bg.drawBackground(canvas);
		}
		this.startButton.drawOnScreen(canvas);
		this.exitButton.drawOnScreen(canvas);
		this.options.drawOnScreen(canvas);
		this.records.drawOnScreen(canvas);
		// Sleeps 25 ms inside onDraw and posts the next invalidate, so frames come about every 25
		// ms plus drawing time.
		this.gameloop.run();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Each button is tested on its own, so where areas overlap every button hit acts; only
		// ACTION_DOWN triggers, so moves and lifts inside a button do nothing.
		if (startButton.isCollided(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				((MenuActivity) context).startSelectLevelActivity();
			}
		}
		if (exitButton.isCollided(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((MenuActivity) context).exitGame();
			}
		}
		if (options.isCollided(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((MenuActivity) context).startOptionsActivity();

			}
		}
		if (records.isCollided(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((MenuActivity) context).startRecordsActivity();
			}
		}

		// Returning true for every event keeps this view receiving the rest of each gesture.
		return true;
	}

	/**
	 * Clase interna que espera 25ms y solicita que se vuelva a dibujar la
	 * vista.
	 * 
	 */
	private class GameLoop extends Thread {

		/**
		 * Espera 25ms y solicita que se vuelva a dibujar la vista.
		 */
		public void run() {
			// If the sleep is interrupted, postInvalidate is skipped and no further onDraw is
			// requested, which stops the redraw cycle.
			try {
				TimeUnit.MILLISECONDS.sleep(25);
				// postInvalidate can be called from any thread; it schedules onDraw on the UI
				// thread.
				postInvalidate();
			} catch (InterruptedException e) {

			}
		}
	}

}
