/*
 * Main menu. It plays an animation on the logo image and starts MyService. It also stores
 * "1vezapp" as true unless it is already saved as false. The click method decides what to do from
 * the id of the view it receives: start a new MatchUp, continue a saved game, or open Opciones.
 * Each of these finishes the menu. The service is stopped when the user presses back or the
 * activity pauses, and started again in onRestart.
 */
package com.zentafen.alfondo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class Principal extends Activity{
	Button bi;
	Button bc;
	Button bo;
	
	ImageView img;
	
	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.principal);
	  bi = (Button) findViewById(R.id.biniciar);
	  bc = (Button) findViewById(R.id.bcontinuar);
	  bo = (Button) findViewById(R.id.bopciones);
	  img = (ImageView)findViewById(R.id.imagenafs);
	  	  
	  Animation animationScale = AnimationUtils.loadAnimation(
              this, R.anim.animacion);
      img.startAnimation(animationScale);
      
      startService(new Intent(this, MyService.class));
      
      SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
      // Defaults to true, so a missing key and a stored true both lead to writing true. A stored
      // false is left unchanged.
      boolean tr=preferences.getBoolean("1vezapp", true);
      
      if(tr==true){
	 	SharedPreferences.Editor editor = preferences.edit();
	 	editor.putBoolean("1vezapp",true);
	 	editor.commit();
      }
      
	 }
	
	   /**
	    * Every branch that starts another activity also finishes this one, so the menu is rebuilt
	    * through onCreate when the user comes back to it.
	    */
	   public void click(View v) {
	    	
	    	SharedPreferences preferences = PreferenceManager
	        .getDefaultSharedPreferences(this);
	    	
	    	switch (v.getId()) {
	    	case R.id.biniciar:
	    		
		    	bi.setEnabled(false);
		    	System.gc();   
		    	Intent in=new Intent(getBaseContext(),MatchUp.class);
		    	startActivity(in);
		    	finish();
		    	bi.setEnabled(true);
	    	break;
	    	 
	    	
	    	case R.id.bcontinuar:
	    		
	    		bc.setEnabled(false);
	    		
	        	 // Only the exact string "si" under "sav" counts as a saved game. A missing key
	        	 // reads as "" and shows the toast instead.
	        	 String guard = preferences.getString("sav", "");
	        		
	        		if(guard.equals("si")){
	        			
	        		    System.gc();
	        			Intent i = new Intent(getBaseContext(), MatchUp.class);
	        			// This extra is what separates continuing from starting a new game; the
	        			// biniciar branch sends MatchUp no extras.
	        			i.putExtra("continuar","si");
	        			startActivity(i);
	        			finish();
	        			}else{
	        			Toast.makeText(getBaseContext(),
	                    		"No hay partida guardada", Toast.LENGTH_SHORT)
	                         .show();
	        			}
	        		
	        	    bc.setEnabled(true);	        	    
	        	 break;
	    		
	    	 
	    		
	    	case R.id.bopciones:
	    		bo.setEnabled(false);
	    		System.gc();
		    	Intent i=new Intent(getBaseContext(),Opciones.class);
		    	startActivity(i);
		    	finish();
		    	bo.setEnabled(true);
		    	break;
	    	}
	    
	  
	   }
	    
	  
	   @Override
	    public void onBackPressed() {
		   stopService(new Intent(this, MyService.class));
		 finish();
	    }
	   @Override
	    protected void onPause() {
	    	super.onPause();
	    	// The activity finishes on every pause, so leaving the menu always ends it, not only
	    	// leaving through back.
	    	stopService(new Intent(this, MyService.class));
	  		finish();
	        
	    }  
	   @Override
	    public void onDestroy() {
	    	super.onDestroy();
	    finish();
	  	
	    }
	   @Override
	    public void onRestart() {
	    	super.onRestart();	    	
	    	startService(new Intent(this, MyService.class));	    	
	    }
 
	}
