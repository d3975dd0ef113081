/*
 * Application subclass whose onCreate only runs the platform default.
 */
package com.jalrezo.smascam.number7;

import android.app.Application;

public class MainApplication extends Application{

	  @Override
	  public void onCreate() {
	    super.onCreate();

	  }

	}
