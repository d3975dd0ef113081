/*
 * Binds the shared ItemApps list to rows of the list_item layout, sizing the thumbnail and star
 * images from the screen height stored in DataX. Rows are inflated once and then reused through a
 * ViewHolder kept in the view tag. Thumbnails come from ImageLoader unless the URL is "none", and
 * star images come from each entry's star value. Tapping a row passes its position back to the
 * hosting activity, which must be a CustomListView because of the cast.
 */
package com.jalrezo.smascam.number7;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrezo.smascam.number7.loader.ImageLoader;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity activity;
	private ArrayList<ItemApps> data;
	private static LayoutInflater inflater=null;
	public Resources res;
	/**
	 * Entry for the row currently being bound; getView sets it before setAppStar reads it, so the
	 * two must run in that order.
	 */
	ItemApps tempValues=null;
	int i=0;
	public ImageLoader imageLoader; 

	public CustomAdapter(Activity a, ArrayList<ItemApps> d,Resources resLocal) {

		/********** Take passed values **********/
		activity = a;
		data=d;
		res = resLocal;

		/***********  Layout inflator to call external xml layout () **********************/
		inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {

		// Reports a single row when the list is empty so that a "No Data" row can appear;
		// otherwise reports one row per entry.
		return data.size()<=0?1:data.size();
	}
	

	/**
	 * Returns the position itself rather than the entry; callers read entries from
	 * DataX.arrayOfApps directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder{
		public TextView txtTitle;
		public TextView txtDesk;
		public ImageView imgApp;
		public ImageView imgStar;
	}
	

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		
		if(convertView==null){
			vi = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
					
			holder.txtTitle = (TextView) vi.findViewById(R.id.txtTitle);  // title
			holder.txtDesk = (TextView) vi.findViewById(R.id.txtDesk); // description
			holder.imgApp = (ImageView) vi.findViewById(R.id.imgApp); // thumb image
			holder.imgStar = (ImageView) vi.findViewById(R.id.imgStar); // star rating

			// Worked example with screenH 1920 and dp10 30: 1920/6 is 320, halved is 160, and
			// 1920-160 is 1760. Then 1760/6 is 293, minus 60 gives a thumbnail of 233 px, and
			// 233/6 gives a star height of 38.
			int screenH = DataX.screenH;
			screenH = screenH / 6;
			screenH = screenH/2;
			screenH = DataX.screenH - screenH;
			int picSize = (DataX.dp10*2);
			picSize = (screenH/6) - picSize;
			int starH = picSize /6;

			android.widget.LinearLayout.LayoutParams pp = new android.widget.LinearLayout.LayoutParams(picSize,picSize);
			pp.gravity = Gravity.CENTER_VERTICAL;
			pp.setMargins(DataX.dp10, DataX.dp10, 0, DataX.dp10);
			holder.imgApp.setLayoutParams(pp); 

			// The star image is five star heights wide, so 190 by 38 px in the example above.
			android.widget.LinearLayout.LayoutParams pp2 = new android.widget.LinearLayout.LayoutParams(starH*5,starH);
			pp2.gravity = Gravity.BOTTOM;
			pp2.setMargins(DataX.dp10, 0, 0, DataX.dp10);
			holder.imgStar.setLayoutParams(pp2); 
						
			vi.setTag(holder);
		}
		else{
			holder=(ViewHolder)vi.getTag();
		}
		
		// Only the title is set on the empty row; the other views keep whatever the layout or a
		// recycled row left in them.
		if(data.size()<=0)
		{
			holder.txtTitle.setText("No Data");
			
		}
		else
		{
			/***** Get each Model object from Arraylist ********/
			// The position indexes data directly; this holds because getCount equals data.size()
			// whenever data is not empty.
			tempValues = data.get( position );

			/************  Set Model values in Holder elements ***********/
			
			holder.txtTitle.setText( tempValues.getTitle() );
			holder.txtDesk.setText( tempValues.getDesk());
			
			// Entries whose URL is the literal "none" use the local zero drawable instead of a
			// download.
			if (tempValues.getImageUrl().equals("none")){
				Bitmap bm = BitmapFactory.decodeResource(res,R.drawable.zero);
		        holder.imgApp.setImageBitmap(bm);
			} else {
				imageLoader.DisplayImage(tempValues.getImageUrl(), holder.imgApp);
			}
			Bitmap bm2 = setAppStar();
	        holder.imgStar.setImageBitmap(bm2);

			/******** Set Item Click Listner for LayoutInflater for each row *******/

			vi.setOnClickListener(new OnItemClickListener( position ));
		}
		return vi;
	}
	
	/**
	 * Maps star values 50, 40 and 0 to drawables; any other value returns null, which clears the
	 * star image.
	 */
	private Bitmap setAppStar(){
		Bitmap bm2 = null;
		if (tempValues.getStar() == 50) {
			bm2 = BitmapFactory.decodeResource(res,R.drawable.star50);
		}
		if (tempValues.getStar() == 40) {
			bm2 = BitmapFactory.decodeResource(res,R.drawable.star40);
		}
		if (tempValues.getStar() == 0) {
			bm2 = BitmapFactory.decodeResource(res,R.drawable.zero);
		}
		return bm2;
	}

	/**
	 * Only logs; row taps are handled by the per-row OnItemClickListener set in getView.
	 */
	@Override
	public void onClick(View v) {
		Log.v("CustomAdapter", "=====Row button clicked=====");
	}

	/********* Called when Item click in ListView ************/
	private class OnItemClickListener  implements View.OnClickListener{           
		private int mPosition;
		
		OnItemClickListener(int position){
			mPosition = position;
		}
		
		/**
		 * Uses the position captured when the row was bound, so the tap refers to the entry shown
		 * at that time.
		 */
		@Override
		public void onClick(View arg0) {

			((CustomListView)activity).onItemClick(mPosition);
		}   
	}
	
}
