package com.ixvevio.zppt;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListmainXSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    private myAdapter adapter;
    InputMethodManager tmp_cur_imm;
    //水印视频
    String c_cur_sy_where = "";
    /**
     * c_cur_sy_wz is the corner: 1 for top left, 2 for bottom left, 3 for top right and 4 for
     * bottom right. c_cur_sy_fs is the movement, 1 to 3 from its radios, and 4 for switching
     * between several items.
     */
    int c_cur_sy_wz = 1, c_cur_sy_fs = 1;
    String c_cur_sypic_url = "";
    Button btn_frameviewshow_queren;

    private View xspsyFramelayout = null;

    ImageView img_framexspsy_sypic, img_framexspsy_sypic2,img_framexspsy_sypic3,img_framexspsy_sypic4,img_framexspsy_sypic5;
    EditText edt_framexspsy_sytxt;
    EditText edt_framexspsy_sytxt2;
    EditText edt_framexspsy_sytxt3;
    EditText edt_framexspsy_sytxt4;
    EditText edt_framexspsy_sytxt5;
    EditText edt_framexspsy_syttfdx; //字体列大小
    LinearLayout lay_framexspsy_txtttf, lay_framexspsy_imgdx;
    RadioGroup chk_framexspsy_yd;   //运动方式
    CheckBox chk_useradset_spset;

    Button btn_framexspsy_ttfzt,btn_framexspsy_ttfys;
    SimpleAdapter adapter_fonts;
    List<Map<String, Object>> fontslist_data = new ArrayList<Map<String, Object>>();
    ListView listV_framelistviewlist;
    private View listviewlistFramelayout = null;
    /**
     * These are the extra pictures for multi-picture switching, with the file paths written for
     * them on confirm, in the same order.
     */
    List<Bitmap> bitmain_list = new ArrayList<Bitmap>();
    List<String> string_list = new ArrayList<String>();
    private String SD_CARD_PNGPATH;
    private String SD_CARD_PNGPATH2;
    private String SD_CARD_PNGPATH3;
    private String SD_CARD_PNGPATH4;
    private String SD_CARD_PNGPATH5;


    /**
     * Wires every control of the watermark panel. It calls findViewById on xspsyFramelayout, so
     * that view must be inflated first. The handlers also use tmp_cur_imm, adapter,
     * listV_framelistviewlist, listviewlistFramelayout and btn_frameviewshow_queren, which must be
     * assigned before the first click.
     */
    private void onXSPSYInit(){
        //选择水印
        ImageView btnclose = (ImageView) xspsyFramelayout.findViewById(R.id.bth_del_framexspsy);
        btnclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before the panel is hidden, so it does not stay open over
                // the list.
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                }
                xspsyFramelayout.setVisibility(View.GONE);
            }
        });
        TextView txt_xspsy_adm = (TextView) xspsyFramelayout.findViewById(R.id.txthint_framexspsy);
        txt_xspsy_adm.setText(getResources().getString(R.string.spsy_txt)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");

        lay_framexspsy_imgdx = (LinearLayout) xspsyFramelayout.findViewById(R.id.lay_framexspsy_imgdx);
        // The image size row starts hidden and is shown only when picture mode "2" is chosen.
        lay_framexspsy_imgdx.setVisibility(View.GONE);

        chk_framexspsy_yd = (RadioGroup) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd);
        chk_useradset_spset = (CheckBox) xspsyFramelayout.findViewById(R.id.chk_useradset_spset);
        EditText edt_framexspsy_syimg_w  = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_syimg_w);
        //切换为文字水印
        lay_framexspsy_txtttf = (LinearLayout) xspsyFramelayout.findViewById(R.id.lay_framexspsy_txtttf);
        edt_framexspsy_syttfdx = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_syttfdx);
        edt_framexspsy_sytxt = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt);
        edt_framexspsy_sytxt2 = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt2);
        // The extra text fields and pictures start hidden. They appear only with movement 4.
        edt_framexspsy_sytxt2.setVisibility(View.GONE);
        edt_framexspsy_sytxt3 = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt3);
        edt_framexspsy_sytxt3.setVisibility(View.GONE);
        edt_framexspsy_sytxt4 = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt4);
        edt_framexspsy_sytxt4.setVisibility(View.GONE);
        edt_framexspsy_sytxt5 = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt5);
        edt_framexspsy_sytxt5.setVisibility(View.GONE);
        img_framexspsy_sypic = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic);
        img_framexspsy_sypic.setVisibility(View.GONE);
        img_framexspsy_sypic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The multi-picture chooser opens only in picture mode "2" with movement 4. Every
                // other combination picks a single picture. All five image views share this rule.
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        img_framexspsy_sypic2 = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic2);
        img_framexspsy_sypic2.setVisibility(View.GONE);
        img_framexspsy_sypic2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        img_framexspsy_sypic3 = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic3);
        img_framexspsy_sypic3.setVisibility(View.GONE);
        img_framexspsy_sypic3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        img_framexspsy_sypic4 = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic4);
        img_framexspsy_sypic4.setVisibility(View.GONE);
        img_framexspsy_sypic4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        img_framexspsy_sypic5 = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic5);
        img_framexspsy_sypic5.setVisibility(View.GONE);
        img_framexspsy_sypic5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        btn_framexspsy_ttfzt = (Button) xspsyFramelayout.findViewById(R.id.btn_framexspsy_ttfzt);
        btn_framexspsy_ttfzt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The font list is rebuilt from getfontsData() on every click, so it never shows
                // stale entries. fontslist_data is cleared first.
                fontslist_data.clear();
                adapter_fonts = null;
                adapter_fonts = new SimpleAdapter(ListmainXSP.this, getfontsData(),//需要绑定的数据
                        R.layout.city_list_item_3,//每一行的布局
                        new String[]{"db_context"}, new int[]{R.id.txt_list_item_3});
                listV_framelistviewlist.setAdapter(adapter_fonts);
                adapter_fonts.notifyDataSetChanged();
                listviewlistFramelayout.setVisibility(View.VISIBLE);
            }
        });
        btn_framexspsy_ttfys = (Button) xspsyFramelayout.findViewById(R.id.btn_framexspsy_ttfys);
        btn_framexspsy_ttfys.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showcolorwhere();
            }
        });

        RadioGroup chk_framexspsy_wz = (RadioGroup) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz);
        RadioButton chk_framexspsy_yd_qh = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd_qh);
        LinearLayout lay_framexspsy_synr = (LinearLayout) xspsyFramelayout.findViewById(R.id.lay_framexspsy_synr);
        RadioButton chk_framexspsy_txt = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_txt);
        chk_framexspsy_txt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_where = "1";
                lay_framexspsy_synr.setVisibility(View.VISIBLE);
                edt_framexspsy_sytxt.setVisibility(View.VISIBLE);
                // The same radio button is relabelled for text or picture mode. Its checked state
                // carries over when the mode is switched, which is why the extra fields are
                // re-shown from isChecked().
                chk_framexspsy_yd_qh.setText("多字切换");
                if (chk_framexspsy_yd_qh.isChecked())
                    moretxtshow(View.VISIBLE);
                else
                    moretxtshow(View.GONE);

                img_framexspsy_sypic.setVisibility(View.GONE);
                morepicshow(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.VISIBLE);
                lay_framexspsy_imgdx.setVisibility(View.GONE);
                chk_framexspsy_yd.setVisibility(View.VISIBLE);
                chk_framexspsy_wz.setVisibility(View.VISIBLE);
                txt_xspsy_adm.setText(getResources().getString(R.string.spsy_txt)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");
            }
        });
        RadioButton chk_framexspsy_img = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_img);
        chk_framexspsy_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_where = "2";
                lay_framexspsy_synr.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the text field's space in the layout, so the
                // picture row does not shift between modes.
                edt_framexspsy_sytxt.setVisibility(View.INVISIBLE);
                chk_framexspsy_yd_qh.setText("多图切换");
                moretxtshow(View.GONE);
                img_framexspsy_sypic.setVisibility(View.VISIBLE);
                if (chk_framexspsy_yd_qh.isChecked())
                    morepicshow(View.VISIBLE);
                else
                    morepicshow(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.GONE);
                lay_framexspsy_imgdx.setVisibility(View.VISIBLE);
                chk_framexspsy_yd.setVisibility(View.VISIBLE);
                chk_framexspsy_wz.setVisibility(View.VISIBLE);
                txt_xspsy_adm.setText(getResources().getString(R.string.spsy_img)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");
            }
        });
        RadioButton chk_framexspsy_left = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_left);
        chk_framexspsy_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_where = "3";
                lay_framexspsy_synr.setVisibility(View.VISIBLE);
                edt_framexspsy_sytxt.setVisibility(View.INVISIBLE);
                moretxtshow(View.GONE);
                img_framexspsy_sypic.setVisibility(View.VISIBLE);
                morepicshow(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.GONE);
                lay_framexspsy_imgdx.setVisibility(View.GONE);
                // The intro and outro modes hide the movement and position groups. Any c_cur_sy_fs
                // or c_cur_sy_wz chosen earlier stays in the fields unchanged.
                chk_framexspsy_yd.setVisibility(View.GONE);
                chk_framexspsy_wz.setVisibility(View.GONE);
                txt_xspsy_adm.setText(getResources().getString(R.string.spsy_pt)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");
            }
        });
        RadioButton chk_framexspsy_right = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_right);
        chk_framexspsy_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_where = "4";
                lay_framexspsy_synr.setVisibility(View.VISIBLE);
                edt_framexspsy_sytxt.setVisibility(View.INVISIBLE);
                moretxtshow(View.GONE);
                img_framexspsy_sypic.setVisibility(View.VISIBLE);
                morepicshow(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.GONE);
                lay_framexspsy_imgdx.setVisibility(View.GONE);
                chk_framexspsy_yd.setVisibility(View.GONE);
                chk_framexspsy_wz.setVisibility(View.GONE);
                txt_xspsy_adm.setText(getResources().getString(R.string.spsy_pw)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");
            }
        });
        RadioButton chk_framexspsy_nosy = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_nosy);
        chk_framexspsy_nosy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The no-watermark radio only hides the groups. It does not reset c_cur_sy_fs,
                // c_cur_sy_wz or the entered text. Those are cleared on confirm.
                c_cur_sy_where = "";
                lay_framexspsy_synr.setVisibility(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.GONE);
                lay_framexspsy_imgdx.setVisibility(View.GONE);
                chk_framexspsy_yd.setVisibility(View.GONE);
                chk_framexspsy_wz.setVisibility(View.GONE);
                txt_xspsy_adm.setText("说明：没有任何水印效果，就原本水印的内容");
            }
        });

        RadioButton chk_framexspsy_wz_lefttop = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz_lefttop);
        chk_framexspsy_wz_lefttop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_wz = 1;
            }
        });
        RadioButton chk_framexspsy_wz_leftbottom = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz_leftbottom);
        chk_framexspsy_wz_leftbottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_wz = 2;
            }
        });
        RadioButton chk_framexspsy_wz_righttop = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz_righttop);
        chk_framexspsy_wz_righttop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_wz = 3;
            }
        });
        RadioButton chk_framexspsy_wz_rightbottom = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz_rightbottom);
        chk_framexspsy_wz_rightbottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_wz = 4;
            }
        });

        RadioButton chk_framexspsy_yd_gd = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd_gd);
        chk_framexspsy_yd_gd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_fs = 1;
                morepicshow(View.GONE);
                moretxtshow(View.GONE);
            }
        });
        RadioButton chk_framexspsy_yd_zy = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd_zy);
        chk_framexspsy_yd_zy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_fs = 2;
                morepicshow(View.GONE);
                moretxtshow(View.GONE);
            }
        });
        RadioButton chk_framexspsy_yd_sx = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd_sx);
        chk_framexspsy_yd_sx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_fs = 3;
                morepicshow(View.GONE);
                moretxtshow(View.GONE);
            }
        });
        //根据切换类型选择什么
        chk_framexspsy_yd_qh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Movement 4 is set before the mode is checked, so it also applies in text mode.
                // There it shows the extra text fields instead of the extra pictures.
                c_cur_sy_fs = 4;
                if(c_cur_sy_where.equalsIgnoreCase("2")){
                    morepicshow(View.VISIBLE);
                    moretxtshow(View.GONE);
                }else{
                    moretxtshow(View.VISIBLE);
                    morepicshow(View.GONE);
                }
            }
        });
        Button btnsy = (Button) xspsyFramelayout.findViewById(R.id.btn_framexspsy_queren);
        btnsy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The confirm label is reset here on every confirm. Only a successful picture
                // confirm in mode "3" or "4" replaces it again further down.
                btn_frameviewshow_queren.setText("关闭窗体");
                // A checked text radio forces mode "1" whatever c_cur_sy_where holds. The text
                // branch is then taken even if another handler changed the mode without the radio
                // changing.
                if(chk_framexspsy_txt.isChecked())
                    c_cur_sy_where = "1";
                // An empty c_cur_sy_where means no watermark. The text and the picture path are
                // cleared so that the list stops showing an old watermark.
                if (c_cur_sy_where.length() == 0) {
                    //水印视频=无
                    edt_framexspsy_sytxt.setText("");   //先清除再说
                    c_cur_sypic_url = ""; //先清除再说
                    adapter.notifyDataSetChanged();
                    xspsyFramelayout.setVisibility(View.GONE);
                } else if (c_cur_sy_where.equalsIgnoreCase("1")) {
                    //动态=文字
                    if(edt_framexspsy_sytxt.getText().toString().trim().length()>0){
                        adapter.notifyDataSetChanged();
                        xspsyFramelayout.setVisibility(View.GONE);
                    }else{
                        ((pubapplication)getApplication()).showpubToast("请输入要添加或修改的水印内容。");
                    }
                } else{
                    //动态=图片
                    String cur_sy_url="";
                    // Every picture mode needs c_cur_pub_main_bitmap to be set on the application.
                    // Without it, nothing is written and the panel stays open.
                    if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
                        String sp_setText=edt_framexspsy_syimg_w.getText().toString();
                        // An empty width field falls back to 60 before it is parsed. For example,
                        // leaving it blank scales the picture with PicdecodeFile_4(bitmap, 60).
                        if(sp_setText.length()==0) sp_setText="60";
                        if(c_cur_sy_where.equalsIgnoreCase("2")){
                            //4表示多图切换
                            if(c_cur_sy_fs==4){
                                if(bitmain_list!=null && bitmain_list.size()>0){
                                    if(string_list!=null){
                                        // string_list is rebuilt on every confirm, so it holds
                                        // exactly one path per entry of bitmain_list written in
                                        // this pass.
                                        string_list.clear();
                                    }
                                    // In multi-picture mode the list index picks the output file:
                                    // 0 goes to SD_CARD_PNGPATH2, 1 to PATH3, 2 to PATH4 and 3 to
                                    // PATH5. SD_CARD_PNGPATH itself is left for the main bitmap,
                                    // which is written after this loop. From index 4 on, no case
                                    // matches and tmp_url keeps PATH5.
                                    String tmp_url = SD_CARD_PNGPATH;
                                    for (int i=0;i<bitmain_list.size();i++){
                                        switch (i){
                                            case 0:
                                                tmp_url = SD_CARD_PNGPATH2;
                                                break;
                                            case 1:
                                                tmp_url = SD_CARD_PNGPATH3;
                                                break;
                                            case 2:
                                                tmp_url = SD_CARD_PNGPATH4;
                                                break;
                                            case 3:
                                                tmp_url = SD_CARD_PNGPATH5;
                                                break;
                                            default:
                                                break;
                                        }
                                        ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).PicdecodeFile_4(bitmain_list.get(i),Integer.valueOf(sp_setText)), tmp_url, 100);
                                        string_list.add(tmp_url);
                                    }
                                }else{
                                    ((pubapplication)getApplication()).showpubToast("多图切换时必须选择2张以上的水印图片。");
                                    // This return leaves the panel open and also skips the
                                    // keyboard hiding at the end of the handler.
                                    return;
                                }
                            }
                            ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).PicdecodeFile_4(((pubapplication) getApplication()).c_pub_cur_main_bitmap,Integer.valueOf(sp_setText)), SD_CARD_PNGPATH, 100);
                            cur_sy_url = SD_CARD_PNGPATH;
                        }else{
                            ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, SD_CARD_PNGPATH, 100);
                            cur_sy_url = SD_CARD_PNGPATH;
                        }
                        c_cur_sypic_url = cur_sy_url;
                        adapter.notifyDataSetChanged();
                        xspsyFramelayout.setVisibility(View.GONE);
                        // Modes "3" and "4" change the main confirm button so that it offers to
                        // customise the intro or outro picture next.
                        if(c_cur_sy_where.equalsIgnoreCase("3") || c_cur_sy_where.equalsIgnoreCase("4")){
                            btn_frameviewshow_queren.setText("定制片头或片尾图片");
                        }

                    }else{
                        ((pubapplication) getApplication()).showpubToast("请先选择要添加或修改的水印图标。");
                    }
                }
                //键盘是打开的时要收回
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                }
            }
        });
    }
}
