package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.bumptech.glide.Glide;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public class ListmainDZSPBMMX extends LanBaseActivity  {

    private String c_afferent_mburl;
    private String c_afferent_mbcmd;
    private String c_afferent_mbzzfs;
    private int mTouchItemPosition;

    //控件
    Button btn_audiorecod;
    ImageView img_frameimgeshow;
    HashMap<Integer,String> cur_hashMap;
    HashMap<Integer,String> cur_hashMapPY;


    private DZXSPBMMXAdapter adapter;

    private View loadshowFrameImagelayout=null;
    private View buttonFramelayout=null;

    private String c_tmp_cur_w;
    private String c_tmp_cur_h;
    private String c_tmp_cur_c;
    private String c_tmp_cur_s;
    private String c_tmp_cur_pictype;
    private int c_tmp_cur_num;
    private MediaPlayer mediaPlayer_mp3 = null;
    private int c_tmp_ispy_where;

    class DZXSPBMMXAdapter extends BaseAdapter{

        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

        private LayoutInflater mInflater;
        ViewHolder list_holder = null;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            list_holder = null;
            final ListViewModel model = mModels.get(position);
            if (model.list_model_sort == 15) {
                if (!(model.list_model_id.length()==0)) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmaindzspbmmxview, null);
                        list_holder.vh_pic = (ImageView) convertView
                                .findViewById(R.id.img_listmaindzspbmmxview_pic);
                        list_holder.vh_btn = (Button) convertView
                                .findViewById(R.id.btn_listmaindzspbmmxview_mrpic);
                        list_holder.vh_xh = (TextView) convertView
                                .findViewById(R.id.txt_listmaindzspbmmxview_xh);
                        list_holder.vh_imgtxt=(ImageView) convertView
                                .findViewById(R.id.img_listmaindzspbmmxview_txt);
                        list_holder.vh_edttxt = (EditText) convertView
                                .findViewById(R.id.edt_listmaindzspbmmxview_txt);
                        list_holder.vh_txthint= (TextView) convertView
                                .findViewById(R.id.txt_listmaindzspbmmxview_pichint);
                        list_holder.vh_rlaypic=(RelativeLayout) convertView
                                .findViewById(R.id.rLay_listmaindzspbmmxview_pic);
                        list_holder.vh_imgpy=(Button) convertView.findViewById(R.id.btn_listmaindzspbmmxview_py);
                        // Only records which row the user touched; returning false lets the
                        // EditText still handle the touch and take focus.
                        list_holder.vh_edttxt.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Reads the tag set further down in getView, so the tag must be
                                // set before any touch can arrive.
                                mTouchItemPosition =(int)v.getTag();
                                return false;
                            }
                        });
                        // 为编辑框添加文本改变监听,内部类
                        list_holder.mTextWatcher = new MyTextWatcher();
                        list_holder.vh_edttxt
                                .addTextChangedListener(list_holder.mTextWatcher);

                        // The watcher must be pointed at the current row on both new and recycled
                        // views, or typing would be stored under the row the view showed before.
                        list_holder.updatePosition(position);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                        list_holder.updatePosition(position);
                    }
                    list_holder.vh_xh.setText(model.list_model_lb);

                    if(model.list_model_pic.length()>2){
                        Glide.with(ListmainDZSPBMMX.this).load(model.list_model_pic).into(list_holder.vh_pic);
                    }else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    }
                    if (model.list_model_pic2.length()>0) {
                        if (model.list_model_isms == 2) {
                            list_holder.vh_btn.setText("引用默认图片");
                            // A gif slot with no chosen value (fewer than 3 characters) is
                            // pre-filled with the default image, so the default shows without a
                            // tap. This calls length() on the map value, so cur_hashMap must
                            // already hold an entry for every position.
                            if (model.list_model_pic5.equalsIgnoreCase("gif") && cur_hashMap.get(position).length()<3) {
                                cur_hashMap.put(position, "2" + model.list_model_pic2);
                            }
                        } else {
                            list_holder.vh_btn.setText("引用默认文字");
                        }
                        list_holder.vh_btn.setVisibility(View.VISIBLE);
                    }else {
                        list_holder.vh_btn.setVisibility(View.GONE);
                    }
                    list_holder.vh_imgpy.setBackgroundResource(R.drawable.ic_play_video);
                    list_holder.vh_imgpy.setVisibility(View.GONE);

                    if (model.list_model_isms == 1) {//文字类型
                        list_holder.vh_edttxt.setVisibility(View.VISIBLE);
                        list_holder.vh_imgtxt.setVisibility(View.GONE);
                        list_holder.vh_rlaypic.setVisibility(View.GONE);
                        list_holder.vh_txthint.setVisibility(View.GONE);
                        if(model.list_model_istj.equalsIgnoreCase("1")){
                            list_holder.vh_edttxt.setHint("(必填) 请输入文字内容 (1/"+model.list_model_isfs+")");
                        }else {
                            list_holder.vh_edttxt.setHint("请输入文字内容 (1/"+model.list_model_isfs+")");
                        }

                        list_holder.vh_edttxt.setHintTextColor(Color.GRAY);
                        // In mode "2" only the length limit applies; otherwise the application's
                        // emoji filter is added as well. list_model_isfs must parse as an integer
                        // here or valueOf throws.
                        if (c_afferent_mbzzfs.equalsIgnoreCase("2")) {
                            InputFilter[] filters = { new InputFilter.LengthFilter(Integer.valueOf(model.list_model_isfs))};
                            list_holder.vh_edttxt.setFilters(filters);
                        }else {
                            InputFilter[] filters = { new InputFilter.LengthFilter(Integer.valueOf(model.list_model_isfs)),((pubapplication)getApplication()).emojiFilter};
                            list_holder.vh_edttxt.setFilters(filters);
                        }
                        if(model.list_model_sdate.equalsIgnoreCase("1")) {//允许语音
                            list_holder.vh_imgpy.setVisibility(View.VISIBLE);
                        }
                    } else if (model.list_model_isms == 3) {//音频类型
                        list_holder.vh_edttxt.setVisibility(View.GONE);
                        list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
                        list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
                        list_holder.vh_txthint.setVisibility(View.VISIBLE);
                        if(model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_txthint.setText("(必选)点击添加语音文件\n("+model.list_model_isfs+")");
                        }else {
                            list_holder.vh_txthint.setText("点击添加语音文件\n("+model.list_model_isfs+")");
                        }
                    }else if (model.list_model_isms == 4) {//视频类型
                        list_holder.vh_edttxt.setVisibility(View.GONE);
                        list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
                        list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
                        list_holder.vh_txthint.setVisibility(View.VISIBLE);
                        if(model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_txthint.setText("(必选)点击添加MP4视频或图片\n("+model.list_model_isfs+")");
                        }else {
                            list_holder.vh_txthint.setText("点击添加MP4视频或图片\n("+model.list_model_isfs+")");
                        }
                        if(model.list_model_sdate.equalsIgnoreCase("1")) {//允许语音
                            list_holder.vh_imgpy.setVisibility(View.VISIBLE);
                        }
                    } else {//图片
                        list_holder.vh_edttxt.setVisibility(View.GONE);
                        list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
                        list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
                        list_holder.vh_txthint.setVisibility(View.VISIBLE);
                        if(model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_txthint.setText("(必选)点击添加"+model.list_model_pic5+"图片\n("+model.list_model_isfs+")");
                        }else {
                            list_holder.vh_txthint.setText("点击添加"+model.list_model_pic5+"图片\n("+model.list_model_isfs+")");
                        }
                        if(model.list_model_sdate.equalsIgnoreCase("1")) {//允许语音
                            list_holder.vh_imgpy.setVisibility(View.VISIBLE);
                        }
                    }
                    if(cur_hashMap.get(position)!=null) {
                        // Each cur_hashMap value starts with a one-character kind: "1" text, "2"
                        // image, "3" audio, "4" video; the rest is the text, path or URL. An empty
                        // value would make substring(0,1) throw.
                        String kind =cur_hashMap.get(position).substring(0,1);
                        if (kind.equalsIgnoreCase("2")) {
                            // An entry of "2" alone, left by a long press, has an empty remainder
                            // and falls to the add-photo placeholder; more than two characters
                            // after the prefix counts as a chosen image.
                            if(cur_hashMap.get(position).substring(1).length()>2) {
                                // The remainder needs at least 8 characters here, since
                                // substring(0, 8) throws StringIndexOutOfBoundsException on
                                // anything shorter; the length > 2 guard alone does not ensure
                                // that.
                                if (!(cur_hashMap.get(position).substring(1).substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
                                        || cur_hashMap.get(position).substring(1).substring(0, 8).toLowerCase().equalsIgnoreCase("https://"))) {
                                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && cur_hashMap.get(position).substring(1).indexOf(getPackageName())<=0){
                                        Uri uri = ((pubapplication)getApplication()).getImageContentUri(ListmainDZSPBMMX.this, cur_hashMap.get(position).substring(1));
                                        list_holder.vh_imgtxt.setImageURI(uri);
                                    }else {
                                        Glide.with(ListmainDZSPBMMX.this).load("file://" + cur_hashMap.get(position).substring(1)).into(list_holder.vh_imgtxt);
                                    }
                                } else {
                                    Glide.with(ListmainDZSPBMMX.this).load(cur_hashMap.get(position).substring(1)).into(list_holder.vh_imgtxt);
                                }
                                list_holder.vh_txthint.setVisibility(View.GONE);
                                // cur_hashMapPY holds the voice-over path for the same position;
                                // more than two characters means a recording exists, so the play
                                // button turns red. It must not be null for image or text rows.
                                if(cur_hashMapPY.get(position).length()>2){
                                    list_holder.vh_imgpy.setBackgroundResource(R.drawable.ic_play_red);
                                }
                            }else {
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_addphoto);
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }
                        }else if (kind.equalsIgnoreCase("3")) {
                            if(cur_hashMap.get(position).substring(1).length()>2) {
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_audio);
                                list_holder.vh_txthint.setText("长按可删除语音文件\n(可重新选择)");
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }else{
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_addaudio);
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }
                        }else if (kind.equalsIgnoreCase("4")) {
                            if(cur_hashMap.get(position).substring(1).length()>2) {
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_video);
                                list_holder.vh_txthint.setText("已选择视频文件\n(可重新选择)");
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }else{
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_video);
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // Any prefix other than "2", "3" or "4" is treated as text, so the
                            // watcher's "1" entries and default-text entries land here;
                            // substring(1) drops the one-character kind prefix before showing the
                            // value.
                            list_holder.vh_edttxt.setText(cur_hashMap.get(Integer.valueOf(position)).substring(1));
                            if(cur_hashMapPY.get(position).length()>2){
                                list_holder.vh_imgpy.setBackgroundResource(R.drawable.ic_play_red);
                            }
                        }
                    }

                    list_holder.vh_imgtxt.setTag(position); // 设置tag
                    list_holder.vh_edttxt.setTag(position); // 设置tag

                    // A ListView recycles and rebuilds rows, so the EditText loses focus on
                    // refresh; only the last touched row takes focus back, with the cursor at the
                    // end of its text.
                    if (mTouchItemPosition == position) { // 解决ListView中获取EditText焦点问题
                        list_holder.vh_edttxt.requestFocus();
                        list_holder.vh_edttxt.setSelection(list_holder.vh_edttxt.getText().length());
                    } else {
                        list_holder.vh_edttxt.clearFocus();
                    }

                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {//查看大图
                        @Override
                        public void onClick(View v) {
                            if(!(model.list_model_pic.length()<3)) {
                                Glide.with(ListmainDZSPBMMX.this).load(model.list_model_pic).into(img_frameimgeshow);
                                loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                    list_holder.vh_btn.setOnClickListener(new View.OnClickListener() {//引用默认图片/文字
                        @Override
                        public void onClick(View v) {
                            if (model.list_model_pic2.length()>0) {
                                if (model.list_model_isms == 2) {
                                    cur_hashMap.put(Integer.valueOf(position), "2" + model.list_model_pic2);
                                } else {
                                    cur_hashMap.put(Integer.valueOf(position), "1" + model.list_model_pic2);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    list_holder.vh_imgtxt.setOnClickListener(new View.OnClickListener() {//item的click
                        @Override
                        public void onClick(View v) {

                            // Marks the pick result as belonging to the main slot (0) rather than
                            // the voice-over (1), with c_tmp_cur_num as the target row; the result
                            // handler depends on both.
                            c_tmp_ispy_where = 0;
                            c_tmp_cur_num = position;
                            if (model.list_model_isms == 2) {//图片
                                c_tmp_cur_c=model.list_model_yyjf;
                                c_tmp_cur_pictype = model.list_model_pic5;//图片格式
                                // A gif with its own default and a template URL and command given
                                // cannot be replaced, so no picker opens.
                                if (c_tmp_cur_pictype.equalsIgnoreCase("gif")
                                        && !(model.list_model_pic2.length() < 3)
                                        && c_afferent_mburl.length() > 0
                                        && c_afferent_mbcmd.length() > 0) {//判断，若是动图，则不允许替换
                                    ((pubapplication) getApplication()).showpubToast("对不起，这里不需要替换！");
                                } else {

                                    // list_model_isfs holds a size such as "640x480", giving width
                                    // "640" and height "480". With no "x", or one at index 0, the
                                    // previous row's width and height stay in place.
                                    if (model.list_model_isfs.indexOf("x") > 0) {
                                        c_tmp_cur_w = model.list_model_isfs.substring(0, model.list_model_isfs.indexOf("x"));
                                        c_tmp_cur_h = model.list_model_isfs.substring(model.list_model_isfs.indexOf("x") + 1);
                                    }
                                    ImageSelector.builder()
                                            .useCamera(false) // 设置是否使用拍照
                                            .setSingle(true)  //设置是否单选
                                            .canPreview(false) //是否可以预览图片
                                            .start(ListmainDZSPBMMX.this, 1005);
                                }
                            } else if (model.list_model_isms == 3) {//音频
                                c_tmp_cur_s = model.list_model_isfs;
                                if(cur_hashMap.get(position)!=null) {
                                    if (cur_hashMap.get(position).substring(0, 1).equalsIgnoreCase("3") && cur_hashMap.get(position).substring(1).length() > 2) {

                                        // Only one player is kept. A player in an illegal state is
                                        // released when isPlaying() throws; a playing one is
                                        // stopped and released before a new one is made.
                                        if (mediaPlayer_mp3 != null) {
                                            boolean issboo=false;
                                            try {
                                                issboo=mediaPlayer_mp3.isPlaying();
                                            }catch(IllegalStateException e) {
                                                mediaPlayer_mp3.release();
                                                mediaPlayer_mp3 = null;
                                            }
                                            if (issboo) {
                                                mediaPlayer_mp3.stop();
                                                mediaPlayer_mp3.release();
                                                mediaPlayer_mp3 = null;
                                            }
                                        }
                                        mediaPlayer_mp3 = new MediaPlayer();
                                        try {
                                            // If setting the source fails, prepare() below throws
                                            // too, and that is ignored, so nothing plays.
                                            mediaPlayer_mp3.setDataSource(cur_hashMap.get(Integer.valueOf(position)).substring(1));
                                        } catch (Exception ex) {

                                        }
                                        mediaPlayer_mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                // Playback is released on completion, but the field
                                                // still points at it; the isPlaying() check above
                                                // catches the resulting IllegalStateException and
                                                // drops it.
                                                mediaPlayer.release();
                                            }
                                        });
                                        try {
                                            mediaPlayer_mp3.prepare();
                                            mediaPlayer_mp3.start();
                                        } catch (IllegalStateException e) {

                                        } catch (IOException e) {

                                        }
                                    }else {
                                        // No audio chosen yet, or the slot holds another kind, so
                                        // the recorder/picker opens instead of playing.
                                        startTakeamp3();
                                    }
                                }else {
                                    startTakeamp3();
                                }
                            }else if (model.list_model_isms == 4) {//视频
                                c_tmp_cur_c=model.list_model_yyjf;
                                c_tmp_cur_pictype = model.list_model_pic5;//视频格式

                                if (model.list_model_isfs.indexOf("x") > 0) {
                                    c_tmp_cur_w = model.list_model_isfs.substring(0, model.list_model_isfs.indexOf("x"));
                                    c_tmp_cur_h = model.list_model_isfs.substring(model.list_model_isfs.indexOf("x") + 1);
                                }
                                // Video or image picking needs storage access; without it the user
                                // is asked first, using request code 2001.
                                if (StoragePermissionCompat.checkLegacyWritePermission(ListmainDZSPBMMX.this) != PackageManager.PERMISSION_GRANTED) {
                                    Dialog alertDialog = new AlertDialog.Builder(ListmainDZSPBMMX.this).
                                                    setTitle(getResources().getString(R.string.app_name)
                                                    + getResources().getString(R.string.qx_write_title)).
                                                    setMessage(getResources().getString(R.string.qx_write_message)).
                                                    setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The result comes back to the activity's permission
                                                            // callback with request code 2001; the pick itself
                                                            // is not started again here.
                                                            ActivityCompat.requestPermissions(ListmainDZSPBMMX.this,
                                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 2001);
                                                        }
                                                    }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).create();

                                    alertDialog.show();
                                    // The permission dialog can only be closed with its two
                                    // buttons.
                                    alertDialog.setCanceledOnTouchOutside(false);
                                } else {
                                    MMAlert.showAlert(ListmainDZSPBMMX.this, "提示", getResources().
                                            getStringArray(R.array.select_sendtpsp_item), null, new MMAlert.OnAlertSelectId() {
                                        @Override
                                        public void onClick(int index) {
                                            switch (index) {
                                                case 0://图片
                                                    // Request code 1005 is shared with the picture
                                                    // picker above; c_tmp_cur_num and c_tmp_ispy_where
                                                    // tell which row the result fills.
                                                    ImageSelector.builder()
                                                            .useCamera(false) // 设置是否使用拍照
                                                            .setSingle(true)  //设置是否单选
                                                            .canPreview(true) //是否可以预览图片
                                                            .start(ListmainDZSPBMMX.this, 1005);
                                                    break;
                                                case 1://视频

                                                    Intent intent=new Intent();
                                                    intent.setClass(ListmainDZSPBMMX.this,Listmp4Loc.class);
                                                    // Request code 1006 returns a chosen local MP4 for
                                                    // row c_tmp_cur_num.
                                                    startActivityForResult(intent, 1006);
                                                    break;
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    });
                    list_holder.vh_imgtxt.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (model.list_model_isms == 2) {//图片

                                // Long press resets the slot to the kind prefix alone, which
                                // getView shows as empty. Returning false lets a normal click
                                // follow as well.
                                cur_hashMap.put(Integer.valueOf(position), "2");
                                adapter.notifyDataSetChanged();

                            } else if (model.list_model_isms == 3) {//音频

                                // Clearing the audio also stops any clip still playing, so a
                                // removed file does not keep sounding.
                                cur_hashMap.put(Integer.valueOf(position), "3");
                                adapter.notifyDataSetChanged();

                                if (mediaPlayer_mp3 != null) {
                                    boolean issboo=false;
                                    try {
                                        issboo=mediaPlayer_mp3.isPlaying();
                                    }catch(IllegalStateException e) {
                                        mediaPlayer_mp3.release();
                                        mediaPlayer_mp3 = null;
                                    }
                                    if (issboo) {
                                        mediaPlayer_mp3.stop();
                                        mediaPlayer_mp3.release();
                                        mediaPlayer_mp3 = null;
                                    }
                                }

                            }
                            return false;
                        }
                    });

                    list_holder.vh_imgpy.setOnClickListener(new View.OnClickListener() {//配音按钮的click
                        @Override
                        public void onClick(View v) {
                            // Marks the pick result as the voice-over (1) for this row;
                            // c_tmp_cur_s takes the required recording length in seconds shown on
                            // the record button.
                            c_tmp_ispy_where=1;
                            c_tmp_cur_num=position;

                            c_tmp_cur_s=model.list_model_edate;
                            if(cur_hashMapPY.get(position)!=null) {
                                // This reads cur_hashMap although the check above tests only
                                // cur_hashMapPY, so the row needs entries in both maps.
                                String kind = cur_hashMap.get(position).substring(0, 1);
                                // A voice-over can only be made once the row has content; an empty
                                // remainder leads to the toasts below.
                                if(cur_hashMap.get(position).substring(1).length()>0) {
                                    if (cur_hashMapPY.get(position).length() > 0) {//存在语音文件，则播放，播放时，若之前存在其他文件，先停止之前文件
                                        if (mediaPlayer_mp3 != null) {
                                            boolean issboo=false;
                                            try {
                                                issboo=mediaPlayer_mp3.isPlaying();
                                            }catch(IllegalStateException e) {
                                                mediaPlayer_mp3.release();
                                                mediaPlayer_mp3 = null;
                                            }
                                            if (issboo) {

                                                mediaPlayer_mp3.stop();
                                                mediaPlayer_mp3.release();
                                                mediaPlayer_mp3 = null;
                                            }
                                        }
                                        mediaPlayer_mp3 = new MediaPlayer();
                                        try {
                                            mediaPlayer_mp3.setDataSource(cur_hashMapPY.get(Integer.valueOf(position)));
                                        } catch (Exception ex) {
                                        }
                                        mediaPlayer_mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                mediaPlayer.release();
                                            }
                                        });
                                        try {
                                            mediaPlayer_mp3.prepare();
                                            mediaPlayer_mp3.start();
                                        } catch (IllegalStateException e) {

                                        } catch (IOException e) {

                                        }
                                    } else {//不存在语音文件，调用点击录音函数
                                        // No recording yet, so the record panel opens with the
                                        // required length in seconds.
                                        btn_audiorecod.setText("点击说话->录音(需录" + c_tmp_cur_s + "秒)");
                                        buttonFramelayout.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    if (kind.equalsIgnoreCase("2")) {
                                        ((pubapplication) getApplication()).showpubToast("请先选择图片才能配音！");
                                    } else {
                                        ((pubapplication) getApplication()).showpubToast("请先输入对应的文字才能配音！");
                                    }
                                }
                            }
                        }
                    });
                    list_holder.vh_imgpy.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // An empty string, not removal, marks "no voice-over"; getView and the
                            // click handler call length() on it and would throw on null.
                            cur_hashMapPY.put(Integer.valueOf(position), "");
                            adapter.notifyDataSetChanged();
                            if (mediaPlayer_mp3 != null) {
                                boolean issboo=false;
                                try {
                                    issboo=mediaPlayer_mp3.isPlaying();
                                }catch(IllegalStateException e) {
                                    mediaPlayer_mp3.release();
                                    mediaPlayer_mp3 = null;
                                }
                                if (issboo) {
                                    mediaPlayer_mp3.stop();
                                    mediaPlayer_mp3.release();
                                    mediaPlayer_mp3 = null;
                                }
                            }
                            return false;
                        }
                    });
                }
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Rows are keyed by list position, which is also the key of both maps.
            return position;
        }

        // ViewHolde类
        private final class ViewHolder {
            public ImageView vh_pic;
            public Button vh_btn;
            public TextView vh_xh;
            public ImageView vh_imgtxt;
            public EditText vh_edttxt;
            public TextView vh_txthint;
            public RelativeLayout vh_rlaypic;
            public Button vh_imgpy;
            MyTextWatcher mTextWatcher;

            /**
             * Keeps the EditText's watcher tied to the row this recycled view now shows.
             */
            public void updatePosition(int position) {
                mTextWatcher.updatePosition(position);
            }
        }

    } //end class DZXSPBMMXAdapter





    /**
     * Reacts only to the value "3" of c_send_text, which reports a finished font download; a
     * missing extra throws on toString().
     */
    public class Receiver_DownFonts extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("3")) {//下载成功
                ((pubapplication)getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","字体下载成功！");
            }
        }
    }

    /**
     * Writes each edit back into cur_hashMap as a text entry, so typed text survives view
     * recycling.
     */
    class MyTextWatcher implements TextWatcher {

        private int mPosition;

        private void updatePosition(int position) {
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 当EditText内容改变时通过cur_hashMap集合来同步更新。
            cur_hashMap.put(Integer.valueOf(mPosition), "1" + s.toString());
        }
    }

}
