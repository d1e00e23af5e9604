/*
 * Builds a PullRefreshLayout by hand with a header view and a content view, lays it out at
 * 480×800, and feeds it raw touch events. The content follows half the finger's travel, counted
 * from the first move. Passing TOP_SHOW_HEIGHT marks the pull as out, and releasing there snaps
 * the content to that height and shows the action view. Releasing below it slides the content back
 * to 0. The Screen listener records every callback in calls, so the tests can compare their order.
 */
package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvevio.zppt.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullRefreshLayoutTest {
	/**
	 * Callbacks received, as short tags in arrival order; each test checks the whole list.
	 */
	private final List<String> calls = new ArrayList<>();
	private PullRefreshLayout layout;
	private ListView list;

	/**
	 * Implements both listener interfaces so one object can be registered for either or both.
	 */
	private class Screen implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
		public void onSnapToTop() {
			calls.add("snap");
			// Keeping stop-in-action-view on after the snap holds the content at TOP_SHOW_HEIGHT
			// instead of sliding it back; the first test turns it off before hiding.
			layout.setEnableStopInActionView(true); // the screens keep the action view while loading
		}

		public void onShow() {
			calls.add("show");
		}

		public void onHide() {
			calls.add("hide");
		}

		public void onPullOut() {
			calls.add("out");
		}

		public void onPullIn() {
			calls.add("in");
		}
	}

	/**
	 * x is fixed at 100 and only y changes; each event goes to the layout itself, so it decides
	 * whether to intercept or pass the event to the content.
	 */
	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, 100, y, 0);
		layout.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void pullBeyondThresholdRefreshesAndHidesWhenLoaded() {
		// TOP_SHOW_HEIGHT is static and shared between layouts, so each test sets it before
		// building its own layout.
		PullRefreshLayout.TOP_SHOW_HEIGHT = 100;
		layout = new PullRefreshLayout(RuntimeEnvironment.getApplication());
		View header = new View(RuntimeEnvironment.getApplication());
		list = new ListView(RuntimeEnvironment.getApplication());
		layout.addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
		layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Screen screen = new Screen();
		layout.setOnActionPullListener(screen);
		layout.setOnPullStateChangeListener(screen);
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);
		// While nothing is pulled, the header sits above the top edge by its own 80 px height.
		assertEquals(-80, header.getTop());

		touch(MotionEvent.ACTION_DOWN, 10);
		// The first move fixes where the pull counts from, so 160 gives (160 - 40) / 2 = 60 px,
		// below the 100 px threshold.
		touch(MotionEvent.ACTION_MOVE, 40);
		touch(MotionEvent.ACTION_MOVE, 160); // half of the finger's travel: 60 px
		assertFalse(layout.isPullOut());
		touch(MotionEvent.ACTION_MOVE, 300); // 130 px
		assertTrue(layout.isPullOut());
		// Falling back to 80 px drops under the threshold and reports in; moving on to 140 px
		// reports out again, giving out, in, out.
		touch(MotionEvent.ACTION_MOVE, 200); // back to 80 px
		touch(MotionEvent.ACTION_MOVE, 320); // 140 px
		assertEquals(List.of("out", "in", "out"), calls);
		assertEquals(140, list.getTop());
		// The header moves with the content, so its bottom sits on the list's top.
		assertEquals(140, header.getBottom());

		touch(MotionEvent.ACTION_UP, 320);
		// Released at 140 px, the layout animates up to 100 and reports snap, then show; runFor
		// lets the animation complete.
		TestSupport.runFor(1000);
		assertEquals(List.of("out", "in", "out", "snap", "show"), calls);
		assertEquals(100, list.getTop());
		assertFalse(layout.isPullOut());

		layout.setEnableStopInActionView(false); // loading done
		// With stopping turned off, hideActionView slides the content back to 0, and the last
		// callback is hide.
		layout.hideActionView();
		TestSupport.runFor(1000);
		assertEquals("hide", calls.get(calls.size() - 1));
		assertEquals(0, list.getTop());
	}

	@Test
	public void releasedShortOfThresholdSlidesBackWithoutRefresh() {
		PullRefreshLayout.TOP_SHOW_HEIGHT = 100;
		layout = new PullRefreshLayout(RuntimeEnvironment.getApplication());
		list = new ListView(RuntimeEnvironment.getApplication());
		layout.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
		layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Screen screen = new Screen();
		layout.setOnActionPullListener(screen);
		layout.setOnPullStateChangeListener(screen);
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);

		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 40);
		// (200 - 40) / 2 = 80 px never reaches 100, so there are no out or in calls, and the
		// release only slides back with hide.
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_UP, 200);
		TestSupport.runFor(1000);
		assertEquals(List.of("hide"), calls);
		assertEquals(0, list.getTop());
	}

	@Test
	public void aTapWhileLoadingReachesTheListAndKeepsTheActionView() {
		PullRefreshLayout.TOP_SHOW_HEIGHT = 100;
		layout = new PullRefreshLayout(RuntimeEnvironment.getApplication());
		View row = new View(RuntimeEnvironment.getApplication());
		// The content here is a plain view whose click adds tap to the calls.
		row.setOnClickListener(v -> calls.add("tap"));
		layout.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
		layout.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Screen screen = new Screen();
		// Only the pull listener is registered here, and the expected calls hold no out or in
		// entries although the pull passes the threshold.
		layout.setOnActionPullListener(screen);
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(layout); // on a screen: a tap runs its click
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 40);
		// (300 - 40) / 2 = 130 px is past 100, so the release snaps the content to 100.
		touch(MotionEvent.ACTION_MOVE, 300);
		touch(MotionEvent.ACTION_UP, 300);
		TestSupport.runFor(1000);
		assertEquals(List.of("snap", "show"), calls);

		// y = 400 lies inside the row, which starts at 100; a down and up at the same spot with no
		// move reaches the row as a tap and leaves it at 100.
		touch(MotionEvent.ACTION_DOWN, 400); // still loading: a tap on the list
		touch(MotionEvent.ACTION_UP, 400);
		TestSupport.runFor(1000);
		assertEquals(List.of("snap", "show", "tap"), calls);
		assertEquals(100, row.getTop());
	}
}
