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
    List<String> m_loc_list_pic = new ArrayList<String>();//本地预览照片
	int c_cur_pic_where=1;//拼图版式
	int c_cur_pic_bj=20;//图片间距
    int c_cur_pic_bg_w = 640;
    int c_cur_pic_bg_h = 960;
    Bitmap mBitmap_cp;//中转存储变量
    Bitmap mBitmap_bg;//背景 
	//将多个图片组合到一起
    private Bitmap combineBitmaps_7() {
        // Without a background there is nothing to draw onto, so no canvas is built and no photo
        // is decoded.
        if (mBitmap_bg == null) {
            return null;
        }
        // The output size comes from c_cur_pic_bg_w and c_cur_pic_bg_h, not from the background
        // bitmap, so the background is scaled to it. With the defaults of 640 by 960 and a gap of
        // 20, every worked number below uses these values.
        Bitmap baseBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
        
        Canvas canvas = new Canvas(baseBitmap);
        // A null source rectangle draws the whole background; the destination rectangle stretches
        // it to the full output size.
        Rect src = null;
        RectF dst = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
        canvas.drawBitmap(mBitmap_bg, src, dst, null);
        // 释放上一次的中转图片
        if(mBitmap_cp!= null && !mBitmap_cp.isRecycled()) {
			    	 mBitmap_cp.recycle();
			    	 mBitmap_cp = null;
			    	 System.gc();
			     }
        int ii_pic_w=150;//默认照片宽度
    	int ii_pic_h=150;//默认照片高度
    	int ii_cell_w=0;//格子基准宽度
    	int ii_cell_h=0;//格子基准高度
		// Slots are chosen by list index, not by how many photos have been drawn. An empty entry
		// leaves its slot showing the background, and the photos after it stay in their own slots.
		for(int ii=0;ii<m_loc_list_pic.size();ii++){
			// Empty paths are skipped before any decode, so only non-empty entries reach
			// PicdecodeFile_5.
			if(m_loc_list_pic.get(ii).length()<=0) continue;
			// Layouts 1 to 10 each place up to seven photos, indexes 0 to 6. Any other value of
			// c_cur_pic_where matches no case, so only the background is drawn.
			switch (c_cur_pic_where) {	    					
				case 1:
					// Cell sizes are set only on index 0. If entry 0 is empty, they keep their
					// starting value of 0 for the rest of the loop.
					if(ii==0){
					// Layout 1 uses 3 columns with 4 gaps: (640-80)/3 = 186. It has 4 gap rows:
					// (960-80)/4 = 220. The two middle rows are merged into one wide photo at
					// index 3.
					ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
					ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
					}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // drawBitmap with x and y draws the decoded bitmap at its own size. The
				        // slot is filled exactly only if PicdecodeFile_5 returns a bitmap of the
				        // size asked for.
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // x = gap + cell + gap = 20+186+20 = 226; the third column is at 432.
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+ii_cell_w+c_cur_pic_bj), c_cur_pic_bj, null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+ii_cell_w+c_cur_pic_bj+ii_cell_w+c_cur_pic_bj), c_cur_pic_bj, null);
				        break;
				        	case 3:
				        // Full width less two outer gaps: 640-40 = 600. Height spans two cell
				        // rows: (960-80)/2 = 440.
				        ii_pic_w=c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj;
				        ii_pic_h=(c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/2 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // y = 20+20+220 = 260, just below the first row.
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;
				        	case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // Bottom row y = 3 gaps + cell + wide photo = 60+220+440 = 720, which
				        // leaves a 20 pixel bottom margin under the 220 cell.
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+(c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/2),  null);
				        break;
				        	case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+(c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/2), null);
				        break;
				        	case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+(c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/2), null);
				        break;	
				        	// Any index past 6 is drawn at the top-left corner, using whatever
				        	// size the previous slot left in ii_pic_w and ii_pic_h. This starts at
				        	// 150 by 150 only when no earlier slot has set it.
				        	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
			        }	
					break;
					case 2:
						if(ii==0){
							// Layout 2 uses 2 columns: (640-60)/2 = 290. It has 3 rows: (960-80)/3
							// = 293.
							ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
							ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
						}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii),ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;
				        	case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        	case 4:
				        // The bottom row of layout 2 holds three narrower photos: (640-80)/3 = 186
				        // wide.
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
						ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // y = 60 + 2*293 = 646.
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        	case 5:
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
						ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // These x positions use ii_pic_w (186), not the 290 cell width, because
				        // the bottom row has three columns.
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_pic_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;
				       	case 6:
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
						ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_pic_w+ii_pic_w),(c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				       	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
			        }	
						break;
				    case 3:
				    	if(ii==0){
				    		// Layout 3 uses a 3 by 3 grid of 186 by 293 cells.
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    	}
						switch (ii) {
				        	case 0:
				        // A wide photo covers two cells plus the gap between them: 2*186+20 = 392.
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // Third column x = 60 + 2*186 = 432.
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;		
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;	
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;	
				        case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
			        }	
				        break;
				    case 4:
				    	if(ii==0){
				    		// Layout 4 uses 3 columns and 2 tall rows: (960-60)/2 = 450. The
				    		// middle column at indexes 1, 2 and 5 is split into three 293-high
				    		// photos instead.
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj), null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // The y position is built from the 293 photo height, not from the 450 cell
				        // height, so the middle column stacks on its own grid: 40+293 = 333.
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_pic_h),  null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;	
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // y = 60 + 2*293 = 646.
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_pic_h+ii_pic_h), null);
				        break;	
				        case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }
				    	break;
				    case 5:
				    	if(ii==0){
				    		// Layout 5 uses the same 186 by 293 grid as layout 3. Indexes 1 and 5
				    		// are 392-wide photos in the top-right and bottom-left positions.
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj), null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;		
				       	case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;	
				       	case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;	
				       	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				      }
				    	break;
				    case 6:
				    	if(ii==0){
				    		// Layout 6 uses the same grid, with wide photos at indexes 0 and 5.
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;		
				       	case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;	
				       	case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;
				       	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }
				    	break;
				    case 7:
				    	if(ii==0){
				    		// Layout 7 uses 3 columns. The two left columns are 450 high, and the
				    		// right column at indexes 2, 3 and 6 is split into three 293-high
				    		// photos.
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj), null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // The right column is at x = 60 + 2*186 = 432. Its rows use ii_pic_h, so
				        // the row spacing is 293 plus a gap.
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_pic_h), null);
				        break;		
				       	case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;	
				       	case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_pic_h+ii_pic_h),  null);
				        break;
				       	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }
				    	break;
				    case 8:
				    	if(ii==0){
				    		// Layout 8 uses 2 columns of 290 and 4 rows: (960-100)/4 = 215.
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        // The left photo at index 0 spans two rows and the gap between them:
				        // 2*215+20 = 450. Indexes 1 and 2 sit to its right.
				        ii_pic_h=ii_cell_h*2+c_cur_pic_bj;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp,  (c_cur_pic_bj),  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;		
				        case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // Fourth row y = 4 gaps + 3 cells = 80+645 = 725.
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;	
				        case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }	
				    	break;
				    case 9:
				    	if(ii==0){
				    		// Layout 9 sets only the cell height on index 0. The cell width is set
				    		// at index 1, because index 0 spans the full width.
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
				    	}
						switch (ii) {
				        	case 0:
				        // A 600 by 450 banner across the top two rows.
				        ii_pic_w=c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj;
				        ii_pic_h=ii_cell_h*2+c_cur_pic_bj;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        // cell_w is set here: (640-80)/3 = 186. If entry 1 is empty, later slots
				        // keep the width left from before.
				        ii_cell_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w),  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;		
				        case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w),  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;	
				        case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w),  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }
				    	break;
				    case 10:
				    	if(ii==0){
				    		// Layout 10 uses 4 columns: (640-100)/4 = 135. It has 4 rows of 215.
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // The fourth column is at x = 4 gaps + 3 cells = 80+405 = 485.
				        canvas.drawBitmap(mBitmap_cp,  (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w),  (c_cur_pic_bj), null);
				        break;
				        case 4:
				        // The second row holds two half-width photos: (640-60)/2 = 290.
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        // x = 40+290 = 330, offset by the half width, not by the 135 cell.
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_pic_w),  (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;	
				        case 6:
				        ii_pic_w=c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj;
				        // The bottom banner spans the last two rows: 600 wide, 2*215+20 = 450
				        // high, at y = 60+430 = 490.
				        ii_pic_h=ii_cell_h*2+c_cur_pic_bj;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj ,  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }	
				    	break;		    		    		    	
			}								
		}
		// The save and restore are paired with nothing drawn between them, so they leave the
		// bitmap unchanged.
		canvas.save();
		canvas.restore();
		
        // The caller receives a new bitmap on each call. mBitmap_bg is not altered.
        return  baseBitmap;
    }


}
