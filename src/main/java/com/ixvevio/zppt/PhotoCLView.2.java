package com.ixvevio.zppt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.util.ArrayList;
import java.util.List;

public class PhotoCLView extends LanBaseActivity {

    Bitmap mBitmap_bg;
    Bitmap mBitmap_cp;
    int c_cur_pic_where = 1;
    int c_cur_pic_bg_w = 640;
    int c_cur_pic_bg_h = 960;
    int c_cur_pic_bj = 20;
    private int cur_pic_sel_num = 9;
    List<String> m_loc_list_pic = new ArrayList<String>();
    List<Integer> m_loc_list_modepic = new ArrayList<Integer>();
    /**
     * Index 0 is always fs_x0, followed by the thumbnails for the given typ. A typ outside 1..9
     * returns a list holding only fs_x0. Callers get this field itself, and each call replaces it
     * with a new list.
     */
    private List<Integer> getmodeList(int typ) {
        m_loc_list_modepic.clear();
        m_loc_list_modepic = null;
        m_loc_list_modepic = new ArrayList<Integer>();
        m_loc_list_modepic.add(R.drawable.fs_x0);
        switch (typ) {
            case 1:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_6);
                break;
            case 2:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_5);
                break;
            case 3:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_10);
                break;
            case 4:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_10);
                break;
            case 5:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_10);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_11);
                break;
            case 6:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_10);
                break;
            case 7:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_10);
                break;
            case 8:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_10);
                break;
            case 9:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_8);
                break;
        }
        return m_loc_list_modepic;
    }

    //选择图库
    private void selmorepic() {
        // Request code 1009 tells this multi-photo result apart from the single background pick's
        // 1008. At most cur_pic_sel_num photos can be chosen; it is 9 unless changed elsewhere.
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(false) //设置是否单选
                .canPreview(true) //是否可以预览图片
                .setMaxSelectCount(cur_pic_sel_num) // 图片的最大选择数量
                .start(this, 1009); // 打开图片选择
    }

    //选择本地背景图
    private void sellocbgpic() {
        // Single selection under request code 1008, so only one image comes back for the
        // background.
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(true) //设置是否单选
                .canPreview(true) //是否可以预览图片
                .start(this, 1008); // 打开图片选择
    }

    /**
     * Builds a c_cur_pic_bg_w x c_cur_pic_bg_h picture. mBitmap_bg is stretched over the whole
     * canvas, then each non-empty path in m_loc_list_pic is drawn into the slot picked by
     * c_cur_pic_where. Returns null when there is no background. Every photo goes to the same
     * slot, so later ones cover earlier ones.
     */
    private Bitmap combineBitmaps_1(){
        if (mBitmap_bg==null){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(c_cur_pic_bg_w,c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setTextSize(12);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF_bg = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
        canvas.drawBitmap(mBitmap_bg, null, rectF_bg, null);
        // Frees the photo kept from the previous call before new ones are decoded. Inside the
        // loop, each new decode replaces mBitmap_cp, so only the last photo drawn stays referenced
        // afterwards.
        if (mBitmap_cp != null) {
            if (!mBitmap_cp.isRecycled()) {
                mBitmap_cp.recycle();
                mBitmap_cp = null;
                System.gc();
            }
        }
        int the_left=c_cur_pic_bj;
        int the_right=c_cur_pic_bj;
        int the_s_left=0;
        int the_s_right=0;
        // The margin c_cur_pic_bj is taken off both sides. With the defaults 640x960 and a margin
        // of 20, the full slot is 600x920 at (20,20).
        int sel_img_w =c_cur_pic_bg_w-the_left-the_right;
        int sel_img_h =c_cur_pic_bg_h-the_left-the_right;
        for (int k = 0; k < m_loc_list_pic.size(); k++) {
            // Empty paths are skipped, so blank entries leave their slot showing the background.
            if (m_loc_list_pic.get(k).length() > 0) {
                switch (c_cur_pic_where) {
                    case 1:
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), sel_img_w,sel_img_h);
                        canvas.drawBitmap(mBitmap_cp, the_left,the_left, null);
                        break;
                    case 2:
                        // Half-size slot at the top-left: 300x460 at (20,20) with the defaults.
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), sel_img_w,sel_img_h);
                        canvas.drawBitmap(mBitmap_cp,the_left,the_left, null);
                        break;
                    case 3:
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), sel_img_w,sel_img_h);
                        // Top-right half slot, x = 20+300 = 320, y = 20.
                        the_s_left=the_left+sel_img_w;
                        the_s_right=the_left;
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    case 4:
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),sel_img_w,sel_img_h);
                        the_s_left=the_left;
                        // Bottom-left half slot, x = 20, y = 20+460 = 480.
                        the_s_right=the_left+sel_img_h;
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    case 5:
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),sel_img_w,sel_img_h);
                        // Bottom-right half slot at (320,480).
                        the_s_left=the_left+sel_img_w;
                        the_s_right=the_left+sel_img_h;
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    case 6:
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),sel_img_w,sel_img_h);
                        // Centred half slot, offset by half its own size: (150+20, 230+20) =
                        // (170,250).
                        the_s_left=sel_img_w/2+the_left;
                        the_s_right=sel_img_h/2+the_left;
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                }
            }
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Two-photo layouts. Position and size depend on the photo's index k. The k==1 branch reads
     * img_w or img_h left over from k==0, so the first entry must be non-empty for the second to
     * land right. Indices 2 and up are drawn at the top-left corner with the size left from the
     * previous photo.
     */
    private Bitmap combineBitmaps_2(){
        if (mBitmap_bg==null){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(c_cur_pic_bg_w,c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setTextSize(12);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF_bg = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
        canvas.drawBitmap(mBitmap_bg, null, rectF_bg, null);
        if (mBitmap_cp != null) {
            if (!mBitmap_cp.isRecycled()) {
                mBitmap_cp.recycle();
                mBitmap_cp = null;
                System.gc();
            }
        }
        int the_left=c_cur_pic_bj;
        int the_right=c_cur_pic_bj;
        int the_s_left=0;
        int the_s_right=0;
        int sel_img_w =0;
        int sel_img_h =0;
        // The 150 starting values are used only if a branch that doesn't set a size runs first.
        int img_w =150;
        int img_h =150;
        for (int k = 0; k < m_loc_list_pic.size(); k++) {
            if (m_loc_list_pic.get(k).length() > 0) {
                switch (c_cur_pic_where) {
                    case 1:
                        sel_img_w =c_cur_pic_bg_w-the_left-the_right;
                        // The margin is taken three times from the height: top, bottom and the gap
                        // between the two photos. With the defaults this gives 600x900.
                        sel_img_h =c_cur_pic_bg_h-the_left-the_right-the_left;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                            // The top photo gets a third of the height: 600x300 at (20,20).
                            img_h =sel_img_h/3;
                        }else if(k==1){
                            the_s_left=the_left;
                            // The second photo starts one gap below the first: y = 20+300+20 =
                            // 340. Its height is 900/3*2 = 600, which fills down to 940.
                            the_s_right=the_left+img_h+the_left;
                            img_w =sel_img_w;
                            img_h =sel_img_h/3*2;
                        }else{
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp, the_s_left,the_s_right, null);
                        break;
                    case 2:
                        sel_img_w =c_cur_pic_bg_w-the_left-the_right;
                        sel_img_h =c_cur_pic_bg_h-the_left-the_right-the_left;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                            // Equal halves: 600x450 at (20,20), then at y = 20+450+20 = 490.
                            img_h =sel_img_h/2;
                        }else if(k==1){
                            the_s_left=the_left;
                            the_s_right=the_left+img_h+the_left;
                            img_w =sel_img_w;
                            img_h =sel_img_h/2;
                        }else{
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp,the_s_left,the_s_right, null);
                        break;
                    case 3:
                        sel_img_w =c_cur_pic_bg_w-the_left-the_right;
                        sel_img_h =c_cur_pic_bg_h-the_left-the_right-the_left;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                            // Two thirds on top: 600x600. The second photo, 600x300, starts at y =
                            // 20+600+20 = 640.
                            img_h =sel_img_h/3*2;
                        }else if(k==1){
                            the_s_left=the_left;
                            the_s_right=the_left+img_h+the_left;
                            img_w =sel_img_w;
                            img_h =sel_img_h/3;
                        }else{
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    case 4:
                        // Here the gap is horizontal, so the margin is taken three times from the
                        // width: 580x920 with the defaults.
                        sel_img_w =c_cur_pic_bg_w-the_left-the_right-the_left;
                        sel_img_h =c_cur_pic_bg_h-the_left-the_right;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            // The left photo is 290x920 at (20,20).
                            img_w =sel_img_w/2;
                            img_h =sel_img_h;
                        }else if(k==1){
                            // The right photo keeps img_w from k==0 (290) and starts at x =
                            // 20+290+20 = 330.
                            the_s_left=the_left+img_w+the_left;
                            the_s_right=the_left;
                            img_h =sel_img_h;
                        }else{
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_h =sel_img_h;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    case 5:
                        //第一张铺满，第二张按首图宽度的1/3缩成方图放在右下角
                        img_w =c_cur_pic_bg_w-the_left-the_right;
                        // img_w and img_h are reset to the full slot on every pass, so the k==1
                        // size is worked out fresh from sel_img_w. sel_img_w is set only by k==0.
                        // It stays 0 when index 0 was skipped.
                        img_h =c_cur_pic_bg_h-the_left-the_right;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            sel_img_w =img_w;
                            sel_img_h =img_h;
                        }else if(k==1){
                            // Square inset of one third of the first photo's width, 600/3 = 200.
                            // It is placed flush with the bottom-right edge: x = 20+600-200 = 420,
                            // y = 20+920-200 = 740.
                            img_w =sel_img_w/3;
                            the_s_left=the_left+sel_img_w-img_w;
                            the_s_right=the_left+sel_img_h-img_w;
                            img_h =img_w;
                        }else{
                            the_s_left=the_left;
                            the_s_right=the_left;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                }
            }
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

}
