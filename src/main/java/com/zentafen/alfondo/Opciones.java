/*
 * Options screen with two check boxes, one for vibration and one for sound, kept in the default
 * shared preferences. Each setting is stored twice: a boolean ("checkv", "checks") that restores
 * the box on the next visit, and a "si"/"no" string ("vibrar", "sonido"). onCreate loads the
 * booleans into the boxes and calls validar so the strings agree with them. onBackPressed calls
 * validar again to save the current boxes, then returns to Principal.
 */
package com.zentafen.alfondo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

public class Opciones extends Activity{
	CheckBox cb;
	CheckBox cbs;
	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	 setContentView(R.layout.opciones);
	 cb = (CheckBox) findViewById(R.id.checkvibrar);
	 cbs = (CheckBox) findViewById(R.id.checksonido);
	   
	   // Both booleans default to false, so on a first visit both boxes start unchecked and
	   // validar then stores "no" for both strings.
	   SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
	   boolean Pcheckv=preferences.getBoolean("checkv", false);
	   boolean Pchecks=preferences.getBoolean("checks", false);
	  
	   cb.setChecked(Pcheckv);
	   cbs.setChecked(Pchecks);
	   validar();
	  } 
      
	   /**
	    * Saves the vibration box's state as "vibrar" si/no plus "checkv", committing at once, and
	    * returns whether the box is checked.
	    */
	   public boolean validarchelv() {	
		   boolean estado=false;
		   if(cb.isChecked()){
			   SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);		
	    		SharedPreferences.Editor editor = preferences.edit();
	    		editor.putString("vibrar","si");
	    		editor.putBoolean("checkv", true);
	    		editor.commit(); 
	    		estado=true;
	    		
			   }else if(cb.isChecked()==false){
			    	SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);		
		    		SharedPreferences.Editor editor = preferences.edit();
		    		editor.putString("vibrar","no");
		    		editor.putBoolean("checkv", false);
		    		editor.commit();	    		
		    		estado=false;
		    		
			   }
		   return estado;
	   }
	   
	   /**
	    * Same as validarchelv, but for the sound box, writing "sonido" and "checks".
	    */
	   public boolean validarchels() {		  
		   boolean estado=false;
		   
		   if(cbs.isChecked()){
			   SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);		
	    		SharedPreferences.Editor editor = preferences.edit();
	    		editor.putString("sonido","si");
	    		editor.putBoolean("checks", true);
	    		editor.commit();
	    		estado=true;
	    		
			   }else if(cbs.isChecked()==false){
			    	SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);		
		    		SharedPreferences.Editor editor = preferences.edit();
		    		editor.putString("sonido","no");
		    		editor.putBoolean("checks", false);
		    		editor.commit();	
		    		estado=false;
		    		
			   }
		   return estado;   
	   }
	   
	   /**
	    * Each condition calls the save methods, so they write preferences as a side effect.
	    * Checked case by case, every outcome calls both methods at least once, so both keys end up
	    * matching the boxes. For example, with both boxes unchecked no branch matches until the
	    * last, by which point validarchelv and validarchels have each stored "no".
	    */
	   public void validar() {
		   if((validarchelv()==true)&&(validarchels()==false)){
			   SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);		
	    		SharedPreferences.Editor editor = preferences.edit();
	    		editor.putString("vibrar","si");
	    		editor.putBoolean("checkv", true);
	    		editor.commit(); 
		   }else if((validarchels()==true)&&(validarchelv()==false)){
			   SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);		
	    		SharedPreferences.Editor editor = preferences.edit();
	    		editor.putString("sonido","si");
	    		editor.putBoolean("checks", true);
	    		editor.commit();
		   }else if((validarchels()==true)&&(validarchelv()==true)){
			   SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);		
	    		SharedPreferences.Editor editor = preferences.edit();
	    		editor.putString("vibrar","si");
	    		editor.putString("sonido","si");
	    		editor.putBoolean("checkv", true);
	    		editor.putBoolean("checks", true);
	    		editor.commit(); 
		   }else if((validarchels()==false)){
			   validarchelv();
		   }
	   }
	   @Override
	    public void onBackPressed() {
			// Saving here, before Principal starts, is what keeps changes made on this screen.
			validar();
		    Intent i = new Intent(getBaseContext(), Principal.class);
		    startActivity(i);
			finish();
	    }
	}
