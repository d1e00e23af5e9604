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
	/**
	 * Selects one of the layout styles 1 to 10 in combineBitmaps_8. Any other value draws no
	 * tiles.
	 */
	int c_cur_pic_where = 1;     // 生成图片的拼图样式
	int c_cur_pic_bg_w = 640;    // 生成图片宽度
	int c_cur_pic_bg_h = 960;    // 生成图片高度
	int c_cur_pic_bj = 20;       // 生成图片分图内外框距
	Bitmap mBitmap_bg;           // 图片背景
	Bitmap mBitmap_cp;           // 临时分图
	/**
	 * Local image paths. Position in the list decides the tile; an empty string marks a slot to
	 * skip.
	 */
	List<String> m_loc_list_pic = new ArrayList<String>();
	//---------------------------------------------------------------------------------------------------
	/** 组合成指定图片 */
	private Bitmap combineBitmaps_8() {
		// Without a background there is nothing to compose onto, so the method returns null and no
		// tiles are decoded.
		if(mBitmap_bg==null) return null;
		// The output always has the configured size. The background is stretched to fill it.
		Bitmap combinedBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(combinedBitmap);
		RectF src_1=new RectF(0,0,c_cur_pic_bg_w,c_cur_pic_bg_h);
		canvas.drawBitmap(mBitmap_bg, null, src_1, null);
        //------
        if(mBitmap_cp!=null && !mBitmap_cp.isRecycled()) {
        	mBitmap_cp.recycle();
        	mBitmap_cp = null;
        	System.gc();
        }
        // The same gap c_cur_pic_bj is used as the outer margin and as the spacing between tiles.
        // Offsets are built by adding one gap per tile or row passed.
        int where_j = c_cur_pic_bj;
    	// The decode size carries over from one image to the next. Cases that do not set it reuse
    	// the previous image's size.
    	int pic_w = 150;     // 分图解码宽度，沿用到下一张
    	int pic_h = 150;     // 分图解码高度，沿用到下一张
    	// Every style except 6 and 10 sets the base cell size only while handling index 0. Style 6
    	// sets it at index 2, and style 10 also at index 0. If the entry that sets it is empty,
    	// the cells after it are laid out with 0.
    	int where_w = 0;     // 分图基本宽度，由第一张算出
    	int where_h = 0;     // 分图基本高度，由第一张算出
        // Images are placed by list index, so index i always lands in cell i of the chosen style.
        // Empty paths are skipped but still use up their cell. Indices past 7 match no inner case,
        // so they are drawn at the top-left margin at the last size used.
        for(int i=0;i< m_loc_list_pic.size();i++) {
        	if(m_loc_list_pic.get(i).length()>0) {
        		int area_w;
        		int area_h;
        		int _left = where_j;
        		int _top = where_j;
	        	// An unknown style value matches no case, so only the background is drawn.
	        	switch(c_cur_pic_where) {
		        	case 1://1 两列四行
		        		// With 640x960 and a gap of 20: two columns use three gaps, so 640-60=580
		        		// and each tile is 290 wide. Four rows use five gaps, so 960-100=860 and
		        		// each tile is 215 high.
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/2;	where_h=area_h/4;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 2: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		// Each tile is decoded at the size of its cell and drawn at its computed
		        		// top-left corner.
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	case 2://2 左右列各三张，中列两张
		        		// With the defaults, four gaps across give 560, so each column is 186
		        		// wide. The side tiles are (920-40)/3=293 high. The two middle tiles are
		        		// (920-20)/2=450 high, and index 6 sits under index 1 using that height.
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/3;	where_h=(area_h-where_j-where_j)/3;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=(area_h-where_j)/2;break;
		        		case 2: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: pic_w=where_w;	pic_h=(area_h-where_j)/2;	_left=where_j+where_j+where_w;	_top=where_j+where_j+pic_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	case 3://3 左上大图，右侧竖图，下两行各三张
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		// The large tile spans two columns and two rows plus the gap between them.
		        		// With the defaults that is 186*2+20=392 wide and 215*2+20=450 high.
		        		// Indices 1 to 7 are offset by these spans.
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/3;	where_h=area_h/4;	pic_w=where_w*2+where_j;	pic_h=where_h*2+where_j;break;
		        		case 1: _left=where_j+where_j+(where_w*2+where_j);	_top=where_j;	pic_w=where_w;	pic_h=where_h*2+where_j;break;
		        		case 2: _left=where_j;	_top=where_j+where_j+(where_h*2+where_j);	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: _left=where_j+where_j+where_w;	_top=where_j+where_j+(where_h*2+where_j);	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+(where_h*2+where_j);	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+(where_h*2+where_j)+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+(where_h*2+where_j)+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+(where_h*2+where_j)+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	case 4://4 三行三列，中行左图加宽
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/3;	where_h=area_h/3;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 2: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		// The widened tile covers two columns plus one gap, 392 with the defaults.
		        		// That is why index 4 skips straight to the third column.
		        		case 3: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=where_w*2+where_j;	pic_h=where_h;break;
		        		case 4: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	case 5://5 三行，首尾行各三张，中行两张
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/3;	where_h=area_h/3;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 2: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		// The two middle tiles share three column widths plus one gap. With the
		        		// defaults that is (558+20)/2=289 each. Index 4 is offset by the computed
		        		// pic_w, so pic_w is set before _left.
		        		case 3: pic_w=(where_w*3+where_j)/2;	pic_h=where_h;	_left=where_j;	_top=where_j+where_j+where_h;break;
		        		case 4: pic_w=(where_w*3+where_j)/2;	pic_h=where_h;	_left=where_j+where_j+pic_w;	_top=where_j+where_j+where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	case 6://6 上两张，下两行各三张
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		// The top half is split into two tiles, (600-20)/2=290 wide and 900/2=450
		        		// high with the defaults.
		        		case 0: _left=where_j;	_top=where_j;	pic_w=(area_w-where_j)/2;	pic_h=area_h/2;break;
		        		case 1: pic_w=(area_w-where_j)/2;	pic_h=area_h/2;	_left=where_j+where_j+pic_w;	_top=where_j;break;
		        		// Index 2 sets the base size for the lower two rows, (600-40)/3=186 wide
		        		// and (450-20)/2=215 high. Indices 3 to 7 depend on index 2 running first.
		        		case 2: pic_w=(area_w-where_j-where_j)/3;	pic_h=(area_h/2-where_j)/2;	where_w=pic_w;	where_h=pic_h;	_left=where_j;	_top=where_j+where_j+area_h/2;break;
		        		case 3: _left=where_j+where_j+where_w;	_top=where_j+where_j+area_h/2;	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+area_h/2;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+area_h/2+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+area_h/2+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+area_h/2+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	case 7://7 上下行一大两小，中间两张竖图
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		// Wide tiles are half the width, 290 with the defaults, and a quarter of
		        		// the height, 880/4=220. The small tiles split one half less a gap,
		        		// (290-20)/2=135.
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/2;	where_h=area_h/4;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+where_w;	_top=where_j;break;
		        		case 2: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+where_j+where_w+pic_w;	_top=where_j;break;
		        		// The two middle tiles are each two rows tall, 440 with the defaults, so
		        		// the bottom row starts after three base heights plus three gaps.
		        		case 3: pic_w=where_w;	pic_h=where_h*2;	_left=where_j;	_top=where_j+where_j+where_h;break;
		        		case 4: pic_w=where_w;	pic_h=where_h*2;	_left=where_j+where_j+where_w;	_top=where_j+where_j+where_h;break;
		        		case 5: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j;	_top=where_j+where_j+where_j+where_h*3;break;
		        		case 6: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+pic_w;	_top=where_j+where_j+where_j+where_h*3;break;
		        		case 7: pic_w=where_w;	pic_h=where_h;	_left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h*3;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	case 8://8 首尾两行各三张，中间两行通栏
	        			area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
	        			area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		// The width of a row of three is (600-40)/3=186 with the defaults. The two
		        		// middle rows use the full area width of 600.
		        		case 0: _left=where_j;	_top=where_j;	where_w=(area_w-where_j-where_j)/3;	where_h=area_h/4;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 2: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=area_w;	pic_h=where_h;break;
		        		case 4: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=area_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	case 9://9 四行，宽窄交错
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		// The column unit is a quarter of 580, which is 145. Wide tiles are three
		        		// units, 435, so each row of one wide and one narrow tile keeps one gap
		        		// between them.
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/4;	where_h=area_h/4;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w*3;	pic_h=where_h;break;
		        		case 2: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=where_w*3;	pic_h=where_h;break;
		        		case 3: _left=where_j+where_j+where_w*3;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w*3;	pic_h=where_h;break;
		        		case 6: _left=where_j;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w*3;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_w*3;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	case 10://10 四格，每格再分两张
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		// Each quadrant is 290x450 with the defaults. It is split either into two
		        		// side-by-side tiles of (290-20)/2=135 or into two stacked tiles of
		        		// (450-20)/2=215.
		        		case 0: where_w=area_w/2;	where_h=area_h/2;	pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j;	_top=where_j;break;
		        		// _left is derived from pic_w, so the size is assigned before the position
		        		// in these cases.
		        		case 1: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+pic_w;	_top=where_j;break;
		        		case 2: pic_w=where_w;	pic_h=(where_h-where_j)/2;	_left=where_j+where_j+where_w;	_top=where_j;break;
		        		case 3: pic_w=where_w;	pic_h=(where_h-where_j)/2;	_left=where_j+where_j+where_w;	_top=where_j+where_j+pic_h;break;
		        		case 4: pic_w=where_w;	pic_h=(where_h-where_j)/2;	_left=where_j;	_top=where_j+where_j+where_h;break;
		        		case 5: pic_w=where_w;	pic_h=(where_h-where_j)/2;	_left=where_j;	_top=where_j+where_j+where_j+where_h+pic_h;break;
		        		case 6: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+where_w;	_top=where_j+where_j+where_h;break;
		        		case 7: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+where_j+where_w+pic_w;	_top=where_j+where_j+where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
	        	}
        	}
        }
		//-----------------------------------------------
		canvas.save();
        canvas.restore();
		return combinedBitmap;
	}
	//---------------------------------------------------------------------------------------------------
}
