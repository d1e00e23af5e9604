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

public class PhotoCLView extends LanBaseActivity{

	int c_cur_pic_where = 1;//点阵选择(九宫格）
	int c_cur_pic_bg_w = 640;//单位：dpi
	int c_cur_pic_bg_h = 960;//单位：dpi
	int c_cur_pic_bj = 20;//单位：dpi 周边空白边距(Border)
	List<String> m_loc_list_pic = new ArrayList<String>();
	Bitmap mBitmap_bg=null;
	Bitmap mBitmap_cp=null;
	// Draws the listed pictures onto the background in the layout chosen by c_cur_pic_where
	private Bitmap combineBitmaps_3() {
		if(mBitmap_bg==null)return null;
		int c_Width = c_cur_pic_bg_w;//单位：dpi
		int c_Height = c_cur_pic_bg_h;//单位：dpi
		Bitmap bitmap = null; 
		bitmap = Bitmap.createBitmap(c_Width, c_Height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		Typeface tf=Typeface.DEFAULT_BOLD;  
		paint.setTypeface(tf);paint.setColor(Color.WHITE);paint.setTextSize(12);//字体
		Canvas canvas = new Canvas(bitmap);
		RectF dst = new RectF(0, 0, c_Width, c_Height);  
		// The background is stretched to fill the whole output, whatever its own size.
		canvas.drawBitmap(mBitmap_bg, null, dst, null);
		// Frees the picture from the previous call first. After this method returns, mBitmap_cp
		// holds the last picture decoded here.
		if(mBitmap_cp!=null&&mBitmap_cp.isRecycled()==false){
			mBitmap_cp.recycle();//释放图片所占的内存
			mBitmap_cp=null;System.gc();//提醒系统及时回收
		}
		//复制图片到背景图中
		int c_L=c_cur_pic_bj,c_T=0;//单位：dpi
		int c_w_s;//单位：dpi
		int c_h_s;//单位：dpi
		// width and height carry over between pictures
		int c_w_d=150;
		int c_h_d=150;
		for(int i=0;i<m_loc_list_pic.size();i++){
			// An empty path leaves its slot blank, but the index still counts, so later pictures
			// keep their positions.
			if(m_loc_list_pic.get(i).length()>0){//多图合成无效时加空白
				switch(c_cur_pic_where){
				case 1://一寸九宫格
					c_w_d=c_Width-c_L-c_L;//单位：dpi
					// Three rows with a border above, between and below each. For example, 960
					// high with a border of 20 gives (960-80)/3 = 293, and 640 wide gives a width
					// of 600.
					c_h_d=(c_Height-c_L-c_L-c_L-c_L)/3;//单位：dpi
					switch(i){
					case 0:
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;
						break;
					case 2:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj+c_h_d+c_cur_pic_bj;
						break;
					}
					break;
				case 2://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s;
						c_h_d=c_h_s/3*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=(c_w_s-c_cur_pic_bj)/2;
						// This must come before c_h_d is reassigned, because it uses picture 0's
						// height. For example, with 640x960 and a border of 20, c_h_s=900, picture
						// 0 is 600 high, and this gives c_T=640.
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;// below the previous picture
						c_h_d=c_h_s/3;
						c_L=c_cur_pic_bj;
						break;
					case 2:
						c_w_d=(c_w_s-c_cur_pic_bj)/2;
						c_h_d=c_h_s/3;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/3*2+c_cur_pic_bj;
						break;
					default:
						c_w_d=c_w_s;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				case 3://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s;
						c_h_d=c_h_s/2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=(c_w_s-c_cur_pic_bj)/2;
						// This must come before c_h_d is reassigned. With 640x960 and a border of
						// 20, picture 0 is 450 high, so c_T=490.
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;// below the previous picture
						c_h_d=c_h_s/2;
						c_L=c_cur_pic_bj;
						break;
					case 2:
						c_w_d=(c_w_s-c_cur_pic_bj)/2;
						c_h_d=c_h_s/2;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/2+c_cur_pic_bj;
						break;
					default:
						c_w_d=c_w_s;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				case 4://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s/2;
						c_h_d=c_h_s;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s/2;
						c_h_d=(c_h_s-c_cur_pic_bj)/2;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s/2;
						// This uses picture 1's height, so it must come before c_h_d is
						// reassigned. With 640x960 and a border of 20, (920-20)/2 = 450, so
						// c_T=490.
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;// below the previous picture
						c_h_d=(c_h_s-c_cur_pic_bj)/2;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				case 5://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s;
						c_h_d=c_h_s/3*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=(c_w_s-c_cur_pic_bj)/3*2;
						c_h_d=c_h_s/3;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/3*2+c_cur_pic_bj;
						break;
					case 2:
						c_w_d=(c_w_s-c_cur_pic_bj)/3;
						c_h_d=c_h_s/3;
						// This skips a double-width picture 1. With a width of 640 and a border of
						// 20, (580)/3 = 193, so c_L = 20+386+20 = 426.
						c_L=c_cur_pic_bj+c_w_d*2+c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/3*2+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				case 6://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s;
						c_h_d=c_h_s/6;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s;
						c_h_d=c_h_s/6*2;
						c_L=c_cur_pic_bj;
						c_T=c_h_s/6+c_cur_pic_bj+c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s;
						c_h_d=c_h_s/6*3;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/6+c_h_s/6*2+c_cur_pic_bj+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				case 7://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=(c_w_s-c_cur_pic_bj)/3;
						c_h_d=c_h_s/5*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=(c_w_s-c_cur_pic_bj)/3*2;
						c_h_d=c_h_s/5*2;
						// Half of this picture's width equals picture 0's width. With a width of
						// 640 and a border of 20, this gives 193 and c_L=233.
						c_L=c_cur_pic_bj+c_w_d/2+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s;
						c_h_d=c_h_s/5*3;
						c_L=c_cur_pic_bj;
						c_T=c_h_s/5*2+c_cur_pic_bj+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				case 8://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s/2;
						c_h_d=(c_h_s-c_cur_pic_bj)/3*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s/2;
						c_h_d=(c_h_s-c_cur_pic_bj)/3;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d*2+c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s/2;
						c_h_d=c_h_s;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				case 9://寸 
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s/5*3;
						c_h_d=c_h_s;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s/5*2;
						c_h_d=(c_h_s-c_cur_pic_bj)/2;
						c_L=c_cur_pic_bj+c_w_s/5*3+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s/5*2;
						c_h_d=(c_h_s-c_cur_pic_bj)/2;
						c_L=c_cur_pic_bj+c_w_s/5*3+c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				case 10://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s/2;
						c_h_d=c_h_s/3*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s/2;
						c_h_d=c_h_s/3*2;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 2:
						// The width includes the middle border so the bottom picture spans both
						// columns. For example, 580+20 = 600.
						c_w_d=c_w_s+c_cur_pic_bj;
						c_h_d=c_h_s/3;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d*2+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				default:
					// unknown layout: the picture is not drawn
					continue;
				}
				// Decodes at the slot size. The result is drawn unscaled with its top-left corner
				// at (c_L, c_T).
				mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), c_w_d, c_h_d);
				canvas.drawBitmap(mBitmap_cp, c_L, c_T, null); 
			}
		}
		canvas.save();canvas.restore();//保存图层
		return bitmap;
	}

}
