/*
 * Shows the finjuego layout, whose brei button opens a fresh MatchUp with no extras and finishes
 * this activity, so pressing back from the new game does not return to it.
 */
package com.zentafen.alfondo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FinJuego extends Activity {
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.finjuego);
	       Button verm = (Button) findViewById(R.id.brei);
			  verm.setOnClickListener(new View.OnClickListener() {
				 
					@Override
					public void onClick(View v) {
					Intent i = new Intent(getBaseContext(), MatchUp.class);
					startActivity(i);
					finish();
					}
				});
	       }
	}
