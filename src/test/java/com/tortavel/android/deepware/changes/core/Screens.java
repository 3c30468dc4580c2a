/*
 * Starts activities through Robolectric and then acts on them as a person would: lays the window
 * out, finds a view by its exact text, puts a finger down at its centre and lets the main looper
 * run what the touch posted. Most helpers end by idling the main looper, so callers see the state
 * after posted work has run. install resets the static state that screens share, and tests call it
 * or installWithTexts before starting any screen. Started intents are read back one at a time
 * through next, and data files are read and written by name.
 */
package com.tortavel.android.deepware.changes.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.tortavel.android.deepware.changes.layout.BaseActivity;
import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.ScaledActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts screens as Android would and finds, clicks and reads their views. */
public class Screens {

	/** A fresh install: storage granted, tasks run in place, no stores loaded yet. */
	public static void install() {
		// Storage is granted up front so file access doesn't stop at a permission check. Async
		// tasks then run on the calling thread, so their results exist when a call returns.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Static fields outlive a single activity. Clearing them makes the next screen load its
		// texts, favourites and settings afresh instead of reusing another test's.
		BaseHexagramActivity.hexagramTexts = null;
		BaseHexagramActivity.favouriteStore = null;
		TabbedExternalResources.lastUsed = null;
		BaseActivity.settings = null;
	}

	/** A fresh install whose default files were copied by a first start of the menu. */
	public static void installWithTexts() {
		install();
		// Creating and destroying the menu copies the default files. Any activity it started is
		// dropped, so the first next() in a test sees only what the test itself caused.
		Robolectric.buildActivity(FittedMainMenu.class).create().destroy();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs the activity up to resumed and visible. Focus is then given as a shown window
		// would have it, and idle runs whatever the start posted.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		controller.windowFocusChanged(true);
		idle();
		return controller.get();
	}

	public static Intent codeIntent(Class<?> screen, String code) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cod_hex", code);
	}

	public static void relayout(ScaledActivity screen) {
		screen.layoutContent();
		idle();
	}

	/**
	 * Runs an animation to its end, as drawing would, so its listener hears of it; none is left
	 * when the frames drawn while a finger was down have ended it.
	 */
	public static void finish(Animation animation) {
		if (animation != null) {
			// The first call, at time 0, starts the animation's clock. The second, a minute later,
			// lies past the end of any shorter animation, so the animation ends and its listener
			// runs. idle then runs whatever that listener posted.
			animation.getTransformation(0, new Transformation());
			animation.getTransformation(60000, new Transformation());
		}
		idle();
	}

	/** A layout pass over the whole window at its size, as the next frame would run. */
	public static View laidOut(Activity activity) {
		return laidOut(activity.getWindow().getDecorView());
	}

	static View laidOut(View root) {
		DisplayMetrics screen = root.getResources().getDisplayMetrics();
		// Measures exactly at the display's pixel size and places the root at the origin, so every
		// child gets real bounds without waiting for a frame.
		root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, screen.widthPixels, screen.heightPixels);
		return root;
	}

	/** Where the view stands in its window. */
	public static Rect onScreen(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Without a layout pass, width and height are 0, giving an empty rectangle at the view's
		// position.
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	/** A finger put down at the view's centre and lifted after the given time. */
	public static void touch(View view, long heldMillis) {
		// A person first scrolls the view into sight.
		laidOut(view.getRootView());
		// Asks any scrolling parent to bring the whole view into sight, then lays out again so the
		// coordinates read below reflect the new scroll.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		View root = laidOut(view.getRootView());
		float x = onScreen(view).exactCenterX();
		float y = onScreen(view).exactCenterY();
		// Both events share the down time and go to the root, so normal dispatch decides which
		// view takes them. Idling for the held time lets a long-press check fire while the finger
		// is still down.
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(heldMillis, TimeUnit.MILLISECONDS);
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// The pressed look lasts a moment after the finger is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
	}

	public static void touch(View view) {
		// 50 ms is below the long-press timeout, so this counts as a tap.
		touch(view, 50);
	}

	public static void longTouch(View view) {
		// 200 ms past the timeout makes sure the long press has fired before the finger lifts.
		touch(view, ViewConfiguration.getLongPressTimeout() + 200);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent next() {
		// Each call takes one started intent off the queue and returns null once none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The first visible view showing exactly this text. */
	public static View text(Activity activity, String text) {
		return text(activity.getWindow().getDecorView(), text);
	}

	public static View text(View root, String text) {
		View found = find(root, text);
		// Fails the test with the missing text in the message instead of returning null.
		assertNotNull("no view shows " + text, found);
		return found;
	}

	public static boolean shows(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text) != null;
	}

	public static View text(Activity activity, int stringId) {
		return text(activity, activity.getString(stringId));
	}

	/** A person's tap on the view showing this text. */
	public static void click(Activity activity, int stringId) {
		touch(text(activity, stringId));
	}

	private static View find(View view, String text) {
		// A hidden or gone view hides its whole subtree, so the search stops here.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The whole text must match exactly, and the first match in depth-first order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Every shown view of this type, in tree order. */
	public static <T extends View> List<T> views(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root itself is counted. The loop condition also stops descent into a view that isn't
		// visible.
		if (view.getVisibility() == View.VISIBLE && type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	/** Every text shown, in tree order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, so blank labels never appear in the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	public static void writeData(String name, String... lines) {
		// Both data helpers address files by name in one fixed folder through LanguageFileManager,
		// with one list entry per line.
		LanguageFileManager.writeLinesOf("cranfcom/deepware/changes", name, Arrays.asList(lines));
	}

	public static List<String> readData(String name) {
		return LanguageFileManager.readLinesOf("cranfcom/deepware/changes", name);
	}
}
