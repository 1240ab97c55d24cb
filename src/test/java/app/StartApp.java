/*
 * One JUnit test that launches the app through AppLaunch and prints the home activity's visible
 * view tree. It then starts the wallpaper service and steps its engine 30 frames, printing body
 * positions every fifth frame; nothing is asserted.
 */
package app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.physics.box2d.Body;
import com.galreria.funny.rolling.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


/**
 * The start command: runs under Robolectric what Android runs, the launcher activity through to the
 * home menu and the live-wallpaper service through a few frames, and prints what each shows.
 */
@RunWith(EngineRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity home = AppLaunch.home();
        System.out.println("launcher started: " + home.getClass().getName());
        print(home.getWindow().getDecorView(), "");

        // The service starts only after the activity is printed; AppLaunch.wallpaper takes the
        // engine through create, surface and visibility before the frames.
        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        AppLaunch.wallpaper(service);
        for (int frame = 1; frame <= 30; frame++) {
            AppLaunch.settle(); // the icons load on the background queue
            service.app.a.frame(1 / 60f);
            // Frames 5, 10 and so on to 30 print one line each, six in all, with each body's g.a
            // and g.b_4 rounded to whole numbers.
            if (frame % 5 == 0) {
                StringBuilder line = new StringBuilder("frame " + frame + ":");
                for (Body body : service.renderer.bodies) {
                    line.append(String.format(" (%.0f,%.0f)", body.g.a, body.g.b_4));
                }
                System.out.println(line);
            }
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without a positive id prints no '#' part.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
