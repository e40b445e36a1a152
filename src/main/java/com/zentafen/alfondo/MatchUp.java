/*
 * Runs a timed memory game on a board of twenty image tiles, with a time limit per level, a
 * counter of attempts and save and load through the default SharedPreferences. vnivel sets how
 * many tiles a level shows, fills imagenes with drawable names from RandomImages and starts the
 * countdown in temporizador. presionar reveals a tapped tile, and on the second pick it hands the
 * pair to the Comparar task, whose result hides matched tiles or turns missed ones face down
 * again. Fields hold the shared state: op1, op2, imagen1 and imagen2 hold the pending pair, contp
 * counts matched pairs against half of imagenes, and corriendo tells whether start1 is live.
 * procesosgame switches between saving, loading, timeout, level won and restart, and the running
 * timer must be cancelled through parar before vnivel starts a new one, because start1 holds only
 * the latest timer.
 */
package com.zentafen.alfondo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * The activity is also the banner's AdListener, so the ad callbacks at the end of the class only
 * write log lines and do not touch game state.
 */
public class MatchUp extends Activity implements AdListener {

	/**
	 * Drawable names for the tile slots, filled by RandomImages in vnivel or read back from
	 * preferences on load. presionar maps each tile to one slot, and Comparar counts a pair as
	 * matched when both slots hold the same name.
	 */
	String[] imagenes;
	Vibrator mVibrator; 
	/**
	 * Names revealed by the first and second pick of the current pair. A blank value means that
	 * pick is still open. Both are cleared after every comparison, and also on a timeout or a new
	 * game, so a half-made pick does not carry over into a new board.
	 */
	private String op1="";
	private String op2="";
	/**
	 * Attempt counter shown in sup. Comparar adds one for every compared pair, hit or miss. For
	 * example, clearing a three-pair board with one miss shows 4.
	 */
	private int supuest=0;
	private int nivel=1;
	/**
	 * Pairs matched in the current level. The level ends when this reaches half the length of
	 * imagenes, and each of the save, load, timeout, win and restart paths resets it or restores
	 * it.
	 */
	private int contp=0;
	/**
	 * sup shows the attempts and niv the level number. The save and timeout paths parse these
	 * texts back into ints, so they must hold plain digits. sp and seg only receive the font here.
	 */
	TextView sp,sup,niv,seg;
	/**
	 * Shows the remaining whole seconds. Both save and onStop read the time from this text rather
	 * than from the timer, so it is the single record of time left.
	 */
	TextView tiem;
	TextView textn;
	/**
	 * Latest timer built by temporizador. parar, onStop and onDestroy cancel whatever this points
	 * to, and an older timer that was not cancelled first can no longer be reached through it.
	 */
	CountDownTimer start1;
	/**
	 * True while start1 counts down for the level in play; onStop keeps it so onRestart resumes
	 * only a countdown that was running.
	 */
	boolean corriendo;
	/**
	 * imgn shows the level badge and img1 to img20 are the board tiles. imagen1 and imagen2 point
	 * at the tiles of the pending pair, so Comparar can hide them or turn them back without
	 * knowing which ids were tapped.
	 */
	ImageView imgn,img1,img2,img3,img4,img5,img6,img7,img8,img9,img10,img11,img12,img13,img14,img15,img16,img17,img18,img19,img20,imagen1,imagen2;
	/**
	 * Item ids for the options menu, built from Menu.FIRST so the three values are distinct and
	 * can be told apart in onOptionsItemSelected.
	 */
	private static final int MNU_OPC1=Menu.FIRST;
	private static final int MNU_OPC2=Menu.FIRST+1;
	private static final int MNU_OPC3=Menu.FIRST+2;
	/**
	 * One pool for each effect: the tap, the matched pair and the missed pair. Each soundID is the
	 * id returned by load on its own pool, and it is used only with that pool.
	 */
	SoundPool spool,spool1,spool2;
	private int soundID,soundID1,soundID2;
	AdView adView;
	
	/**
	 * Wires up the views, sounds and banner, then either resumes a saved game or builds level 1.
	 * All view lookups must finish before the branch at the end, because both procesosgame and
	 * vnivel write to the tiles, the text views and the level badge.
	 */
	@SuppressLint({ "InlinedApi", "SetJavaScriptEnabled" })
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		
		// The hardware volume keys then adjust the music stream, which all three pools play on and
		// whose level the sound methods read before each play.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); //volumen fisico del telefono
	      
        // Each pool plays on the music stream with up to 10 streams at once, and its one sample is
        // loaded with priority 1.
        spool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundID = spool.load(this, R.raw.sonido, 1);
        
        spool1 = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundID1 = spool1.load(this, R.raw.sonidogano, 1);
        
        spool2 = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundID2 = spool2.load(this, R.raw.sonidoperdio, 1);
        
		
      //publicidad
        
      	// Create the adView
      		adView = (AdView)findViewById(R.id.openGLAdView);
      		// Set ad listener
      		adView.setAdListener(this);
      	    
   		   
   		//Fuente
   			Typeface font2 = Typeface.createFromAsset(getAssets(), "SegoePrint.ttf");
   		   
   			// The text views are looked up here because later code writes to sup, niv and tiem and
   			// parses them back. A missing view id would make the font calls below fail.
   			tiem   = (TextView) findViewById(R.id.tiempo);
   			textn  = (TextView) findViewById(R.id.textView1);
   			sp     = (TextView) findViewById(R.id.supu);
	    	sup    = (TextView) findViewById(R.id.ts);
	    	niv    = (TextView) findViewById(R.id.tn);
	    	seg    = (TextView) findViewById(R.id.sec);
   		   
   			// The same asset font is applied to all six labels, so every number the game writes
   			// uses it.
   			tiem.setTypeface(font2);
   			textn.setTypeface(font2);
   			sup.setTypeface(font2);
   			niv.setTypeface(font2);
   			sp.setTypeface(font2);
   			seg.setTypeface(font2);

	     //inicializando
            AdRequest adRequest = new AdRequest();
    		// The listener is set before this request, so the callbacks at the end of the class
    		// report the result of this load.
    		adView.loadAd(adRequest);
      			
			// imgn and the twenty tiles must be bound before vnivel or the load path runs, since
			// both set their images and visibility right away.
			imgn   = (ImageView) findViewById(R.id.imageniv);
			img1   = (ImageView) findViewById(R.id.im1);
			img2   = (ImageView) findViewById(R.id.im2);
			img3   = (ImageView) findViewById(R.id.im3);
			img4   = (ImageView) findViewById(R.id.im4);
			img5   = (ImageView) findViewById(R.id.im5);
			img6   = (ImageView) findViewById(R.id.im6);
			img7   = (ImageView) findViewById(R.id.im7);
			img8   = (ImageView) findViewById(R.id.im8);
			img9   = (ImageView) findViewById(R.id.im9);
			img10  = (ImageView) findViewById(R.id.im10);
			img11  = (ImageView) findViewById(R.id.im11);
			img12  = (ImageView) findViewById(R.id.im12);
			img13  = (ImageView) findViewById(R.id.im13);
			img14  = (ImageView) findViewById(R.id.im14);
			img15  = (ImageView) findViewById(R.id.im15);
			img16  = (ImageView) findViewById(R.id.im16);
			img17  = (ImageView) findViewById(R.id.im17);
			img18  = (ImageView) findViewById(R.id.im18);
			img19  = (ImageView) findViewById(R.id.im19);
			img20  = (ImageView) findViewById(R.id.im20);	
			
			
			
			// A launching intent with extras carries the continuar flag. Without any extras, a new
			// game starts at level 1.
			Bundle extras = getIntent().getExtras();
			
	    	if(extras!=null)
	    	{
	    		String continuar=extras.getString("continuar");
	    		
	    		// Only the value si loads the saved game. If extras are present with any other
	    		// value, neither branch calls vnivel, so no board or timer is set up here.
	    		if(continuar.equals("si")){
	    			procesosgame("load");
	    		}
	    	}
	    	else
	    	{
	    		// Fresh start: nivel is 1 from its initializer, and tq 0 selects the level's
	    		// default time. The labels are then set from the initial counters, which show 0
	    		// attempts and level 1.
	    		vnivel(0);
	    		sup.setText(String.valueOf(supuest));
	            niv.setText(String.valueOf(nivel));
	    	}
 
	}
	
	/**
	 * Adds the three fixed items with icons. Returning true makes the menu appear.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MNU_OPC1, 0, "Nuevo juego").setIcon(R.drawable.menu1);
		menu.add(0, MNU_OPC2, 0, "Guardar Partida").setIcon(R.drawable.menu2);
		menu.add(0, MNU_OPC3, 0, "Salir").setIcon(R.drawable.menu3);
		return true;
	}
	/**
	 * Maps the three menu items to a new game, a save or the exit dialog, and reports them as
	 * handled. Any other id is passed to the superclass, and its answer is returned.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultado=true;
		switch(item.getItemId()) {
		case MNU_OPC1:
			procesosgame("reinicio");
			break;
		case MNU_OPC2:
			procesosgame("save");
			break;
		case MNU_OPC3:
			salirgame();
			break;
		default:
			resultado=super.onOptionsItemSelected(item);
		
		}
		return resultado;
	}
	
	/**
	 * Runs a countdown of the given milliseconds and shows whole seconds on each 1000 ms tick.
	 * Each call creates a new timer and overwrites start1, so an earlier timer must be cancelled
	 * first or it can no longer be reached.
	 */
	public void temporizador(long milisegundos){
		// Set before the timer starts, so onRestart and Comparar see a running countdown from the
		// first tick.
		corriendo=true;
		start1= new CountDownTimer(milisegundos,1000){
			// Reaching zero clears corriendo first, so a comparison still in flight drops its
			// result, and then the timeout dialog opens. The 0 is written because the last tick
			// can leave a higher number on screen.
			public void onFinish() {
				corriendo=false;
				tiem.setText(String.valueOf(0));
				timeUp();
				}
				// Integer division drops the fraction, so 15400 ms left shows 15.
				public void onTick(long millisUntilFinished) {	
					tiem.setText(String.valueOf((millisUntilFinished/1000)));	
				}
		}.start();
	}
/**
 * Shows a dialog that back presses and outside taps cannot close. Its only button restarts the
 * current level through procesosgame with perdio, which resets the counters and starts a fresh
 * countdown.
 */
public void timeUp(){
		//cargar dialog
					final Dialog alertDialog = new Dialog(this);
					alertDialog.setContentView(R.layout.custom_dialog);
					alertDialog.setTitle("Se termino el tiempo!");
					alertDialog.setCancelable(false);
					
					//cargar texto
					TextView txt = (TextView) alertDialog.findViewById(R.id.text);
					txt.setText("Lo sentimos . Se ha acabado el tiempo . ¿Quieres volver a intentarlo?");
					
					//cargar imagen
					ImageView lng = (ImageView) alertDialog.findViewById(R.id.image);
					lng.setImageResource(R.drawable.lp);
					
					//boton aceptar
					Button dialogButton = (Button) alertDialog.findViewById(R.id.dialogButtonOK);
					// The restart runs before the dialog closes, so the new board and timer are in
					// place when the dialog disappears.
					dialogButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						procesosgame("perdio");
					alertDialog.cancel();
				}
			});
			alertDialog.show();
		}
/**
 * Asks before leaving. The dialog cannot be cancelled by back or outside taps, so the player must
 * choose one of its two buttons.
 */
public void salirgame(){
	//cargar dialog
				final Dialog alertDialog = new Dialog(this);
				alertDialog.setContentView(R.layout.custom_dialog);
				alertDialog.setTitle("Advertencia!");
				alertDialog.setCancelable(false);
				
				//cargar texto
				TextView txt = (TextView) alertDialog.findViewById(R.id.text);
				txt.setText("¿Seguro que quieres salir del juego?");
				
				//cargar imagen
				ImageView lng = (ImageView) alertDialog.findViewById(R.id.image);
				lng.setImageResource(R.drawable.ic_launcher);
				
				//boton aceptar
				Button dialogButton = (Button) alertDialog.findViewById(R.id.dialogButtonOK);
				dialogButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Cancelling first keeps the countdown's onFinish from opening the timeout
					// dialog while the activity is finishing.
					parar();
					finish();
					alertDialog.cancel();
			}
		});
				//boton cancelar
				Button dialogcancel = (Button) alertDialog.findViewById(R.id.dialogButtoncancel);
				// The second button is made visible for this dialog, and pressing it only closes
				// the dialog, so the game and its timer keep running.
				dialogcancel.setVisibility(View.VISIBLE);
				dialogcancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					alertDialog.cancel();
			}
		});
		alertDialog.show();
	}

/**
 * Handles a tap on any of the twenty tiles, chosen by view id. Each case vibrates, plays the tap
 * sound, animates the tile, shows the face stored in its slot, and then records the pick. A view
 * id that none of the cases name does nothing.
 */
public void presionar(View v){
	switch (v.getId()){
		case R.id.im1: 
			vibrar();		
			sound();
			animar(img1);
			
			// Tile im1 reads slot 0 of imagenes, so imagenes must already be filled by vnivel or
			// by the load path before any tap.
			String uri1 = imagenes[0];
			// getIdentifier turns the stored name into a drawable id at run time, so the names in
			// imagenes must match drawable resources in this package.
			img1.setImageResource(getResources().getIdentifier(uri1, "drawable", getPackageName()));
			
			// On the first tap of a pair, remember the name and disable only this tile, so tapping
			// it again cannot pair it with itself. On the second tap, disable every tile until the
			// comparison in Comparar ends and habilitar turns them back on.
			if(op1.equals("")){
				op1=uri1;
				imagen1=img1;
				img1.setEnabled(false);
				}else if(op2.equals("")){
					op2=uri1;
					imagen2=img1;
					inhabilitar();
					// A new task is built for every pair, because an AsyncTask instance can be
					// executed only once. It waits half a second, then settles the pair on the UI
					// thread.
					Comparar tarea = new Comparar();
					tarea.execute();
				}
			break;
			
		case R.id.im2:
			vibrar();			
			sound();
			animar(img2);
			
			String uri2 = imagenes[1];
			img2.setImageResource(getResources().getIdentifier(uri2, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri2;
				imagen1=img2;
				img2.setEnabled(false);
				}else if(op2.equals("")){
					op2=uri2;
					imagen2=img2;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();
					}
			break;
		case R.id.im3: 
			vibrar();	
			
			sound();
			animar(img3);
			
			String uri3 = imagenes[2];
			img3.setImageResource(getResources().getIdentifier(uri3, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri3;
				imagen1=img3;
				img3.setEnabled(false);
					} else if(op2.equals("")){
						op2=uri3;
						imagen2=img3;
						inhabilitar();
						Comparar tarea = new Comparar();
						tarea.execute();
					}
			break;
			
		case R.id.im4:
			vibrar(); 
			
			sound();
			animar(img4);
			
			// Tile im4 reads slot 6, while im5, im6 and im7 read slots 3, 4 and 5. With img4
			// hidden in levels 1 to 3, the six visible tiles img1 to img3 and img5 to img7 read
			// slots 0 to 5. In levels 4 to 6, the twelve visible tiles read slots 0 to 11.
			String uri4 = imagenes[6];
			img4.setImageResource(getResources().getIdentifier(uri4, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri4;
				imagen1=img4;
				img4.setEnabled(false);
			}else if(op2.equals("")){
				op2=uri4;
				imagen2=img4;
				inhabilitar();
				Comparar tarea = new Comparar();
				tarea.execute();
				}
			break;
			
		case R.id.im5:
			vibrar(); 
		
			sound();	
			animar(img5);

			// Slot 3 here, and slots 4 and 5 for im6 and im7, follow from im4 taking slot 6.
			String uri5 = imagenes[3];
			img5.setImageResource(getResources().getIdentifier(uri5, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri5;
				imagen1=img5;
				img5.setEnabled(false);
					}else if(op2.equals("")){
						op2=uri5;
						imagen2=img5;
						inhabilitar();
						Comparar tarea = new Comparar();
						tarea.execute();
					}
			break;
			
		case R.id.im6:
			vibrar();
			
			sound();	
			animar(img6);
		
			String uri6 = imagenes[4];
			img6.setImageResource(getResources().getIdentifier(uri6, "drawable", getPackageName()));
			
				if(op1.equals("")){
					op1=uri6;
					imagen1=img6;
					img6.setEnabled(false);
				} else if(op2.equals("")){
					op2=uri6;
					imagen2=img6;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();
					}
			break;
		case R.id.im7:
			vibrar();
			
			sound();
			animar(img7);

			String uri7 = imagenes[5];
			img7.setImageResource(getResources().getIdentifier(uri7, "drawable", getPackageName()));
			
				if(op1.equals("")){
					op1=uri7;
					imagen1=img7;
					img7.setEnabled(false);
					}else if(op2.equals("")){
						op2=uri7;
						imagen2=img7;
						inhabilitar();
						Comparar tarea = new Comparar();
						tarea.execute();
					}	
			break;
			
		case R.id.im8:
			vibrar();
			
			sound();
			animar(img8);

			String uri8 = imagenes[7];
			img8.setImageResource(getResources().getIdentifier(uri8, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri8;
				imagen1=img8;
				img8.setEnabled(false);
					}else if(op2.equals("")){
						op2=uri8;
						imagen2=img8;
						inhabilitar();
						Comparar tarea = new Comparar();
						tarea.execute();
					}	
			break;
			
		case R.id.im9:
			vibrar();
		
			sound();
			animar(img9);

			String uri9 = imagenes[8];
			img9.setImageResource(getResources().getIdentifier(uri9, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri9;
				imagen1=img9;
				img9.setEnabled(false);
			}else if(op2.equals("")){
				op2=uri9;
				imagen2=img9;
				inhabilitar();
				Comparar tarea = new Comparar();
				tarea.execute();
				}	
			break;
			
		case R.id.im10:
			vibrar();
			
			sound();
			animar(img10);
		
			String uri10 = imagenes[9];
			img10.setImageResource(getResources().getIdentifier(uri10, "drawable", getPackageName()));
			
				if(op1.equals("")) {
					op1=uri10;
					imagen1=img10;
					img10.setEnabled(false);
				}else if(op2.equals("")){
					op2=uri10;
					imagen2=img10;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();	
					}
			break;
			
		case R.id.im11:
			vibrar();
			
			sound();	
			animar(img11);

			String uri11 = imagenes[10];
			img11.setImageResource(getResources().getIdentifier(uri11, "drawable", getPackageName()));
			
				if(op1.equals("")){
					op1=uri11;
					imagen1=img11;
					img11.setEnabled(false);
				} else if(op2.equals("")){
					op2=uri11;
					imagen2=img11;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();
					}	
			break;
			
		case R.id.im12:
			vibrar();
			
			sound();
			animar(img12);
			String uri12 = imagenes[11];
			img12.setImageResource(getResources().getIdentifier(uri12, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri12;
				imagen1=img12;
				img12.setEnabled(false);
			}else if(op2.equals("")){
				op2=uri12;
				imagen2=img12;
				inhabilitar();
				Comparar tarea = new Comparar();
				tarea.execute();
			}
			break;
			
		case R.id.im13:
			vibrar();
			sound();
			animar(img13);
			
			String uri13 = imagenes[12];
			img13.setImageResource(getResources().getIdentifier(uri13, "drawable", getPackageName()));
			if(op1.equals("")){
				op1=uri13;
				imagen1=img13;
				img13.setEnabled(false);
				}else if(op2.equals("")){
					op2=uri13;
					imagen2=img13;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();
				}
			break;
			
		case R.id.im14:
			vibrar();
		
			sound();
			animar(img14);
			
			String uri14 = imagenes[13];
			img14.setImageResource(getResources().getIdentifier(uri14, "drawable", getPackageName()));
			if(op1.equals("")){
				op1=uri14;
				imagen1=img14;
				img14.setEnabled(false);
				}else if(op2.equals("")){
					op2=uri14;
					imagen2=img14;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();
				}
			break;
			
		case R.id.im15:
			vibrar();
			
			sound();
			animar(img15);
			
			String uri15 = imagenes[14];
			img15.setImageResource(getResources().getIdentifier(uri15, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri15;
				imagen1=img15;
				img15.setEnabled(false);
				}else if(op2.equals("")){
					op2=uri15;
					imagen2=img15;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();
				}		
			break;
			
		case R.id.im16:
			vibrar();

			sound();
			animar(img16);
			
			String uri16 = imagenes[15];
			img16.setImageResource(getResources().getIdentifier(uri16, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri16;
				imagen1=img16;
				img16.setEnabled(false);
					}else if(op2.equals("")){
						op2=uri16;
						imagen2=img16;
						inhabilitar();
						Comparar tarea = new Comparar();
						tarea.execute();
					}
			break;
			
		case R.id.im17:
			vibrar();
			
			sound();
			animar(img17);

			String uri17 = imagenes[16];
			img17.setImageResource(getResources().getIdentifier(uri17, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri17;
				imagen1=img17;
				img17.setEnabled(false);
			}else if(op2.equals("")){
				op2=uri17;
				imagen2=img17;
				inhabilitar();
				Comparar tarea = new Comparar();
				tarea.execute();
				}			
			break;
			
		case R.id.im18:
			vibrar();
			
			sound();
			animar(img18);

			String uri18 = imagenes[17];
			img18.setImageResource(getResources().getIdentifier(uri18, "drawable", getPackageName()));
		
			if(op1.equals("")){
				op1=uri18;
				imagen1=img18;
				img18.setEnabled(false);
				}else if(op2.equals("")){
					op2=uri18;
					imagen2=img18;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();
			}	
			break;
			
		case R.id.im19:
			vibrar(); 
			
			sound();
			animar(img19);

			String uri19 = imagenes[18];
			img19.setImageResource(getResources().getIdentifier(uri19, "drawable", getPackageName()));
			
			if(op1.equals("")){
				op1=uri19;
				imagen1=img19;
				img19.setEnabled(false);
				}else if(op2.equals("")){
					op2=uri19;
					imagen2=img19;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();
					}	
			break;
			
		case R.id.im20:
			vibrar();
		
			sound();
			animar(img20);

			String uri20 = imagenes[19];
			img20.setImageResource(getResources().getIdentifier(uri20, "drawable", getPackageName()));
		
			if(op1.equals("")){
				op1=uri20;
				imagen1=img20;
				img20.setEnabled(false);
				}else if(op2.equals("")){
					op2=uri20;
					imagen2=img20;
					inhabilitar();
					Comparar tarea = new Comparar();
					tarea.execute();
					}	
			break;
				}
		}
	 //fin del metodo principal de seleccion de imagenes
	
	public void procesosgame(String prov){
		// Saving stores the attempts, level and seconds left as shown on screen, the matched-pair
		// count, every slot name and a visibility code for each tile. The faces of tiles that are
		// currently turned up are not stored.
		if(prov.equals("save")){
			
		// These parses read the label texts, so they rely on the labels holding plain integers,
		// for example "3", "4" and "17".
		int inte=Integer.parseInt(sup.getText().toString());
		int ni=Integer.parseInt(niv.getText().toString());
		int ti=Integer.parseInt(tiem.getText().toString());
		
    	SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor=preferences.edit();
		// sav is written with si as a marker that a saved game exists. It is not read in this
		// class.
		editor.putString("sav", "si");
		editor.putInt("int", inte);
		editor.putInt("ni",ni);
		editor.putInt("ti", ti);
		editor.putInt("cp", contp);
		// The length is stored first so the load path knows how many sima keys to read back. With
		// 12 names, the keys are sima0 to sima11.
		editor.putInt("tamaarray", imagenes.length);
		for(int i=0;i<imagenes.length;i++)editor.putString("sima"+i, imagenes[i]);
		
		// Each code is 0 for visible, 1 for invisible (a matched tile) and 2 for gone (a tile the
		// level does not use).
		int p1=guardarestadoim(img1);
		int p2=guardarestadoim(img2);
		int p3=guardarestadoim(img3);
		int p4=guardarestadoim(img4);
		int p5=guardarestadoim(img5);
		int p6=guardarestadoim(img6);
		int p7=guardarestadoim(img7);
		int p8=guardarestadoim(img8);
		int p9=guardarestadoim(img9);
		int p10=guardarestadoim(img10);
		int p11=guardarestadoim(img11);
		int p12=guardarestadoim(img12);
		int p13=guardarestadoim(img13);
		int p14=guardarestadoim(img14);
		int p15=guardarestadoim(img15);
		int p16=guardarestadoim(img16);
		int p17=guardarestadoim(img17);
		int p18=guardarestadoim(img18);
		int p19=guardarestadoim(img19);
		int p20=guardarestadoim(img20);
		
		editor.putInt("p1", p1);
		editor.putInt("p2", p2);
		editor.putInt("p3", p3);
		editor.putInt("p4", p4);
		editor.putInt("p5", p5);
		editor.putInt("p6", p6);
		editor.putInt("p7", p7);
		editor.putInt("p8", p8);
		editor.putInt("p9", p9);
		editor.putInt("p10", p10);
		editor.putInt("p11", p11);
		editor.putInt("p12", p12);
		editor.putInt("p13", p13);
		editor.putInt("p14", p14);
		editor.putInt("p15", p15);
		editor.putInt("p16", p16);
		editor.putInt("p17", p17);
		editor.putInt("p18", p18);
		editor.putInt("p19", p19);
		editor.putInt("p20", p20);
		
		// commit writes synchronously before the toast, so the confirmation appears only after the
		// values are stored.
		editor.commit();
		
		Toast.makeText(getBaseContext(), "Se guardo exitosamente!", Toast.LENGTH_SHORT).show();
		
		}
		// Loading restores the counters, rebuilds the level's board and timer through vnivel, and
		// then puts back the saved slot names and tile visibility on top of it.
		if(prov.equals("load")){
    	
    SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
       // A key that is missing reads as 0, so loading without an earlier save gives level 0, which
       // no vnivel case handles.
       int inten=preferences.getInt("int", 0);
       int nive=preferences.getInt("ni", 0);
       int tie=preferences.getInt("ti", 0);
       int cp=preferences.getInt("cp", 0);
  
       int p1=preferences.getInt("p1", 0);
       int p2=preferences.getInt("p2", 0);
       int p3=preferences.getInt("p3", 0);
       int p4=preferences.getInt("p4", 0);
       int p5=preferences.getInt("p5", 0);
       int p6=preferences.getInt("p6", 0);
       int p7=preferences.getInt("p7", 0);
       int p8=preferences.getInt("p8", 0);
       int p9=preferences.getInt("p9", 0);
       int p10=preferences.getInt("p10", 0);
       int p11=preferences.getInt("p11", 0);
       int p12=preferences.getInt("p12", 0);
       int p13=preferences.getInt("p13", 0);
       int p14=preferences.getInt("p14", 0);
       int p15=preferences.getInt("p15", 0);
       int p16=preferences.getInt("p16", 0);
       int p17=preferences.getInt("p17", 0);
       int p18=preferences.getInt("p18", 0);
       int p19=preferences.getInt("p19", 0);
       int p20=preferences.getInt("p20", 0);
       
       nivel=nive;
       supuest=inten;
       // The saved seconds become milliseconds by appending three zeros as text. For example, 17
       // becomes "17000", which is 17000 ms. A saved 0 gives "0000", which parses to 0, and vnivel
       // then uses the level's full default time.
       String tiemp=tie+"000";
       contp=cp;
		niv.setText(String.valueOf(nivel));
		sup.setText(String.valueOf(supuest));
		// vnivel runs before the array and the visibility are restored, because it shuffles
		// imagenes and hides unused tiles. The saved values written below must overwrite what it
		// set.
		vnivel(Integer.valueOf(tiemp));
       
		//abrir los arrays
		int ta=preferences.getInt("tamaarray", 0);
		// This replaces the freshly shuffled names, so each tile shows the same face it had when
		// the game was saved.
		imagenes=new String[ta];
		for(int i=0;i<ta;i++)imagenes[i]=preferences.getString("sima"+i, "");
		
		// These calls apply the saved codes after vnivel's hiding, so matched tiles come back
		// invisible and unused tiles come back gone.
		abririmageload(img1,p1);
		abririmageload(img2,p2);
		abririmageload(img3,p3);
		abririmageload(img4,p4);
		abririmageload(img5,p5);
		abririmageload(img6,p6);
		abririmageload(img7,p7);
		abririmageload(img8,p8);
		abririmageload(img9,p9);
		abririmageload(img10,p10);
		abririmageload(img11,p11);
		abririmageload(img12,p12);
		abririmageload(img13,p13);
		abririmageload(img14,p14);
		abririmageload(img15,p15);
		abririmageload(img16,p16);
		abririmageload(img17,p17);
		abririmageload(img18,p18);
		abririmageload(img19,p19);
		abririmageload(img20,p20);
	    
		Toast.makeText(getBaseContext(), "Se abrio la partida guardada", Toast.LENGTH_SHORT).show();
		}

		// After a timeout the level is kept, read back from the display, while the attempt and
		// matched-pair counts restart. A pending pick is dropped, faces are reset and all tiles
		// enabled and shown before vnivel hides the ones this level does not use.
		if(prov.equals("perdio")){
		   nivel=Integer.parseInt(niv.getText().toString());
		   supuest=0;
		   sup.setText(String.valueOf(supuest));
		   contp=0;
		   op1="";
		   op2="";
		   habilitar();
		   imagendefa();
		   desocultar();
		   parar();
		   vnivel(0);
      }
		// The level goes up by one and the counters reset, and the board is turned face down and
		// shown in full. This path starts no timer: slevel calls parar and vnivel right after it,
		// and the pending pair and enabled tiles were already reset by Comparar.
		if(prov.equals("gano")){
		   nivel++;
		   supuest=0;
		   contp=0;
		   niv.setText(String.valueOf(nivel));
		   sup.setText(String.valueOf(supuest));
		   imagendefa();
		   desocultar();
      }
	// Starts over from level 1 with cleared counters and picks, face-down tiles all visible and
	// enabled, and the default time for level 1.
	if(prov.equals("reinicio")){
		   nivel=1;
		   supuest=0;
		   sup.setText(String.valueOf(supuest));
		   niv.setText(String.valueOf(nivel));
		   contp=0;
		   op1="";
		   op2="";
		   habilitar();
		   imagendefa();
		   desocultar();
		   // The old timer must be cancelled before vnivel creates a new one, or both would keep
		   // writing to tiem and the old one could still fire timeUp.
		   parar();
		   vnivel(0);
		}
	}	
	
	/**
	 * Shows the vote dialog only while the 1vezapp flag is still at its default of true. vnivel
	 * calls it whenever level 5 is built, including through a load.
	 */
	public void valivot(){

		boolean tr = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("1vezapp",true);
		if(tr){
			//Preferencias
			SharedPreferences p=PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor ed=p.edit();
			// The flag is committed before the dialog is shown, so the dialog appears only once,
			// whichever button is pressed and even if the activity closes before a choice is made.
			ed.putBoolean("1vezapp", false);
			ed.commit();
		
			//dialog
			final Dialog alertDialog = new Dialog(this);
			alertDialog.setContentView(R.layout.custom_dialog);
			alertDialog.setTitle("¿Desea votar por la aplicación?");
			alertDialog.setCancelable(false);
			
			//cargar texto
			TextView txt = (TextView) alertDialog.findViewById(R.id.text);
			txt.setText("Vota la aplicación y obten niveles ocultos");
			
			//cargar imagen
			ImageView lng = (ImageView) alertDialog.findViewById(R.id.image);
			lng.setImageResource(R.drawable.lp);
			
			//boton aceptar
			Button dialogButton = (Button) alertDialog.findViewById(R.id.dialogButtonOK);
			dialogButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the app's store listing with an ACTION_VIEW intent, then closes the
				// dialog. The game timer keeps running behind the dialog.
				Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.zentafen.alfondohaysitio"));
				startActivity(i);
				alertDialog.cancel();
		}
	});
			//boton cancelar
			Button dialogcancel = (Button) alertDialog.findViewById(R.id.dialogButtoncancel);
			dialogcancel.setVisibility(View.VISIBLE);
			dialogcancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				alertDialog.cancel();
		}
	});
	alertDialog.show();
		
		}
	}
	
	
	/**
	 * Builds the board for the current nivel: it sets the badge, gets a new set of names, starts
	 * the countdown, and hides the tiles the level does not use. A nonzero tq sets the time in
	 * milliseconds; 0 uses the default. The defaults are 21000, 16000 and 11000 ms for levels 1 to
	 * 3, 31000, 26000 and 21000 for levels 4 to 6, 41000, 31000 and 26000 for levels 7 to 9, and
	 * 41000, 36000 and 26000 for levels 10 to 12. Level 13 opens FinJuego, and any other value
	 * does nothing.
	 */
	public void vnivel(int tq){
		// A new RandomImages is built for each call, and the current activity is passed in.
		RandomImages r=new RandomImages(MatchUp.this);
		switch (nivel){
		case 1:
			imgn.setImageResource(getResources().getIdentifier("drawable/ima1", "drawable", getPackageName()));
			// The argument grows with the level groups: 3 for levels 1 to 3, 6 for 4 to 6, 8 for 7
			// to 9 and 10 for 10 to 12. The result replaces imagenes, and it is then passed to
			// r.get.
			imagenes=r.mezclar(3); 
			r.get(imagenes);
			 // A nonzero tq comes from a load or from onRestart. It overrides the default, so a
			 // resumed game keeps the time that was left.
			 if(tq==0){
			    temporizador(21000);
			    }else{
				 temporizador(tq);
			      }
			// This only hides tiles and never shows them, so tiles hidden by an earlier level stay
			// hidden unless desocultar has run first, as it does in the win, timeout and restart
			// paths.
			img4.setVisibility(View.GONE);
			img8.setVisibility(View.GONE);
			img9.setVisibility(View.GONE);
			img10.setVisibility(View.GONE);
			img11.setVisibility(View.GONE);
			img12.setVisibility(View.GONE);
			img13.setVisibility(View.GONE);
			img14.setVisibility(View.GONE);
			img15.setVisibility(View.GONE);
			img16.setVisibility(View.GONE);
			img17.setVisibility(View.GONE);
			img18.setVisibility(View.GONE);
			img19.setVisibility(View.GONE);
			img20.setVisibility(View.GONE);
			break;
		
				case 2:
					 imgn.setImageResource(getResources().getIdentifier("drawable/ima2", "drawable", getPackageName()));
					 System.gc();
					 imagenes=r.mezclar(3);
					 r.get(imagenes);
					 if(tq==0){
						temporizador(16000);
					 }else{
						temporizador(tq);
					 }
					img4.setVisibility(View.GONE);
					img8.setVisibility(View.GONE);
					img9.setVisibility(View.GONE);
					img10.setVisibility(View.GONE);
					img11.setVisibility(View.GONE);
					img12.setVisibility(View.GONE);
					img13.setVisibility(View.GONE);
					img14.setVisibility(View.GONE);
					img15.setVisibility(View.GONE);
					img16.setVisibility(View.GONE);
					img17.setVisibility(View.GONE);
					img18.setVisibility(View.GONE);
					img19.setVisibility(View.GONE);
					img20.setVisibility(View.GONE);
					break;			
					
				case 3:
					imgn.setImageResource(getResources().getIdentifier("drawable/ima3", "drawable", getPackageName()));
					System.gc();
					imagenes=r.mezclar(3); 
					r.get(imagenes);
					 if(tq==0){
							temporizador(11000);
				
					 }else{
							temporizador(tq);
					}
					img4.setVisibility(View.GONE);
					img8.setVisibility(View.GONE);
					img9.setVisibility(View.GONE);
					img10.setVisibility(View.GONE);
					img11.setVisibility(View.GONE);
					img12.setVisibility(View.GONE);
					img13.setVisibility(View.GONE);
					img14.setVisibility(View.GONE);
					img15.setVisibility(View.GONE);
					img16.setVisibility(View.GONE);
					img17.setVisibility(View.GONE);
					img18.setVisibility(View.GONE);
					img19.setVisibility(View.GONE);
					img20.setVisibility(View.GONE);
					break;			
				case 4:
					imgn.setImageResource(getResources().getIdentifier("drawable/ima4", "drawable", getPackageName()));
					System.gc();
					// From level 4 on, img4 to img12 take part, and only img13 to img20 are
					// hidden.
					imagenes=r.mezclar(6); 
					r.get(imagenes);
					 if(tq==0){
						temporizador(31000);
					}else{
						temporizador(tq);
					}
					img13.setVisibility(View.GONE);
					img14.setVisibility(View.GONE);
					img15.setVisibility(View.GONE);
					img16.setVisibility(View.GONE);
					img17.setVisibility(View.GONE);
					img18.setVisibility(View.GONE);
					img19.setVisibility(View.GONE);
					img20.setVisibility(View.GONE);
					break;			
				case 5:
					imgn.setImageResource(getResources().getIdentifier("drawable/ima5", "drawable", getPackageName()));
					System.gc();
					imagenes=r.mezclar(6);
					r.get(imagenes);
					// The vote dialog check runs as the fifth level is built, before its timer
					// starts.
					valivot();
					 if(tq==0){
						temporizador(26000);
					}else{
						temporizador(tq);
					}
					img13.setVisibility(View.GONE);
					img14.setVisibility(View.GONE);
					img15.setVisibility(View.GONE);
					img16.setVisibility(View.GONE);
					img17.setVisibility(View.GONE);
					img18.setVisibility(View.GONE);
					img19.setVisibility(View.GONE);
					img20.setVisibility(View.GONE);
					break;			
				case 6:
					imgn.setImageResource(getResources().getIdentifier("drawable/ima6", "drawable", getPackageName()));
					System.gc();
					imagenes=r.mezclar(6); 
					r.get(imagenes);
					 if(tq==0){
						temporizador(21000);
					}else{
						temporizador(tq);
					}
					img13.setVisibility(View.GONE);
					img14.setVisibility(View.GONE);
					img15.setVisibility(View.GONE);
					img16.setVisibility(View.GONE);
					img17.setVisibility(View.GONE);
					img18.setVisibility(View.GONE);
					img19.setVisibility(View.GONE);
					img20.setVisibility(View.GONE);
					break;			
				case 7:
					imgn.setImageResource(getResources().getIdentifier("drawable/ima7", "drawable", getPackageName()));
					System.gc();
					// Levels 7 to 9 use sixteen tiles and hide img17 to img20.
					imagenes=r.mezclar(8);  
					r.get(imagenes);
					 if(tq==0){
							temporizador(41000);
				
					 }else{
							temporizador(tq);
					}
					img17.setVisibility(View.GONE);
					img18.setVisibility(View.GONE);
					img19.setVisibility(View.GONE);
					img20.setVisibility(View.GONE);
					break;			
				case 8:
					imgn.setImageResource(getResources().getIdentifier("drawable/ima8", "drawable", getPackageName()));
					System.gc();
					imagenes=r.mezclar(8); 
					r.get(imagenes);
					 if(tq==0){
						temporizador(31000);
					}else{
						temporizador(tq);
					}
					img17.setVisibility(View.GONE);
					img18.setVisibility(View.GONE);
					img19.setVisibility(View.GONE);
					img20.setVisibility(View.GONE);
					break;			
				case 9:
					imgn.setImageResource(getResources().getIdentifier("drawable/ima9", "drawable", getPackageName()));
					System.gc();
					imagenes=r.mezclar(8); 
					r.get(imagenes);
					 if(tq==0){
						temporizador(26000);
					}else{
						temporizador(tq);
					}
					img17.setVisibility(View.GONE);
					img18.setVisibility(View.GONE);
					img19.setVisibility(View.GONE);
					img20.setVisibility(View.GONE);
					break;			
				case 10:
					imgn.setImageResource(getResources().getIdentifier("drawable/ima10", "drawable", getPackageName()));
					System.gc();
					// Levels 10 to 12 use every tile, so they set all twenty visible themselves
					// instead of hiding any.
					imagenes=r.mezclar(10);
					r.get(imagenes);
					 if(tq==0){
						temporizador(41000);
					}else{
						temporizador(tq);
					}
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					img3.setVisibility(View.VISIBLE);
					img4.setVisibility(View.VISIBLE);
					img5.setVisibility(View.VISIBLE);
					img6.setVisibility(View.VISIBLE);
					img7.setVisibility(View.VISIBLE);
					img8.setVisibility(View.VISIBLE);
					img9.setVisibility(View.VISIBLE);
					img10.setVisibility(View.VISIBLE);
					img11.setVisibility(View.VISIBLE);
					img12.setVisibility(View.VISIBLE);
					img13.setVisibility(View.VISIBLE);
					img14.setVisibility(View.VISIBLE);
					img15.setVisibility(View.VISIBLE);
					img16.setVisibility(View.VISIBLE);
					img17.setVisibility(View.VISIBLE);
					img18.setVisibility(View.VISIBLE);
					img19.setVisibility(View.VISIBLE);
					img20.setVisibility(View.VISIBLE);
					break;			
					
				case 11:
					// Levels 11 and 12 reuse the badges of levels 1 and 2.
					imgn.setImageResource(getResources().getIdentifier("drawable/ima1", "drawable", getPackageName()));
					System.gc();
					imagenes=r.mezclar(10); 
					r.get(imagenes);
					 if(tq==0){
						temporizador(36000);
					}else{
						temporizador(tq);
					}
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					img3.setVisibility(View.VISIBLE);
					img4.setVisibility(View.VISIBLE);
					img5.setVisibility(View.VISIBLE);
					img6.setVisibility(View.VISIBLE);
					img7.setVisibility(View.VISIBLE);
					img8.setVisibility(View.VISIBLE);
					img9.setVisibility(View.VISIBLE);
					img10.setVisibility(View.VISIBLE);
					img11.setVisibility(View.VISIBLE);
					img12.setVisibility(View.VISIBLE);
					img13.setVisibility(View.VISIBLE);
					img14.setVisibility(View.VISIBLE);
					img15.setVisibility(View.VISIBLE);
					img16.setVisibility(View.VISIBLE);
					img17.setVisibility(View.VISIBLE);
					img18.setVisibility(View.VISIBLE);
					img19.setVisibility(View.VISIBLE);
					img20.setVisibility(View.VISIBLE);
					break;			
				case 12:
					imgn.setImageResource(getResources().getIdentifier("drawable/ima2", "drawable", getPackageName()));
					System.gc();
					imagenes=r.mezclar(10); 
					r.get(imagenes);
					 if(tq==0){
						temporizador(26000);
					}else{
						temporizador(tq);
					}
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					img3.setVisibility(View.VISIBLE);
					img4.setVisibility(View.VISIBLE);
					img5.setVisibility(View.VISIBLE);
					img6.setVisibility(View.VISIBLE);
					img7.setVisibility(View.VISIBLE);
					img8.setVisibility(View.VISIBLE);
					img9.setVisibility(View.VISIBLE);
					img10.setVisibility(View.VISIBLE);
					img11.setVisibility(View.VISIBLE);
					img12.setVisibility(View.VISIBLE);
					img13.setVisibility(View.VISIBLE);
					img14.setVisibility(View.VISIBLE);
					img15.setVisibility(View.VISIBLE);
					img16.setVisibility(View.VISIBLE);
					img17.setVisibility(View.VISIBLE);
					img18.setVisibility(View.VISIBLE);
					img19.setVisibility(View.VISIBLE);
					img20.setVisibility(View.VISIBLE);
					break;			
				case 13:		
					// Level 13 starts the FinJuego activity and starts no timer, so corriendo
					// stays false from the parar call made before vnivel.
					Intent i=new Intent(getBaseContext(),FinJuego.class);
					startActivity(i);	
					break;	
		}
	}
	

	
	/**
	 * Vibrates for 100 ms only when the vibrar preference is the string si. A missing preference
	 * reads as empty, so vibration stays off by default.
	 */
	public void vibrar(){
		if(PreferenceManager.getDefaultSharedPreferences(this).getString("vibrar", "").equals("si")){
			mVibrator = ( Vibrator ) getSystemService(VIBRATOR_SERVICE);
			mVibrator.vibrate(100);
		}
	}
	
/**
 * Plays the efecto animation on the tapped tile. reset rewinds the freshly loaded animation before
 * it starts.
 */
public void animar(View v){
	Animation escalar = AnimationUtils.loadAnimation(this, R.anim.efecto);
	escalar.reset();
	v.startAnimation(escalar);
}
/**
 * Plays the efectoreverso animation, which Comparar uses on both tiles of a missed pair before
 * turning them face down.
 */
public void animarre(View v){
	Animation escalar = AnimationUtils.loadAnimation(this, R.anim.efectoreverso);
	escalar.reset();
	v.startAnimation(escalar);
}
	
	/**
	 * Level-complete dialog, opened by Comparar after the last pair matches and the clock has
	 * stopped. It cannot be dismissed without its button.
	 */
	public void slevel(){
		//cargar dialog
			final Dialog alertDialog = new Dialog(this);
			alertDialog.setContentView(R.layout.custom_dialog);
			// The title shows nivel before the increment, so it names the level just finished.
			alertDialog.setTitle("Felicitaciones cumplio el nivel: "+nivel);
			alertDialog.setCancelable(false);
			
			//cargar texto
			TextView txt = (TextView) alertDialog.findViewById(R.id.text);
			txt.setText("Pasara al siguiente nivel");
			
			//cargar imagen
			ImageView lng = (ImageView) alertDialog.findViewById(R.id.image);
			lng.setImageResource(R.drawable.lp);
			
			//boton aceptar
			Button dialogButton = (Button) alertDialog.findViewById(R.id.dialogButtonOK);
			dialogButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Order matters here: procesosgame raises nivel and resets the board first, parar
				// clears corriendo, and vnivel then builds the next level with its default time.
				procesosgame("gano");
				parar();
				vnivel(0);
				alertDialog.cancel();
	}
});
alertDialog.show();
}
	
	//metodo parar
	public void parar(){
		// Clearing corriendo makes any comparison still in flight drop its result. start1 must
		// already have been set by temporizador, because it is cancelled with no null check.
		corriendo=false;
		start1.cancel();
	}
	
	/**
	 * Frees the banner, the timer and the three sound pools when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		// parar needs start1 to have been set by an earlier temporizador call during this
		// activity's life.
		parar();
		spool.release();
		spool1.release();
		spool2.release();
	}
	
	@Override
	protected void onStop() {
		// The timer is cancelled after the time is saved, so it cannot finish while the screen is
		// hidden. It is cancelled directly, not through parar, so corriendo still tells onRestart
		// whether it was running.
		super.onStop();
		// MyService is stopped while the screen is hidden. onRestart starts it again, and
		// onBackPressed stops it when leaving.
		stopService(new Intent(this,MyService.class));
	   
		//guardar tiempo
				int tiempokedo = Integer.parseInt(tiem.getText()+"000");
				// The displayed seconds get three zeros appended as text, so "12" is stored under
				// stiem as 12000 ms. This key is separate from the ti value used by save.
				SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor=preferences.edit();
				editor.putInt("stiem", tiempokedo);
				editor.commit();
				
				//cerrar start
				start1.cancel();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Starts MyService again, as the counterpart of the stopService call in onStop.
		startService(new Intent(this,MyService.class));
		// Resumes from the saved milliseconds, only if the countdown was running when the screen
		// stopped; a timeout or level dialog then still waits for its button.
		int tr = PreferenceManager.getDefaultSharedPreferences(this).getInt("stiem", 0);
		if(corriendo){
			temporizador(tr);
		}
		
	}

	/**
	 * Turns every tile face down by setting the lp drawable, whether or not the tile is used in
	 * the coming level.
	 */
	public void imagendefa(){
		img1.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img2.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img3. setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img4.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img5.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img6.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img7.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img8.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img9.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img10.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img11.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img12.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img13.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img14.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img15.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img16.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img17.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img18.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img19.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
		img20.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
	}
	/**
	 * Makes all twenty tiles visible again, so that vnivel can then hide only those the next level
	 * does not use.
	 */
	public void desocultar(){
		img1.setVisibility(View.VISIBLE);
		img2.setVisibility(View.VISIBLE);
		img3.setVisibility(View.VISIBLE);
		img4.setVisibility(View.VISIBLE);
		img5.setVisibility(View.VISIBLE);
		img6.setVisibility(View.VISIBLE);
		img7.setVisibility(View.VISIBLE);
		img8.setVisibility(View.VISIBLE);
		img9.setVisibility(View.VISIBLE);
		img10.setVisibility(View.VISIBLE);
		img11.setVisibility(View.VISIBLE);
		img12.setVisibility(View.VISIBLE);
		img13.setVisibility(View.VISIBLE);
		img14.setVisibility(View.VISIBLE);
		img15.setVisibility(View.VISIBLE);
		img16.setVisibility(View.VISIBLE);
		img17.setVisibility(View.VISIBLE);
		img18.setVisibility(View.VISIBLE);
		img19.setVisibility(View.VISIBLE);
		img20.setVisibility(View.VISIBLE);
	}
	/**
	 * Re-enables every tile after a comparison or reset. Matched tiles are invisible, so they
	 * still receive no taps even though they are enabled.
	 */
	public void habilitar(){
		img1.setEnabled(true);
		img2.setEnabled(true);
		img3.setEnabled(true);
		img4.setEnabled(true);
		img5.setEnabled(true);
		img6.setEnabled(true);
		img7.setEnabled(true);
		img8.setEnabled(true);
		img9.setEnabled(true);
		img10.setEnabled(true);
		img11.setEnabled(true);
		img12.setEnabled(true);
		img13.setEnabled(true);
		img14.setEnabled(true);
		img15.setEnabled(true);
		img16.setEnabled(true);
		img17.setEnabled(true);
		img18.setEnabled(true);
		img19.setEnabled(true);
		img20.setEnabled(true);
	}
	
	/**
	 * Disables every tile while a pair is being compared, so a third tap cannot overwrite op1, op2
	 * or the pending views.
	 */
	public void inhabilitar(){
		img1.setEnabled(false);
		img2.setEnabled(false);
		img3.setEnabled(false);
		img4.setEnabled(false);
		img5.setEnabled(false);
		img6.setEnabled(false);
		img7.setEnabled(false);
		img8.setEnabled(false);
		img9.setEnabled(false);
		img10.setEnabled(false);
		img11.setEnabled(false);
		img12.setEnabled(false);
		img13.setEnabled(false);
		img14.setEnabled(false);
		img15.setEnabled(false);
		img16.setEnabled(false);
		img17.setEnabled(false);
		img18.setEnabled(false);
		img19.setEnabled(false);
		img20.setEnabled(false);
	}
	
	/**
	 * Returns the save code for a tile's visibility: 0 visible, 1 invisible, 2 gone. A view whose
	 * id matches none of the tiles returns 0.
	 */
	public int guardarestadoim(View v){

		int es = 0;

		// The switch picks the field that matches the view's id, so passing imgN reads imgN's own
		// visibility.
		switch (v.getId()){
		case R.id.im1:
			if (img1.getVisibility() == View.VISIBLE) {
				es = 0;
			}

			if (img1.getVisibility() == View.INVISIBLE) {
				es = 1;
			}

			if (img1.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im2:
			if (img2.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}

			if (img2.getVisibility() == View.INVISIBLE) {
				es = 1;
			}

			if (img2.getVisibility() == View.GONE) {
				es = 2;
			}
			break;

		case R.id.im3:
			if (img3.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img3.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img3.getVisibility() == View.GONE) {
				es = 2;
			}
			break;

		case R.id.im4:
			if (img4.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img4.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img4.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im5:
			if (img5.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img5.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img5.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im6:
			if (img6.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img6.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img6.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im7:
			if (img7.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img7.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img7.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im8:
			if (img8.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img8.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img8.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im9:
			if (img9.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img9.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img9.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im10:
			if (img10.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img10.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img10.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im11:
			if (img11.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img11.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img11.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im12:
			if (img12.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img12.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img12.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im13:
			if (img13.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img13.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img13.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im14:
			if (img14.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img14.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img14.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im15:
			if (img15.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img15.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img15.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im16:
			if (img16.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img16.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img16.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im17:
			if (img17.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img17.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img17.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im18:
			if (img18.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img18.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img18.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im19:
			if (img19.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img19.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img19.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		case R.id.im20:
			if (img20.getVisibility() == View.VISIBLE)
			{
				es = 0;
			}
			if (img20.getVisibility() == View.INVISIBLE) {
				es = 1;
			}
			if (img20.getVisibility() == View.GONE) {
				es = 2;
			}
			break;
		}

		return es;
	}
	
	/**
	 * Does the reverse of guardarestadoim: it sets a tile's visibility from its saved code. A code
	 * outside 0 to 2 leaves the visibility that vnivel set.
	 */
	public void abririmageload(View v,int es){
		switch (v.getId()){
		case R.id.im1:
			if(es==0){
				img1.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img1.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img1.setVisibility(View.GONE);
			}
			break;
		case R.id.im2:
			if(es==0){
				img2.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img2.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img2.setVisibility(View.GONE);
			}
			break;
		case R.id.im3:
			if(es==0){
				img3.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img3.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img3.setVisibility(View.GONE);
			}
			break;
		case R.id.im4:
			if(es==0){
				img4.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img4.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img4.setVisibility(View.GONE);
			}
			break;
		case R.id.im5:
			if(es==0){
				img5.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img5.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img5.setVisibility(View.GONE);
			}
			break;
		case R.id.im6:
			if(es==0){
				img6.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img6.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img6.setVisibility(View.GONE);
			}
			break;
		case R.id.im7:
			if(es==0){
				img7.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img7.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img7.setVisibility(View.GONE);
			}
			break;
		case R.id.im8:
			if(es==0){
				img8.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img8.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img8.setVisibility(View.GONE);
			}
			break;
		case R.id.im9:
			if(es==0){
				img9.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img9.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img9.setVisibility(View.GONE);
			}
			break;
		case R.id.im10:
			if(es==0){
				img10.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img10.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img10.setVisibility(View.GONE);
			}
			break;
		case R.id.im11:
			if(es==0){
				img11.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img11.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img11.setVisibility(View.GONE);
			}
			break;
		case R.id.im12:
			if(es==0){
				img12.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img12.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img12.setVisibility(View.GONE);
			}
			break;
		case R.id.im13:
			if(es==0){
				img13.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img13.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img13.setVisibility(View.GONE);
			}
			break;
		case R.id.im14:
			if(es==0){
				img14.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img14.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img14.setVisibility(View.GONE);
			}
			break;
		case R.id.im15:
			if(es==0){
				img15.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img15.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img15.setVisibility(View.GONE);
			}
			break;
		case R.id.im16:
			if(es==0){
				img16.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img16.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img16.setVisibility(View.GONE);
			}
			break;
		case R.id.im17:
			if(es==0){
				img17.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img17.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img17.setVisibility(View.GONE);
			}
			break;
		case R.id.im18:
			if(es==0){
				img18.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img18.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img18.setVisibility(View.GONE);
			}
			break;
		case R.id.im19:
			if(es==0){
				img19.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img19.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img19.setVisibility(View.GONE);
			}
			break;
		case R.id.im20:
			if(es==0){
				img20.setVisibility(View.VISIBLE);
			}
			if(es==1){
				img20.setVisibility(View.INVISIBLE);
			}
			if(es==2){
				img20.setVisibility(View.GONE);
			}
			break;
		}
	}
	

	// Procesos asincrono aqui le doy vida artificial (Donde comparo)
	private class Comparar extends AsyncTask<String, Integer, String> {
		/**
		 * Runs off the UI thread and returns si or no as the result that onPostExecute receives.
		 */
		@Override
		public String doInBackground(String... params) {
		try {
            // The half-second wait leaves both revealed faces on screen before a miss turns them
            // back or a match hides them. An interrupt only skips the rest of the wait.
            Thread.sleep(500);
            } catch (InterruptedException e) {
            e.printStackTrace();
			}
            String resp;
            // Tiles match when their slot names are equal as strings, so two slots that hold the
            // same drawable name form a pair.
            if(op1.equals(op2)){ 
            resp="si";
			}else{
			 resp="no";
		}
			return resp;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A timeout, new game or retry during the comparison leaves this result stale.
			if(!corriendo || op2.equals("")) return;

			// A hit hides both tiles, clears the pick, plays the win sound, re-enables the board
			// and counts one attempt and one pair.
			if(result.equals("si")){
				// INVISIBLE keeps each tile's space in the layout, so the remaining tiles do not
				// move. GONE would collapse the grid around them.
				imagen1.setVisibility(View.INVISIBLE);
				imagen2.setVisibility(View.INVISIBLE);
				op1="";
				op2="";
				Log.d("tamano", String.valueOf(imagenes.length));
				
				soundgano();
				habilitar();
				// Hits and misses both add to the attempt counter.
				supuest++;
				sup.setText(String.valueOf(supuest));
				contp++;
				// With twelve names in imagenes, the level ends on the sixth match. parar stops
				// the clock first, so it cannot run out behind the level dialog.
				if(contp==imagenes.length/2){
					parar();
					op1="";
					op2="";
					slevel();
				}
			}else{
				// A miss plays the reverse animation and shows the lp face on both tiles again,
				// then clears the pick and re-enables the board.
				animarre(imagen1);
				imagen1.setImageResource(getResources().getIdentifier("drawable/lp", "drawable", getPackageName()));
				
				animarre(imagen2);
				imagen2.setImageResource(getResources().getIdentifier("drawable/lp","drawable", getPackageName()));
				
				op1="";
				op2="";
				soundperdio();
				habilitar();
				supuest++;
				sup.setText(String.valueOf(supuest));
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
			} 
	
	//reproducir los sonidos
	public void sound() {
		//Cargar preferencias del reproductor
		 if(PreferenceManager.getDefaultSharedPreferences(this).getString("sonido", "").equals("si")){
			//Ajusta volumen
	        AudioManager mgrAudio = (AudioManager) getSystemService(AUDIO_SERVICE);
	        // The music stream's current volume index is used as both channel volumes, so a stream
	        // turned down to 0 plays nothing. Like the other sound methods, this plays only when
	        // the sonido preference is the string si.
	        float streamVolumeCurrent = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
	        spool.play(soundID,streamVolumeCurrent,streamVolumeCurrent,1,0,1.0f);
		 }
	}
	/**
	 * Plays the matched-pair sound from spool1, with the same preference check and volume rule as
	 * sound.
	 */
	public void soundgano() {
		//Cargar preferencias del reproductor
		 if(PreferenceManager.getDefaultSharedPreferences(this).getString("sonido", "").equals("si")){
			//Ajusta volumen
	        AudioManager mgrAudio = (AudioManager) getSystemService(AUDIO_SERVICE);
	        float streamVolumeCurrent = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
	        spool1.play(soundID1,streamVolumeCurrent,streamVolumeCurrent,1,0,1.0f);
		 }
	}
	/**
	 * Plays the missed-pair sound from spool2, with the same preference check and volume rule as
	 * sound.
	 */
	public void soundperdio() {
		//Cargar preferencias del reproductor
		 if(PreferenceManager.getDefaultSharedPreferences(this).getString("sonido", "").equals("si")){
			//Ajusta volumen
	        AudioManager mgrAudio = (AudioManager) getSystemService(AUDIO_SERVICE);
	        float streamVolumeCurrent = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
	        spool2.play(soundID2,streamVolumeCurrent,streamVolumeCurrent,1,0,1.0f);
		 }
	}
	  
	/**
	 * Back skips the exit dialog: it stops MyService and the countdown, then finishes at once.
	 */
	@Override
	public void onBackPressed() {
		//cerrar servicio
		stopService(new Intent(this,MyService.class));
		//cerrar start
		parar();
		finish();
	}


	/**
	 * All five ad callbacks only write to the log under the Banners_class tag and do not change
	 * the game.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		 Log.d("Banners_class", "Dismissing screen");
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		Log.d("Banners_class", "I failed to receive an ad");
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.d("Banners_class", "Leaving application");
	}

	@Override
	public void onPresentScreen(Ad ad) {
		Log.d("Banners_class", "Presenting screen");
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("Banners_class", "I received an ad");		  
	}
} //Fin del MOTHER CLASS
