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
import com.brilador.ManagerLevel;
import com.callalix.R;

/**
 * Pantalla de seleccion de nivel
 * @uses com.simple.SelectLevelView
 *
 */
public class SelectLevelActivity extends Activity {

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
		
		// Screen size is saved to DSL before SelectLevelView reads it.
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  
		int height = display.getHeight();  
		
		DSL.getDsl().setScreenHeight(height);
		DSL.getDsl().setScreenWidth(width);
		
		// This must follow requestWindowFeature, which Android rejects once content is set.
		setContentView(R.layout.select_level);
		
		if(DSL.getDsl().hasAdvertising){
			
			// Look up the AdView as a resource and load a request.
			AdView adView = (AdView)this.findViewById(R.id.adView);
			 
			AdRequest adRequest = new AdRequest();
			// Only the emulator is marked as a test device, so on a phone this requests live ads.
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			adView.loadAd(adRequest);
			
		}
		
		FrameLayout framelayout = (FrameLayout)findViewById(R.id.frameSelectLevelView);
		//cargo el view
		SelectLevelView vista = new SelectLevelView(this);
		framelayout.addView(vista);
	}

	/**
	 * The level chosen is read from the file again, and this screen closes as the game starts.
	 */
	public void startMainActivity() {
		// Cleared before MainActivity starts, so the game cannot reuse a level loaded for an
		// earlier choice.
		ManagerLevel.getManagerLevel().setLoader(null);
		finish();
		// finish() only marks this screen to close, so the start below still happens, and Back
		// from the game does not return here.
		Intent actStart = new Intent(this, MainActivity.class);
		startActivity(actStart);
	}
}
