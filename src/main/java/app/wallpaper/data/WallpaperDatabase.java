/*
 * Stores which app activities are selected and which photos are kept, in the SQLite file
 * wallpaper.db with the tables selected and photo. Each instance lazily opens its own helper and
 * database in openDatabase(), which loadSelectedApps, saveApp and savePhoto call, and releases
 * them in closeDatabase(). The static dbLock is shared by all instances, so their synchronized
 * parts run one at a time. Saving follows the selected flag: a selected item updates the row with
 * the same key columns or inserts a new one, and an unselected item deletes every matching row.
 * Most errors are printed and swallowed rather than thrown.
 */
package app.wallpaper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.BitmapUtil;

import java.util.ArrayList;

public class WallpaperDatabase {

	/**
	 * Index 0 is the package name and index 1 the activity name; both ContentValues and selections
	 * use this order.
	 */
	public static final String[] appColumns = new String[] { "pk_name", "activity_name" };

	public static final String[] photoColumns = new String[] { "path", "icon_path" };
	public static final Object dbLock = new Object();
	public SQLiteDatabase database;
	public DatabaseHelper helper;

	public WallpaperDatabase() {
	}

	public final ContentValues appValues(AppInfo app) {
		ContentValues values = new ContentValues();
		values.put(appColumns[0], app.packageName);
		values.put(appColumns[1], app.activityName);
		return values;
	}

	public final ContentValues photoValues(PhotoInfo photo) {  //assign a value to sql value
		ContentValues values = new ContentValues();
		values.put(photoColumns[0], photo.path);  //photo.path为photo源地址
		values.put(photoColumns[1], photo.iconPath);  //photo.iconPath为预览图地址
		return values;
	}

	/**
	 * Closes the database before its helper and swallows any failure; the fields keep their
	 * references, and openDatabase only builds a new helper when one of them is null.
	 */
	public void closeDatabase() {
		synchronized (dbLock) {
			try {
				if (database != null) {
					database.close();
				}
				if (helper != null) {
					helper.close();
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	@SuppressWarnings("null")
	public long findAppId(AppInfo app) {
		// Returns -1 when no database is open, no row matches or the query throws, and callers
		// treat -1 as not found; this method does not lock, but saveApp calls it while holding
		// dbLock.
		if (database == null) {
			return -1;
		}
		Cursor cursor = null;
		try {
			String selection = appColumns[0] + "=? AND " + appColumns[1] + "=?";
			cursor = database.query("selected", new String[] { "_id" }, selection, new String[] {
					app.packageName, app.activityName }, null, null, null);

			if (cursor == null) {
				return -1;
			}
			// If several rows match, the id of the first row the cursor returns is used.
			if (cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					long id = cursor.getLong(0);
					cursor.close();
					return id;
				}
			}
			cursor.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return -1;
	}

	@SuppressWarnings("null")
	public long findPhotoId(PhotoInfo photo) {
		// Same lookup as findAppId, on the photo table, keyed by path and icon_path together.
		if (database == null) {
			return -1;
		}
		Cursor cursor = null;
		try {
			String selection = photoColumns[0] + "=? AND " + photoColumns[1] + "=?";
			cursor = database.query("photo", new String[] { "_id" }, selection, new String[] { photo.path,
					photo.iconPath }, null, null, null);

			if (cursor == null) {
				return -1;
			}
			if (cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					long id = cursor.getLong(0);
					cursor.close();
					return id;
				}
			}
			cursor.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return -1;
		
	}

	public final void openDatabase(Context context) {
		// The application context is used so the helper does not keep a shorter-lived context such
		// as an Activity.
		Context appContext = context.getApplicationContext();
		synchronized (dbLock) {
			// If getWritableDatabase fails, database stays null, so callers' null checks turn the
			// call into a no-op or an empty result, and the next call tries again.
			if (helper == null || database == null) {
				try {
					helper = new DatabaseHelper(appContext);
					database = helper.getWritableDatabase();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	public ArrayList<AppInfo> loadSelectedApps(Context context) {
		openDatabase(context);
		ArrayList<AppInfo> appsSelected = new ArrayList<AppInfo>();
		synchronized (dbLock) {
			if (database == null) {
				return appsSelected;
			}
			try {
				Cursor cursor = database.query("selected", appColumns, null, null, null, null, null);
				if (cursor == null) {
					return appsSelected; // empty
				}

				while (cursor.moveToNext()) {
					AppInfo appInfo = new AppInfo();
					appInfo.packageName = cursor.getString(cursor.getColumnIndex("pk_name"));
					appInfo.activityName = cursor.getString(cursor.getColumnIndex("activity_name"));
					appInfo.selected = true;
					// Rows where BitmapUtil.isEmpty flags either name are dropped, so each
					// returned AppInfo has both names and selected set to true.
					if (BitmapUtil.isEmpty(appInfo.packageName) || BitmapUtil.isEmpty(appInfo.activityName)) {
						// just skip invalid row
						continue;
					}
					appsSelected.add(appInfo);
				}
				cursor.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			return appsSelected;
		}
	}

	public void saveApp(Context context, AppInfo app) {
		openDatabase(context);
		synchronized (dbLock) {
			try {
				if (database != null) {
					if (app.selected) {
						// find item id
						long id = findAppId(app);
						if (id != -1) {
							// update
							ContentValues values = appValues(app);
							String whereClause = "_id" + "=" + id;
							database.update("selected", values, whereClause, null);
						} else {
							// add
							database.insert("selected", null, appValues(app));
						}
					} else {
						// delete
						String whereClause = appColumns[0] + "=? AND " + appColumns[1] + "=?";
						database.delete("selected", whereClause, new String[] { app.packageName,
								app.activityName });
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void savePhoto(Context context, PhotoInfo photo) {
		openDatabase(context);
		synchronized (dbLock) {
			try {
				if (database != null) {
					// Same flow as saveApp, on the photo table, keyed by path and icon_path.
					if (photo.selected) { //如果是选中状态
						// find item id
						long id = findPhotoId(photo);
						if (id != -1) {
							// update
							ContentValues values = photoValues(photo);
							String whereClause = "_id" + "=" + id;
							database.update("photo", values, whereClause, null);
						} else {
							// add
							database.insert("photo", null, photoValues(photo));
						}
					} else {
						// delete
						String whereClause = photoColumns[0] + "=? AND " + photoColumns[1] + "=?";
						database.delete("photo", whereClause, new String[] { photo.path,
								photo.iconPath });
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// At version 3, a new file runs onCreate and an existing file with a lower stored
			// version runs onUpgrade.
			super(context, "wallpaper.db", null, 3);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Creates both tables, and _id INTEGER PRIMARY KEY lets SQLite assign ids on insert;
			// the photo table lists icon_path before path, which does no harm because every access
			// names its columns.
			final StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE selected");
			builder.append("(");
			builder.append("_id" + " INTEGER PRIMARY KEY,");
			builder.append(appColumns[0] + " TEXT,");
			builder.append(appColumns[1] + " TEXT");
			builder.append(");");
			db.execSQL(builder.toString());

			final StringBuilder builderPhoto = new StringBuilder();
			builderPhoto.append("CREATE TABLE");  //创建表
			builderPhoto.append(" photo(");  //photo表
			builderPhoto.append("_id" + " INTEGER PRIMARY KEY,");  //设置id为主键
			builderPhoto.append(photoColumns[1] + " TEXT,");  //选择icon_path属性为文本类型
			builderPhoto.append(photoColumns[0] + " TEXT");  //选择path属性为文本类型
			builderPhoto.append(");");
			db.execSQL(builderPhoto.toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Versions before 3 have no photo table, so upgrades from them add it.
			if (oldVersion < 3) {
				// add photo table
				final StringBuilder builderPhoto = new StringBuilder();
				builderPhoto.append("CREATE TABLE");
				builderPhoto.append(" photo(");
				builderPhoto.append("_id" + " INTEGER PRIMARY KEY,");
				builderPhoto.append(photoColumns[1] + " TEXT,");
				builderPhoto.append(photoColumns[0] + " TEXT");
				builderPhoto.append(");");
				
				db.execSQL(builderPhoto.toString());
			}
		}
	}
}
