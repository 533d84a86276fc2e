package com.simple;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.VELLALOR.DSL;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.brilador.ManagerLevel;
import com.syvitra.ManagerAudio;
import com.callalix.R;

/**
 * Esta clase se utiliza para controlar el sonido del juego
 * @uses com.simple.OptionsView
 *
 */
public class OptionsActivity extends Activity {

	/**
	 * Options screen for switching music on or off.
	 */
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
		
		
		
		// Screen size is saved to DSL before OptionsView reads it.
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  
		int height = display.getHeight();  
		
		DSL.getDsl().setScreenHeight(height);
		DSL.getDsl().setScreenWidth(width);
		
		
		setContentView(R.layout.options);
		
		if(DSL.getDsl().hasAdvertising){
			
			// Look up the AdView as a resource and load a request.
			AdView adView = (AdView)this.findViewById(R.id.adView7);
			 
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			adView.loadAd(adRequest);
			
		}
		
		
		FrameLayout framelayout = (FrameLayout)findViewById(R.id.frameoptionsView);
		//cargo el view
		OptionsView vista = new OptionsView(this);
		framelayout.addView(vista);
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}

	/**
	 * Both music flags are set, kept opposite, and menu music stops; the screen then closes.
	 */
	public void stopMusic() {
		ManagerLevel.getManagerLevel().setMusicOff(true);
		ManagerLevel.getManagerLevel().setMusicOn(false);
		ManagerAudio.getInstance().stopMenusMusic();
		finish();
	}

	/**
	 * Mirror of stopMusic: the flags are flipped the other way and ambient music starts before
	 * closing.
	 */
	public void restartMusic() {
		ManagerLevel.getManagerLevel().setMusicOn(true);
		ManagerLevel.getManagerLevel().setMusicOff(false);
		ManagerAudio.getInstance().playAmbientMusic();
		finish();
	}
}
