package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity that fills the numbered slots of a template: each slot's content lives in cur_hashMap
 * as a one-character type prefix followed by a path, with per-slot JSON attributes in
 * cur_hashMapSX and an alternate path store in cur_hashMapPY.
 */
public class ListmainDZSPBMMX extends LanBaseActivity {

	private DZXSPBMMXAdapter adapter;
	LinearLayout lay_listmaindzspbmmx_remark;
	Button btn_listmaindzspbmmx_dz;

    private int c_tmp_cur_num; //当前点击的动作
    private int c_tmp_ispy_where;
    private String c_tmp_cur_c;//圆角大小，0为不处理
    private String c_tmp_cur_pictype;
	private String c_afferent_spbb;
	private boolean c_tmp_pay_falg;
    private String SD_CARD_PATH;

    ArrayList<String> cur_img_lista;
    List<String> string_list;
	HashMap<Integer, String> cur_hashMap;
    HashMap<Integer, String> cur_hashMapSX;
    HashMap<Integer, String> cur_hashMapPY;

    /**
     * 按图片宽高方向把选中的图片匹配到空的图片位置，未匹配上的依次填入剩余空位
     */
    private void selbatpiclist(){
        if (cur_img_lista.size() > 0) {
            String tmp_img_name = "";
            String tmp_img_allname = "";
            for(int x=0;x<cur_img_lista.size();x++) {
                tmp_img_name = cur_img_lista.get(x);
                if (tmp_img_name != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the dimensions are read here; no pixel data is loaded, so this is cheap
                    // even for large photos.
                    options.inJustDecodeBounds = true;
                    // From Android Q on, paths outside this app's own directory are opened through
                    // a content Uri. indexOf(...) <= 0 also sends a path that begins with the
                    // package name down this branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_img_name.indexOf(getPackageName())<=0){
                        try {
                            Uri uri = ((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, tmp_img_name);
                            // If the Uri cannot be opened, the failure is swallowed and outWidth
                            // and outHeight stay at their defaults, so the ratio is not a real
                            // number and the image ends up in the fallback list.
                            BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor(), null, options);
                        }catch (Exception e){}
                    }else{
                        BitmapFactory.decodeFile(tmp_img_name, options);
                    }
                    int nPicWidth = options.outWidth; //获取图片的原始宽度
                    int nPicHeight = options.outHeight; //获取图片的原始高度
                    // Orientation buckets with a 10% tolerance: for example 1200x1000 gives 1.2,
                    // which counts as wide (1); 1000x1200 gives about 0.83, which counts as tall
                    // (2); anything from 0.9 to 1.1 counts as square (0).
                    double tmp_bl = Float.valueOf(nPicWidth) / Float.valueOf(nPicHeight);
                    float tmp_dx;
                    if (tmp_bl > 1.1) {
                        tmp_dx = 1;//宽图片
                    } else if (tmp_bl < 0.9) {
                        tmp_dx = 2;//长图片
                    } else {
                        tmp_dx = 0;//方图片
                    }
                    boolean tmp_flag = false;
                    for (int n = 0; n < cur_hashMap.size(); n++) {
                        if (cur_hashMap.get(n).length() > 0) {
                            String tmp_str = cur_hashMap.get(n);
                            // A slot is still empty when its value is exactly "2" with nothing
                            // after the prefix; only such slots are filled, so slots already
                            // holding an image are never overwritten.
                            if (tmp_str.substring(0, 1).equalsIgnoreCase("2") && cur_hashMap.get(n).substring(1).length() == 0) {
                                String tmp_json = cur_hashMapSX.get(n);
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(tmp_json);
                                    String tmp_dx_str = jsonObject.optString("dx", "0f");
                                    String tmp_imgtype_gif = jsonObject.optString("imgtype", "jpg");
                                    // tmp_dx is a float, so String.valueOf gives "0.0", "1.0" or
                                    // "2.0"; the slot's "dx" value must be written in that form to
                                    // match, and the default "0f" never matches, which sends the
                                    // image to the fallback pass.
                                    if (tmp_dx_str.equalsIgnoreCase(String.valueOf(tmp_dx))) {
                                        String tmp_img_szie = jsonObject.optString("szie", "");
                                        // A size such as "640x480" has the image decoded to those
                                        // dimensions and re-saved as a new file; without a usable
                                        // size the original path is stored in the slot unchanged.
                                        if (tmp_img_szie.indexOf("x") > 0) {
                                            int img_w = Integer.valueOf(tmp_img_szie.substring(0, tmp_img_szie.indexOf("x")));
                                            int img_h = Integer.valueOf(tmp_img_szie.substring(tmp_img_szie.indexOf("x") + 1));
                                            // The file name uses the millisecond clock, so two
                                            // saves within the same millisecond would produce the
                                            // same path.
                                            String tmp_img_path = SD_CARD_PATH + "dzsp_" + System.currentTimeMillis() + "."+tmp_imgtype_gif;
                                            // Every generated file is recorded in string_list,
                                            // which is kept separate from the slot map.
                                            string_list.add(tmp_img_path);
                                            Bitmap new_main_c = ((pubapplication) getApplication()).PicdecodeFile_3(tmp_img_name, img_w, img_h);
                                            if(tmp_imgtype_gif.equalsIgnoreCase("png")){
                                                ((pubapplication) getApplication()).Bitmaptofile_png(new_main_c, tmp_img_path, 100);
                                            }else {
                                                ((pubapplication) getApplication()).Bitmaptofile(new_main_c, tmp_img_path, 100);
                                            }
                                            try {
                                                if (new_main_c != null && !new_main_c.isRecycled()) {
                                                    new_main_c.recycle();
                                                    System.gc();
                                                }
                                            } catch (Exception e) {
                                                // If recycling throws, the slot is still pointed at
                                                // the newly written file.
                                                tmp_img_name = tmp_img_path;
                                                // The continue statement skips the put and the
                                                // break, so the loop moves on to the next slot,
                                                // which can then take the same image.
                                                continue;
                                            }
                                            tmp_img_name = tmp_img_path;
                                        }
                                        cur_hashMap.put(n, "2" + tmp_img_name);
                                        tmp_flag = true;
                                        break;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // Images that found no slot of matching orientation are collected, in
                    // selection order, into a single string joined by the full-width comma "，".
                    if (!tmp_flag) {
                        if (tmp_img_allname.length() == 0) {
                            tmp_img_allname = tmp_img_name;
                        }else{
                            tmp_img_allname = tmp_img_allname +"，"+ tmp_img_name;
                        }
                    }
                }
            }
            // Second pass: the unmatched images are handed to the remaining empty slots in order,
            // regardless of orientation, until either the images or the slots run out.
            if(tmp_img_allname.length()>1){
                // Splitting on "，" breaks apart any path that itself contains that character,
                // which shifts every later image.
                String[] tmp_name_arra = tmp_img_allname.split("，");
                int tmp_exe = 0;
                for (int m = 0; m < cur_hashMap.size(); m++) {
                    if (cur_hashMap.get(m).length() > 0) {
                        String tmp_str = cur_hashMap.get(m);
                        if (tmp_str.substring(0, 1).equalsIgnoreCase("2") && cur_hashMap.get(m).substring(1).length() == 0) {
                            tmp_img_name = tmp_name_arra[tmp_exe];
                            String tmp_json = cur_hashMapSX.get(m);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(tmp_json);
                                String tmp_imgtype_gif = jsonObject.optString("imgtype", "jpg");
                                String tmp_img_szie = jsonObject.optString("szie", "");
                                if (tmp_img_szie.indexOf("x") > 0) {
                                    int img_w = Integer.valueOf(tmp_img_szie.substring(0, tmp_img_szie.indexOf("x")));
                                    int img_h = Integer.valueOf(tmp_img_szie.substring(tmp_img_szie.indexOf("x") + 1));
                                    String tmp_img_path = SD_CARD_PATH + "dzsp_" + System.currentTimeMillis() + "."+tmp_imgtype_gif;
                                    string_list.add(tmp_img_path);
                                    Bitmap new_main_c = ((pubapplication) getApplication()).PicdecodeFile_3(tmp_img_name, img_w, img_h);
                                    if(tmp_imgtype_gif.equalsIgnoreCase("png")){
                                        ((pubapplication) getApplication()).Bitmaptofile_png(new_main_c, tmp_img_path, 100);
                                    }else {
                                        ((pubapplication) getApplication()).Bitmaptofile(new_main_c, tmp_img_path, 100);
                                    }
                                    if (new_main_c != null && !new_main_c.isRecycled()) {
                                        new_main_c.recycle();
                                        System.gc();
                                    }
                                    tmp_img_name = tmp_img_path;
                                }
                                cur_hashMap.put(m, "2" + tmp_img_name);
                            } catch (Exception e) {
                            }
                            // The index advances even when the slot's JSON fails to parse, so that
                            // image is skipped rather than retried in the next empty slot.
                            tmp_exe++;
                            if(tmp_exe>=tmp_name_arra.length){
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 is the payment result. On success the pay button is hidden, and the remark area is
        // shown only when c_afferent_spbb is "0".
        if (requestCode == 2000){
            if (resultCode == RESULT_OK) {
                //支付返回
                c_tmp_pay_falg = true;
                btn_listmaindzspbmmx_dz.setVisibility(View.GONE);
                if (c_afferent_spbb.equalsIgnoreCase("0")) {
                    lay_listmaindzspbmmx_remark.setVisibility(View.VISIBLE);
                }
            }
        }else if (requestCode == 1003) {
            //保存当前图片
            if (resultCode == RESULT_OK) {
                // A random-digit suffix plus the slot number keeps the saved file for each slot
                // distinct.
                String tmp_r = String.valueOf(Math.random());
                tmp_r = tmp_r.substring(tmp_r.indexOf(".")+1);
                String tmp_img_path = SD_CARD_PATH + "wyx_dzxspPhoto" + tmp_r+"_"+c_tmp_cur_num;
                if(c_tmp_cur_pictype.equalsIgnoreCase("png")){
                    ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 2;
                }else{
                    ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                }
                // A non-"0" corner radius always produces a PNG so that the rounded corners stay
                // transparent; otherwise the format follows the slot's picture type.
                if(!c_tmp_cur_c.equalsIgnoreCase("0")) {
                    tmp_img_path = tmp_img_path + ".png";
                }else{
                    if(((pubapplication) getApplication()).i_pub_cur_bitmap_fix==2) {
                        tmp_img_path = tmp_img_path + ".png";
                    }else {
                        tmp_img_path = tmp_img_path + ".jpg";
                    }
                }
                string_list.add(tmp_img_path);

                // Writes the bitmap currently held by the application, set before the cropper ran.
                // It is recycled and cleared right after, so the cropper result can be consumed
                // only once.
                if(!c_tmp_cur_c.equalsIgnoreCase("0")) {
                    ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).createRoundConerImage(((pubapplication) getApplication()).c_pub_cur_main_bitmap,
                            Integer.valueOf(c_tmp_cur_c)), tmp_img_path, 80);
                }else{
                    if(((pubapplication) getApplication()).i_pub_cur_bitmap_fix==2) {
                        ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, tmp_img_path, 80);
                    }else{
                        ((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, tmp_img_path, 80);
                    }
                }
                cur_hashMap.put(c_tmp_cur_num, "2" + tmp_img_path);
                adapter.notifyDataSetChanged();
                if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null
                        && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
                }
                System.gc();
            }
        } else if (requestCode == 1005) {//选择图片返回
            if (resultCode == RESULT_OK) {
                // GIF slots keep the picked file as is, with no decode or crop, and accept it only
                // when its extension contains "gif".
                if(c_tmp_cur_pictype.equalsIgnoreCase("gif")){
                    ArrayList<String> tmp_arra = data.getStringArrayListExtra("select_result");
                    String tmp_img_name = "";
                    if (tmp_arra.size() > 0 && tmp_arra.get(0) != null) {
                        tmp_img_name = tmp_arra.get(0);
                    }
                    // A path without a "." makes substring(-1) throw here, and an empty selection
                    // leaves the name as "", which reaches the same point.
                    String tmp_imgtype_gif = tmp_img_name.substring(tmp_img_name.lastIndexOf("."));
                    if (tmp_imgtype_gif.toLowerCase().indexOf("gif") > 0) {
                        cur_hashMap.put(c_tmp_cur_num, "2" + tmp_img_name);
                        adapter.notifyDataSetChanged();
                    }else{
                        ((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示", "对不起，必须选择gif动画图片!如果没有你可以引用默认图片。");
                    }
                }else{
                    // The previously held bitmap is released before a new one is decoded, to limit
                    // memory use.
                    picrecycle();
                    String tmp_img_name = null;
                    ArrayList<String> tmp_arra = data.getStringArrayListExtra("select_result");
                    if (tmp_arra.size() > 0) {
                        tmp_img_name = tmp_arra.get(0);
                    }
                    if (tmp_img_name != null) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_img_name.indexOf(getPackageName())<=0){
                                Uri uri = ((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, tmp_img_name);
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ListmainDZSPBMMX.this, uri, null);
                            }else {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_img_name, null);
                            }
                        } catch (OutOfMemoryError e) {
                            // When the full decode runs out of memory, the retry loads at 1/4 of
                            // the width and height, which is 1/16 of the pixels.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_img_name.indexOf(getPackageName())<=0){
                                Uri uri = ((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, tmp_img_name);
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ListmainDZSPBMMX.this, uri, options);
                            }else {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_img_name, options);
                            }
                        }
                        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                            readclippic(tmp_img_name);
                        } else {
                            ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                    }
                }
            }
        }else if (requestCode == 1006) {//拍摄或选择返回
            if (resultCode == RESULT_OK) {
                String tmp_mp4url = ((pubapplication) getApplication()).c_cur_loc_mp4url;
                if (tmp_mp4url != null) {
                    // 1006 handles both video and image: a local mp4 path on the application takes
                    // priority, and only when it does not end in mp4 is the returned Uri treated
                    // as a picture.
                    String tmp_mp4 = tmp_mp4url.substring(tmp_mp4url.lastIndexOf("."));
                    if (tmp_mp4.toLowerCase().indexOf("mp4") > 0) {
                        // The player is used only to read the duration; if prepare fails, the
                        // duration check below runs on a player that was never prepared.
                        mediaPlayer_mp3 = new MediaPlayer();
                        try {
                            mediaPlayer_mp3.setDataSource(tmp_mp4url);
                            mediaPlayer_mp3.prepare();
                        } catch (Exception e) {
                        }
                        // Clips longer than 60 seconds need the user's confirmation before they
                        // are stored in the slot under prefix "4".
                        if (mediaPlayer_mp3.getDuration() > (60 * 1000)) {
                            new AlertDialog.Builder(this).setTitle("提示").setMessage("您选的视频文件有点长，生成过程中可能会中断， 是否继续？")
                                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This runs after the dialog is dismissed; it uses
                                            // c_tmp_cur_num as it stands at that moment, which can
                                            // differ from the value it had when the video
                                            // returned.
                                            cur_hashMap.put(c_tmp_cur_num, "4" + tmp_mp4url);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                        } else {
                            cur_hashMap.put(c_tmp_cur_num, "4" + tmp_mp4url);
                            adapter.notifyDataSetChanged();
                        }
                        // The player is released as soon as the dialog is shown, not when it is
                        // answered; the click handler does not use the player.
                        mediaPlayer_mp3.release();
                    } else {
                        picrecycle();
                        String tmp_img_name = ((pubapplication) getApplication()).getRealFilePath(data.getData());
                        if (tmp_img_name != null) {
                            try {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_img_name, null);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_img_name, options);
                            }
                            if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                                readclippic(tmp_img_name);
                            } else {
                                ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                        }
                    }
                }
            }
        }else if (requestCode == 1004) {//拍摄或选择返回
            if (resultCode == RESULT_OK) {
                Uri tmp_img_name = data.getData();
                String tmp_imgpath = ((pubapplication) getApplication()).getRealFilePath(tmp_img_name);
                if (tmp_imgpath != null) {
                    // c_tmp_ispy_where == 1 sends the file to the alternate store cur_hashMapPY as
                    // a bare path; otherwise the slot gets the path with prefix "3".
                    if(c_tmp_ispy_where==1){
                        cur_hashMapPY.put(c_tmp_cur_num, tmp_imgpath);
                    }else{
                        cur_hashMap.put(c_tmp_cur_num, "3" + tmp_imgpath);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 1007) {//多图选择返回后自动匹配
            if (resultCode == RESULT_OK) {
                // The selection is kept on the field so that the background job started by
                // load_Thread can match it to slots.
                cur_img_lista = data.getStringArrayListExtra("select_result");
                load_Thread(7, 1, "1");
                ((pubapplication) getApplication()).showpubToast("正在自动匹配图片...");
            }
        }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 2001:
				// Camera or storage permission for the single-image picker. The picker returns
				// through requestCode 1005.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					ImageSelector.builder()  // 启动ImageSelector
							.useCamera(true)//是否使用拍照
							.setSingle(true)//单选
							.canPreview(true)//是否可以预览图片
							.start(ListmainDZSPBMMX.this, 1005);
				} else {
					((pubapplication) getApplication()).showQXJJDialog(ListmainDZSPBMMX.this, 0, false, new pubapplication.QXCallback() {
						@Override
						public void onResponse(Boolean response) {
							// When permission is refused, the activity is closed only if the
							// dialog callback answers true.
							if (response) {
								finish();
							}
						}
					});
				}
				break;
		}
	}

    private MediaPlayer mediaPlayer_mp3;

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
        // Whether the player is playing is checked inside a try block, because isPlaying throws on
        // a player that has already been released.
        if(mediaPlayer_mp3!=null) {
            boolean tmp_y = false;
            try {
                tmp_y = mediaPlayer_mp3.isPlaying();
            } catch (IllegalStateException e) {
            }
            if (tmp_y)
                mediaPlayer_mp3.stop();
        }
		super.onPause();
        MobclickAgent.onPause(this);
	}
}
