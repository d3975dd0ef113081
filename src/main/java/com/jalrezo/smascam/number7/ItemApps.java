/*
 * Plain data entry for one related app: title, description, image URL, star value and market
 * package name. Splash sets these from the server JSON, and CustomListView creates blank
 * placeholders.
 */
package com.jalrezo.smascam.number7;

public class ItemApps {

	private String Deskripsi;
	private String Title;
	/**
	 * The literal "none" marks a placeholder; the adapter and the click handler both test for it.
	 */
	private String ImageUrl;
	/**
	 * The adapter draws images only for the values 50, 40 and 0, and click handling treats 0 as
	 * not clickable.
	 */
	private int Star;
	private String GplayPack;
	
	
	
	//TITLE-----------------------------
    public String getTitle()
    {
        return Title;
    }
    public void setTitle(String title)
    {
        this.Title = title;
    }
    
        
	//DESK-----------------------------
    public String getDesk()
    {
        return Deskripsi;
    }
    public void setDesk(String desk)
    {
        this.Deskripsi = desk;
    }
        
    //IMAGE-----------------------------
    public String getImageUrl()
    {
        return ImageUrl;
    }
    public void setImageUrl(String image)
    {
    	this.ImageUrl = image;
    }
    
    //STAR-----------------------------
    public int getStar()
    {
        return Star;
    }
    public void setStar(int star)
    {
    	this.Star = star;
    }
    
	//PACKAGE-----------------------------
    public String getGplayPack()
    {
        return GplayPack;
    }
    public void setGplayPack(String gplaypack)
    {
        this.GplayPack = gplaypack;
    }
}
