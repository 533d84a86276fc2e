package com.simple;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.VELLALOR.DSL;
import com.callalix.R;
import com.syvitra.ScoresOnlineManager;
import com.simple.models.controls.PanelMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuando se pierde el juego esta activity aparece e informa de la informacion
 * sobre la puntuacion del jugador ademas de dar posibilidad al jugador de enviar
 * su puntuacion.
 *
 */
public class GameOverActivity extends Activity {

	/**
	 * Game-over screen showing the score, with buttons to send it, retry, or pick a level.
	 */
	public List<PanelMessages> panelMessages = new ArrayList<PanelMessages>();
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
		
		
		
		// The display size must be stored in DSL before GameOverView reads it in its constructor.
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  
		int height = display.getHeight();  
		
		DSL.getDsl().setScreenHeight(height);
		DSL.getDsl().setScreenWidth(width);
		
		
		
		
		//establece la vista del contenido
		//de esta forma podemos referenciar todos los objetos gráficos
		//por su ID e ir controlandolos
		setContentView(R.layout.game_over);
		
		FrameLayout framelayout = (FrameLayout)findViewById(com.callalix.R.id.frameGameoverView);
		//cargo el view
		GameOverView vista = new GameOverView(this);
		framelayout.addView(vista);
	}
	
	public void closeActivity(){
		finish();
	}
	
	/**
	 * Finishes this screen first, so leaving registration does not return here.
	 */
	public void registeruserActivity(){
		finish();
    	Intent actStart = new Intent(this, RegisterUserActivity.class);
    	startActivity(actStart);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	
	/**
	 * Each navigation method finishes this screen before starting the next, so it leaves the back
	 * stack.
	 */
	public void selectLevelActivity(){
		finish();
    	Intent actStart = new Intent(this, SelectLevelActivity.class);
    	startActivity(actStart);		
	}
	
	public void startMainActivity(){
		finish();
    	Intent actStart = new Intent(this, MainActivity.class);
    	startActivity(actStart);
	}

	/**
	 * Abre la actividad para registrar el usuario o envia la puntuacion
	 * si ya hay un usuario.
	 */
	public void openRegisterUserActivity() {
		// The activity stays, so the next tap repeats the level or selects another.
		ScoresOnlineManager scoresOnlineManager = ScoresOnlineManager.getInstance(this);
		
		if(!scoresOnlineManager.checkUser()){
	    	Intent actStart = new Intent(this, RegisterUserActivity.class);
	    	startActivity(actStart);
		}else{
			scoresOnlineManager.uploadScore();
		}
		
	}
	
	/**
	 * Limpia el usuario.
	 */
	public void cleanUser(){
		// The stored user is cleared by writing empty strings, not by removing the keys; commit
		// writes synchronously.
		SharedPreferences settings = getSharedPreferences("Game",0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("username","");
		editor.putString("email","");
		editor.putString("password1","");
		editor.commit();
	}
	
	
}
