/*
 * Shows the fetched related apps in a ListView under a header whose height and close button are
 * sized from the screen height. The shared DataX.arrayOfApps is padded to at least six entries
 * before the adapter is built. Tapping a row opens that entry's market details page. The close
 * button, the back key and onDestroy each kill the process.
 */
package com.jalrezo.smascam.number7;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class CustomListView extends Activity
{
	CustomAdapter adapter;
	ListView listV;
	

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_custom_list_view);
       
		// Example: screenH 1920 gives 320, so the header is 160 px tall and the close button is 80
		// by 80.
		int screenH = DataX.screenH/6;
		RelativeLayout.LayoutParams pp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,(screenH/2));
		RelativeLayout layHead = (RelativeLayout) findViewById(R.id.layHead);
		layHead.setLayoutParams(pp4); 

		RelativeLayout.LayoutParams pp5 = new RelativeLayout.LayoutParams((screenH/4),(screenH/4));
		pp5.setMargins(DataX.dp5, DataX.dp5, 0, DataX.dp5);
		pp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pp5.addRule(RelativeLayout.LEFT_OF, R.id.space);
		ImageButton xbtn = (ImageButton) findViewById(R.id.xbtn);
		xbtn.setLayoutParams(pp5); 
		
		xbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("Popup Activity", "===== EXIT =====");
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		
		// Pads the shared list with blank entries up to six, e.g. two fetched apps get four
		// placeholders. Their "none" URL and zero star make the adapter show the zero drawable and
		// make onItemClick ignore them.
		if (DataX.arrayOfApps.size() < 6){
			int x = DataX.arrayOfApps.size();
			for(int i=x; i<6; i++){
				ItemApps objItem = new ItemApps();
				objItem.setTitle("");
				objItem.setDesk("");
				objItem.setImageUrl("none");
				objItem.setStar(0);
				objItem.setGplayPack("");
				DataX.arrayOfApps.add(objItem);
			}
		}
		
		Resources res =getResources();
		listV = ( ListView )findViewById( R.id.list );
		
		adapter=new CustomAdapter( this, DataX.arrayOfApps, res );
		listV.setAdapter( adapter );
		
    }

	public void onItemClick(int mPosition){
		ItemApps tempValues = DataX.arrayOfApps.get( mPosition );

		// Only entries with a real URL and a nonzero star open a market details intent built from
		// the package name; placeholders fall through silently.
		if (!tempValues.getImageUrl().equals("none")) {
			if (!(tempValues.getStar()==0)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+tempValues.getGplayPack()));
				startActivity(intent);
			}
		}
	}

    @Override
    protected void onDestroy() {
	Log.e("Popup Activity", "onDestroy <==============>");
	android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    public void onBackPressed() {
	Log.e("Popup Activity", "===== EXIT =====");
	finish();
	android.os.Process.killProcess(android.os.Process.myPid());
    }
}
