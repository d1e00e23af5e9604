package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.util.HashMap;
import java.util.Map;

public class webeditmain extends LanBaseActivity {

	private String c_afferent_xcs = "";

	private WebView mWebmainView = null;	
	ImageView img_frameimgeshow;
	private View loadshowFrameImagelayout = null;
	private View loadtwoImageFramelayout = null;
	private String c_afferent_type = "";
	private String c_afferent_cjid = "";
	private String c_afferent_yycjid = "";
	private String c_afferent_sort = "";
	private String c_afferent_xl = "";
	private int cur_hl_type = 0;
	private String cur_hl_itemid = "";
	private String cur_hl_txt = "";
	private double cur_hl_txt_ywidth = 0, cur_hl_txt_ysheight = 0;
	
	Dialog d_cur_dialog;

	int c_tmp_plimg_fs;
	int c_tmp_plimg_auto;
	HashMap<Integer, String> cur_picMap;
	
	private void onFrameImageInit() {
		//control the FrameImage
		ImageView imgv_close=(ImageView)loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
		imgv_close.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});

		LinearLayout lay_top=(LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
		lay_top.setVisibility(View.GONE);
				
		TextView dxts=(TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
		dxts.setVisibility(View.VISIBLE);
		
		Button btn_yyzs=(Button)loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_yyzs);
		btn_yyzs.setVisibility(View.VISIBLE);
		btn_yyzs.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开模板选择页面
				Intent intent = new Intent();
				intent.setClass(webeditmain.this, UserMBSel.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_lb", 5);
				bundle.putString("c_go_sort", c_afferent_sort);
				bundle.putString("c_go_xlsort", c_afferent_xl);
				bundle.putString("c_go_type", c_afferent_type);
				bundle.putString("c_go_id", c_afferent_cjid);
				bundle.putString("c_go_yyid", c_afferent_yycjid);
				bundle.putString("c_go_price", "");
				bundle.putInt("c_go_flag", 0);
				bundle.putString("c_go_title", "");
				bundle.putString("c_go_lxurl", "");
				bundle.putString("c_go_xcs", c_afferent_xcs);
				bundle.putString("c_go_lysc", "");
				bundle.putString("c_go_isfhzt", "");
				intent.putExtras(bundle);
				// Request 1014 returns the template choice to onActivityResult, which handles the
				// result.
				startActivityForResult(intent, 1014);

				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});		
		
		Button btn_selectpha=(Button)loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
		btn_selectpha.setText(getResources().getString(R.string.nav_replace)+getResources().getString(R.string.ad_sort_pic));
		btn_selectpha.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageSelector.builder()
						.useCamera(false) // 设置是否使用拍照
						.setSingle(true)  //设置是否单选
						.canPreview(false) //是否点击放大图片查看
						.start(webeditmain.this, 1005);

				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});

		TextView txt_motu = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic);
		txt_motu.setVisibility(View.VISIBLE);
		txt_motu.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				d_cur_dialog = new AlertDialog.Builder(webeditmain.this).setTitle(R.string.hint_title).setMessage(getResources().getString(R.string.qjlb_delpichint)).setPositiveButton(getResources().getString(R.string.queren_btn)+getResources().getString(R.string.nav_del)+getResources().getString(R.string.nav_img), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 用透明图替换当前图片
							String m_nopic_url = ((pubapplication) getApplication()).c_cur_eqymp3_domain + "syspic/img/tran_2x2.png";
							String m_save_result;
							if (c_afferent_type.equalsIgnoreCase("2")) {
								// Item type 5 is updated through the page's background-image call
								// with save code "7". Every other item uses the image call with
								// save code "4".
								if (cur_hl_type == 5) {
									m_save_result = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "7", m_nopic_url, "");
								} else {
									m_save_result = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "4", m_nopic_url, "");
								}
							} else {
								// The non-"2" save also carries the original width and height, so
								// the transparent image keeps the slot's size.
								m_save_result = savewebeqycjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "4", m_nopic_url, "", "" + cur_hl_txt_ywidth, "" + cur_hl_txt_ysheight);
							}
							// The old file is deleted and the page updated only after the server
							// accepts the swap to the transparent image. On failure the page keeps
							// the old image.
							if (m_save_result.equalsIgnoreCase("ok")) {
								// 删除用户自己上传的原图片文件
								String m_user_prefix = ((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_";
								// The prefix must occur past index 0, so a name that starts
								// directly with "user_" is never deleted. The match ignores case,
								// because both sides are lowercased.
								if (cur_hl_txt.length() > 0 && cur_hl_txt.toLowerCase().indexOf(m_user_prefix) > 0) {
									String m_tmp_txt = cur_hl_txt.toLowerCase();
									// The start of the rest is found in the lowercased text and
									// then offset by the user name length plus one for the
									// underscore.
									String m_tmp_rest = m_tmp_txt.substring(m_tmp_txt.indexOf(((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_") + ((pubapplication) getApplication()).c_pub_cur_user.length() + 1);
									// Delete only when the part after the user prefix has no
									// underscore, or when it carries this card's id between
									// underscores. The "@_" prefix lets an id at the very start
									// still match "_id_" at a position above zero. Example: with
									// user "ab" and id "12", "x/ab_12_p.jpg" gives rest
									// "12_p.jpg", and "@_12_p.jpg" contains "_12_" at index 1, so
									// the file is removed.
									if (m_tmp_rest.indexOf("_") <= 0 || ("@_" + m_tmp_rest).indexOf("_" + c_afferent_cjid + "_") > 0) {
										// Files go through the OSS SDK delete only when upload
										// mode "1" is set and a key id is present. Otherwise the
										// plain photo-file delete is used.
										if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
											((pubapplication) getApplication()).deluserfilesdk(cur_hl_txt, 1);
										} else {
											((pubapplication) getApplication()).deluserphotofile(cur_hl_txt);
										}
									}
								}
								if (cur_hl_type == 5) {
									mWebmainView.loadUrl("javascript:updatebjtsrc('" + cur_hl_itemid + "','" + m_nopic_url + "')");
								} else {
									mWebmainView.loadUrl("javascript:updateimgsrc('" + cur_hl_itemid + "','" + m_nopic_url + "','" + cur_hl_txt_ywidth + "','" + cur_hl_txt_ysheight + "')");
								}
							} else {
								((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "图片去除失败！\n网络是否正常？你可以稍后再试试。");
							}
						}
				}).setNegativeButton(getResources().getString(R.string.quxiao_btn),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which){

						}
				}).create();
				d_cur_dialog.show();

				// The overlay is hidden as soon as the dialog opens, so both dialog buttons work
				// with the panel already closed.
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});

		img_frameimgeshow = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
		img_frameimgeshow.setAdjustViewBounds(true);
        // The preview is fixed at the photo_thum_300 size in both width and height.
        RelativeLayout.LayoutParams params300=new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_300),getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
        img_frameimgeshow.setLayoutParams(params300);
        img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
		img_frameimgeshow.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});

	}

	private void onTwoImageInit() {
		RadioGroup rdg_tpfs = (RadioGroup) findViewById(R.id.rdo_frametwoimage_group);
		rdg_tpfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked button other than the left one, including a cleared group, sets mode
				// 2.
				if (rdg_tpfs.getCheckedRadioButtonId() == R.id.rdo_frametwoimage_left) {
					c_tmp_plimg_fs = 1;
				} else {
					c_tmp_plimg_fs = 2;
				}
			}
		});
		RadioButton rdo_left = (RadioButton) findViewById(R.id.rdo_frametwoimage_left);
		RadioButton rdo_right = (RadioButton) findViewById(R.id.rdo_frametwoimage_right);

		ImageView img_left = (ImageView) findViewById(R.id.img_frametwoimage_left);
		img_left.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is set directly as well as through check(), because check() on an
				// already-checked button does not fire the listener again.
				c_tmp_plimg_fs = 1;
				rdg_tpfs.check(rdo_left.getId());
			}
		});
		ImageView img_right = (ImageView) findViewById(R.id.img_frametwoimage_right);
		img_right.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_plimg_fs = 2;
				rdg_tpfs.check(rdo_right.getId());
			}
		});

		RadioGroup rdg_tpauto = (RadioGroup) findViewById(R.id.rdo_frametwoimage_tpfs);
		rdg_tpauto.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rdg_tpauto.getCheckedRadioButtonId() == R.id.rdo_frametwoimage_auto) {
					c_tmp_plimg_auto = 1;
				} else {
					c_tmp_plimg_auto = 2;
				}
			}
		});

		Button btn_selectpha = (Button) loadtwoImageFramelayout.findViewById(R.id.btn_frametwoimage_save);
		btn_selectpha.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel is hidden before the count runs, so it is closed on every path, even
				// when a dialog follows.
				loadtwoImageFramelayout.setVisibility(View.GONE);

				//查找已更换过图片的个数
				int good_num = 0;
				// This relies on cur_picMap keys running 0..size-1. A missing key yields null here
				// and the split then throws. Each value is a comma list whose first field is "1"
				// once that picture has been replaced.
				for (int i = 0; i < cur_picMap.size(); i++) {
					String m_tmp_s = cur_picMap.get(i);
					String[] m_tmp = m_tmp_s.split(",");
					if (m_tmp[0].equalsIgnoreCase("1")) {
						good_num++;
					}
				}
				// With no replaced pictures, or with all of them replaced, the picker allows up to
				// size images. With some replaced, it allows only the rest, for example 5 total
				// and 2 replaced gives 3.
				if (good_num > 0) {
					if (good_num >= cur_picMap.size()) {
						d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
								.setTitle(getResources().getString(R.string.hint_title))
								.setMessage("当前请柬已全部更换过图片(总共"+cur_picMap.size()+"张图)，是否确认要重新更换图片？")
								.setPositiveButton(
										R.string.queren_btn,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int whichButton) {

												// Before reselecting all pictures, the first field
												// of every entry is reset to "0", and the other
												// fields are kept as they were.
												for (Map.Entry<Integer, String> mEntry : cur_picMap.entrySet()) {
													String m_tmp_s = mEntry.getValue();
													String[] m_tmp = m_tmp_s.split(",");
													m_tmp[0] = "0";
													// String.join is available only from API 26 (O).
													// Older devices use TextUtils.join, which gives the
													// same output.
													if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
														m_tmp_s = String.join(",", m_tmp);
													} else {
														m_tmp_s = TextUtils.join(",", m_tmp);
													}
													cur_picMap.put(mEntry.getKey(), m_tmp_s);
												}
												// 启动图片选择器
												ImageSelector.builder()
														.useCamera(false) // 设置是否使用拍照
														.setSingle(false)  //设置是否单选
														.canPreview(false) //是否点击放大图片查看
														.setMaxSelectCount(cur_picMap.size())
														.start(webeditmain.this, 1004); // 打开相册
												((pubapplication) getApplication()).showpubToast("您好，您可以同时选择" + cur_picMap.size() + "张图一起上传\n注：根据选的图片宽高自动匹配位置", 4000);

											}
										})
								.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create();
						d_cur_dialog.show();
						// The dialog cannot be dismissed by an outside touch, so the user must
						// choose confirm or cancel.
						d_cur_dialog.setCanceledOnTouchOutside(false);
					} else {
						// 启动图片选择器
						ImageSelector.builder()
								.useCamera(false) // 设置是否使用拍照
								.setSingle(false)  //设置是否单选
								.canPreview(false) //是否点击放大图片查看
								.setMaxSelectCount(cur_picMap.size()-good_num)
								.start(webeditmain.this, 1004); // 打开相册
						((pubapplication) getApplication()).showpubToast("您好，您可以同时选择" + (cur_picMap.size()-good_num) + "张图一起上传\n注：根据选的图片宽高自动匹配位置", 4000);
					}
				} else {
					// 启动图片选择器
					ImageSelector.builder()
							.useCamera(false) // 设置是否使用拍照
							.setSingle(false)  //设置是否单选
							.canPreview(false) //是否点击放大图片查看
							.setMaxSelectCount(cur_picMap.size())
							.start(webeditmain.this, 1004); // 打开相册
					((pubapplication) getApplication()).showpubToast("您好，您可以同时选择" + cur_picMap.size() + "张图一起上传\n注：根据选的图片宽高自动匹配位置", 4000);
				}

			}
		});
	}
}
