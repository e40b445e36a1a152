/*
 * Builds the lists of card images for the matching game as "drawable/imaN" resource path strings.
 * mezclar chooses some of ten images, includes each twice, and flattens the result with convert.
 * get shuffles an array in place on a background thread while a progress dialog is shown.
 * ArrayToString joins an array with newlines.
 */
package com.zentafen.alfondo;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RandomImages{

	/**
	 * Only the thread started by get assigns this, with a copy of the shuffled array.
	 */
	String img[];
	private Context context;
	
	public RandomImages(Context cxt){
		context = cxt;
		}
	
	/**
	 * Shuffles the given array in place on a background thread behind a dialog that cannot be
	 * cancelled; the thread then copies the shuffled array into img. Returns the img field without
	 * waiting for that thread.
	 */
	public String[] get(final String[] array) {
				   
				final ProgressDialog progress;

				progress = new ProgressDialog(context);
				progress.setMessage("Loading...");
				progress.setCancelable(false);
				progress.show();
				
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Let us consume some time...
					Thread.sleep(500);
				
				Random random = new Random();
				
					//this loop does the randomizing by swapping two random positions
					for (int i = 0; i < array.length; i++) {
					int firstPosition = random.nextInt(array.length);
					int secondPosition = random.nextInt(array.length);
					String temp = array[firstPosition];
					array[firstPosition] = array[secondPosition];
					array[secondPosition] = temp;
					}
					
					// A new array is created on each call, so callers holding an earlier img are
					// not affected.
					img = new String[array.length];
					for(int a = 0; a<array.length;a++){
							img[a] = array[a];
							}
					} catch (Exception e) {
					
					}
				// release the dialog
					progress.dismiss();
							}
									});
							thread.start();
		
		return img;
	               }  
	
	/**
	 * tama is the number of distinct images, and the returned array holds 2*tama paths. tama 0 or
	 * less gives an empty array, and anything above 10 throws from images.get.
	 */
	public String[] mezclar(int tama){
		List<String[]> images = new ArrayList<String[]>();
		List<String[]> res = new ArrayList<String[]>();
		
		images.add(new String[]{"drawable/ima1", "drawable/ima1"});
		images.add(new String[]{"drawable/ima2", "drawable/ima2"});
		images.add(new String[]{"drawable/ima3", "drawable/ima3"});
		images.add(new String[]{"drawable/ima4", "drawable/ima4"});
		images.add(new String[]{"drawable/ima5", "drawable/ima5"});
		images.add(new String[]{"drawable/ima6", "drawable/ima6"});
		images.add(new String[]{"drawable/ima7", "drawable/ima7"});
		images.add(new String[]{"drawable/ima8", "drawable/ima8"});
		images.add(new String[]{"drawable/ima9", "drawable/ima9"});
		images.add(new String[]{"drawable/ima10", "drawable/ima10"});
		
		
		// Shuffling the pairs chooses which images are used. The second shuffle only reorders the
		// pairs, so the two copies of each image stay side by side. For example, tama=2 could give
		// [ima7, ima7, ima3, ima3].
		Collections.shuffle(images);
		
		for(int i = 0; i < tama;i++){
		res.add(images.get(i));
			}
		
		Collections.shuffle(res);
		
		return convert(res);
	}
	       /**
	        * Appends a newline after every element, including the last: {"a","b"} gives "a\nb\n",
	        * and an empty array gives "".
	        */
	       public String ArrayToString(String [] f){
	    	
	    	   String output      = "";
	    	   String delemiter  = "\n";
	    	   /* iterate the arrray*/

	    	   for (int i = 0 ; i < f.length ; i++)
	    	   {
	    	    output+=f[i] + delemiter;
	    	   }
	    	   return output;
	       }
	       
		       /**
		        * Flattens the arrays in list order. For example, [{x,x},{y,y}] becomes {x,x,y,y}.
		        */
		       public String[] convert(List<String[]> from){
		    	   ArrayList<String> tab = new ArrayList<String>();
		    	   
		    	   for(String[] each : from ){
		    	           for(String str : each){
		    	                  tab.add(str);
		    	           }
		    	   }
		    	          return tab.toArray(new String[tab.size()]);
		       }  
	}
