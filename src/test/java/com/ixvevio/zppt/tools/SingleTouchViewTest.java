/*
 * Inflates the singletouchview layout into a 1000×1000 RelativeLayout and checks that the view's
 * bounds track its picture plus its control handles as the picture is dragged and scaled. It also
 * checks that tapping a corner handle reports a click type. Touches are given in page coordinates,
 * and touch converts them to the view's own coordinates.
 */
package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvevio.zppt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingleTouchViewTest {
	private RelativeLayout page;

	/**
	 * Measure and layout are repeated after each gesture, because the view's left, top and size
	 * only change on layout.
	 */
	private void layout() {
		page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 1000, 1000);
	}

	private void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Subtracting the view's left and top turns page coordinates into the view-local ones a
		// touch event expects.
		MotionEvent e = MotionEvent.obtain(now, now, action, x - v.getLeft(), y - v.getTop(), 0);
		e.setLocation(x - v.getLeft(), y - v.getTop());
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void boxFollowsThePictureAndTheCrossAsksToDelete() {
		// placed as the watermark screens place it: the singletouchview layout over the whole page
		page = new RelativeLayout(RuntimeEnvironment.getApplication());
		View sticker = View.inflate(RuntimeEnvironment.getApplication(), R.layout.singletouchview, null);
		sticker.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		SingleTouchView view = sticker.findViewById(R.id.SingleTouchView_a);
		view.setImageBitamp(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		// A ColorDrawable has no size of its own, so the width is forced to 40, which gives a 20
		// px half-control margin on each side.
		ColorDrawable control = new ColorDrawable(0xFFFF0000) {
			@Override
			public int getIntrinsicWidth() {
				return 40;
			}
		};
		view.setControlDrawable(control, 0);
		view.setImageDegree(0, false, true);
		// Centres the 100×50 picture at (500, 500).
		view.setOnMeasure(500, 500);
		page.addView(sticker);
		layout();
		// picture 450..550 x 475..525, plus half a control (20 px) on each side
		assertEquals(430, view.getLeft());
		assertEquals(455, view.getTop());
		assertEquals(140, view.getWidth());
		assertEquals(90, view.getHeight());

		// dragging the picture by (100, 50) moves the box with it
		touch(view, MotionEvent.ACTION_DOWN, 500, 500);
		touch(view, MotionEvent.ACTION_MOVE, 600, 550);
		touch(view, MotionEvent.ACTION_UP, 600, 550);
		layout();
		// The drag adds (100, 50) to the bounds: 430 + 100 and 455 + 50.
		assertEquals(530, view.getLeft());
		assertEquals(505, view.getTop());

		// pulling the lower right control away doubles the picture
		touch(view, MotionEvent.ACTION_DOWN, 650, 575);
		touch(view, MotionEvent.ACTION_MOVE, 700, 600);
		touch(view, MotionEvent.ACTION_UP, 700, 600);
		layout();
		assertEquals(2f, view.getImageScale(), 0.01f);
		// A 200 px picture plus 40 px of controls.
		assertEquals(240, view.getWidth());

		final List<Integer> types = new ArrayList<>();
		view.setOnViewClick(new SingleTouchView.onViewClick() {
			public void onClick(float x, float y, int type) {
				types.add(type);
			}
		});
		// the cross sits on the upper left corner of the picture (500, 500)
		touch(view, MotionEvent.ACTION_DOWN, 500, 500);
		// A down and up on the same point with no move counts as a click on that control and
		// reports type 1.
		touch(view, MotionEvent.ACTION_UP, 500, 500);
		assertEquals(List.of(1), types);
	}
}
