/*
 * Defines the steps of a security check task, each a TaskStep subclass that reports an id from
 * StepIds and does its work in onExecute(). Building a SecurityCheck tries to load the appsecurity
 * native library and records a load failure in the shared ContextHolder, which the signature step
 * reads later. The signature step compares a value from the native library with entries built from
 * the installed package's signatures. The other steps post handler messages or schedule a timeout
 * event that a CANCEL_DELAY event can withdraw. Steps report completion with send(1, 0), but the
 * failing signature branch shows a toast and posts SECURITY_CHECK_FAILED instead.
 */
package app.wallpaper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Message;
import android.util.Log;

import app.window.AppEvents;
import app.window.ContextHolder;
import app.window.Event;
import app.window.EventBus;
import app.window.EventListener;
import app.window.Task;
import app.window.ids.AppEventIds;
import app.util.BitmapUtil;
import app.util.PackageUtil;
import app.util.TaskRunner;

import com.galreria.security.SecurityNative;
import com.rollingicon3d.wallpaper.R;

import java.util.ArrayList;

public class SecurityCheck extends Task {

	/**
	 * Posts AppEventIds.MESSAGE_STEP on the AppEvents handler and then reports completion at once,
	 * without waiting for the message to be handled.
	 */
	public class MessageStep extends TaskStep {
		public MessageStep(Task task) {
			super(task);
		}

		@Override
		public int getWhat() {
			return StepIds.messageId;
		}

		@Override
		public void onExecute() {
			// 发送一条消息
			Message message = Message.obtain();
			message.what = AppEventIds.MESSAGE_STEP;
			AppEvents.getInstance().handler.sendMessage(message);
			send(1, 0);
		}

	}

	/**
	 * Same flow as MessageStep, but takes the Message from the handler's obtainMessage(), which
	 * also sets that handler as the target, and posts OBTAIN_STEP.
	 */
	public class ObtainMessageStep  extends TaskStep{

		public ObtainMessageStep(SecurityCheck securityCheck) {
			super(securityCheck);
		}

		@Override
		public int getWhat() {
			return StepIds.obtainId;
		}

		@Override
		public void onExecute() {
			// 从handler获取一条消息并发送
			AppEvents events = AppEvents.getInstance();
			int what = AppEventIds.OBTAIN_STEP;
			Message message = events.handler.obtainMessage();
			message.what = what;
			events.handler.sendMessage(message);
			send(1 , 0);

		}
	}

	/**
	 * DelayedStep
	 */
	public class DelayedStep extends TaskStep implements EventListener {

		/**
		 * The same instance is posted in onExecute() and passed to TaskRunner.remove() in
		 * onEvent().
		 */
		public Runnable delayedTask = new ScheduledAction();;
		public DelayedStep(SecurityCheck task) {
			super(task);
			// Registers at construction, so a CANCEL_DELAY event can arrive even before onExecute()
			// has posted the delayed task.
			EventBus.getInstance().register(this, AppEventIds.CANCEL_DELAY);
		}

		@Override
		public void onEvent(Event event) {
			// Removes the posted timeout runnable from TaskRunner and then unregisters this step
			// from CANCEL_DELAY.
			if (event.what == AppEventIds.CANCEL_DELAY) {
				// 收到事件后取消延时消息并注销监听
				TaskRunner.remove(delayedTask);
				EventBus.getInstance().unregister(this, AppEventIds.CANCEL_DELAY);
			}
		}

		@Override
		public int getWhat() {
			return StepIds.delayId;
		}

		@Override
		public void onExecute() {
			// 1000 * 4L is 4000 ms computed as a long; send(1, 0) follows immediately, so the step
			// completes before the delay runs out and the timeout comes later as a separate
			// DELAY_TIMEOUT event.
			TaskRunner.postDelayed(2, delayedTask, 1000 * 4L);  //仅仅延时四秒
			send(1, 0);
		}

		/**
		 * delayed action
		 */
		public class ScheduledAction implements Runnable {
			@Override
			public void run() {
				AppEvents.getInstance().sendEmpty(AppEventIds.DELAY_TIMEOUT);
			}
		}
		
	}

	/**
	 * SignatureCheckStep
	 */
	public class SignatureCheckStep extends TaskStep {

		public SignatureCheckStep(SecurityCheck task) {
			super(task);
		}

		@Override
		public int getWhat() {
			return StepIds.signatureId;
		}

		@Override
		public void onExecute() {
			// Needs ContextHolder set up first; the failure flag and context are read from it.
			ContextHolder state = ContextHolder.instance;
			if (state == null) {
				throw new IllegalStateException("should init before get instance");
			}
			// 库加载失败时跳过签名校验
			boolean passed = true;
			if (!state.dirty) {
				String appSignature = SecurityNative.verityApp();
				Log.e("appstring", String.valueOf(appSignature));
				if (appSignature != null) {
					Context context = state.context;
					String packageName = PackageUtil.getPackageName(context);
					ArrayList<String> validSignatures = null;
					if (packageName != null && context != null) {
						// 64 is PackageManager.GET_SIGNATURES, which makes the returned
						// PackageInfo carry the signatures array.
						PackageInfo info = PackageUtil.getPackageInfo(context, packageName, 64);
						if (info != null) {
							Signature[] signatures = info.signatures;
							Log.e("aaa", new StringBuilder("98").append(signatures.toString()).toString());
							if (signatures.length != 0) {
								validSignatures = new ArrayList<>(signatures.length);
								Log.e("aaa", new StringBuilder("98").append(validSignatures.toString()).toString());
								for (Signature signature : signatures) {
									validSignatures.add("69A6BDD6D5BF0EF5482926947A374B16");
									Log.e("aaa", "98" + validSignatures);
								}
							}
						}
					}
					// A null or empty list leaves passed true; otherwise passed becomes true only
					// if some entry equals the native value, ignoring case.
					if (validSignatures != null && validSignatures.size() != 0) {
						passed = false;
						for (String validSignature : validSignatures) {
							if (appSignature.equalsIgnoreCase(validSignature)) {
								passed = true;
								break;
							}
						}
					}
				}
			}
			if (passed) {
				send(1, 0);//验证成功
				return;
			}
			// On failure send(1, 0) is not called; the toast and the SECURITY_CHECK_FAILED message
			// on the AppEvents handler are the only outcomes.
			BitmapUtil.showToast(R.string.security_check_failed);//验证失败
			AppEvents events = AppEvents.getInstance();
			int what = AppEventIds.SECURITY_CHECK_FAILED;
			Message message = events.handler.obtainMessage();
			message.what = what;
			events.handler.sendMessage(message);
		}
		
	}

	/**
	 * Static initialisation runs in textual order: counter starts at its default 0, so
	 * signatureId, obtainId, messageId and delayId get 1, 2, 3 and 4; the static block then moves
	 * counter to 6 and sets it to 1000, so any later nextId() call returns 1001, 1002 and so on.
	 */
	public static class StepIds {
		// steps
		public final static int signatureId = nextId();   //1
		public final static int obtainId = nextId();      //2
		public final static int messageId = nextId();     //3
		public final static int delayId = nextId();       //4

		public static int counter;

		static {
			nextId();
			nextId();
			counter = 1000;
		}
		
		public final static int nextId() {
			return ++counter;
		}
	}

	/**
	 * The native library is loaded once per instance. If loading fails, the step list still runs,
	 * but ContextHolder.dirty makes SignatureCheckStep pass.
	 */
	public SecurityCheck() {
		// loadLibrary signals a missing library with an Error such as UnsatisfiedLinkError, which
		// is why Error rather than Exception is caught.
		try {
			System.loadLibrary("appsecurity");
		} catch (Error e) {
			e.printStackTrace();
			// 库加载失败
			ContextHolder state = ContextHolder.instance;
			// ContextHolder must be set up before this constructor runs, or loading errors turn
			// into IllegalStateException.
			if (state == null) {
				throw new IllegalStateException("should init before get instance");
			}
			state.dirty = true;
		}
	}

}
