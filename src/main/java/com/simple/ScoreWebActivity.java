/*
 * Shows the online score table in a WebView. A progress dialog appears first. A URL is then built
 * from DSL's score server, the game identifier and a fresh 100-character random session string,
 * and the dialog is cancelled once the page finishes loading. The Back button only finishes the
 * activity.
 */
package com.simple;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.VELLALOR.DSL;
import com.callalix.R;
import com.utilities.RandomString;

/**
 * Actividad que muestra las puntuaciones online.
 */
public class ScoreWebActivity extends Activity {

	/** Vista del WebView de Scores */
	WebView scoresWebView;
	
	/** Botones **/
	Button buttonBack;
	
	/* Acciones a la hora de crear la actividad */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(DSL.getDsl().screenOrientation);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Log.v("Iniciando actividad","Iniciando actividad");
		setContentView(R.layout.score_view);
		
		buttonBack = (Button) findViewById(R.id.buttonBack);
		
		buttonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScoreWebActivity.this.finish();
			}
		});
		
		// The dialog is declared final so that the anonymous WebViewClient below can cancel it.
		final ProgressDialog dialog = ProgressDialog.show(ScoreWebActivity.this, "", "Loading, please wait...", true);
		dialog.show();


		// A new session string is generated each time the activity is created, so every visit
		// sends a different value.
		String session = new RandomString(100).nextString();
		
		/**
		 * Vista del WebView de puntuaciones
		 * */
		scoresWebView = (WebView) findViewById(R.id.webView1);
		
		scoresWebView.loadUrl(DSL.getDsl().scoresURl+"/games/scores/1?identify=" +
				DSL.getDsl().gameID+"&sesion="+session);
		
		scoresWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(final WebView view,
						final String url) {
				super.onPageFinished(view, url);
				dialog.cancel();
			}
		});
	}
	
}
