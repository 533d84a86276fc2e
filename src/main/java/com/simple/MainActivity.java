package com.simple;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.VELLALOR.DSL;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.callalix.R;
import com.brilador.ManagerLevel;

/**
 * Esta class es la principal, la que lanza los objetos necesarios para ir
 * llamando as unas class u otras. 
 *
 */
public class MainActivity extends Activity{

	/**
	 * Main game screen; it hosts GameView and starts the next screens, finishing itself for every
	 * screen except pause.
	 */
	GameView vista;
	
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
		
		
		
		// The screen size is stored in DSL before GameView is built.
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  
		int height = display.getHeight();  
		
		DSL.getDsl().setScreenHeight(height);
		DSL.getDsl().setScreenWidth(width);
		
		//establece la vista del contenido
		//de esta forma podemos referenciar todos los objetos gráficos
		//por su ID e ir controlandolos
		setContentView(R.layout.game_view);
		
		if(DSL.getDsl().hasAdvertising){
			
			// Look up the AdView as a resource and load a request.
			AdView adView = (AdView)this.findViewById(com.callalix.R.id.adView3);
			 
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			adView.loadAd(adRequest);
			
		}
		
		
		FrameLayout framelayout = (FrameLayout)findViewById(com.callalix.R.id.frameGameView);
		//cargo el view
		vista = new GameView(this);
		framelayout.addView(vista);
		
	}
	
	public void closeActivity(){
		finish();
	}
	
	public void pauseView(){
    	// Pause is the only transition that keeps this activity alive, so the game can resume
    	// underneath.
    	Intent actStart = new Intent(this, PauseActivity.class);
    	startActivity(actStart);
	}
	
	public void gameOverView(){
		finish();
    	Intent actStart = new Intent(this, GameOverActivity.class);
    	startActivity(actStart);
	}
	
	public void registeruserActivity(){
		finish();
    	Intent actStart = new Intent(this, RegisterUserActivity.class);
    	startActivity(actStart);
	}
	
	public void startEndGameActivity(){
		finish();
    	Intent actStart = new Intent(this, EndGameActivity.class);
    	startActivity(actStart);
	}
	
	MediaPlayer mediaPlayer;
	private boolean detener; 

	public void selectLevelActivity() {
		finish();
    	Intent actStart = new Intent(this, SelectLevelActivity.class);
    	startActivity(actStart);
	}
	
	public void repeatLevelActivity() {
		finish();
    	Intent actStart = new Intent(this, RepeatLevelActivity.class);
    	startActivity(actStart);
	}

	/**
	 * Stores the level under key "level" in DSL's preferences file, overwriting the previous
	 * value.
	 */
	public void setLastLevelCompleted(int levelPass) {
		SharedPreferences settings = getSharedPreferences(DSL.getDsl().PREFERENCES,0);
		SharedPreferences.Editor editor = settings.edit();
    	editor.putInt("level",levelPass);
    	editor.commit();
	}

	@Override
	public void onBackPressed() {
		// Clears the level loader before leaving, so a later game does not reuse it.
		ManagerLevel.getManagerLevel().setLoader(null);
		finish();
		super.onBackPressed();
		
	}
}
