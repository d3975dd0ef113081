package com.jalrezo.smascam.number7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would: the manifest's launcher activity, then each activity that the
 * app starts, with the clock running in real time. When the app has been quiet for a few seconds
 * it prints what the screen shows and presses Back once. Run by name, not by surefire's pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Activity screen = reach(Splash.class, null);
		boolean backPressed = false;
		long quiet = 0;
		while (quiet < 4000 || !backPressed) {
			if (quiet >= 4000) {
				show(screen.getWindow().getDecorView(), "");
				System.out.println("--- Back on " + screen.getClass().getSimpleName());
				screen.onBackPressed();
				backPressed = true;
				quiet = 0;
			}
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			quiet += 100;
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				screen = reach(Class.forName(next.getComponent().getClassName()), next);
				quiet = 0;
			} else if (next != null) {
				System.out.println("--- Started outside the app: " + next);
			}
		}
		show(screen.getWindow().getDecorView(), "");
	}

	private static Activity reach(Class<?> type, Intent intent) {
		System.out.println("=== Screen: " + type.getSimpleName());
		return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
	}

	/** Prints the shown texts and images of a view tree, one line each. */
	private static void show(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "text: " + ((TextView) view).getText());
		}
		Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		if (image != null) {
			System.out.println(indent + "image " + view.getResources().getResourceEntryName(view.getId())
					+ ": " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
