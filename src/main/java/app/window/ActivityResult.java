/*
 * Holds the returned Intent, result code and request code of one activity result.
 */
package app.window;

import android.content.Intent;

public class ActivityResult {
    public Intent data;
    public int resultCode;
    public int requestCode;

    public ActivityResult() {

    }

}
