package app.wallpaper.data;

public class ListItem {
	// 1 = app item, 2 = photo item
	public int type = 0;

	// photo list item
	public PhotoInfo photo;  //type为2表明该对象是photo对象
	public b.c.a.l.o.b_2 image;
	
	// app list item
	public AppInfo app;  //type为1表明该对象app对象
}
