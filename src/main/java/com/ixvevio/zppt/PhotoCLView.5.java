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

	Bitmap mBitmap_cp;// 用于合成照片的原图
	Bitmap mBitmap_bg;// 用于合成照片的背景底图
	int c_cur_pic_where = 1;// 当前采用的风格
	int c_cur_pic_bg_w = 640;// 底图宽
	int c_cur_pic_bg_h = 960;// 底图高
	int c_cur_pic_bj = 20;// 图边距
	List<String> m_loc_list_pic = new ArrayList<String>();// 照片合成时的本地图片路径

	/**
	 * Composes up to five photos from m_loc_list_pic onto the background at c_cur_pic_bg_w x
	 * c_cur_pic_bg_h, in the layout picked by c_cur_pic_where (1 to 11); returns null only when no
	 * background bitmap is set, otherwise a new bitmap the caller owns.
	 */
	private Bitmap combineBitmaps_5() {
		// 将多张图片组合成一张图片
		if (null == mBitmap_bg) {
			return null;
		}
		// 处理照片成新的bitmap
		Bitmap newBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,
				Bitmap.Config.ARGB_8888);
		Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		photoPaint.setTextSize(12.0f); // 设置字体大小
		photoPaint.setTypeface(Typeface.DEFAULT_BOLD); // 粗体
		photoPaint.setColor(Color.WHITE);// 白色
		// 构造这个 Bitmap 要用来绘制的 Canvas 对象
		Canvas photoCanvas = new Canvas(newBitmap);
		RectF mRectF = new RectF(0.0f, 0.0f, c_cur_pic_bg_w, c_cur_pic_bg_h);
		photoCanvas.drawBitmap(mBitmap_bg, null, mRectF, null);
		// 处理照片
		int pic_where = c_cur_pic_where;
		int c_cur_pic_bj_base = c_cur_pic_bj;
		int c_cur_pic_bj_1;// 可用宽度
		int c_cur_pic_bj_2;// 可用高度
		int pic_from_left;
		int pic_from_top;
		int xR = c_cur_pic_bj_base;
		int yR = c_cur_pic_bj_base;
		int wR = 150;
		int hR = 150;
		// 前面的照片定下的格宽、格高，后面的照片沿用
		int pic_cell_w = 0;
		int pic_cell_h = 0;
		// The previous composite source is released before the loop so each decode below replaces
		// it; only the last decoded photo stays referenced in mBitmap_cp after the method ends.
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();// 释放资源
			mBitmap_cp = null;// 一定要设为空
			System.gc();// 释放后系统会自动回收，但也可以提示系统进行回收
		}

		// The index i, not a count of drawn photos, picks the slot, so a blank path leaves its
		// slot empty and later photos keep their own places; indexes above 4 fall to the default
		// slot at (bj, bj) with the last size used.
		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length() <= 0) {
				continue;
			}
			switch (pic_where) {
			case 1:
				// Layout 1: a tall left photo at 3/5 of the usable width and four stacked cells on
				// the right at 2/5; three margins are taken off the width (left, middle, right),
				// e.g. 640 - 60 = 580, left 580 / 5 * 3 = 348, right 232.
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = c_cur_pic_bj_1 / 5 * 3;// 横向左部份较长
					hR = c_cur_pic_bj_2;
					break;
				case 1:
					wR = c_cur_pic_bj_1 / 5 * 2;
					// Four rows need three inner gaps, e.g. (920 - 60) / 4 = 215 per cell with the
					// default 960 height and margin 20.
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 每格高度
					pic_cell_h = hR;
					// Right column starts after the left photo plus two margins: 348 + 40 = 388
					// with the defaults.
					pic_from_left = c_cur_pic_bj_1 / 5 * 3 + c_cur_pic_bj + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = c_cur_pic_bj_1 / 5 * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_1 / 5 * 3 + c_cur_pic_bj + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				case 3:
					wR = c_cur_pic_bj_1 / 5 * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_1 / 5 * 3 + c_cur_pic_bj + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj;
					break;
				case 4:
					wR = c_cur_pic_bj_1 / 5 * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_1 / 5 * 3 + c_cur_pic_bj + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				// The decoded size wR x hR is taken as the drawn size; drawBitmap here draws at
				// that size without scaling.
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 2:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					// Layout 2: a left column of two halves at 2/3 width and a right column of
					// three cells at 1/3; with defaults 580 / 3 * 2 = 386 and 193.
					wR = c_cur_pic_bj_1 / 3 * 2;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 2;// 每格高度
					pic_cell_w = wR;
					break;
				case 1:
					wR = c_cur_pic_bj_1 / 3;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 3;
					pic_cell_h = hR;
					// Depends on pic_cell_w from index 0, so the right column moves if the first
					// photo is blank.
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = c_cur_pic_bj_1 / 3;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				case 3:
					wR = pic_cell_w;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj_base;
					// Placed below the top-left photo using its own hR, which equals the top-left
					// height by the same formula.
					pic_from_top = c_cur_pic_bj + hR + c_cur_pic_bj;
					break;
				case 4:
					wR = c_cur_pic_bj_1 / 3;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 3:
				// Layout 3: only two outer margins are removed here; the inner gap is subtracted
				// in each slot, e.g. (600 - 20) / 3 * 2 = 386 wide for the large photo.
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3 * 2;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 3 * 2;
					pic_cell_w = wR;
					pic_cell_h = hR;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3;
					// Two stacked right cells fill the big photo's height minus one gap between
					// them.
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + hR + c_cur_pic_bj;
					break;
				case 3:
					wR = pic_cell_w;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 3;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 4:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 3;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj
							+ (pic_cell_h - c_cur_pic_bj) / 2 * 2;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 4:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				// Layout 4: a full-width top photo over a 2 x 2 grid; three margins off the height
				// (top, middle, bottom), e.g. (960 - 60) / 2 = 450 top height.
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = c_cur_pic_bj_1;
					hR = c_cur_pic_bj_2 / 2;
					pic_cell_h = hR;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					// Grid cells take half the top photo height minus a gap, so the grid is as
					// tall as the top photo.
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				case 2:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + wR + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				case 3:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj
							+ hR + pic_cell_h;
					break;
				case 4:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + wR + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj
							+ hR + pic_cell_h;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 5:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				// Layout 5: rows of 2/7, 3/7 and 2/7 of the height with four vertical margins;
				// e.g. 880 / 7 = 125, so rows of 250, 375 and 250 px and a few pixels left at the
				// bottom from integer division.
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj
						- c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = c_cur_pic_bj_2 / 7 * 2;
					pic_cell_h = hR;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + wR;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = c_cur_pic_bj_1;
					hR = c_cur_pic_bj_2 / 7 * 3;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj_2 / 7 * 3;
					break;
				case 4:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + wR;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj_2 / 7 * 3;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 6:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj
						- c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;// 两图中=1/2图+边框
					pic_cell_w = wR;
					// Layout 6: three equal rows, two cells in the first two and a full-width cell
					// last; with defaults 880 / 3 = 293 tall each.
					pic_cell_h = c_cur_pic_bj_2 / 3;// 每个图为1/3高
					hR = pic_cell_h;
					break;
				case 1:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 4:
					wR = c_cur_pic_bj_1;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ pic_cell_h;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 7:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					// Layout 7: left column of three rows at 3/5 of width, right column of two
					// rows at 2/5.
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 3;// 左边一列的横向宽度较长
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 3;// 左列三行
					pic_cell_w = wR;
					pic_cell_h = hR;
					break;
				case 1:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 2:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;// 二列
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 2;// 二行
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 3:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ pic_cell_h;
					break;
				case 4:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					// Uses this slot's own hR, the right-column half height, as the offset below
					// the first right cell.
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + hR;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 8:
				// Layout 8: two columns and three rows of a third each; index 0 spans two rows on
				// the left.
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = c_cur_pic_bj_1 / 2;// 二列
					pic_cell_w = wR;
					pic_cell_h = c_cur_pic_bj_2 / 3;// 每格三分之一的高度
					hR = pic_cell_h * 2;
					break;
				case 1:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = pic_cell_w;
					// One margin shorter than pic_cell_h so the right column's second cell ends
					// level with the two-row photo at its left.
					hR = pic_cell_h - c_cur_pic_bj;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h * 2;
					break;
				case 4:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h * 2;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 9:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					// Layout 9: a top row split 1:2, a full-width middle band of 3/7 height, and a
					// bottom row split 2:1.
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3;// 三分之一宽
					pic_cell_w = wR;
					pic_cell_h = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 7 * 2;// 七分之二的高度
					hR = pic_cell_h;
					break;
				case 1:
					wR = pic_cell_w * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = c_cur_pic_bj_1;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 7 * 3;// 七分之三的高度
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = pic_cell_w * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 7 * 3;
					break;
				case 4:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w * 2;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 7 * 3;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 10:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				// Layout 10: one large photo at 4/5 of the height above four small ones at 1/5;
				// three margins come off the four-column width, e.g. (600 - 60) / 4 = 135.
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = c_cur_pic_bj_1;
					pic_cell_h = c_cur_pic_bj_2 / 5 * 4;// 大图高为5分之4
					hR = pic_cell_h;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 下方四列小图
					pic_cell_w = wR;
					hR = c_cur_pic_bj_2 / 5;// 小图高度
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 2:
					wR = pic_cell_w;
					hR = c_cur_pic_bj_2 / 5;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = pic_cell_w;
					hR = c_cur_pic_bj_2 / 5;
					// Each column moves right by one cell width plus one margin, so the k-th small
					// photo starts at (k + 1) margins plus k widths.
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_w
							+ pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 4:
					wR = pic_cell_w;
					hR = c_cur_pic_bj_2 / 5;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj
							+ pic_cell_w + pic_cell_w + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 11:// 五张图片：左上1张，右边3张，底部1张
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 3;// 左边一列的横向宽度较长
					// Large top-left photo takes 5/7 of the height; the bottom strip in slot 4
					// takes the other 2/7.
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 7 * 5;// 高为7分之5
					pic_cell_w = wR;
					pic_cell_h = hR;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;// 二列
					hR = (pic_cell_h - c_cur_pic_bj - c_cur_pic_bj) / 3;// 三行
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;
					hR = (pic_cell_h - c_cur_pic_bj - c_cur_pic_bj) / 3;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + hR;
					break;
				case 3:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;
					hR = (pic_cell_h - c_cur_pic_bj - c_cur_pic_bj) / 3;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + hR + hR;
					break;
				case 4:
					wR = c_cur_pic_bj_1;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 7 * 2;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			default:
				break;
			}
		}
		// 保存
		photoCanvas.save();
		photoCanvas.restore();
		return newBitmap;
	}

}
