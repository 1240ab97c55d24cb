/*
 * Runs a Box2D scene in which app and photo icons fall and roll as square bodies over a wallpaper,
 * with gravity taken from the accelerometer. create builds the world, batch and viewport, and
 * posts the tasks that load apps and photos. Their results land in pendingIcons, and each draw
 * turns at most two of them into textured dynamic bodies, steps the world under the latest
 * gravity, then draws the wallpaper quad and every body. resize sets the pixel projection and the
 * viewport in world units, rebuilds the walls and reloads the wallpaper. The bodies list is shared
 * state, locked on itself, between draw and the tasks that resize or remove icons, while the
 * stopped flag set by pause and cleared by resume gates both the sensor and drawing.
 */
package app.icon.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.galreria.funny.rolling.PhotoShowActivity;
import com.galreria.funny.rolling.TransparentActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.DisplayUtil;
import app.util.TaskRunner;
import app.wallpaper.data.NotifyAppsLoaded;
import app.wallpaper.data.ItemsSink;
import app.wallpaper.data.ListItem;
import app.wallpaper.data.PhotoInfo;
import app.wallpaper.data.PhotoListener;
import app.util.BitmapUtil;
import app.image.ImageTools;

public class RollingIconDrawer implements b.c.a.b_2 {
    public Context context;

    /**
     * Pixels per world unit, recomputed from screen density in the constructor; it is static, so
     * the last instance constructed sets it for all.
     */
    public static float dpScale = 15;
    public static float tileSize = 80;

    /**
     * Handed to the gesture detector in create, which is how taps reach queryAt.
     */
    public b.c.a.m.a_2.b_2 inputListener;
    public int screenWidth;
    public int screenHeight;
    public World world;
    public Fixture fixture;
    public b.c.a.n.e gravity = new b.c.a.n.e();
    /**
     * Scaled touch slop, passed to the gesture detector built in create.
     */
    public int touchSlop;

    /**
     * Set by density tier in the constructor: 5500 at 400 dpi and up, 3000 from 300, otherwise
     * 2000.
     */
    public int maxTextureSize;

    public b.c.a.l.o.a_2 batch;
    public b.c.a.l.o.b_2 background;
    public b.c.a.l.f viewport;

    /**
     * Icon edge in world units, iconPixelSize / dpScale: a 150 px icon at scale 15 is a box 10
     * units wide, so iconSize * dpScale gives back the pixel size draw uses.
     */
    public float iconSize = 10;
    public int iconPixelSize;

    public b.c.a.n.e tempPosition = new b.c.a.n.e();
    public b.c.a.n.f tempVector = new b.c.a.n.f();

    /**
     * Icon bodies only, with walls kept in walls; every read and write locks on the list itself,
     * since draw, removeIcons, clearBodies and ScaleUpdateTask all touch it.
     */
    public final ArrayList<Body> bodies = new ArrayList<Body>();

    /**
     * Each task field is non-null only while its task is posted, because the task clears it when
     * it runs; scheduleWallpaperLoad relies on this to skip a second post.
     */
    public Runnable reloadTask;
    public Runnable wallpaperTask;
    public Runnable scaleTask;
    public Runnable loadIconsTask;

    public SensorEventListener sensorListener;

    /**
     * Elapsed-realtime milliseconds of the last accelerometer event or of the last watchdog
     * restart; zero until draw seeds it.
     */
    public long lastSensorTime = 0;
    /**
     * Watchdog restarts since the last sensor event; once it passes 4, draw only logs.
     */
    public int sensorWakeupTries = 0;

    /**
     * Items waiting for a texture and a body; IconBodyCallback and the app receiver append, and
     * draw drains it.
     */
    public final ArrayList<ListItem> pendingIcons = new ArrayList<>();
    /**
     * Volatile, so a write from pause or resume is seen by registerSensor and draw on other
     * threads.
     */
    public volatile boolean stopped = false;
    /**
     * A set busy or a cleared enabled makes queryAt ignore taps.
     */
    public boolean busy = false;
    /**
     * Only when this is set does the watchdog start the transparent activity on a sensor time-out.
     */
    public boolean wakeupEnabled = false;

    public boolean enabled = true;

    /**
     * currentIcon and position are overwritten with each body as draw walks the list, so after a
     * frame they hold the last body drawn.
     */
    public ListItem currentIcon;
    public b.c.a.n.e position;

    /**
     * Sizes come from display density, and the sensor is registered at once, before create has
     * built a world; until the first sensor event the gravity points straight down at 120 units.
     */
    public RollingIconDrawer(Context context) {
        this.context = context;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int density = dm.densityDpi;
        // Integer division on the density bucket: 160 dpi gives (2-1)*5 = 5, 320 gives (4-1)*5 =
        // 15, 480 gives (6-1)*5 = 25. Below 160 dpi it keeps the 160 dpi scale of 5, so that
        // iconSize never divides by zero.
        dpScale = Math.max(5, ((density / 80) - 1) * 5);
        if (density >= 400) {
            maxTextureSize = 5500;
        } else if (density < 400 && density >= 300){
            maxTextureSize = 3000;
        } else {
            maxTextureSize = 2000;
        }

        sensorListener = new AccelerometerListener();
        inputListener = new DefaultInputListener();

        gravity.a = 0;
        gravity.b_4 = -120;

        iconPixelSize = ImageTools.getIconSize(context);
        iconSize = iconPixelSize / dpScale;

        stopped = false;
        registerSensor();
    }

    /**
     * Releases what the scene owns in GL and Box2D: the batch's mesh buffers, the batch's shader
     * program when batch.p is set, every icon body with its texture, the wallpaper texture, and
     * last the native world. Bodies go before the world because clearBodies destroys them through
     * it.
     */
    public void a() {
        b.c.a.l.o.a_2 batch = this.batch;

        // dispose the batch mesh
        b.c.a.l.e mesh = batch.a;
        if (b.c.a.l.e.f_2.get(ImageTools.app) != null) {
            b.c.a.l.e.f_2.get(ImageTools.app).f(mesh, true);
        }
        mesh.a.a();
        mesh.b_4.a();

        // dispose the shader owned by the batch
        if (batch.p) {
            b.c.a.l.p.l shader = batch.n;
            if (shader != null) {
                // The program is unbound before its two shaders and the program itself are
                // deleted.
                GLES20.glUseProgram(0);
                GLES20.glDeleteShader(shader.l);
                GLES20.glDeleteShader(shader.m);
                GLES20.glDeleteProgram(shader.k);
                if (b.c.a.l.p.l.s.a(ImageTools.app) != null) {
                    b.c.a.l.p.l.s.a(ImageTools.app).f(shader, true);
                }
            }
        }

        clearBodies();

        if (background != null && background.a != null) {
            background.a.d();
        }
        background = null;

        if (world != null) {
            world.jniDispose(world.c);
        }
    }

    /**
     * Uploads a bitmap into a new GL texture wrapped in a b_2. A pixmap of the bitmap's size in
     * RGBA8888 creates the texture, then GLUtils.texImage2D replaces its level 0 with the bitmap's
     * pixels, and the binding is reset to 0. Returns null for a null or recycled bitmap or when
     * anything throws; the caller keeps the bitmap and recycles it afterwards.
     */
    public final b.c.a.l.o.b_2 createTexture(Bitmap bitmap) {
        b.c.a.l.o.b_2 texture = null;
        if (bitmap == null || bitmap.isRecycled()) {
            return texture;
        }

        try {
            // create an empty RGBA texture and upload the bitmap into it
            b.c.a.l.g pixmap = new b.c.a.l.g(bitmap.getWidth(), bitmap.getHeight(), b.c.a.l.g.a_2.RGBA8888);
            b.c.a.l.i glTexture = new b.c.a.l.i(new b.c.a.l.p.k(pixmap, null, false, true));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture.b_4);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            texture = new b.c.a.l.o.b_2(glTexture);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return texture;
    }

    /**
     * Asks ImageTools for the device photos; IconBodyCallback then swaps the photo icons for the
     * result.
     */
    public class ReloadTask implements Runnable {
        @Override
        public void run() {
            reloadTask = null;
            ImageTools.loadPhotos(context, new IconBodyCallback());
        }
    }

    /**
     * Runs the app loader through TaskRunner into a fresh list, with NotifyAppsLoaded handing that
     * list to a PageItemsReceiver for this drawer.
     */
    public class LoadAppsTask implements Runnable {
        public final RollingIconDrawer drawer;

        public LoadAppsTask(RollingIconDrawer drawer) {
            this.drawer = drawer;
        }

        @Override
        public void run() {
            RollingIconDrawer drawer = this.drawer;
            drawer.loadIconsTask = null;
            Context context = drawer.context;
            PageItemsReceiver receiver = new PageItemsReceiver(drawer);
            ArrayList list = new ArrayList<>();
            TaskRunner.execute(1, new app.wallpaper.data.LoadAppsTask(context, list), new NotifyAppsLoaded(receiver, list));
        }
    }

    /**
     * Re-reads the icon size and resizes existing icons in place: each polygon fixture on each
     * body becomes a square of the new iconSize, so bodies keep their position and motion, and
     * draw uses the updated iconPixelSize to match. Bodies with no fixture list are skipped.
     */
    public class ScaleUpdateTask implements Runnable {

        @Override
        public void run() {
            scaleTask = null;
            iconPixelSize = ImageTools.getIconSize(context);
            iconSize = iconPixelSize / dpScale;
            synchronized (bodies) {
                for (Body body : bodies) {
                    b.c.a.q.a_2<Fixture> fixtures = body.d;
                    if (fixtures == null) {
                        continue;
                    }
                    //
                    // update size of all fixtures
                    //
                    for (Fixture fixture : fixtures) {
                        Shape shape = fixture.b();
                        if (shape instanceof PolygonShape) {
                            ((PolygonShape) shape).jniSetAsBox(((PolygonShape) shape).a, iconSize / 2f, iconSize / 2f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Destroys every icon body whose item has the given type (1 for apps, 2 for photos, as draw
     * and IconBodyCallback use them) and frees its texture. Removal goes through the iterator so
     * the list can shrink while it is walked under the lock; bodies leave the list even when world
     * is null.
     */
    public void removeIcons(int type) {
        synchronized (bodies) {
            Iterator<Body> iterator = bodies.iterator();
            while (iterator.hasNext()) {
                Body b = iterator.next();
                Object userData = b.f;
                if (userData instanceof ListItem) {
                    ListItem item = (ListItem) userData;
                    if (item.type == type) {
                        // remove item
                        iterator.remove();
                        if (world != null) {
                            world.a(b);
                        }
                        if (item.image != null && item.image.a != null) {
                            item.image.a.d();
                        }
                    }
                }
            }
        }
    }

    public class EmptyCallback implements ItemsSink {
        public final RollingIconDrawer drawer = RollingIconDrawer.this;
    }

    // a callback to check if a point if in touch rect of rolling icons
    public void queryAt(boolean doEffect, float x, float y) {
        // Taps are ignored while busy is set or enabled is cleared.
        if (busy || !enabled) {
            return;
        }
        b.c.a.n.f point = new b.c.a.n.f();
        point.a = x;
        point.b_4 = y;
        point.c = 0;

        // point is changed in place by viewport.a, and its new x and y centre the query box below.
        viewport.a(point);

        // if clicked on an icon
        World world = this.world;
        // The callback is stored on the world and runs for the fixtures the query below finds
        // overlapping its box.
        world.i = new b.c.a.p.a.f() {
            @Override
            public boolean a(Fixture fixture) {
                // a photo icon opens in the photo viewer
                ListItem item = (ListItem) fixture.a.f;
                // Null items and type 1 app icons are passed over; only type 2 photos open the
                // viewer, and only when doEffect is set.
                if (doEffect && item != null && item.type == 2) {
                    try {
                        Intent intent = new Intent(context, PhotoShowActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("photo_path", item.photo.path);
                        startActivityLogged(context, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // stop at the first fixture found
                return false;
            }
        };
        // A 0.2 by 0.2 world-unit box around the point; at scale 15 that is 3 pixels square.
        world.jniQueryAABB(world.c, point.a - 0.1f, point.b_4 - 0.1f, point.a + 0.1f, point.b_4 + 0.1f);
    }

    /**
     * Receives the loaded photos and posts the swap through ImageTools.app.h, so old photo bodies
     * are removed and the new items queued in one posted step; draw later creates their bodies two
     * per frame.
     */
    public class IconBodyCallback implements PhotoListener {

        @Override
        public void onPhotosLoaded(final ArrayList<PhotoInfo> photos) {
            ImageTools.app.h(new Runnable() {
                @Override
                public void run() {
                    // remove existing photo icons
                    removeIcons(2);

                    // queue photos
                    synchronized (pendingIcons) {
                        // With an empty list the old photo icons are still removed and nothing is
                        // queued.
                        for (PhotoInfo photo : photos) {
                            ListItem item = new ListItem();
                            item.type = 2;
                            item.photo = photo;

                            pendingIcons.add(item);
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps accelerometer x and y to world gravity, negated and scaled by 12: held upright, y reads
     * about 9.8, giving gravity (0, -117.6), close to the starting (0, -120). Each event also
     * feeds the watchdog in draw by stamping the time and clearing the retry count.
     */
    public class AccelerometerListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) {
                return;
            }
            float[] values = event.values;
            // Needs at least x and y; shorter readings leave gravity as it was.
            if (values == null || values.length < 2) {
                return;
            }
            float x = values[0];
            float y = values[1];
            gravity.a = x * -12f;
            gravity.b_4 = y * -12f;

            lastSensorTime = SystemClock.elapsedRealtime();
            sensorWakeupTries = 0;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Registers the accelerometer listener at normal delay unless stopped; the flag is checked
     * again after the sensor lookup, so a pause in between is not undone. Errors are printed and
     * swallowed.
     */
    public final void registerSensor() {
        if (stopped) {
            return;
        }
        SensorManager sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) {
            return;
        }

        try {
            // register sensor
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (!stopped) {
                sm.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not look at stopped; pause calls it right after setting the flag, and the watchdog
     * pairs it with registerSensor.
     */
    public final void unregisterSensor() {
        SensorManager sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) {
            return;
        }

        try {
            // unregister sensor
            sm.unregisterListener(sensorListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public class WallpaperLoadTask implements Runnable {
        @Override
        public void run() {
            wallpaperTask = null;
            loadWallpaper();
        }
    }

    /**
     * Posts a single WallpaperLoadTask; calls made while one is still pending do nothing, since
     * the field is cleared only when the task runs.
     */
    public void scheduleWallpaperLoad() {
        boolean load = false;
        if (wallpaperTask == null) {
            wallpaperTask = new WallpaperLoadTask();
            load = true;
        }
        if (load) {
            ImageTools.app.h(wallpaperTask);
        }
    }

    /**
     * Replaces the background texture from three sources tried in order, stopping at the first
     * that yields one: the app's own background file, the system wallpaper when it is a
     * BitmapDrawable, then the wallpaper.jpg asset. The old texture is freed first, so background
     * stays null until a source succeeds. The result is then cropped to the screen's aspect
     * through its region.
     */
    public void loadWallpaper() {
        if (background != null && background.a != null) {
            background.a.d();
        }
        background = null;
        //
        // try to load wallpaper from local file
        //
        {
            String file = ImageTools.getBackgroundPath(context);
            // Decoded with 720 and 1280 as size arguments; the bitmap is recycled once uploaded.
            Bitmap bitmap = BitmapUtil.fileExists(file) ? BitmapUtil.decodeBitmap(file, 720, 1280) : null;
            if (bitmap != null) {
                background = createTexture(bitmap);
                bitmap.recycle();
            }
        }

        //
        // try to load wallpaper from system
        //
        if (background == null) {
            Drawable wallpaper = null;
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                wallpaper = wallpaperManager.getDrawable();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }

            if (wallpaper != null && (wallpaper instanceof BitmapDrawable)) {
                Bitmap bitmap = null;
                // Target size is the current graphics size, falling back to DisplayUtil's screen
                // size for any side of zero or less.
                int width = ((b.c.a.j.a.l) ImageTools.graphics).b_4;
                int height = ((b.c.a.j.a.l) ImageTools.graphics).c;

                if (wallpaper != null) {
                    if (width <= 0) {
                        width = DisplayUtil.screenWidth;
                    }
                    if (height <= 0) {
                        height = DisplayUtil.screenHeight;
                    }

                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    if (bitmap != null) {
                        int wallpaperWidth = wallpaper.getIntrinsicWidth();
                        int wallpaperHeight = wallpaper.getIntrinsicHeight();
                        // A wallpaper with no intrinsic size cannot be scaled, so this source is
                        // given up.
                        if (wallpaperWidth <= 0 || wallpaperHeight <= 0) {
                            bitmap.recycle();
                            bitmap = null;
                        } else {
                            wallpaper.setBounds(0, 0, wallpaperWidth, wallpaperHeight);
                            float moveX = 0.0F;
                            float moveY = 0.0F;
                            float scale = 1.0F;
                            // Centre-crop: cross-multiplying compares aspects without division. A
                            // 2160x1920 wallpaper on a 1080x1920 screen is wider, so scale = 1920
                            // / 1920 = 1 and moveX = (1080 - 2160) * 0.5 = -540, cutting 540 px
                            // from each side; a taller wallpaper is fit to the width and shifted
                            // on y.
                            if (wallpaperWidth * height > width * wallpaperHeight) {
                                scale = height * 1.0F / wallpaperHeight;
                                moveX = (width - wallpaperWidth * scale) * 0.5F;
                            } else {
                                scale = width * 1.0F / wallpaperWidth;
                                moveY = (height - wallpaperHeight * scale) * 0.5F;
                            }
                            Matrix matrix = new Matrix();
                            matrix.setScale(scale, scale);
                            matrix.postTranslate(Math.round(moveX), Math.round(moveY));
                            Canvas canvas = new Canvas();
                            canvas.setBitmap(bitmap);
                            canvas.concat(matrix);
                            wallpaper.draw(canvas);
                        }
                    }
                }

                if (bitmap != null) {
                    background = createTexture(bitmap);
                    bitmap.recycle();
                }
            }
        }
        //
        // try to load fixed wallpaper file
        //
        if (background == null) {
            // Last resort: a wallpaper.jpg packaged in the app's assets, opened as an internal
            // file.
            AssetManager assets = ((b.c.a.j.a.i) ImageTools.files).c;
            b.c.a.k.a_2 file = new b.c.a.j.a.h(assets, "wallpaper.jpg", b.c.a.c_2.a_2.Internal);
            // pick the texture data type from the file extension
            b.c.a.l.l data;
            // The texture data class follows the extension: .cim, .etc1 and .ktx or .zktx each
            // have their own, and anything else is decoded through a pixmap.
            if (file.c().endsWith(".cim")) {
                data = new b.c.a.l.p.b_2(file, ImageTools.readCimPixmap(file), null, false);
            } else if (file.c().endsWith(".etc1")) {
                data = new b.c.a.l.p.a_2(file, false);
            } else if (!file.c().endsWith(".ktx") && !file.c().endsWith(".zktx")) {
                data = new b.c.a.l.p.b_2(file, new b.c.a.l.g(file), null, false);
            } else {
                data = new b.c.a.l.p.i(file, false);
            }
            b.c.a.l.i texture = new b.c.a.l.i(data);
            background = new b.c.a.l.o.b_2(texture);
        }

        //
        // adjust the background texture to fit screen
        //
        if (background != null) {
            int regionWidth = background.f;
            int regionHeight = background.g;
            // Relies on screenWidth and screenHeight, which is why resize sets them before calling
            // this.
            float vw = screenWidth * 1.0f;
            float vh = screenHeight * 1.0f;
            float aspectRatio =  vw / vh;
            float textureRatio = regionWidth * 1.0f / (regionHeight * 1.0f);
            int targetX = 0;
            int targetY = 0;
            // Crops to the screen aspect, centred. With a 1080x1920 screen (aspect 0.5625) and a
            // 1440x1280 texture (1.125) the else branch keeps width 1280 * 0.5625 = 720 starting
            // at x = (1440 - 720) / 2 = 360; a texture narrower than the screen keeps its width
            // and loses rows at top and bottom.
            if (aspectRatio >= textureRatio) {
                // if vw/vh >= tw/th, fit screen width, y+ / y-
                int srcHeight = (int)(regionWidth * 1.0f / aspectRatio);
                targetY = (regionHeight - srcHeight) / 2;
                regionHeight = srcHeight;
            } else {
                // fit screen height, x+ / x-
                int srcWidth = (int)(regionHeight * aspectRatio);
                targetX = (regionWidth - srcWidth) / 2;
                regionWidth = srcWidth;
            }

            // The crop goes to background.a as x, y, width and height in texels.
            background.a(targetX, targetY, regionWidth, regionHeight);
        }
    }

    /**
     * stopped also makes draw only clear the screen and blocks any later sensor registration,
     * until resume clears it.
     */
    public void pause() {
        // stop sensor
        stopped = true;
        unregisterSensor();
    }

    /**
     * stopped is cleared before registering, since registerSensor returns at once while it is set.
     */
    public void resume() {
        stopped = false;
        registerSensor();
    }

    /**
     * Called once the surface has a size: the world under the current gravity (with sleeping off,
     * since a new gravity does not wake resting bodies and a tilt must move them), the batch and a
     * viewport of the screen in world units, centred on the origin as draw expects. Taps reach
     * queryAt through the gesture detector. The app and photo icons load through the posted tasks;
     * walls and wallpaper come with resize.
     */
    public void create() {
        screenWidth = ImageTools.graphics.b_4;
        screenHeight = ImageTools.graphics.c;
        world = new World(gravity, false);
        batch = new b.c.a.l.o.a_2();
        // Viewport in world units: a 1080x1920 screen at scale 15 spans 72 by 128.
        viewport = new b.c.a.l.f(screenWidth / dpScale, screenHeight / dpScale);
        ImageTools.input.setInputProcessor(new b.c.a.m.a_2(touchSlop, inputListener));

        // Their items reach the world only through pendingIcons, which draw drains.
        loadIconsTask = new LoadAppsTask(this);
        ImageTools.app.h(loadIconsTask);
        reloadTask = new ReloadTask();
        ImageTools.app.h(reloadTask);
    }

    /**
     * The batch draws in screen pixels, the viewport spans the screen in world units; the walls
     * move to the new edges and the wallpaper is cropped again for the new aspect.
     */
    public void resize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // The projection maps pixels with (0, 0) at the lower-left, matching the pixel positions
        // draw computes.
        batch.g.setToOrtho2D(0, 0, width, height);
        viewport.j = width / dpScale;
        viewport.k = height / dpScale;
        // buildWalls reads the viewport size set just above, so this order matters.
        buildWalls();
        loadWallpaper();
    }

    /**
     * The four wall bodies from the last buildWalls, kept apart from bodies so clearing icons
     * leaves them standing.
     */
    public final ArrayList<Body> walls = new ArrayList<Body>();

    // Four static boxes, 10 world units thick, just outside the viewport edges keep the icons in view.
    public void buildWalls() {
        // Old walls are destroyed first, because resize may run many times.
        for (Body wall : walls) {
            world.a(wall);
        }
        walls.clear();
        float halfWidth = viewport.j / 2f;
        float halfHeight = viewport.k / 2f;
        float t = 5f;
        // Each wall is centred t beyond an edge with half-thickness t, so its inner face lies on
        // the viewport edge; floor and ceiling reach halfWidth + 2t to overlap the side walls at
        // the corners. On a 72 by 128 viewport the floor is centred at y = -69 with half extents
        // 46 by 5.
        walls.add(createWall(0, -halfHeight - t, halfWidth + 2 * t, t));
        walls.add(createWall(0, halfHeight + t, halfWidth + 2 * t, t));
        walls.add(createWall(-halfWidth - t, 0, t, halfHeight + 2 * t));
        walls.add(createWall(halfWidth + t, 0, t, halfHeight + 2 * t));
    }

    // Made like the icon bodies in draw, but static, massless and with no item.
    public final Body createWall(float x, float y, float halfWidth, float halfHeight) {
        long bodyAddr = world.jniCreateBody(world.c, b.c.a.p.a.a_2.StaticBody.a, x, y, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, true, true, false, false, true, 1.0F);
        Body body = world.a.c();
        body.a = bodyAddr;
        // The Body and later its Fixture are entered in world.d and world.e under their native
        // addresses, the same bookkeeping draw does for icons.
        world.d.f(body.a, body);

        PolygonShape shape = new PolygonShape();
        shape.jniSetAsBox(shape.a, halfWidth, halfHeight);
        // Friction 0.3 and restitution 0.5 match the icon fixtures.
        long fixtureAddr = body.jniCreateFixture(body.a, shape.a, 0.3F, 0.5F, 0.0F, false,
                (short) 1, (short) -1, (short) 0);
        Fixture fixture = world.b_4.c();
        fixture.a = body;
        fixture.b = fixtureAddr;
        fixture.c = null;
        world.e.f(fixtureAddr, fixture);
        body.d.a(fixture);
        // The shape is only a template copied into the native fixture, so it is disposed right
        // away.
        shape.jniDispose(shape.a);
        return body;
    }

    /**
     * Every tap queries the world with doEffect set; returning false leaves the tap unconsumed.
     */
    public class DefaultInputListener extends b.c.a.m.a_2.b_2 {
        @Override
        public boolean tap(float x, float y, int count, int button) {
            queryAt(true, x, y);
            return false;
        }
    }

    /**
     * Runs one frame: after the clear and the stopped check it minds the sensor watchdog, turns up
     * to two pending items into bodies, applies the latest gravity, steps the world, and draws the
     * wallpaper and each icon in one batch pass it opens and closes itself.
     */
    public void draw() {
        // black out the screen
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Paused frames still clear to black; nothing else runs, not even the physics step.
        if (stopped) {
            return;
        }

        // Seeding on the first frame keeps the watchdog from firing before any event could arrive.
        if (lastSensorTime <= 0L) {
            lastSensorTime = SystemClock.elapsedRealtime();
        }

        //
        // watch dog for sensor
        //
        long t = SystemClock.elapsedRealtime() - lastSensorTime;
        // After more than a second without an event the timer restarts, so retries come at most
        // once a second. Tries 0 to 4 each re-register the listener, and start the transparent
        // activity if wakeupEnabled; from then on only a warning is logged, until an event resets
        // the count.
        if (Math.abs(t) > 1000L) {
            lastSensorTime = SystemClock.elapsedRealtime();
            Log.w("RollingIconDrawer", "sensor watchdog time out!!!");
            if (sensorWakeupTries > 4) {
                Log.w("RollingIconDrawer", "out off sensor wakeup try time!!!");
            } else {
                if (wakeupEnabled) {
                    try {
                        Log.i("RollingIconDrawer", "startWakeupSensorTransparentActivity");
                        lastSensorTime = SystemClock.elapsedRealtime();

                        Intent intent = new Intent();
                        intent.setClass(context, TransparentActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityLogged(context, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                unregisterSensor();
                registerSensor();
                sensorWakeupTries++;
            }
        }

        //
        // check if there' pending icons
        //
        if (!pendingIcons.isEmpty()) {
            // Each item is removed before it is tried, so one whose bitmap or texture fails is
            // dropped for good and does not count toward the limit of two.
            Iterator<ListItem> iterator = pendingIcons.iterator();
            // Photos decode at the icon bitmap size; apps bring their bitmap ready-made.
            int targetSize = ImageTools.getIconBitmapSize(context);
            int createdCount = 0;
            while (iterator.hasNext()) {
                ListItem item = iterator.next();
                iterator.remove();

                Bitmap bitmap = null;
                if (item.type == 1) {
                    // app
                   if (item.app != null) {
                       bitmap = item.app.iconBitmap;
                       // The reference is cleared because the bitmap is recycled below once
                       // uploaded.
                       item.app.iconBitmap = null;
                   }
                } else {
                    // photo
                    if (item.photo != null) {
                        bitmap = BitmapUtil.decodeBitmap(item.photo.iconPath, targetSize, targetSize);
                    }
                }

                if (bitmap != null) {
                    // create texture
                    item.image = createTexture(bitmap);
                    bitmap.recycle();
                    if (item.image != null) {
                        // create a dynamic body at a random spot in the view
                        double viewWidth = viewport.j;
                        double viewHeight = viewport.k;

                        b.c.a.p.a.a_2 bodyType = b.c.a.p.a.a_2.DynamicBody;
                        // A random spot in the view: Math.random() - 0.5 lies in [-0.5, 0.5), so
                        // on a 72-unit-wide view x falls in [-36, 36).
                        float posX = (float) (viewWidth * (Math.random() - 0.5));
                        float posY = (float) ((Math.random() - 0.5) * viewHeight);
                        long bodyAddr = world.jniCreateBody(world.c, bodyType.a, posX, posY, 0.0F, 0.0F, 0.0F,
                                0.0F, 0.0F, 0.0F, true, true, false, false, true, 1.0F);
                        // The Body object's lists are emptied before it is entered in world.d
                        // under its native address, and only then does it get the item as user
                        // data.
                        Body body = world.a.c();
                        body.a = bodyAddr;
                        body.f = null;
                        for (int i = 0; i < body.d.b_4; i++) {
                            ((b.c.a.q.i) body.c.b_4).a(body.d.get(i));
                        }
                        body.d.clear();
                        body.e.clear();
                        world.d.f(body.a, body);
                        body.f = item;

                        PolygonShape shape = new PolygonShape();
                        shape.jniSetAsBox(shape.a, iconSize / 2f, iconSize / 2f);
                        // friction 0.3, restitution 0.5, density 1.5
                        long fixtureAddr = body.jniCreateFixture(body.a, shape.a, 0.3F, 0.5F, 1.5F, false,
                                (short) 1, (short) -1, (short) 0);
                        // The fixture is recorded by address in the world's map and in the body's
                        // list, as createWall does.
                        Fixture fixture = body.c.b_4.c();
                        fixture.a = body;
                        fixture.b = fixtureAddr;
                        fixture.c = null;
                        body.c.e.f(fixtureAddr, fixture);
                        body.d.a(fixture);
                        shape.jniDispose(shape.a);

                        // Added under the lock only once fully built, so other users of bodies
                        // never see a body without its fixture.
                        synchronized (bodies) {
                            bodies.add(body);
                        }

                        createdCount++;
                        // create max 2 bodies in a row
                        if (createdCount >= 2) {
                            break;
                        }
                    }
                }
            }
        }

        // check gravity value updates and setup to world
        world.jniSetGravity(world.c, gravity.a, gravity.b_4);
        b.c.a.j.a.l graphics = (b.c.a.j.a.l) ImageTools.app.b();
        float deltaTime = graphics.n_2.b() == 0.0F ? graphics.j_2 : graphics.n_2.b();
        // The world advances with 6 velocity and 2 position iterations per step.
        world.jniStep(world.c, deltaTime, 6, 2);

        b.c.a.l.o.a_2 batch = this.batch;
        // The batch pass is opened by hand: it throws if one is already open, resets batch.r,
        // turns off depth writes, binds batch.o if set or else batch.n, and loads batch.h, the
        // pixel projection batch.g times batch.f, into u_projTrans, with u_texture on unit 0.
        if (batch.e_3) {
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        }
        batch.r = 0;

        GLES20.glDepthMask(false);
        if (batch.o != null) {
            batch.o.a();
            GLES20.glUseProgram(batch.o.k);
        } else {
            batch.n.a();
            GLES20.glUseProgram(batch.n.k);
        }
        batch.h.b(batch.g);
        Matrix4.mul(batch.h.a, batch.f.a);
        b.c.a.l.p.l customShader = batch.o;
        if (customShader != null) {
            batch.o.k("u_projTrans", batch.h);
            batch.o.a();
            int customShaderLocTexture = batch.o.f("u_texture");
            GLES20.glUniform1i(customShaderLocTexture, 0);
        } else {
            batch.n.k("u_projTrans", batch.h);
            batch.n.a();
            int shaderLocTexture = batch.n.f("u_texture");
            GLES20.glUniform1i(shaderLocTexture, 0);
        }
        batch.e_3 = true;
        // draw background
        if (background != null) {
            // The quad spans the whole screen in pixels, from (0, 0) to (screenWidth,
            // screenHeight), textured with the cropped region.
            float vw = this.screenWidth * 1.0f;
            float vh = this.screenHeight * 1.0f;
            if (!batch.e_3) {
                throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
            }
            float[] vertices = batch.b_4;
            b.c.a.l.i texture = this.background.a;
            // batch.b() runs first when the texture changes or the vertex array is full.
            if (texture != batch.d) {
                batch.b();
                batch.d = texture;
                texture.g();
                texture.e();
            } else if (batch.c == vertices.length) {
                batch.b();
            }
            int idx = batch.c;
            float fx2 = 0 + vw;
            float fy2 = 0 + vh;
            float u = this.background.b;
            float v = this.background.e;
            float u2 = this.background.d;
            float v2 = this.background.c;
            float color = batch.q;
            // Four vertices of five floats each (x, y, colour, u, v), 20 floats in all, in order
            // bottom-left, top-left, top-right, bottom-right.
            vertices[idx] = 0;
            vertices[(idx + 1)] = 0;
            vertices[(idx + 2)] = color;
            vertices[(idx + 3)] = u;
            vertices[(idx + 4)] = v;

            vertices[(idx + 5)] = 0;
            vertices[(idx + 6)] = fy2;
            vertices[(idx + 7)] = color;
            vertices[(idx + 8)] = u;
            vertices[(idx + 9)] = v2;

            vertices[(idx + 10)] = fx2;
            vertices[(idx + 11)] = fy2;
            vertices[(idx + 12)] = color;
            vertices[(idx + 13)] = u2;
            vertices[(idx + 14)] = v2;

            vertices[(idx + 15)] = fx2;
            vertices[(idx + 16)] = 0;
            vertices[(idx + 17)] = color;
            vertices[(idx + 18)] = u2;
            vertices[(idx + 19)] = v;
            batch.c = (idx + 20);
        }

        // draw all bodies
        synchronized (bodies) {
            for (Body body : bodies) {
                // The native position is read into body.b and copied into body.g before it is
                // used.
                body.jniGetPosition(body.a, body.b);
                body.g.a = body.b[0];
                body.g.b_4 = body.b[1];
                position = body.g;

                Object userData = body.f;
                if (userData instanceof ListItem) {
                    ListItem item = (ListItem)userData;
                    this.currentIcon = item;
                    float w = this.iconSize;
                    float h = this.iconSize;

                    // World to pixels: scale by dpScale and move the origin to the screen centre,
                    // less half the icon, giving the icon's lower-left corner. A body at (0, 0) on
                    // a 1080 px wide screen with a 150 px icon lands at x = (1080 - 150) / 2 =
                    // 465.
                    float px = body.g.a * dpScale + (screenWidth - w * dpScale) / 2.0f;
                    float py = body.g.b_4 * dpScale + (screenHeight - h * dpScale) / 2.0f;

                    tempPosition.a = px;
                    tempPosition.b_4 = py;

                    // Drawn iconPixelSize square, with half that size as the origin arguments and
                    // the body angle turned from radians into degrees.
                    batch.a(
                            item.image,
                            tempPosition.a, //px
                            tempPosition.b_4, //py
                            iconPixelSize / 2, //iconPixelSize / 2
                            iconPixelSize / 2, //iconPixelSize / 2
                            iconPixelSize, //iconPixelSize
                            iconPixelSize, //iconPixelSize
                            1, //1
                            1, //1
                            body.jniGetAngle(body.a) * 180.0F / 3.14F); //icon.angle
                }
            }
        }

        // flush
        if (!batch.e_3) {
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        }
        // The pass is closed by hand too: anything queued is flushed, the texture and open flag
        // are reset, depth writes return, blending is turned off unless batch.i is set, and the
        // program is unbound.
        if (batch.c > 0) {
            batch.b();
        }
        batch.d = null;
        batch.e_3 = false;

        GLES20.glDepthMask(true);
        if (!batch.i) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        if (batch.o != null) {
            GLES20.glUseProgram(0);
        } else {
            GLES20.glUseProgram(0);
        }
    }

    /**
     * Destroys every icon body in the world and frees its texture, then empties the list under the
     * same lock; walls are left alone. With no world the list is only emptied.
     */
    public void clearBodies() {
        synchronized (bodies) {
            if (world != null) {
                for (Body body : bodies) {
                    Object data = body.f;
                    // realease body
                    world.a(body);

                    if (data instanceof ListItem) {
                        ListItem item = (ListItem) data;
                        if (item.image != null && item.image.a != null) {
                            item.image.a.d();
                        }
                    }
                }
            }
            bodies.clear();
        }
    }

    /**
     * Logs the call, then starts the activity; a null intent is logged but not started.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
