/*
 * Hosts the end-of-level screen. It records the display size in DSL, loads an ad when advertising
 * is on, and places a RepeatLevelView in the frame layout. The view calls back into
 * startMainActivity or startSelectLevelActivity. Each of these finishes this activity, starts the
 * next screen and then hands the score to showScoreActivity.
 */
package com.simple;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.VELLALOR.DSL;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.syvitra.ScoresOnlineManager;
import com.callalix.R;

public class RepeatLevelActivity extends Activity{
	/** Creando Actividad en el OnCreate **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(DSL.getDsl().screenOrientation);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display display   = getWindowManager().getDefaultDisplay();
	    int screenWidth   = display.getWidth();
		int screenHeight  =	display.getHeight();
		// The size must be stored before the view is created, because RepeatLevelView reads DSL's
		// screen width and height while it builds its elements.
		DSL.getDsl().setScreenHeight(screenHeight);
		DSL.getDsl().setScreenWidth(screenWidth);
		setContentView(R.layout.repeat_level);
		
		/***** ADS ******/
		if (DSL.getDsl().hasAdvertising) {
			// Look up the AdView in the layout
			AdView adView = (AdView) this.findViewById(R.id.adView2);
	 
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();
	 
			// Mark the emulator as a test device
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			adView.loadAd(adRequest);
		}
		
	    FrameLayout framelayout = (FrameLayout)findViewById(R.id.frameRepeatLevelView);
	    RepeatLevelView gameView = new RepeatLevelView(this);
	    framelayout.addView(gameView);
	}
	
	/** On back Pressed **/
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	/** On Restart Activity **/
	protected void onRestart(){
		super.onRestart();
	}

	/** On paused Activity **/
	protected void onPause() {
	    super.onPause();
	}
	
	/** Close Activity **/
	public void closeActivity(){
		finish();
	}
	
	/** Menu de seleccion **/
	public void startSelectLevelActivity(){
		this.finish();
	    Intent actStart = new Intent(this, SelectLevelActivity.class);
		startActivity(actStart);
		// The score step runs after the next screen has been started, so any registration screen
		// it opens is launched last.
		showScoreActivity();
	}
	
	public void startMainActivity(){
		this.finish();
	    Intent actStart = new Intent(this, MainActivity.class);
		startActivity(actStart);
		showScoreActivity();
	}
	
	public void showScoreActivity(){
		ScoresOnlineManager scoresOnlineManager = ScoresOnlineManager.getInstance(this);
		
		// With no registered user, RegisterUserActivity is opened, and it uploads the score itself
		// after a successful registration; otherwise the score is uploaded right away.
		if(!scoresOnlineManager.checkUser()){
			Intent startSecond = new Intent(this, RegisterUserActivity.class);
	        startActivity(startSecond);
		}else{
			scoresOnlineManager.uploadScore();
		}

	}

}
