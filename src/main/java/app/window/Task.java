/*
 * Runs steps through one main-looper handler per Task. A message carries the TaskStep in obj, the
 * request type (execute or complete) in arg1, and a result code in arg2. An execute request calls
 * the step's onExecute; a complete request calls its callback with the code. A step's send posts
 * an execute request to its parent, with the parent's getWhat value as the message what, so
 * calling send on a child schedules its parent to run on a later pass.
 */
package app.window;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class Task {
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            TaskStep step = (TaskStep) msg.obj;
            int type = msg.arg1;
            int resultCode = msg.arg2;
            // A message without a step is ignored.
            if (step == null)
                return;
            if (type == TaskStep.MSG_TYPE_EXECUTE)
                step.onExecute();
            else if (type == TaskStep.MSG_TYPE_COMPLETE) {
                if (step.callback != null) {
                    step.callback.onComplete(step, resultCode);
                }
            }
        }
    };

    public abstract class TaskStep {
        public TaskCallback callback;
        public TaskStep parent;
        public final Task host;

        /**
         * These values travel in arg1, not in what.
         */
        protected static final int MSG_TYPE_EXECUTE = 1;
        protected static final int MSG_TYPE_COMPLETE = 0;

        public TaskStep(Task host) {
            this.host = host;
        }

        public void send(int type, int resultCode) {
            boolean hasParent = parent != null;
            TaskStep handle = null;
            // what starts as the result code, but a message is built only when a parent exists,
            // and then getWhat replaces it.
            int what = resultCode;
            // only execute requests are posted, and only to the parent step
            if (type == MSG_TYPE_EXECUTE) {
                if (hasParent) {
                    handle = parent;
                    what = parent.getWhat();
                }
            }
            if (handle != null) {
                Message msg = host.handler.obtainMessage(what, handle);
                msg.arg1 = type;
                msg.arg2 = resultCode;
                host.handler.sendMessage(msg);
            }
        }

        public abstract void onExecute();

        public abstract int getWhat();
    }

    public interface TaskCallback {
        void onComplete(TaskStep task, int resultCode);
    }

}
