/*
 * Record used both for single photos and for album list entries.
 */
package app.photopicker;

public class PickedPhoto {
	public String path;
	public String title;
	
	public int type = 0;
	public int count;
	public long size;
	public boolean selected = false;
}
