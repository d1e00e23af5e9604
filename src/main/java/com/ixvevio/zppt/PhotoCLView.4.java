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
	 
	//===当前照片参数
	int c_cur_pic_where = 1;//当前照片的版面
	int c_cur_pic_bg_w = 640;//当前照片大小宽度
	int c_cur_pic_bg_h = 960;//当前照片大小高度
	/**
	 * The margin is applied around the edges and between photos. Every layout subtracts it from
	 * the canvas size, so a large value can make slot sizes zero or negative.
	 */
	int c_cur_pic_bj = 20;    // 当前照片边距 
	Bitmap mBitmap_cp;
	Bitmap mBitmap_bg;
	List<String> m_loc_list_pic=new ArrayList<String>(); 

	/**
	 * Builds a c_cur_pic_bg_w × c_cur_pic_bg_h ARGB_8888 collage. The background is stretched over
	 * the whole canvas, then each non-empty path in m_loc_list_pic is drawn into a slot chosen by
	 * c_cur_pic_where and the list index. Returns null only when there is no background. Any
	 * c_cur_pic_where other than 1–10 gives the background alone.
	 */
	private Bitmap combineBitmaps_4() {
		if (mBitmap_bg == null) {
			return null;
		}
		
		int newBgWidth = c_cur_pic_bg_w;
		int newBgHeight = c_cur_pic_bg_h;
				
		Bitmap newmap = Bitmap.createBitmap(newBgWidth, newBgHeight,
				Bitmap.Config.ARGB_8888);

		Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		mPaint1.setTextSize(12);
		mPaint1.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint1.setColor(Color.WHITE);
		Canvas canvas = new Canvas(newmap);
		RectF mrectf = new RectF(0, 0, newBgWidth, newBgHeight);
		canvas.drawBitmap(mBitmap_bg, null, mrectf, null);
		// Any photo bitmap left from an earlier call is released before new decodes reuse the same
		// field.
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		
		int c_cur_pic_x = 0; // 照片起始位置	
		int c_cur_pic_y = 0; // 照片起始位置		
		int c_cur_pic_h = 150; // 照片大小高度 
		int c_cur_pic_w = 150; // 照片大小宽度
		int c_cur_area_w = 0; // 版面可用宽度
		int c_cur_area_h = 0; // 版面可用高度
		
		int od_size=m_loc_list_pic.size();
		for (int i=0;i<od_size;i++) {  
			// An empty path is skipped, but its index is still used up. Slots follow the list
			// index rather than the count of drawn photos, so an empty entry at index 1 leaves
			// slot 1 blank.
			if (m_loc_list_pic.get(i).length() > 0) {
				 
				switch (c_cur_pic_where) {
				case 1:// 田字四格
					// Three margins (left, middle, right) are taken out before halving. With the
					// defaults 640×960 and a margin of 20, each cell is (640-60)/2 = 290 wide and
					// (960-60)/2 = 450 high. The second column starts at 20+290+20 = 330.
					c_cur_pic_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj)/2;
					c_cur_pic_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj)/2;
					switch (i) {
					case 0:
					// Here default shares the case 0 branch, so a fifth or later photo is drawn
					// over the top-left cell at the same cell size.
					default:
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
					break;					
					case 1:
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
					break;
					case 2:
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
					break;
					case 3:
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
					break;					
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					// Each photo is decoded at the slot's width and height and drawn unscaled at
					// its top-left corner. Its final size on the canvas therefore depends on what
					// PicdecodeFile_5 returns for those bounds.
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				case 2:// 上一大下三小
					// Only two horizontal margins are taken out because the large top photo spans
					// the full width. With the defaults, area is 600×900. Photo 0 is 600×600, and
					// each bottom photo is (600-40)/3 = 186 wide and 300 high at y = 20+600+20 =
					// 640.
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w;
						c_cur_pic_h=(c_cur_area_h/3*2);
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
					break;					
					case 1:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj;
						// The bottom row's y uses c_cur_pic_h*2, the small height doubled. This
						// matches the large photo's height only because both come from
						// c_cur_area_h/3.
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h*2+c_cur_pic_bj;
					break;
					case 2:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h*2+c_cur_pic_bj;
					break;
					case 3:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h*2+c_cur_pic_bj;
					break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
					break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					 
					break;
				case 3:// 上排一大二小,下排一张
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj)/2;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj)/2;
						// The right column holds two photos in the upper half, with one margin
						// between them. With the defaults the area height is 900, so each is
						// (450-20)/2 = 215 high.
						c_cur_pic_h=(c_cur_area_h/2-c_cur_pic_bj)/2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 2:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj)/2;
						c_cur_pic_h=(c_cur_area_h/2-c_cur_pic_bj)/2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				case 4:// 上下两排,宽度3:2与2:3错开
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						// Dividing by 5 before multiplying truncates first. With the defaults,
						// area width is 580, so the wide slot is 580/5*3 = 348 and the narrow one
						// 580/5*2 = 232. The top-right photo starts at 348+40 = 388.
						c_cur_pic_w=c_cur_area_w/5*3;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w/5*2;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_area_w/5*3+c_cur_pic_bj+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/5*2;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/5*3;
						c_cur_pic_h=c_cur_area_h/2;
						// The bottom row mirrors the top row: the narrow photo goes left and the
						// wide one right, at x = 232+40 = 272 with the defaults.
						c_cur_pic_x=c_cur_area_w/5*2+c_cur_pic_bj+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				case 5:// 左一大,右三小
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					// Only two vertical margins are taken out, since the left photo fills the full
					// height. The right column subtracts its own two inner margins before
					// splitting into thirds.
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=c_cur_area_h;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj+c_cur_pic_h;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				case 6:// 左三张,右一大
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/2;
						// The left column is split into sixths of (area height minus two margins),
						// then given 3, 2 and 1 sixths. With the defaults: (920-40)/6 = 146,
						// giving heights 438, 292 and 146.
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/6;
						c_cur_pic_h=c_cur_pic_h*3;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/6;
						c_cur_pic_h=(c_cur_pic_h*2);
						c_cur_pic_x=c_cur_pic_bj;
						// c_cur_pic_h now holds two sixths, so (h/2)*3 recovers photo 0's height.
						// With the defaults, y = 40+438 = 478.
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+(c_cur_pic_h/2)*3; 
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/6;
						c_cur_pic_x=c_cur_pic_bj;
						// c_cur_pic_h is one sixth here, so h*3 and h*2 are the heights of photos
						// 0 and 1. With the defaults, y = 60+438+292 = 790, which ends at 936,
						// inside the 960 canvas.
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*3+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=c_cur_area_h;
						// The right photo spans the full area height and sits after the left
						// column plus one margin.
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				case 7:// 左列上大下小,右列上小下大
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/2;
						// Dividing by 3 before doubling keeps the two heights in a column summing
						// to at most the area height. With the defaults, 900/3 = 300, giving
						// heights 600 and 300.
						c_cur_pic_h=(c_cur_area_h/3)*2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj +c_cur_pic_w; 
						c_cur_pic_y=c_cur_pic_bj;
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w;
						// c_cur_pic_h was doubled just above, so h/2 is one third of the area.
						// That places this photo under the small photo 1.
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h/2;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				case 8:// 左列上小下大,右列上大下小
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h/3);
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj +c_cur_pic_w; 
						c_cur_pic_y=c_cur_pic_bj;
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj;
						// c_cur_pic_h was doubled above, so h/2 gives the height of the small
						// photo 0 above it.
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h/2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				case 9:// 九宫格 
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w / 3;
						c_cur_pic_w=c_cur_pic_w*2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_y=c_cur_pic_bj; 
						// Width was doubled above, so w/2 is the one-third column width. With the
						// defaults, 580/3 = 193, giving a width of 386 at x = 40+193 = 233.
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w/2;
						
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj;
						// Height was doubled above, so h/2 is one third of the area height.
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h/2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_w=c_cur_pic_w*2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						// Both sizes were doubled, so halving them gives the offset of one small
						// cell plus the margins.
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w/2;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h/2;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				case 10:// 九宫格 
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_w=c_cur_pic_w*2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w / 3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						// Width here is one third of the area, so w*2 skips the two-thirds-wide
						// photo 0.
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w*2;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_w=c_cur_pic_w*2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj;
						// Height here is one third of the area, so h*2 skips the two-thirds-high
						// photo 0.
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w*2;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				}   
			}
		}

		canvas.save(); 
		canvas.restore();
		
		return newmap;
	}  
  
}
