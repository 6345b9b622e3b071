/*
 * Runs the quiz's one screen. A JavaScript-enabled WebView loads the bundled quiz page from assets
 * and exposes a WebappInterface to it under the name "Android", while native buttons share the
 * app, restart the quiz or exit. Interstitial ads follow the WebView's resource loads:
 * question-file loads are counted and timed against previousTime, and displayInterstitial2
 * requests an ad that the listener shows once it arrives. A banner ad is added to its own layout,
 * and the MediaPlayer built in onCreate is stopped on exit and released with the banner in
 * onDestroy.
 */
package com.evvedor.CricQuiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.Timer;

public class MainMenu extends Activity {
	
	public AdView adView;  
	public WebView wvMainMenu;
	public Timer myTimer;
	private InterstitialAd interstitial2;
	private int done = 0 ;
	/**
	 * Start of the current 120-second interstitial window. It is set when the activity object is
	 * built and reset each time the timer shows an ad.
	 */
	public Date previousTime = new Date();
	public Button btnQuit,btnRestart,btnShare;
	/**
	 * c1 counts question-file loads toward the one early interstitial, and firstThree becomes 1
	 * once that ad has been requested.
	 */
	public int firstThree = 0,c1=0,c2=0;
	public TextView txtScore;
	public MediaPlayer mediaPlayer;
	/**
	 * Ad unit ID given to the interstitial in onCreate.
	 */
	public static String INTERSTITIAL_2 = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.main);
        
        btnShare = findViewById(R.id.btnShare);
        
      	getIntent();
        
    	wvMainMenu = findViewById(R.id.wvMainMenu);
    	wvMainMenu.getSettings().setJavaScriptEnabled(true);
    	wvMainMenu.getSettings().setLightTouchEnabled(true);
    	wvMainMenu.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    	// JavaScript must be on for the page to reach this bridge, which it sees as
    	// window.Android.
    	wvMainMenu.addJavascriptInterface(new WebappInterface(this), "Android");
    
    	wvMainMenu.loadUrl("file:///android_asset/cric_index.html");	    
    
        interstitial2 = new InterstitialAd(this);
	    interstitial2.setAdUnitId(INTERSTITIAL_2);
	    
	    // Any ad that finishes loading is shown at once, so each successful loadAd from
	    // displayInterstitial2 ends in a show.
	    interstitial2.setAdListener(new AdListener() {
		public void onAdLoaded() {
			interstitial2.show();
				}
		});
	    
	    wvMainMenu.setWebViewClient(new WebViewClient(){
	    
        // Called for every resource the page fetches. Only URLs containing one of the two
        // question-file markers take part in the ad logic.
        public void onLoadResource (WebView view, String url) {
        	
        	// Question pages trigger interstitials: every 120 seconds, and once after the first few
        	if ( url.contains("2.txt.2") || url.contains("1.txt.1") ) {
        	   
   
        		// Whole seconds since previousTime. At 120 or more an ad is requested and the
        		// window restarts from now.
        		if( dateDiff(previousTime,'S') >=  120 ){
        			displayInterstitial2();
        			previousTime = new Date();
        		
        		    }
        		// Independent of the timer check, so one load can pass both. Trace: loads one to
        		// four raise c1 to 4, and the fifth finds c1 > 3 and requests the ad. firstThree
        		// then stays 1, so later loads only increment c1.
        		if ( c1 > 3 && firstThree == 0 ) {
        			
        			displayInterstitial2();
        			c1 = 0;
        			firstThree = 1 ;
        		}else{
        			c1++;
        		}
        		
  
        	}
        }
        });	    
        
         
    	// Needs lytAdvt from the layout set above.
    	loadAdvt();
        
        btnShare_Click();
        
        btnQuit = findViewById(R.id.btnQuit);
        btnQuit_Click();
        
        btnRestart = findViewById(R.id.btnRestart);
        btnRestart_Click();
        
        // Creates the player but does not start it. The exit handlers rely on it being non-null.
        playMusic();

    }
    
    /**
     * Whole units elapsed from previousTime to now, truncated by integer division. For a 125,500
     * ms gap, 'S' gives 125 and 'M' gives 2.
     */
    public static int dateDiff(Date previousTime,char type) {  
    	
    	  Date currentTime=new Date(); 
    	  
    	  long diff=0;
    	   
    	  switch (type) {   
    	  case 'D' :  diff=(currentTime.getTime()-previousTime.getTime())/(24*60*60*1000); break;
    	  case 'H' :  diff=(currentTime.getTime()-previousTime.getTime())/(60*60*1000); break;
    	  case 'M' :  diff=(currentTime.getTime()-previousTime.getTime())/(60*1000); break;
    	  case 'S' :  diff=(currentTime.getTime()-previousTime.getTime())/(1000); break;
    	  // An unrecognised unit leaves diff at 0.
    	  default  :  break;      
    	  }   
    	  // Narrowed to int after the division.
    	  return (int) diff;   
    	}   
    
    public void displayInterstitial2() {
	    // Fetch the Ad from AdMob
    	
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("YOUR_TEST_DEVICE_ID")
	    .build();
	    
	    // isLoaded right after loadAd reflects an ad that has already finished loading. A fresh
	    // load is shown by the onAdLoaded listener, which starts no further load.
	    interstitial2.loadAd(adRequest);
	    
	    if (interstitial2.isLoaded()){
	    	interstitial2.show();
	    }
	} 
    
    /**
     * Returns the stored high score string that WebappInterface.updateScore writes, or "" when
     * none has been saved.
     */
    public String recallScore() {
    	
    	String currentScore;
    	
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());      
        currentScore = preferences.getString("Cric_High_score", "");
        
        if (currentScore == "" ) {
        	currentScore = "";
        }
		return currentScore;
    	
    }
    
	public void btnShare_Click(){
    	
  	    // Hands a fixed plain-text promotion to any app that accepts ACTION_SEND.
  	    btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                
            	Intent sendIntent = new Intent();      			
      			sendIntent.setAction(Intent.ACTION_SEND);
      			String sharedText = "I like playing Cricket Quiz : https://play.google.com/store/apps/details?id=com.evvedor.CricQuiz ";
      			sendIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
      			sendIntent.setType("text/plain");
      			startActivity(sendIntent);
            	
            }
        });
    }
	
	public void btnQuit_Click(){
    	
  	    btnQuit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                  
            	// Exit stops the music and closes the activity. Rate Now opens the store listing
            	// and then closes the activity. Cancel, with a null listener, only dismisses the
            	// dialog.
            	new AlertDialog.Builder(MainMenu.this)
      
         	    .setIcon(android.R.drawable.ic_dialog_alert)
         	    .setTitle("Cricket Quiz")
         	    .setMessage("Press Exit to close this app or Press Cancel to continue. \nPlease rate us if you have not rated yet, your suggestions are always welcomed.")             
         	    
         	    .setPositiveButton("Exit", new DialogInterface.OnClickListener() 
         	    {
         	        public void onClick(DialogInterface dialog, int which) 
         	        {
         	        // stop() is called only while the player is actually playing.
         	        if(mediaPlayer.isPlaying()){
         				mediaPlayer.stop();
         				}
         	        finish();                      
         	        }   
         	    })
         	    
         	    .setNegativeButton("Cancel",null)
         	    
         	   .setNeutralButton("     Rate Now!     ", new DialogInterface.OnClickListener() 
        	    {
        	        public void onClick(DialogInterface dialog, int which) 
        	        {
        	        // The store activity is started first, so it comes to the front as this
        	        // activity finishes.
        	        rateApplication();    
        	        finish();
        			}   
        	    }) 
         	    
         	   .show();
         	    	
            }
  	    });
    }
	
    public void btnRestart_Click(){
    	
    	btnRestart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                
            	new AlertDialog.Builder(MainMenu.this)
         	    .setIcon(android.R.drawable.ic_dialog_alert)
         	    .setTitle("Cricket Quiz")
         	    .setMessage("Are you sure with restarting Quiz?")             
         	    
         	    .setPositiveButton("Restart", new DialogInterface.OnClickListener() 
         	    {
         	        public void onClick(DialogInterface dialog, int which) 
         	        {
         	        
         	        	// Reloads the current page with every '#' removed, so the quiz starts over
         	        	// from its base page instead of the fragment reached during play.
         	        	String StrURL = wvMainMenu.getUrl();
         	        	StrURL = StrURL.replace("#", "");         	        	
          	            wvMainMenu.loadUrl(StrURL);        				                     
         	             
         	        }   
         	    })
         	    
         	    .setNegativeButton("Cancel", null)        	    
         	   .show();
           }
        });
    }

    /**
     * Sets the WebView height to the display height in pixels less 50. On a 1920-pixel-tall
     * display, that is 1870.
     */
    public void autoResize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int Sheight = displaymetrics.heightPixels;
        ViewGroup.LayoutParams params = wvMainMenu.getLayoutParams();
        params.height = Sheight - 50;
        wvMainMenu.setLayoutParams(params);
        
        
    }
    
	/**
	 * Builds the banner in code and places it in lytAdvt. The request lists the emulator and one
	 * device as test devices.
	 */
	private void loadAdvt(){
	    adView = new AdView(this);
	     
	    adView.setAdSize(AdSize.BANNER);
	     
	    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
	 
	    LinearLayout lytAdvt = findViewById(R.id.lytAdvt);  
	    lytAdvt.addView(adView);  
	     
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
	    adView.loadAd(adRequest);
	}
	
	/**
	 * A market: URI with ACTION_VIEW opens this app's listing in the installed store app.
	 */
	public void rateApplication()
	   {   
		
	      Intent intent = new Intent(Intent.ACTION_VIEW);
	      intent.setData(Uri.parse("market://details?id=com.evvedor.CricQuiz"));       
	      startActivity(intent);
	   }
	
	/**
	 * Back shows the same exit dialog as the Quit button. All other keys go to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean eventProgress = false;

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	new AlertDialog.Builder(this)
                   .setIcon(android.R.drawable.ic_dialog_alert)
                   .setTitle("Cricket Quiz")
                   .setMessage("Press Exit to close this app or Press Cancel to continue. \nPlease rate us if you have not rated yet, your suggestions are always welcomed.")             
                   
                   .setPositiveButton("Exit", new DialogInterface.OnClickListener() 
                   {
                       public void onClick(DialogInterface dialog, int which) 
                       {
                    	   if(mediaPlayer.isPlaying()){
                    		   mediaPlayer.stop();
                    		   }
                    	   finish();                      
                       }   
                   })
                   
                   .setNegativeButton("Cancel",null)
                   
                   .setNeutralButton("     Rate Now!     ", new DialogInterface.OnClickListener() 
           	    {
           	        public void onClick(DialogInterface dialog, int which) 
           	        {
           	        rateApplication();    
           	        finish();
           			}   
           	    }) 
                   
                   .show();
        	// Returning true consumes Back, so the activity closes only through the dialog's
        	// buttons.
        	eventProgress = true;
        }
        else
            eventProgress = super.onKeyDown(keyCode, event);
        return eventProgress;
    }    
	
 	public void runAdvt() {
    	// Opens SelfAdvPage, which the manifest declares for the "SelfAdvPage" action.
    	Intent i = new Intent("SelfAdvPage");
  		startActivity(i);
    }
 	
 	public void playMusic(){
		
		mediaPlayer = MediaPlayer.create(this, R.raw.d);
		mediaPlayer.setLooping(false);
			
	}

	@Override
	protected void onDestroy() {
		// The player and the banner go with the activity.
		mediaPlayer.release();
		// Both objects are freed before the superclass tears the activity down.
		adView.destroy();
		super.onDestroy();
	}

}
