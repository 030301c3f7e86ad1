/*
 * Shows a bundled HTML page full screen in a WebView and loads a banner ad from the layout. Script
 * in the page reaches the activity through the JavaScriptMethods object registered as "android".
 * Each bridge method wraps its work in a Runnable posted to a Handler instead of acting inside the
 * call. playStore hands a numeric code to playStoreTo, which picks an address and opens it with
 * ACTION_VIEW. The Back key steps through the WebView's page history before falling back to the
 * default behaviour.
 */
package com.My.Happy.Sleeping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
	private WebView webview;
	public final static Activity context = null;
	private AdView av;
    String adr;

   @SuppressLint("SetJavaScriptEnabled")
	@Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.activity_main);
		
      webview = findViewById(R.id.webview);
      // A plain WebViewClient keeps link navigation inside this WebView instead of handing each
      // link to a browser app.
      webview.setWebViewClient(new WebViewClient());
      WebSettings set = webview.getSettings();
      set.setJavaScriptEnabled(true);
      // Only methods marked @JavascriptInterface are callable from page script, for example
      // android.playStore(1), and only because JavaScript was enabled just above.
      webview.addJavascriptInterface(new JavaScriptMethods(),"android");
      set.setBuiltInZoomControls(true);
      // The page comes from the APK's assets/www folder, so it loads without a network connection.
      webview.loadUrl("file:///android_asset/www/index.html");

      av = findViewById(R.id.adView);
      if( av == null ) System.out.println("no ad");
      AdRequest adRequest = new AdRequest.Builder().build();
      av.loadAd(adRequest);
   }
   /**
    * Bridge between page script and the activity. Every method builds a new Handler and posts a
    * Runnable, so finish, playStoreTo and startActivity run as queued messages rather than
    * directly inside the script call.
    */
   public class JavaScriptMethods { 
	   JavaScriptMethods(){}
	   @JavascriptInterface
      public void finishApp() {
		   Handler mHandler = new Handler();
           mHandler.post(new Runnable() {
                  public void run() {
                	  finish();
                  }
           });
       }
	   @JavascriptInterface
       public void playStore(int t) {
		   Handler mHandler = new Handler();
           mHandler.post(new Runnable() {
                  public void run() {
                	  playStoreTo(t);
                  }
           });
       }
	   @JavascriptInterface
       public void doKakao(String subject,String content,String appPackage) {		  
		   Handler mHandler = new Handler();
           mHandler.post(new Runnable() {
                  public void run() {
         			Intent sendIntent = new Intent(Intent.ACTION_SEND);
        			sendIntent.setType("text/plain");
        			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        			sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        			sendIntent.setPackage(appPackage);
        			startActivity(Intent.createChooser(sendIntent, subject));
                  }
           });
       }
	   @JavascriptInterface
       public void doShare(String subject,String content) {		  
		   Handler mHandler = new Handler();
           mHandler.post(new Runnable() {
                  public void run() {
         			Intent sendIntent = new Intent(Intent.ACTION_SEND);
        			sendIntent.setType("text/plain");
        			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        			sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        			startActivity(Intent.createChooser(sendIntent, subject));
                  }
           });
       }
   }
	
	/**
	 * Turns a code into an address and opens it. For example, 1 gives a market details address, 31
	 * gives an http address, and 99 or 100 give a blog address. No case handles the codes between
	 * 10 and 30 or between 40 and 98.
	 */
	public void playStoreTo(int m) {
	      switch(m) {
	      case 0: adr = "market://search?q=pub:examplepublisher"; break;
	      case 1: adr = "market://details?id=com.What.am.I"; break;
	      case 2: adr = "market://details?id=com.Self.Love.Me"; break;
	      case 3: adr = "market://details?id=com.What.am.I2"; break;
	      case 4: adr = "market://details?id=com.Sun.Smile.myFace"; break;
	      case 5: adr = "market://details?id=com.Story.Medition.EnLight"; break;
	      case 6: adr = "market://details?id=com.My.Happy.Sleeping"; break;
	      
	      case 7: adr = "market://details?id=com.js.game.one.touch.kr"; break;
	      case 8: adr = "market://details?id=kr.bb3.mp3recorder"; break;
	      case 9: adr = "market://details?id=com.yesbb.mp3.player"; break;
	      
	      case 31: adr = "http://tsto.re/0000369678"; break;
	      case 32: adr = "http://tsto.re/0000373138"; break;
	      case 33: adr = "http://tsto.re/0000403979"; break;
	      case 34: adr = "http://tsto.re/0000645305"; break;
	      case 35: adr = "http://tsto.re/0000650004"; break;
	      case 36: adr = "http://tsto.re/0000653580"; break;
	      case 37: adr = "http://tsto.re/0000656067"; break;
	      case 38: adr = "http://tsto.re/0000656081"; break;
	      case 39: adr = "http://tsto.re/0000681786"; break;
	      	      
	      case 99: adr = "http://blog.example/author-one"; break;
	      case 100: adr = "http://blog.example/author-two"; break;
	      }
	      // ACTION_VIEW lets the system choose the handler: market: addresses open the store app
	      // and http ones a browser; with no app for the address, nothing opens.
	      Intent it  = new Intent(Intent.ACTION_VIEW);
	      it.setData(Uri.parse(adr)); 
	      // If no installed app can handle the address, the exception is swallowed, so the call
	      // fails silently instead of crashing.
	      try {
	         startActivity(it);
	      } catch (ActivityNotFoundException e) {
	      }
	}   			
 
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Returning true makes the inflated menu visible.
      getMenuInflater().inflate(R.menu.main, menu);
	return true;
   }
 
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      // The settings item is consumed with no action; other items go to the default handling.
      if (id == R.id.action_settings) {
	return true;
      }
      return super.onOptionsItemSelected(item);
   }
	
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back moves to the previous page while the WebView has history. The default handling, which
      // normally closes the activity, runs only once there is no earlier page.
      if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
	webview.goBack();
	return true;
      }
      return super.onKeyDown(keyCode, event);
   }
	
   /**
    * These lifecycle overrides add nothing beyond Activity's own behaviour.
    */
   @Override
   protected void onPause() {
      super.onPause();
   }
   @Override
   protected void onResume() {
      super.onResume();
   }
   @Override
   protected void onDestroy() {
      super.onDestroy();
   }
}
