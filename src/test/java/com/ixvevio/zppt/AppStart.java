/*
 * Resolves the launcher from the manifest with an ACTION_MAIN query, builds it, and taps agree
 * only if the consent overlay is on screen. It then advances the main looper until the launcher
 * starts its next screen, builds that screen as home, and lets server answers arrive. Finally it
 * prints the visible view tree and ends the JVM.
 */
package com.ixvevio.zppt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import server.StandInServer;

/**
 * The program's start command (README): starts the stand-in server, launches the manifest's
 * launcher activity under Robolectric, agrees to the consent overlay as a user would, waits for
 * the home screen and prints what it shows. Not a test (its name does not end in Test):
 * mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + StandInServer.startForTests());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// The first launcher match is used; its class name is loaded and narrowed to Activity.
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		System.out.println("launcher: " + launcher.getName());
		Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
		View agree = first.findViewById(R.id.txt_frameyszcshow_yes);
		// The overlay is only tapped when its button exists and is visible, so a launch that skips
		// consent goes straight on.
		if (agree != null && agree.isShown()) {
			System.out.println("consent overlay: " + ((TextView) first.findViewById(R.id.txt_frameyszcshow_text)).getText());
			agree.performClick();
		}
		Intent next = null;
		// Up to 100 rounds of 100 ms of looper time, about 10 seconds, stopping as soon as the
		// launcher has started another activity.
		for (int i = 0; i < 100 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(first).getNextStartedActivity();
		}
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		// idleFor moves the looper clock forward, while the real sleep gives background threads
		// time to post their server answers.
		for (int i = 0; i < 40; i++) { // the app settings and topic tags arrive from the server
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		System.out.println("home: " + home.getClass().getSimpleName());
		print(home.getWindow().getDecorView(), "  ");
		System.out.flush();
		// exit ends the run even though background threads are still alive, which would otherwise
		// keep the JVM from stopping.
		System.exit(0); // Umeng and the screens' loader threads keep running
	}

	/** Every text on screen, and the label of each picture button, in layout order. */
	private static void print(View view, String indent) {
		// isShown is false when the view or any parent is hidden, so returning here skips the
		// whole hidden subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view.getContentDescription() != null && view.isClickable()) {
			System.out.println(indent + "[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children keep the same indent, so the output is a flat list in layout order.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
