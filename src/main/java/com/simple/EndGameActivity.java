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
import com.callalix.R;
import com.syvitra.ScoresOnlineManager;

/**
 * Full-screen end-of-game screen that hosts an EndGameView and routes the player to score upload
 * or user registration.
 */
public class EndGameActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//llamada al metodo de la clase padre
		super.onCreate(savedInstanceState);
		
		//pone la orientacion de pantalla configurada
		setRequestedOrientation(DSL.getDsl().screenOrientation);
		
		//no pone el titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//asigna el tamaño a pantalla completa
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		// The display size is read here and stored in DSL before any view is built, because the
		// views size themselves from DSL.getDsl().screenHeight and screenWidth.
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  
		int height = display.getHeight();  
		
		// These writes must happen before EndGameView is created, which reads DSL's screen size in
		// its constructor.
		DSL.getDsl().setScreenHeight(height);
		DSL.getDsl().setScreenWidth(width);
		
		
		setContentView(R.layout.end_game);

		//si tiene publicidad que cree el admobview
		if(DSL.getDsl().hasAdvertising){
			
			// Look up the AdView as a resource and load a request.
			AdView adView = (AdView)this.findViewById(com.callalix.R.id.adView6);
			 
			// The ad request is marked only for the emulator test device.
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			adView.loadAd(adRequest);
		}
		
		
		// The frame only exists after setContentView, so this lookup must follow it.
		FrameLayout framelayout = (FrameLayout)findViewById(com.callalix.R.id.frameEndGameView);

		//cargo el view
		EndGameView vista = new EndGameView(this);

		framelayout.addView(vista);
		
	}
	
	public void closeActivity(){
		finish();
	}

	@Override
	public void onBackPressed() {
		// finish is called before the parent handler, so the activity closes even if the parent
		// does more.
		finish();
		super.onBackPressed();
		
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	protected void onPause() {
		super.onPause();
		
	}


	/**
	 * Despite the name, this finishes the activity and then opens registration or uploads the
	 * score; no menu activity is started here.
	 */
	public void startMenuActivity() {
		finish();
		showScoreActivity();
	}


	/**
	 * With no stored user the registration screen opens; otherwise the score is uploaded directly.
	 */
	public void showScoreActivity() {

		ScoresOnlineManager scoresOnlineManager = ScoresOnlineManager.getInstance(this);
		
		if(!scoresOnlineManager.checkUser()){
			Intent startSecond = new Intent(this, RegisterUserActivity.class);
			startActivity(startSecond);
		}else{
			scoresOnlineManager.uploadScore();
		}
	}
	
}
