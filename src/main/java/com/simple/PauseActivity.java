package com.simple;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.VELLALOR.DSL;
import com.callalix.R;

/**
 * Panel de pausa sobre la partida, que sigue detras.
 * @uses com.simple.PauseView
 *
 */
public class PauseActivity extends Activity {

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
		
		// Screen size is saved to DSL before PauseView reads it.
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  
		int height = display.getHeight();  
		
		DSL.getDsl().setScreenHeight(height);
		DSL.getDsl().setScreenWidth(width);
		
		// requestWindowFeature above must run before this call, since Android throws once content
		// has been set.
		setContentView(R.layout.pause);
		
		FrameLayout framelayout = (FrameLayout)findViewById(R.id.framePauseView);
		//cargo el view
		PauseView vista = new PauseView(this);
		framelayout.addView(vista);
	}

	/**
	 * Resume: the game behind goes on.
	 */
	public void closeActivity() {
		// Both buttons only finish this panel. The difference between them lies in the
		// game-finished flag that the game view reads, not here.
		finish();
	}

	/**
	 * Exit: the game view closes its own activity on the game-finished flag, so closing this panel
	 * leaves the menu under it.
	 */
	public void menuActivity() {
		finish();
	}
}
