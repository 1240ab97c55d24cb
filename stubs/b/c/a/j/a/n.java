// Stand-in for libGDX's AndroidInput (unnamed in the obfuscated build): it listens to its view's touches (the
// live wallpaper's engine hands it its own) and gives each down and up to the input processor on the engine's
// thread, before the next frame is drawn.
package b.c.a.j.a;

import android.view.MotionEvent;
import android.view.View;

import b.c.a.Application;

public class n implements View.OnTouchListener {
    /** keyboardAvailable */
    public boolean D;
    public final Application app;
    public b.c.a.m.a_2 processor;

    public n(Application application, View view) {
        app = application;
        view.setOnTouchListener(this);
    }

    /** setInputProcessor */
    public void setInputProcessor(b.c.a.m.a_2 inputProcessor) {
        processor = inputProcessor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getActionMasked();
        final float x = event.getX();
        final float y = event.getY();
        app.h(new Runnable() {
            @Override
            public void run() {
                if (processor == null) {
                    return;
                }
                // Only down and up reach the processor, without a pointer index; libGDX's input
                // also passes drags and further pointers.
                if (action == MotionEvent.ACTION_DOWN) {
                    processor.touchDown(x, y);
                } else if (action == MotionEvent.ACTION_UP) {
                    processor.touchUp(x, y);
                }
            }
        });
        return true;
    }
}
