/*
 * Static store for values shared across the activities: screen size, padding sizes in pixels,
 * resource settings, the related-apps list and the popup flag. Splash fills all of these in. Also
 * holds helpers for converting between dp and pixels and for picking out new names.
 */
package com.jalrezo.smascam.number7;

import android.content.Context;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public class DataX {
	
	public static int screenW;
	public static int screenH;
	
	public static ArrayList<ItemApps> arrayOfApps;
	
	public static int mVersi;
	
	public static  String rootF="";
	public static  String myPack="";
	public static  String mFold="";
	public static  int dp10;
	public static  int dp5;
	
	public static  int fbAd;
	public static  String fb_appid;
	
	public static boolean isPopup=false;

	/**
	 * Returns, in sNew's order, the entries that sOld lacks; duplicates inside sNew are kept.
	 */
	public static String[] myNewAppImageList(ArrayList<String> sOld, List<String> sNew){
		ArrayList<String> sArrayList = new ArrayList<String>();
		for (int i=0; i<sNew.size(); i++){
			if(!sOld.contains(sNew.get(i))){
				sArrayList.add(sNew.get(i));
				
			}
			
		}

		return sArrayList.toArray(new String[sArrayList.size()]);
	}

	public static int dp_Px(Context ctx, int dp){
		// The scaled value is truncated by the int cast, so a result such as 7.5 px becomes 7.
		int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
		return px;
	}
	public static int px_Dp(Context ctx, int px){
		int dp = (int)(px / ctx.getResources().getDisplayMetrics().density);
		return dp;
	}

}
