/*
 * Startup screen that stores screen metrics and resource settings in DataX and prepares the shared
 * interstitial. With a network, RelatedAppsTask downloads the JSON on a background thread while a
 * separate looper thread cancels it after 5000 ms if it is unfinished. A successful result is
 * parsed into DataX.arrayOfApps and sets DataX.isPopup. Without a network, it waits about three
 * seconds instead. Every path, including an empty result, a parse error, a timeout or no network,
 * ends by starting MainActivity and finishing.
 */
package com.jalrezo.smascam.number7;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {
	
	boolean active = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Log.e("Splash","=== onCREATE ===");

		// setIntersUnitID uses the static field, so the instance has to exist before that call.
		AdmobAds.interstitial 	= new InterstitialAd(this);
		AdmobAds.setIntersUnitID(getResources().getString(R.string.ad_inters));
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int w =  displaymetrics.widthPixels;
	    int h =  displaymetrics.heightPixels;
	    // Stores the shorter side as the width, so a 1920x1080 landscape reading still gives
	    // screenW 1080 and screenH 1920.
	    if(w>h){
	    	DataX.screenW = h;
	    	DataX.screenH = w;
	    } else {
	    	DataX.screenW = w;
	    	DataX.screenH = h;
	    }
		//=====================================================================//
		DataX.rootF=	Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
		DataX.myPack= 	getPackageName();
		DataX.mFold	=	getResources().getString(R.string.fold);
		DataX.fbAd	=	getResources().getInteger(R.integer.fb_ad);
		DataX.fb_appid=	getResources().getString(R.string.fb_appid);
		
		DataX.dp5=DataX.dp_Px(Splash.this,5);
		DataX.dp10=DataX.dp_Px(Splash.this,10);
		
		ImageView imgSplash = (ImageView) findViewById(R.id.icon);
		// The icon is a square half the screen width, e.g. 540 px for a width of 1080.
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(DataX.screenW/2,DataX.screenW/2);
		pp.gravity = Gravity.CENTER_VERTICAL;
		imgSplash.setLayoutParams(pp); 
		
		ProgressBar mPB = (ProgressBar) findViewById(R.id.mPB);
		RelativeLayout.LayoutParams pp2 = new RelativeLayout.LayoutParams(DataX.screenW/2,DataX.dp_Px(Splash.this, 15));
		pp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		mPB.setLayoutParams(pp2); 
		
		// Both values are reset on each start so they reflect only this run's fetch.
		DataX.isPopup=false;
		
		DataX.arrayOfApps = new ArrayList<ItemApps>();
	
    	if (JsonUtils.isNetworkAvailable(this)) {
    		new RelatedAppsTask().execute(getResources().getString(R.string.app_server));
		} else {
			Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Polls every 100 ms; the loop ends after 30 steps (3000 ms) or as soon as
					// active becomes false.
					while (active && (waited < 3000)) {
						sleep(100);
						if (active) {
							waited += 100;
						}
					}
				} catch (Exception e) {
					e.toString();
				} finally {
					// Placed in finally so MainActivity starts even if the sleep is interrupted.
					Log.e("Splash","=== go to Main Activity ===");
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		};
		splashThread.start();
		}
    	
	}
	
	private void setupRelatedApp(String result){
		try{
			JSONObject mainJson = new JSONObject(result);
			JSONObject mfirstOBJ = mainJson.getJSONObject("info");
			int mvr = mfirstOBJ.getInt("versi");
			Log.e("Versi Info", Integer.toString(mvr));
			
			JSONArray jArr = mainJson.getJSONArray("apps");
			// Entries are read only when versi exceeds 1; otherwise the list stays empty and
			// isPopup stays false from the reset in onCreate.
			if (mvr>1) {
				for(int j=0; j< jArr.length(); j++){
					JSONObject objJson = jArr.getJSONObject(j);
					ItemApps objItem = new ItemApps();
					objItem.setTitle(objJson.getString("title"));
					objItem.setDesk(objJson.getString("deskripsi"));
					objItem.setImageUrl(objJson.getString("image"));
					objItem.setStar(objJson.getInt("star"));
					objItem.setGplayPack(objJson.getString("gplay"));
					DataX.arrayOfApps.add(objItem);
				}
				// The popup flag turns on only when at least one entry was parsed.
				if (DataX.arrayOfApps.size() > 0 ){
					DataX.isPopup=true;
				}
			}
		}catch(JSONException e){
			// A failure midway clears the flag, but any entries added before it stay in the list.
			DataX.isPopup=false;
			e.printStackTrace();
		}
		catch(Exception e){
			DataX.isPopup=false;
			e.printStackTrace();
		}
		finally{
			// Runs on success and on failure alike, so parsing always ends by opening
			// MainActivity.
			Log.e("Splash","=== go to Main Activity ===");
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			finish(); 
		}
	}
	
	/**
	 * Subclasses put their work in doInBackgroundImpl; doInBackground starts the timeout thread
	 * first and then runs that work on the task's worker thread.
	 */
	public abstract class AsyncTaskWithTimer<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
		private static final int HTTP_REQUEST_TIMEOUT = 5000;
		@Override
		protected Result doInBackground(Params... params) {
			createTimeoutListener();
			return doInBackgroundImpl(params);
		}
		private void createTimeoutListener() {
			Thread timeout = new Thread() {
			public void run() {
			// A Looper is needed so the Handler can post the delayed check on this new thread.
			// loop() then blocks it until the check quits the looper.
			Looper.prepare(); //For Preparing Message Pool for the child Thread
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			// After 5000 ms, a task that has not finished is cancelled with interruption, so
			// onCancelled runs instead of onPostExecute.
			if (AsyncTaskWithTimer.this.getStatus() != Status.FINISHED) {
			/* IMPORTANT NOTE about AsyncTask
			This will cause a cancel() method to be called and you can 
			check if the task was timeout or not via isCancelled() method in onCancelled event.
			*/
			AsyncTaskWithTimer.this.cancel(true);
			}
			handler.removeCallbacks(this); 
			// Quitting ends the loop() call below, which lets the timer thread exit.
			Looper.myLooper().quit(); //Stop the Looper which is associated with the current thread
				}
			}, HTTP_REQUEST_TIMEOUT);
			Looper.loop(); //Run the Looper
			} 
		};
		timeout.start();
		}
	protected abstract Result doInBackgroundImpl(Params... params);
	}
	
	
	/**
	  * Fetches the related-apps list from the server; the timer cancels it after 5 s.
	  */
	 public class RelatedAppsTask extends AsyncTaskWithTimer<String, Void, String> {

		protected String doInBackgroundImpl(String... params) {
			return JsonUtils.getJSONString(params[0]);
		}
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("Splash","=== Post Execute ===");
			// A null or empty download skips parsing, so isPopup stays false and MainActivity
			// opens directly.
			if (result == null || result.length() == 0) {
				Log.e("Splash","== Server connection error ==");
				Log.e("Splash","=== go to Suit Activity ===");
        		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        		startActivity(intent);
        		finish();
			} else {
				Log.e("Splash","=== JSONutils SUKSES ===");
				setupRelatedApp(result);
			}
		}
	 
		@Override
		protected void onCancelled() {
			// The timeout path also opens MainActivity, leaving the list empty and isPopup false.
			Log.d("Splash => JsonUtils", "== TIMEOUT == -- Async Task onCancelled --");
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			finish();	   
			super.onCancelled();
		}
	}
	 
}
