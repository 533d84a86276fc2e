/*
 * Asks the player for a nickname and registers it with the online score service. The Continue
 * button rejects names under three characters with a dialog. Otherwise it registers the name and,
 * on success, uploads the score and closes. Cancel closes without registering anything.
 */
package com.simple;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.VELLALOR.DSL;
import com.syvitra.ScoresOnlineManager;
import com.callalix.R;

public class RegisterUserActivity extends Activity {

	/** Envio de puntuaciones al servidor **/
	ScoresOnlineManager scoresManager = null;
	
	/** Mensaje **/
	TextView textViewUsername;
	
	/** EditText para Nick del usuario **/
	EditText editTextUsername;
	
	/** Botones **/
	Button buttonLeft;
	Button buttonRight;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(DSL.getDsl().screenOrientation);
		// The window feature must be requested before setContentView, otherwise Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.register_user);

		scoresManager = ScoresOnlineManager.getInstance(getApplicationContext());
		
		
		textViewUsername = (TextView) findViewById(R.id.textViewUserName);
		editTextUsername = (EditText) findViewById(R.id.editTextUserName);
		buttonRight = (Button) findViewById(R.id.buttonRight);
		buttonLeft  = (Button) findViewById(R.id.buttonLeft);

		/** Textos de la vista **/
		textViewUsername.setText("Nick Name:");
		buttonRight.setText("Continue");
		buttonLeft.setText("Cancel");
		
		buttonRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.v("editTextUsername", "Es:"+editTextUsername.getText().toString());
				
				// The length counts the raw text, spaces included, so "ab" shows the dialog while
				// "abc" goes on to registration.
				if(editTextUsername.getText().toString().length() < 3){
					showDialog("The username must be at least 3 characters");
				}else{
					boolean correct = scoresManager.registerUser(editTextUsername.getText().toString());
					
					Log.v("Correct", "Es:"+correct);
					
					// A false result leaves the activity open with no message, so the player can
					// edit the name and tap Continue again.
					if(correct){
						scoresManager.uploadScore();
						
						RegisterUserActivity.this.finish();
					}
					
				}
			}
		});
		
		buttonLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RegisterUserActivity.this.finish();
			}
		});
	}		
	
	 /**
	  * The single negative button has an empty listener, so tapping it only dismisses the dialog,
	  * which AlertDialog buttons do by themselves.
	  */
	 public void showDialog(String message){
		 Dialog dialog = new AlertDialog.Builder(this)
		  .setMessage(message)
		  .setNegativeButton("Continue", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface arg0, int arg1) {
		          ;
		      }
		  })

		  .create();
		 
		 	dialog.show();
	 }
}
