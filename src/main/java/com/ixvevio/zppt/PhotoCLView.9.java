package com.ixvevio.zppt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.util.ArrayList;
import java.util.List;

public class PhotoCLView extends LanBaseActivity {
	int c_cur_pic_where = 1;
	List<String> m_loc_list_pic = new ArrayList<String>();
	int c_cur_pic_bg_w = 640;
	int c_cur_pic_bg_h = 960;
	int c_cur_pic_bj = 20;
	Bitmap mBitmap_bg;
	Bitmap mBitmap_cp;

	// Draws the background and the pictures of m_loc_list_pic onto a new bitmap, placed by the
	// layout in c_cur_pic_where; returns null when there is no background.
	private Bitmap combineBitmaps_9() {
		Bitmap combined_Bitmap = null;		
		if (mBitmap_bg == null) {
			return null;
		}
		// The result always has the c_cur_pic_bg_w x c_cur_pic_bg_h size, and the background is
		// stretched to fill it.
		combined_Bitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,
				Bitmap.Config.ARGB_8888);		
		// This paint is set up for text but is not passed to any drawing call here.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(combined_Bitmap);
		Rect src2 = null;
		RectF dst2 = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvas.drawBitmap(mBitmap_bg, src2, dst2, null);
		// Frees the last picture bitmap kept from the previous call before new ones are decoded
		// into mBitmap_cp.
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		// rect_w/rect_h: size of the current picture; cell_w/cell_h: base cell size of the layout
		int rect_w= 150, rect_h= 150;
		int cell_w= 0, cell_h= 0;
		int m_x= 0, m_y= 0;
		int bj_15= c_cur_pic_bj;
		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			String mpath_i=m_loc_list_pic.get(i);
			// Empty paths are skipped but still use up their index, so later pictures keep their
			// fixed slots.
			if (mpath_i.length() > 0) {
				switch (c_cur_pic_where) {
				case 1:
					// Four gaps of bj_15 across three columns; with 640x960 and bj_15=20, bg_w=560
					// and bg_h=880, so each cell is 186x293.
					int bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15-bj_15;
					int bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;
					switch (i)
					{
					case 0:						
						rect_w= bg_w / 3;
						rect_h= bg_h / 3;
						// cell_w and cell_h are set only when index 0 is placed; every later index
						// reads them, so an empty path at index 0 leaves them at 0 (or at another
						// layout's values) for the rest of the loop.
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 4:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 5:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 6:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						break;
					case 7:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						break;
					case 8:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						break;
					// Indexes beyond 8 keep the last size and are drawn at the top-left corner on
					// top of earlier pictures.
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					// mBitmap_cp is reassigned for each picture without recycling the previous
					// one; only the bitmap left from an earlier call is recycled before the loop.
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				case 2:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15-bj_15;
					bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;
					switch (i)
					{
					case 0:						
						// Four columns and rows are taken from the space left by four gaps; with
						// 640x960 and bj_15=20, cell is 140x220 and double-span pictures use
						// cell_w*2 or cell_h*2.
						rect_w= bg_w / 4;
						rect_h= bg_h / 4;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w*2;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w*3;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 4:						
						rect_w= cell_w*2;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 5:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+bj_15+cell_w*3;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 6:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					case 7:						
						rect_w= cell_w*2;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					case 8:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w*3;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				case 3:
					// Here bg_w leaves two gaps, and each row subtracts its own inner gaps before
					// dividing: row widths are (bg_w-bj_15)/2, (bg_w-2*bj_15)/3 and
					// (bg_w-3*bj_15)/4.
					bg_w = c_cur_pic_bg_w-bj_15-bj_15;
					bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;
					switch (i)
					{
					case 0:						
						rect_w= (bg_w-bj_15) / 2;
						rect_h= bg_h / 2;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= (bg_w-bj_15) / 2;
						rect_h= bg_h / 2;
						m_x= bj_15;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 2:						
						rect_w= (bg_w-bj_15-bj_15) / 3;
						rect_h= bg_h / 3;
						// The vertical offset of the second row is bg_h/2, the height of the first
						// row, not a value derived from rect_h.
						m_x= bj_15+bj_15+bg_h/2;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= (bg_w-bj_15-bj_15) / 3;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bg_h/2;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 4:						
						rect_w= (bg_w-bj_15-bj_15) / 3;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bg_h/2;
						m_y= bj_15+bj_15+bj_15+rect_w+rect_w;
						break;
					case 5:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= bg_h / 6;
						m_x= bj_15+bj_15+bj_15+bg_h/2+bg_h/3;
						m_y= bj_15;
						break;
					case 6:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= bg_h / 6;
						m_x= bj_15+bj_15+bj_15+bg_h/2+bg_h/3;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 7:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= bg_h / 6;
						m_x= bj_15+bj_15+bj_15+bg_h/2+bg_h/3;
						m_y= bj_15+bj_15+bj_15+rect_w+rect_w;
						break;
					case 8:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= bg_h / 6;
						m_x= bj_15+bj_15+bj_15+bg_h/2+bg_h/3;
						m_y= bj_15+bj_15+bj_15+bj_15+rect_w+rect_w+rect_w;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					// Layout 3 draws with the coordinates swapped: m_x holds the vertical offset
					// and m_y the horizontal one, so the layout is built as rows of 2, 3 and 4
					// pictures stacked down the page.
					canvas.drawBitmap(mBitmap_cp, m_y, m_x, null);
					break;
				case 4:
					// Five gaps across four columns; index 0 spans the full width, cell_w*4 plus
					// the three inner gaps.
					bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15-bj_15-bj_15;
					bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15;
					switch (i)
					{
					case 0:						
						cell_w= bg_w / 4;
						rect_w= cell_w*4+bj_15+bj_15+bj_15;
						rect_h= bg_h / 2;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						// cell_h is first computed at index 1, so all indexes 1 to 8 depend on
						// index 1 having a non-empty path.
						cell_h= (bg_h / 2-bj_15) / 2;
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bg_h/2;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bg_h/2;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+bg_h/2;
						break;
					case 4:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_w+cell_w+cell_w;
						m_y= bj_15+bj_15+bg_h/2;
						break;
					case 5:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+bg_h/2+cell_h;
						break;
					case 6:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bj_15+bg_h/2+cell_h;
						break;
					case 7:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+bj_15+bg_h/2+cell_h;
						break;
					case 8:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_w+cell_w+cell_w;
						m_y= bj_15+bj_15+bj_15+bg_h/2+cell_h;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				case 5:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15;
					bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;					
					switch (i)
					{
					case 0:						
						rect_w= bg_w / 2;
						// Two pictures per row and two rows inside a third of bg_h, less one gap;
						// with 640x960 and bj_15=20, cell is 290x136.
						rect_h= (bg_h / 3-bj_15) / 2;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_w;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_h;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_h;
						m_y= bj_15+bj_15+cell_w;
						break;
					case 4:						
						// Index 4 spans both columns plus the gap between them, one third of bg_h
						// high.
						rect_w= cell_w*2+bj_15;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_y= bj_15;
						break;
					case 5:						
						// Indexes 5 to 8 split one column width into four narrower pictures.
						rect_w= (cell_w-bj_15) / 2;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_h+cell_h+rect_h;
						m_y= bj_15;
						break;
					case 6:						
						rect_w= (cell_w-bj_15) / 2;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_h+cell_h+rect_h;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 7:						
						rect_w= (cell_w-bj_15) / 2;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_h+cell_h+rect_h;
						m_y= bj_15+bj_15+bj_15+rect_w+rect_w;
						break;
					case 8:						
						rect_w= (cell_w-bj_15) / 2;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_h+cell_h+rect_h;
						m_y= bj_15+bj_15+bj_15+bj_15+rect_w+rect_w+rect_w;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					// Layout 5 also swaps coordinates: m_x is the vertical offset built from
					// cell_h and rect_h, and m_y is the horizontal offset built from cell_w and
					// rect_w.
					canvas.drawBitmap(mBitmap_cp, m_y, m_x, null);
					break;
				case 6:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15;
					// In layout 6 bg_h is a width, the row width less three inner gaps, used for
					// four columns; the real height comes from bg_h2 with three rows.
					bg_h =bg_w-bj_15-bj_15-bj_15;
					int bg_h2 = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;
					
					switch (i)
					{
					case 0:						
						rect_w= bg_h / 4;	
						rect_h= bg_h2 / 3;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_w+cell_w+cell_w;
						m_y= bj_15;
						break;
					case 4:						
						m_y= bj_15+bj_15+cell_h;
						m_x= bj_15;
						// Index 4 is a full-width strip of height cell_h between the two rows of
						// four.
						rect_w= bg_w;
						rect_h= cell_h;
						break;
					case 5:						
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_x= bj_15;
						rect_w= cell_w;
						rect_h= cell_h;
						break;
					case 6:						
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_x= bj_15+bj_15+cell_w;
						rect_w= cell_w;
						rect_h= cell_h;
						break;
					case 7:						
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w;
						// For index 7 the offset is bj_15*3 + 2*cell_w, matching the third column
						// of the top row.
						m_x= m_x+cell_w;
						rect_w= cell_w;
						rect_h= cell_h;
						break;
					case 8:						
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_w;
						m_x= m_x+cell_w+cell_w;
						rect_w= cell_w;
						rect_h= cell_h;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				case 7:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15;
					bg_h =c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;					
					switch (i)
					{
					case 0:						
						rect_w= (bg_w-bj_15-bj_15) / 3;	
						rect_h= bg_h / 4;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_w;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+cell_w+cell_w;
						break;
					case 3:						
						rect_w= (bg_w-bj_15) / 2;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+cell_h;
						m_y= bj_15;
						break;
					case 4:						
						rect_w= (bg_w-bj_15) / 2;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+cell_h;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 5:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_h*3;
						m_y= bj_15;
						break;
					case 6:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_h*3;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 7:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_h*3;
						m_y= bj_15+bj_15+bj_15+rect_w+rect_w;
						break;
					case 8:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_h*3;
						m_y= bj_15+bj_15+bj_15+bj_15+rect_w+rect_w+rect_w;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					// Layout 7 swaps coordinates the same way, giving three rows of 3, 2 and 4
					// pictures with heights cell_h, 2*cell_h and cell_h.
					canvas.drawBitmap(mBitmap_cp, m_y, m_x, null);
					break;
				case 8:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15-bj_15;
					bg_h =c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;					
					switch (i)
					{
					case 0:						
						// Three columns over four rows; middle row pictures are cell_h*2 high, so
						// the column heights total four cells.
						rect_w= bg_w / 3;	
						rect_h= bg_h / 4;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 4:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 5:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 6:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					case 7:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					case 8:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				// Any layout value outside 1 to 8 draws only the background.
				default:
					break;
				}
			}
		}
		
		canvas.save();
		
		canvas.restore();		
		return combined_Bitmap;
	}
}
