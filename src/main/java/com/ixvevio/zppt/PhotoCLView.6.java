package com.ixvevio.zppt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.util.ArrayList;
import java.util.List;

public class PhotoCLView extends LanBaseActivity {

	Bitmap mBitmap_cp;
	Bitmap mBitmap_bg;

	int c_cur_pic_where = 1;// layout mode of the photos on the background
	int c_cur_pic_bg_w = 640;// width of the background
	int c_cur_pic_bg_h = 960;// height of the background
	int c_cur_pic_bj = 20;// gap around and between the photos

	List<String> m_loc_list_pic = new ArrayList<String>(); // local photo paths

	//combine images into the background, 6 images in collage mode
	private Bitmap combineBitmaps_6() {
		// Returns null when no background is loaded; callers must handle that.
		if (mBitmap_bg == null)
			return null;
		int pw, ph;
		// The canvas always has the configured background size, whatever the photo sizes; the
		// background is stretched to fill it.
		Bitmap bitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(bitmap);
		RectF rectF = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvas.drawBitmap(mBitmap_bg, null, rectF, null);// background

		// A bitmap left from an earlier call is freed before decoding new photos, so only one
		// decoded photo is held during the loop.
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}

		// cpw_base: width taken from the first photo; cph_last: height of the previously drawn photo
		int cpw, cph, cpw_base, cph_last, cpleft, cptop, cph_half, col_w;
		cpw = 150;
		cph = 0;
		cpw_base = 0;
		cph_last = 150;
		int cp_i;
		for (cp_i = 0; cp_i < m_loc_list_pic.size(); cp_i++) {
			// Empty paths are skipped, but cp_i still advances, so slot positions follow list
			// indexes, not the count of photos drawn.
			if (m_loc_list_pic.get(cp_i).length() > 0) {
				// height restored after drawing, for the next photo's layout
				int cph_keep;
				switch (c_cur_pic_where) {
				case 1:
					// Two columns and two rows need three gaps each, left, middle and right,
					// before halving.
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;

					switch (cp_i) {
					case 0:
						cpw = pw / 2;
						cph = ph / 2;
						cpleft = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cptop = cpleft;
						break;
					case 1:
						// cph still holds photo 0's full height here, restored by the end of the
						// last pass. Example with 640x960 and a gap of 20: ph = 900, cph = 450,
						// half = (450 - 20) / 2 = 215.
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						cph = cph_half;
						cptop = c_cur_pic_bj;
						break;
					case 2:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						// Second half-height slot in the right column: one gap below the first,
						// which starts at the top gap.
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_half;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 3:
						cpleft = c_cur_pic_bj;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 5:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						// Three gaps and a full row plus one half slot down, so it sits under the
						// photo from case 4 in the lower right column.
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph_half;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					// Indexes past 5 go to the top-left corner at the previous photo's height;
					// these later photos draw over earlier ones.
					default:
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cptop = cpleft;
						break;
					}
					// Each decode replaces mBitmap_cp without recycling the previous one; the
					// field holds only the last photo once the loop ends.
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				case 2:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;

					switch (cp_i) {
					case 0:
						cpw = pw / 2;
						cph = ph / 2;
						// Photo 0 here is a half-height slot, but cph_keep holds the full
						// half-page height so the next photos split it as well.
						cph_last = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cph = cph_last;
						cptop = cpleft;
						break;
					case 1:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_half;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 2:
						// Tall right photo: ph / 2 while the left column holds two half slots.
						// With 640x960 and a gap of 20 that is 450 against 215 + 20 + 215.
						cph_half = ph / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						cph = cph_half;
						cptop = c_cur_pic_bj;
						break;
					case 3:
						cpleft = c_cur_pic_bj;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 5:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph_half;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					default:
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cptop = cpleft;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				case 3:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					// Three rows share the height, so four gaps come off ph; the width loses only
					// two because the top row spans it.
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cph = ph / 3;
						cptop = c_cur_pic_bj;
						cpw = pw;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						cpw = (pw - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 2:
						cpw = (pw - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw;
						cph_keep = cph;
						break;
					case 3:
						// Three photos in the bottom row: two inner gaps come off before the
						// split. Example: pw = 600, so (600 - 40) / 3 = 186.
						cpw = (pw - c_cur_pic_bj - c_cur_pic_bj) / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						// Third column: three gaps plus two column widths from the left edge.
						cpleft = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cpw_base + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				case 4:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;

					switch (cp_i) {
					case 0:
						cpw = pw / 2;
						cph = ph / 3;
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 2:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 3:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				case 5:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw = pw / 3;
						cph = ph / 3;
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						// Top row: a one-third photo then a two-thirds photo; cpw_base stays the
						// one-third width from photo 0.
						cpw = cpw_base * 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 2:
						// Middle row switches to two equal halves of pw; cpw_base is not changed,
						// so the last row still uses the thirds.
						cpw = pw / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 3:
						cpw = pw / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw;
						cph_keep = cph;
						break;
					case 4:
						cpw = cpw_base * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base * 2;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				case 6:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw = pw / 2;
						cph = ph / 2;
						cph_last = (cph - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					case 1:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 2:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_half;
						cpw = cpw_base;
						cph_keep = cph;
						cph = cph_half;
						cpleft = c_cur_pic_bj;
						break;
					case 3:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_half;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				case 7:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					// Four rows, so five gaps come off the height; the bottom two rows are full
					// width.
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw = (pw - c_cur_pic_bj) / 2;
						cph = ph / 4;
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 2:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 3:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cpw = pw;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph + cph;
						cpleft = c_cur_pic_bj;
						cpw = pw;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				case 8:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						// Left column is two thirds of pw and right column one third. With 640x960
						// and a gap of 20: pw = 580, left 386, right 193, row height ph / 3 = 293.
						cpw = (pw / 3) * 2;
						cph_last = ph / 3;
						cptop = c_cur_pic_bj;
						cpleft = cptop;
						cpw_base = cpw;
						cph_keep = cph_last;
						break;
					case 1:
						cpw = pw / 3;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph_last = cph_keep;
						break;
					case 2:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpw = cpw_base;
						cph_last = cph;
						cph_keep = cph_last;
						cpleft = c_cur_pic_bj;
						break;
					case 3:
						cpw = pw / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cph_keep = cph;
						cph_last = cph_keep;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpw = cpw_base;
						cph_last = cph;
						cph_keep = cph_last;
						cpleft = c_cur_pic_bj;
						break;
					case 5:
						cpw = pw / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cph_keep = cph;
						cph_last = cph_keep;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cpleft = cptop;
						break;
					}
					// Mode 8 draws with cph_last as the height and does not assign cph, so cph
					// stays 0 from its start value; the cases still use cph to place rows below
					// the first.
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph_last);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					break;
				case 9:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw_base = pw / 3;
						cpw = cpw_base * 2;
						cph = ph / 3;
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						cpleft = cpw_base * 2 + (c_cur_pic_bj + c_cur_pic_bj);
						cptop = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 2:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 3:
						cpw = cpw_base * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cpw = cpw_base * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base * 2;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				case 10:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw = (pw / 5) * 3;
						// The large photo takes three fifths of pw and ph; cph keeps this height
						// while the right column splits it into three.
						cph_last = (ph / 5) * 3;
						cptop = c_cur_pic_bj;
						cpleft = cptop;
						cph = cph_last;
						break;
					case 1:
						col_w = pw / 5;
						cpw = col_w * 2;
						// Three slots beside the big photo, separated by two gaps. With 640x960
						// and a gap of 20: ph = 900, cph = 540, (540 - 40) / 3 = 166.
						cph_last = (cph - c_cur_pic_bj - c_cur_pic_bj) / 3;
						cpleft = col_w * 3 + (c_cur_pic_bj + c_cur_pic_bj);
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						break;
					case 2:
						cph_last = (cph - c_cur_pic_bj - c_cur_pic_bj) / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_last;
						cpleft = (pw / 5) * 3 + c_cur_pic_bj + c_cur_pic_bj;
						cpw = cpw_base;
						break;
					case 3:
						cph_last = (cph - c_cur_pic_bj - c_cur_pic_bj) / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph_last + cph_last;
						cpleft = (pw / 5) * 3 + c_cur_pic_bj + c_cur_pic_bj;
						cpw = cpw_base;
						break;
					case 4:
						cpw = pw / 2;
						// Bottom row takes the remaining two fifths of ph below the big photo,
						// split in half across pw.
						cph_last = (ph / 5) * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						break;
					case 5:
						cpw = pw / 2;
						cph_last = (ph / 5) * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw;
						break;
					default:
						cptop = c_cur_pic_bj;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph_last);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					// Mode 10 skips the restore below: its cases keep cph as the big photo's
					// height and pass the draw height in cph_last instead, so cph must stay
					// untouched between photos.
					continue;
				// An unknown mode draws nothing and never reaches the cph restore; the result is
				// then the background alone.
				default:
					continue;
				}
				// Every inner case sets cph_keep before any shrink of cph, so this puts back the
				// full cell height; later photos place their rows from that value, not from the
				// half height just drawn.
				cph = cph_keep;
			}
		}
		canvas.save();
		canvas.restore();
		return bitmap;
	}
}
