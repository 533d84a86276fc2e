/*
 * Runs the main menu screen: on creation it takes a full wake lock, sets orientation, fullscreen
 * mode and the music volume stream, stores the display size in the shared DSL settings, loads the
 * saved count of passed levels into ManagerLevel, and adds a MenuView to the layout. MenuView
 * calls the start, options, records and exit methods on touch; these launch the other activities
 * or finish this one. Menu music starts in onStart and onRestart and stops in onStop. The wake
 * lock is released on stop, destroy and back press. savePreferences writes the level count to the
 * same preferences file that onCreate reads.
 */
package com.soltalin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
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
import com.simple.OptionsActivity;
import com.simple.ScoreWebActivity;
import com.simple.SelectLevelActivity;

/**
 * Clase que controla la Activity del menú principal
 * 
 */
public class MenuActivity extends Activity {

	/**
	 * Screen-on lock created in onCreate; onStart acquires it again and onStop, onDestroy and
	 * onBackPressed release it.
	 */
	PowerManager.WakeLock wl = null;

	/**
	 * Shared audio instance set in onCreate; onStart, onRestart and onStop use it, so it must be
	 * set before they run.
	 */
	public ManagerAudio managerAudio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
		// Not reference counted, so one release in onStop frees the lock however often it was
		// acquired.
		wl.setReferenceCounted(false);
		wl.acquire();

		setRequestedOrientation(DSL.getDsl().screenOrientation);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Stored before setContentView and new MenuView, because MenuView.initialize reads these
		// sizes from DSL to lay out its controls.
		DSL.getDsl().setScreenHeight(height);
		DSL.getDsl().setScreenWidth(width);
		// Reads the "level" key that savePreferences writes, with 0 when nothing has been saved
		// yet.
		ManagerLevel.getManagerLevel().setNumbersOfLevelsPass(getSharedPreferences(DSL.getDsl().PREFERENCES, MODE_PRIVATE).getInt("level", 0));
		setContentView(R.layout.main);
		// The ad is only requested when DSL enables advertising; MenuView also lays out with a
		// shorter height in that case.
		if (DSL.getDsl().hasAdvertising) {
			AdView adView = (AdView) this.findViewById(R.id.adView4);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		}

		FrameLayout framelayout = (FrameLayout) findViewById(R.id.frameMain);
		MenuView view = new MenuView(this);
		framelayout.addView(view);
		this.managerAudio = ManagerAudio.getInstance();
		managerAudio.initMenuMusic(this, DSL.getDsl().menuMusic);

	}

	@Override
	protected void onStart() {

		Log.v("OnStart", "OnStart");
		// The wake lock is acquired here and again in onCreate; it is not reference counted, so it
		// is held once.
		this.wl.acquire();
		this.managerAudio.playMenusMusic();
		super.onStart();
	}

	@Override
	protected void onRestart() {
		// The system calls onStart right after onRestart, so on return to this screen
		// playMenusMusic is called twice.
		this.managerAudio.playMenusMusic();
		super.onRestart();

	}

	@Override
	protected void onStop() {
		// The empty catch lets the lifecycle call continue if release() throws.
		try {

			this.wl.release();

		} catch (Exception e) {

		}
		this.managerAudio.stopMenusMusic();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			this.wl.release();

		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		try {
			this.wl.release();

		} catch (Exception e) {

		}
		super.onBackPressed();
	}

	public void startSelectLevelActivity() {
		Intent actStart = new Intent(this, SelectLevelActivity.class);
		this.startActivity(actStart);
	}

	public void startOptionsActivity() {
		Intent actStart = new Intent(this, OptionsActivity.class);
		this.startActivity(actStart);
	}

	public void startRecordsActivity() {
		Intent actStart = new Intent(this, ScoreWebActivity.class);
		this.startActivity(actStart);
	}

	public void exitGame() {
		this.finish();

	}

	/**
	 * commit() writes synchronously; ManagerLevel is then updated so the in-memory count matches
	 * without rereading preferences.
	 */
	public void savePreferences(int levelPass) {

		SharedPreferences settings = getSharedPreferences(
				DSL.getDsl().PREFERENCES, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("level", levelPass);
		editor.commit();
		ManagerLevel.getManagerLevel().setNumbersOfLevelsPass(levelPass);
	}

}
