/*
 * Builds a shareable picture card: a quote whose first character is enlarged and recolored, a main
 * photo the user can drag and pinch-zoom, a second image slot, and one of four
 * background-and-frame themes cycled by a button. Either image slot is filled from the camera or a
 * gallery picker, and c_tmp_cur_iswhere records which slot the last tap targeted so
 * onActivityResult can route the result. Saving snapshots the window's drawing cache, crops it to
 * the card area and offers it for sending through weixin_api to friends or moments. Camera bitmaps
 * kept in two fields can be rotated 90 degrees and are recycled in onDestroy.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ClipDZPic extends LanBaseActivity {
	TextView txt_clipdzpic_nr;
	TextView txt_clipdzpic_zz;
	LinearLayout lay_clipdzpic_top;
	RelativeLayout rlay_clipdzpic_zz;
	private ImageView img_clipdzpic;
	ImageView img_clipdzpic_bg, img_clipdzpic_ewm;
	ImageView txt_clipdzpic_close, img_clipdzpic_close;
	/**
	 * Theme index, 1 to 4. The next button increments it before switching, and case 4 resets it to
	 * 0, so starting at 1 the taps show themes 2, 3, 4, then 1 again.
	 */
	int tmp_cur_where_pic = 1;
	RelativeLayout clipdzbg_RLayout, rlay_clipdzpic_foot;
	private View ray_clipdzpic_save;
	private IWXAPI weixin_api;
	// 相册
	private final int RETURN_PHOTO_CODE = 1005;
	private final int REQUEST_CODE_MORE_PIC = 1006;// 选择多张图片
	/**
	 * Fixed file on external storage that the camera writes through EXTRA_OUTPUT; each capture
	 * overwrites the same file.
	 */
	private File SD_CARD_PICFILE = null;
	/**
	 * Upper limit passed to the gallery picker; onActivityResult uses only the first returned path
	 * anyway.
	 */
	private int cur_pic_sel_num = 1;

	// 标识当前是哪个图片
	private int c_tmp_cur_iswhere = 1;
	/**
	 * Hold only camera-sourced bitmaps; null while a slot is empty or was filled from the gallery.
	 */
	private Bitmap tmp_xk_bitmap = null, tmp_ewm_bitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clipdzpic);
		// Main-thread disk and network access is only logged, but the VM policy kills the process
		// when a leaked SQLite object such as an unclosed Cursor is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// Requires the starting intent to carry extras with "c_go_text"; getExtras() returns null
		// otherwise.
		String go_text = getIntent().getExtras().getString("c_go_text");
		// 相册
		SD_CARD_PICFILE = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "wyx_android_tmpPhoto.jpg");
		txt_clipdzpic_nr = (TextView) findViewById(R.id.txt_clipdzpic_nr);
		txt_clipdzpic_zz = (TextView) findViewById(R.id.txt_clipdzpic_zz);
		SpannableStringBuilder builder = new SpannableStringBuilder(go_text);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.white_n));
		// Both spans cover only index 0 to 1, so go_text needs at least one character or setSpan
		// throws.
		builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(60);
		builder.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt_clipdzpic_nr.setText(builder);
		txt_clipdzpic_zz.setText("―――――" + ((pubapplication) getApplication()).c_pub_cur_name);
		lay_clipdzpic_top = (LinearLayout) findViewById(R.id.lay_clipdzpic_top);
		rlay_clipdzpic_zz = (RelativeLayout) findViewById(R.id.rlay_clipdzpic_zz);
		clipdzbg_RLayout = (RelativeLayout) findViewById(R.id.clipdzbg_RLayout);
		clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_1);
		rlay_clipdzpic_foot = (RelativeLayout) findViewById(R.id.rlay_clipdzpic_foot);
		rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_1);
		img_clipdzpic = (ImageView) findViewById(R.id.img_clipdzpic);
		img_clipdzpic.setOnTouchListener(new TouchListener());
		img_clipdzpic_bg = (ImageView) findViewById(R.id.img_clipdzpic_bg);
		img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_1);
		// The frame image and its container both open the picker for slot 1, the main image.
		img_clipdzpic_bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_cur_iswhere = 1;
				startTakeaPicture();
			}
		});
		RelativeLayout rlay_clipdzpic = (RelativeLayout) findViewById(R.id.rlay_clipdzpic);
		rlay_clipdzpic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_cur_iswhere = 1;
				startTakeaPicture();
			}
		});
		img_clipdzpic_ewm = (ImageView) findViewById(R.id.img_clipdzpic_ewm);
		img_clipdzpic_ewm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_cur_iswhere = 2;
				startTakeaPicture();
			}
		});
		txt_clipdzpic_close = (ImageView) findViewById(R.id.txt_clipdzpic_close);
		txt_clipdzpic_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				rlay_clipdzpic_zz.setVisibility(View.GONE);
			}
		});
		img_clipdzpic_close = (ImageView) findViewById(R.id.img_clipdzpic_close);
		img_clipdzpic_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				rlay_clipdzpic_foot.setVisibility(View.INVISIBLE);
			}
		});
		ImageView btn_clipdzpic_return = (ImageView) findViewById(R.id.btn_clipdzpic_return);
		btn_clipdzpic_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closepub();
			}
		});
		ray_clipdzpic_save = (View) findViewById(R.id.ray_clipdzpic_save);
		ray_clipdzpic_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The close buttons are hidden while getBitmap draws the cache so they stay out of
				// the snapshot, then shown again.
				txt_clipdzpic_close.setVisibility(View.INVISIBLE);
				img_clipdzpic_close.setVisibility(View.INVISIBLE);
				Bitmap bmp = getBitmap();
				if (bmp != null) {
					readxtwxshare(bmp);
				} else {
					((pubapplication) getApplication()).showpubDialog(ClipDZPic.this,"提示",
							"图片获取失败！");
				}
				txt_clipdzpic_close.setVisibility(View.VISIBLE);
				img_clipdzpic_close.setVisibility(View.VISIBLE);
			}
		});
		RelativeLayout ray_clipdzpic_next = (RelativeLayout) findViewById(R.id.ray_clipdzpic_next);
		ray_clipdzpic_next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Incrementing first means the first tap after start moves from theme 1 to theme
				// 2.
				tmp_cur_where_pic++;
				switch (tmp_cur_where_pic) {
				case 1:
					clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_1);
					rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_1);
					img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_1);
					break;
				case 2:
					clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_2);
					rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_2);
					img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_2);
					break;
				case 3:
					clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_3);
					rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_3);
					img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_3);
					break;
				case 4:
					clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_4);
					rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_4);
					img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_4);
					tmp_cur_where_pic=0;
					break;
				}
			}
		});
		RelativeLayout ray_clipdzpic_xz = (RelativeLayout) findViewById(R.id.ray_clipdzpic_xz);
		ray_clipdzpic_xz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Rotates whichever slot was picked last. Only camera results are stored in
				// tmp_xk_bitmap and tmp_ewm_bitmap. Gallery picks go straight into the view
				// through Glide and clear the field for that slot, so this rotates only a camera
				// photo still shown in that slot, and does nothing while the field is null.
				if(c_tmp_cur_iswhere == 1){
					if (tmp_xk_bitmap == null) return;
					tmp_xk_bitmap=Bitmaptorotate(tmp_xk_bitmap,90);
					img_clipdzpic.setImageBitmap(tmp_xk_bitmap);
				}else{
					if (tmp_ewm_bitmap == null) return;
					tmp_ewm_bitmap=Bitmaptorotate(tmp_ewm_bitmap,90);
					img_clipdzpic_ewm.setImageBitmap(tmp_ewm_bitmap);
				}
			}
		});
		
		// Handle created once with the application's app id and reused by both share choices.
		weixin_api = WXAPIFactory.createWXAPI(this,
				((pubapplication) getApplication()).c_weixin_APP_ID);
	}

	/**
	 * Two-state gesture handler for the main image. Each move rebuilds matrix from the snapshot
	 * taken when the gesture began, so drag and zoom apply the total change since that moment
	 * rather than piling up per event.
	 */
	private final class TouchListener implements OnTouchListener {
		private static final int MODE_DRAG = 1;
		private static final int MODE_ZOOM = 2;
		/**
		 * 0 means no gesture; set back to 0 as soon as any finger lifts.
		 */
		private int mode = 0;
		private PointF startPoint = new PointF();
		private Matrix matrix = new Matrix();
		/**
		 * Snapshot of the view's image matrix at gesture start; matrix is the one written back to
		 * the view.
		 */
		private Matrix currentMatrix = new Matrix();
		private float startDis;
		private PointF midPoint;

		public boolean onTouch(View v, MotionEvent ev) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting one finger of a pinch stops all movement until a new ACTION_DOWN starts
				// a fresh drag.
				mode = 0;
				break;
			case MotionEvent.ACTION_DOWN:
				mode = MODE_DRAG;
				currentMatrix.set(img_clipdzpic.getImageMatrix());
				startPoint.set(ev.getX(), ev.getY());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				mode = MODE_ZOOM;
				startDis = distance(ev);
				// A spread over 10 px is needed to record the pivot and snapshot, which keeps
				// later divisions by startDis from using a near-zero value.
				if (startDis > 10f) {
					midPoint = mid(ev);
					currentMatrix.set(img_clipdzpic.getImageMatrix());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == MODE_DRAG) {
					float dx = ev.getX() - startPoint.x;
					float dy = ev.getY() - startPoint.y;
					matrix.set(currentMatrix);
					matrix.postTranslate(dx, dy);
				} else if (mode == MODE_ZOOM) {
					float endDis = distance(ev);
					if (endDis > 10f) {
						// Example: fingers 100 px apart at the start and 150 px now give scale 1.5
						// around the starting midpoint.
						float scale = endDis / startDis;
						matrix.set(currentMatrix);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			}
			// Set on every event; on down and up matrix is unchanged, so the image stays where the
			// last move left it.
			img_clipdzpic.setImageMatrix(matrix);
			return true;
		}

		/**
		 * Uses pointers 0 and 1, called only after ACTION_POINTER_DOWN, while at least two fingers
		 * are down.
		 */
		private float distance(MotionEvent ev) {
			float dx = ev.getX(1) - ev.getX(0);
			float dy = ev.getY(1) - ev.getY(0);
			return (float) Math.sqrt(dx * dx + dy * dy);
		}

		private PointF mid(MotionEvent ev) {
			float midx = (ev.getX(1) + ev.getX(0)) / 2;
			float midy = (ev.getY(1) + ev.getY(0)) / 2;
			return new PointF(midx, midy);
		}
	}

	/**
	 * Crops the decor view's cache to the card: x starts at 0, y skips the status bar (rect.top)
	 * plus the top bar, and the size is clipdzbg_RLayout's. Example: status bar 50 px and top bar
	 * 120 px start the crop at row 170. The card area must fit inside the cache, or createBitmap
	 * throws.
	 */
	private Bitmap getBitmap() {
		View dView = getWindow().getDecorView();
		dView.setDrawingCacheEnabled(true);
		dView.buildDrawingCache();
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		Bitmap bmp = Bitmap.createBitmap(dView.getDrawingCache(), 0,
				lay_clipdzpic_top.getHeight() + statusBarHeight,
				clipdzbg_RLayout.getWidth(), clipdzbg_RLayout.getHeight());
		dView.destroyDrawingCache();
		return bmp;
	}
	/**
	 * Returns a new bitmap turned by ro degrees with filtering; for 90 the sides swap, so 800x600
	 * becomes 600x800. A null input gives null.
	 */
	private Bitmap Bitmaptorotate(Bitmap bitmap,int ro){
		if (bitmap == null) return null;
		Matrix matrix = new Matrix();
		matrix.postRotate(ro);
		return Bitmap.createBitmap(bitmap, 0, 0,  
	

         bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Shows a two-item dialog: item 0 starts the camera writing to SD_CARD_PICFILE, item 1 opens
	 * the multi-select gallery limited to cur_pic_sel_num images. Both results return to
	 * onActivityResult under their own request codes.
	 */
	private void startTakeaPicture() {
		MMAlert.showAlert(this, getString(R.string.select_photo),
				getResources().getStringArray(R.array.select_photo_item_cl),
				null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0: //调用照相机
							Intent cameraintent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(SD_CARD_PICFILE));
							startActivityForResult(cameraintent,
									RETURN_PHOTO_CODE);
							break;
						case 1:
							// 选择相册
							ImageSelector.builder()
									// 是否使用相机
									.useCamera(false)
									// 是否单选模式
									.setSingle(false)
									// 是否可预览
									.canPreview(true)
									// 可选最大数
									.setMaxSelectCount(cur_pic_sel_num)
									// 打开
									.start(ClipDZPic.this, REQUEST_CODE_MORE_PIC);
							break;
						}
					}
				});
	}

	private void closepub() {
		finish();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent _data) {
		switch (requestCode) {
		case REQUEST_CODE_MORE_PIC: // 返回选中图片集合
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> result = _data
						.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					// Only the first selected path is used; the application turns it into a
					// content Uri for Glide.
					Uri r_uri = ((pubapplication) getApplication()).getImageContentUri(this, result.get(0));
					if (c_tmp_cur_iswhere == 1) {
						// Clearing the field makes the rotate button ignore this slot, since Glide
						// owns the shown image.
						tmp_xk_bitmap = null;
						Glide.with(this).load(r_uri).into(img_clipdzpic);
					} else {
						tmp_ewm_bitmap = null;
						Glide.with(this).load(r_uri).into(img_clipdzpic_ewm);
					}
				}
			}
			break;
		case RETURN_PHOTO_CODE:
			if (resultCode == RESULT_OK) {
				try {
					Uri uri = null;
					try {
						// Inserts the captured file into the media store and then reads back its
						// DATA path. Any exception in this block, including a null Uri after a
						// failed insert, is caught below and leaves the slot unchanged.
						uri = Uri.parse(MediaStore.Images.Media.insertImage(
								getContentResolver(),
								SD_CARD_PICFILE.getAbsolutePath(), null, null));
					} catch (FileNotFoundException e) {
					}
					// 从媒体库中获得图片路径和uri。
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null,
							null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(column_index);
					// Example: "/mnt/sdcard/DCIM/a.jpg" becomes "/sdcard/DCIM/a.jpg"; a path
					// without "/mnt" is kept as is.
					if (path.indexOf("/mnt") >= 0) {// 去掉路径中/mnt及其之前的部分
						path = path.substring(path.indexOf("/mnt") + 4);
					}
					cursor.close();
					// The decoded bitmap is both shown and kept, so the rotate button can act on
					// it.
					if (c_tmp_cur_iswhere == 1) {
						tmp_xk_bitmap = ((pubapplication) getApplication()).Filepictobitmap(path);
						img_clipdzpic.setImageBitmap(tmp_xk_bitmap);
					} else {
						tmp_ewm_bitmap = ((pubapplication) getApplication()).Filepictobitmap(path);
						img_clipdzpic_ewm.setImageBitmap(tmp_ewm_bitmap);
					}
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * Offers the snapshot for sending; choice 0 passes 0 (friends) and choice 1 passes 1 (moments)
	 * as the last argument to the application's send method.
	 */
	private void readxtwxshare(final Bitmap bmp) {
		MMAlert.showAlert(this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_weixin), null,
				new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0: // 朋友
							((pubapplication) getApplication()).weixin_pubtobdimgsend(weixin_api, "", bmp, 0);
							break;
						case 1: // 朋友圈
							((pubapplication) getApplication()).weixin_pubtobdimgsend(weixin_api, "", bmp, 1);
							break;
						}
					}
				});
	}
	/**
	 * Recycles only the two kept camera bitmaps and nulls them so a second call does nothing;
	 * System.gc() is a hint to reclaim the memory.
	 */
	private void picrecycle() {
		if (tmp_xk_bitmap != null && !tmp_xk_bitmap.isRecycled()) {
			tmp_xk_bitmap.recycle();
			tmp_xk_bitmap = null;
			System.gc();
		}
		if (tmp_ewm_bitmap != null && !tmp_ewm_bitmap.isRecycled()) {
			tmp_ewm_bitmap.recycle();
			tmp_ewm_bitmap = null;
			System.gc();
		}
	}

	protected void onDestroy() {
		// Bitmaps are released before the activity's own teardown runs.
		picrecycle();
		super.onDestroy();
	}
}
