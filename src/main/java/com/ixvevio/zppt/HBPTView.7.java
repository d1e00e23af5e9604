package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.bumptech.glide.Glide;
import java.util.HashMap;
import java.util.Map;

public class HBPTView extends LanBaseActivity {
	Button btn_hbptview_thpic, btn_hbptview_tptx;
	HorizontalScrollView hsview_hbptview_mb;//模板选择
	GridView mTPTXListView;
	TPTXAdapter mTPTXadapter;
	LinearLayout lay_hbptview_hbedit,lay_hbptview_top,  lay_hbptview_sort;
	FrameLayout flay_hbptview_edit,flay_hbptview_sylist = null;
	LinearLayout lay_hbptview_fontset;
	SeekBar sbar_hbptview_img_opacity, sbar_hbptview_img_radius;
	RelativeLayout rlay_hbptview_txtset, rlay_hbptview_imgset, rlay_hbptview_dhwv;
	TextView txt_hbptview_img_opacity, txt_hbptview_img_radius;
    private int  tmp_colwidthpx,tmp_width_col = 4;

    private String c_tmp_sel_pic = "", c_tmp_spset_txt_opacity = "", c_tmp_spset_txt_radius = "";
    private int c_tmp_spset_img_zindex = -999, c_tmp_spset_img_rotate = -1;
    private boolean c_tmp_is_progress = false;
    private View loadshowFrameImagelayout=null, loadshowFrameEditlayout=null;
    private String cur_hl_opacity = "1", cur_hl_radius="0", cur_hl_zindex = "", cur_hl_isgl = ""
    		, cur_hl_txt = "";

	Button btn_frameimge_tpfg;
	ImageView img_frameimgeshow;
	private String c_tmp_img_locstr = "http://androidimg_";
    private boolean c_tmp_edit_flag=false,c_tmp_isfont_flag=false;
	
    
    private void tptxinit(){
    	flay_hbptview_sylist = findViewById(R.id.flay_hbptview_sylist);
    	flay_hbptview_sylist.setVisibility(View.GONE);
        TextView txt_hbptview_xxlb = findViewById(R.id.txt_hbptview_sylist);
        txt_hbptview_xxlb.setOnClickListener(new View.OnClickListener() {// 返回事件
            @Override
            public void onClick(View v) {
            	flay_hbptview_sylist.setVisibility(View.GONE);
            }});
        ImageView img_sylist_cancel= findViewById(R.id.img_hbptview_sylistclose);
        img_sylist_cancel.setOnClickListener(new View.OnClickListener() {// 取消事件
            @Override
            public void onClick(View v) {
            	flay_hbptview_sylist.setVisibility(View.GONE);
            }});
        ImageView img_sylistremove= findViewById(R.id.img_hbptview_sylistclear);
        img_sylistremove.setVisibility(View.GONE);

        btn_hbptview_tptx = findViewById(R.id.btn_hbptview_tptx);
        btn_hbptview_tptx.setText(getResources().getString(R.string.pt_tptxsel));
        //----------计算分类大图宽度与拉伸宽度---------------
        mTPTXListView = findViewById(R.id.lview_hbptview_dhlist);
        LinearLayout.LayoutParams glp = (LinearLayout.LayoutParams) mTPTXListView.getLayoutParams();
        mTPTXListView.setLayoutParams(glp);
        mTPTXListView.setColumnWidth(tmp_colwidthpx);// 列表项宽
        mTPTXListView.setNumColumns(tmp_width_col);
        mTPTXadapter = new TPTXAdapter(this, mTPTXListView, ((pubapplication) this.getApplication()));
        mTPTXListView.setAdapter(mTPTXadapter);
    }
    
    private void readtptxlist(){
    	mTPTXadapter.clean();

	    String c_root = "https://cdn.example/uploadfile/publicImg/jggtzz/tablet/";
    	
    	mTPTXadapter.addTPTXListView(3,"1","1","", "图片抠图"
						,c_root + "example6.png");
    	mTPTXadapter.addTPTXListView(3,"2","2","", "旋转90度"
				,c_root + "example7.png");
    	    	
    	mTPTXadapter.notifyDataSetChanged();    	
    }
 
    private void tx_kt(int tlb){ //图片抠图
    	if(c_tmp_sel_pic.length()>0){
			// Only a local path reaches the cutout screen; a remote http or https picture is
			// refused and the picker opens instead. substring(0,7) and substring(0,8) assume the
			// path is at least eight characters long.
			if(c_tmp_sel_pic.substring(0,7).toLowerCase().equalsIgnoreCase("http://")
					|| c_tmp_sel_pic.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
				((pubapplication) this.getApplication())
						.showpubToast("您好，请先选择您要抠图的图片。");
				// The picker result comes back under request code 1016, which is separate from
				// 1005 and 1017 so the result handler can tell this cutout-first pick apart.
				ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(this, 1016);
			}else{
				// c_go_fs 2 and the local path are passed to ClipFGPic; its result returns under
				// request code 1015.
				Intent intent = new Intent(this, ClipFGPic.class);
        		Bundle bundle = new Bundle();
				bundle.putInt("c_go_fs",2);
				bundle.putString("c_go_url", c_tmp_sel_pic);
        		intent.putExtras(bundle);
        		startActivityForResult(intent, 1015);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
    	}else{((pubapplication) this.getApplication())
    			.showpubToast("对不起，暂无图片，无法抠图。"); }
    	// tlb 1 means the call came from the effects list, so that panel is closed whatever the
    	// outcome.
    	if(tlb==1)flay_hbptview_sylist.setVisibility(View.GONE);
    }

    /**
     * Posts record type 56 with the given num and returns the server's reply only when it is
     * numeric. Any failure, an "http_error_400" reply, or a non-numeric reply gives "".
     */
    private String savetotxnum(String num){  //保存到图小组

        // c_ac hashes a fixed prefix with today's date as given by GetNowDate(1), and the same
        // date is sent as c_acdate. The two values are computed separately, so they can differ if
        // the call runs across midnight.
        String c_time = "",c_mm = MD5.lowMD5("ixvevio_savepuddata_56"+((pubapplication) this.getApplication()).GetNowDate(1));
        // c_ac2 ties the hash to num, the current user and the app name, so these must match the
        // params sent below exactly.
        String c_ajx1 = MD5.lowMD5("wyx_jbtx_56"+num+ ((pubapplication) this.getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
        Map<String, String> params = new HashMap<>();
        params.put("c_lb", "56");
        params.put("c_num", num);
        params.put("c_uid",((pubapplication) this.getApplication()).c_pub_cur_user);
        params.put("c_app","a"+getResources().getString(R.string.name_lm));
        params.put("c_ac",c_mm);
        params.put("c_ac2",c_ajx1);
        params.put("c_acdate",((pubapplication) this.getApplication()).GetNowDate(1));
        try {
            String ls_domain = ((pubapplication) this.getApplication()).c_cur_wzshow_domain;
            // When no site domain is set, the general mobile web domain is used instead.
            ls_domain=ls_domain.length()==0?((pubapplication) this.getApplication()).c_pub_webdomain_m:ls_domain;
            String c_url = ((pubapplication) this.getApplication()).c_save_pubdata_m_url;
            c_time = pubfunc.sendPostRequest(ls_domain + c_url, params, "utf-8",6);
            c_time = c_time.equalsIgnoreCase("http_error_400")?"":c_time;
            if(!((pubapplication) this.getApplication()).isNum(c_time)
                    || c_time.length()==0)
                c_time = "";
        } catch (Exception e) { c_time = "";}
        return c_time;
    }

	/**
	 * Switches the screen into edit mode by hiding the template, sort and top bars. The font
	 * loader (task 6) runs only when fonts have not been loaded yet.
	 */
	private void loadzyedit(){
			btn_hbptview_thpic.setVisibility(View.GONE);
			lay_hbptview_hbedit.setVisibility(View.VISIBLE);
			hsview_hbptview_mb.setVisibility(View.GONE);
			rlay_hbptview_dhwv.setVisibility(View.GONE);
			lay_hbptview_sort.setVisibility(View.GONE);
			showeditbtn(c_tmp_edit_flag);//显示编辑按钮
			lay_hbptview_top.setVisibility(View.GONE);
            if(!c_tmp_isfont_flag)
            	load_Thread(6, 0, "", "");
	}
	
	/**
	 * Loads the selected layer's opacity, radius and z-index into the image settings panel.
	 * initakefont 1 only shows the panel, 2 only opens the picture preview, and any other value
	 * does both.
	 */
	private void editimginit(int initakefont){
        c_tmp_spset_img_zindex=-999;c_tmp_spset_img_rotate=-1;
        sbar_hbptview_img_opacity.setProgress(10);
		sbar_hbptview_img_radius.setProgress(0);
        txt_hbptview_img_opacity.setText(getResources().getString(R.string.nav_default));
		txt_hbptview_img_radius.setText(getResources().getString(R.string.nav_default));
    	if(cur_hl_opacity.length()>0){
			// Opacity is stored from 0 to 1 and the seek bar runs in tenths, so "0.5" becomes
			// "5.0". The result always carries ".0", so the isNum check decides whether the bar is
			// moved.
			c_tmp_spset_txt_opacity = String.valueOf(Float.valueOf(cur_hl_opacity) * 10f);
			if(((pubapplication) this.getApplication()).isNum(c_tmp_spset_txt_opacity)) {
				sbar_hbptview_img_opacity.setProgress(Integer.valueOf(c_tmp_spset_txt_opacity));
			}
			txt_hbptview_img_opacity.setText(c_tmp_spset_txt_opacity);
    		}
		if(cur_hl_radius.length()>0){
				c_tmp_spset_txt_radius = cur_hl_radius.trim();
				if(((pubapplication) this.getApplication()).isNum(c_tmp_spset_txt_radius)) {
					sbar_hbptview_img_radius.setProgress(Integer.valueOf(c_tmp_spset_txt_radius));
				}
				txt_hbptview_img_radius.setText(c_tmp_spset_txt_radius+"°");
		}
        // -999 is kept as the "no z-index" marker when the layer has none.
        if(cur_hl_zindex.length()>0)c_tmp_spset_img_zindex = Integer.valueOf(cur_hl_zindex);

    	if(initakefont!=2){
			flay_hbptview_edit.setVisibility(View.GONE);
			rlay_hbptview_imgset.setVisibility(View.VISIBLE);
			rlay_hbptview_txtset.setVisibility(View.GONE);
			lay_hbptview_fontset.setVisibility(View.GONE);
			lay_hbptview_hbedit.setVisibility(View.GONE);
		}

    	if(initakefont!=1){
			// "tydyewm" layers show a map position and "tyhttpewm" layers show an external code
			// editor instead of a picture.
			if (cur_hl_isgl.equalsIgnoreCase("tydyewm")) {
					readmaploc();//读出关联地图坐标进行展示
				} else if (cur_hl_isgl.equalsIgnoreCase("tyhttpewm")) {
					loadshowFrameEditlayout.setVisibility(View.VISIBLE);//读出外链小程序码展示
				} else {
				String c_tmp = this.cur_hl_txt;
				if (c_tmp.indexOf(c_tmp_img_locstr) >= 0)
					c_tmp = c_tmp.replace(c_tmp_img_locstr, "");
				if (c_tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("file://"))
					c_tmp = c_tmp.replace("file://", "");
				c_tmp_sel_pic = c_tmp;
				if (c_tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
						|| c_tmp.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
					// The placeholder additem.png means no picture is chosen yet, so the picker
					// opens directly.
					if (c_tmp.indexOf("/additem.png") > 0) {
						ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(this, 1005);
					} else {
						Glide.with(this).load(c_tmp).into(img_frameimgeshow);
						if (c_tmp_sel_pic.length() > 0) {
							if (c_tmp_sel_pic.substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
									|| c_tmp_sel_pic.substring(0, 8).toLowerCase().equalsIgnoreCase("https://"))
								btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c12);
							else btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c11);
						} else btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c12);
						loadshowFrameImagelayout.setVisibility(View.VISIBLE);
					}
				} else {
					// A "?v=" cache suffix is removed before the path is resolved on disk.
					if (c_tmp.indexOf("?v=") > 0) c_tmp = c_tmp.substring(0, c_tmp.indexOf("?v="));
					// On Android 10 and later, files outside this app's package are read through a
					// MediaStore content Uri. The Uri is stored in the view tag so the same image
					// is not loaded twice.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && c_tmp.indexOf(getPackageName()) <= 0) {
						Uri uri = ((pubapplication) this.getApplication()).getImageContentUri(this, c_tmp);
						if (uri != null) {
							if(!uri.equals(img_frameimgeshow.getTag())){
								img_frameimgeshow.setTag(null);
								Glide.with(this).load(uri).into(img_frameimgeshow);
								img_frameimgeshow.setTag(uri);
							}
						} else
							img_frameimgeshow.setImageResource(R.drawable.no_pic);
					} else
						ImageManager2.from(this).displayImage(img_frameimgeshow, c_tmp, 0, 0, 0,0, 0);
					// Button style c11 marks a local picture that can be processed, and c12 marks
					// a remote picture or none.
					if (c_tmp_sel_pic.length() > 0) {
						if (c_tmp_sel_pic.substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
								|| c_tmp_sel_pic.substring(0, 8).toLowerCase().equalsIgnoreCase("https://"))
							btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c12);
						else btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c11);
					} else btn_frameimge_tpfg.setBackgroundResource(R.drawable.btn_selector_c12);
					loadshowFrameImagelayout.setVisibility(View.VISIBLE);
				}
			}
		}
    	// Marks the panel as initialised so that seek bar changes made after this point count as
    	// user edits.
    	c_tmp_is_progress = true;
    }
    
    /**
     * Wires the picture preview overlay. It must run before editimginit, which uses
     * img_frameimgeshow and btn_frameimge_tpfg.
     */
    private void onFrameImageInit(){
        TextView txt_frameimge_nopic=loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow);
        txt_frameimge_nopic.setOnClickListener(new View.OnClickListener() {// 取消事件
            @Override
            public void onClick(View v) {loadshowFrameImagelayout.setVisibility(View.GONE);}});
        ImageView img_cancel_pic= loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
        img_cancel_pic.setOnClickListener(new View.OnClickListener() {// 取消事件
            @Override
            public void onClick(View v) {loadshowFrameImagelayout.setVisibility(View.GONE);}});
        LinearLayout lrla = loadshowFrameImagelayout.findViewById(R.id.lay_frameimgeshow_main);
        // This empty click handler stops taps on the content from falling through to the views
        // underneath.
        lrla.setOnClickListener(new View.OnClickListener() {// 拦截点击，不做处理
            @Override
            public void onClick(View v) { }});
        LinearLayout lay_frameimge_top = loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
        lay_frameimge_top.setVisibility(View.GONE);
        TextView txt_frameimgeshow_dxts = loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
        txt_frameimgeshow_dxts.setVisibility(View.VISIBLE);
        Button btn_frameimge_save = loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
        btn_frameimge_save.setText(getResources().getString(R.string.nav_replace)
				+getResources().getString(R.string.ad_sort_pic));
        btn_frameimge_save.setOnClickListener(new View.OnClickListener() {// 更换图片事件
            @Override
            public void onClick(View v) {
            	ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1005);
            	loadshowFrameImagelayout.setVisibility(View.GONE);
            }});
        btn_frameimge_tpfg = loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_tpfg);
        btn_frameimge_tpfg.setText("图片处理");
        btn_frameimge_tpfg.setVisibility(View.VISIBLE);
        btn_frameimge_tpfg.setOnClickListener(new View.OnClickListener() {//编辑事件
            @Override
            public void onClick(View v) {
            	if(c_tmp_sel_pic.length()>0){
    				// Processing needs a local file, so for a remote picture the user must pick a
    				// replacement first (request code 1017).
    				if(c_tmp_sel_pic.substring(0,7).toLowerCase().equalsIgnoreCase("http://")
    							|| c_tmp_sel_pic.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
                        new AlertDialog.Builder(HBPTView.this)
                            .setTitle(getResources().getString(R.string.hint_title))
						        .setMessage("对不起，请先更换图片后才能进行图片处理。")
                                .setPositiveButton("去选择图片", new DialogInterface.OnClickListener() {//确定事件
                                    public void onClick(DialogInterface dialog, int which) {
										ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1017);
									}}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {//否取消事件
                                    public void onClick(DialogInterface dialog, int which) { }
                                }).show().setCanceledOnTouchOutside(false);
    				}else{
						loadshowFrameImagelayout.setVisibility(View.GONE);
						// The effects list is built lazily on first use. Its null check relies on
						// flay_hbptview_sylist starting as null, and task 7 then fills it.
						if(flay_hbptview_sylist==null){
							tptxinit();
    						load_Thread(7, 0, "", "1");// 读分类
						}
    					flay_hbptview_sylist.setVisibility(View.VISIBLE);
    				}
    			}else ((pubapplication) HBPTView.this.getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),
    					"对不起，请先更换您要替换的图片，才能进行图片处理。");
            }});

        TextView txt_frameimge_nopic1 = loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic);
        txt_frameimge_nopic1.setVisibility(View.GONE);
        img_frameimgeshow= loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
        img_frameimgeshow.setAdjustViewBounds(true);
        // A fixed square thumbnail size is set together with a minimum height, so the preview
        // keeps its space before Glide finishes loading.
        img_frameimgeshow.setLayoutParams(
                new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_300)
                        ,getResources().getDimensionPixelSize(R.dimen.photo_thum_300)));
        img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
    }
    

}
