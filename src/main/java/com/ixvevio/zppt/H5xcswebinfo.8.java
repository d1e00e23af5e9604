package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.webkit.WebView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.WebviewToVideo;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;

public class H5xcswebinfo extends LanBaseActivity {
	private WebView mWebmainView = null;
	private WebView mWeViewFM = null;
	private String c_afferent_locid = "";
	private String c_afferent_xcsid = "";
	private String c_afferent_title = "";
	private String c_afferent_desc = "";
	private String c_afferent_pic = "";
	private String c_afferent_locpic = "";//临时fm图地址
	private String c_afferent_oldlocpic = "";//临时fm图地址
	private String c_afferent_dgmp3 = "";//接收的地址
	private String c_afferent_price = "0";
	private String c_afferent_flag = "0";
	private int    c_afferent_lyfs = 1;
	private String c_cru_tmp_mbmp3 = "";//地灌模版音频地址
	private String SD_PICFILE_FM="";//fm图
	private boolean c_tmp_ismodi_picflag = false;

	private int tmp_cur_isscloading;
	int c_jt_sumpagenum, c_jt_curdhscnum;
    WebviewToVideo webtojtrecorder;//视频
	private ProgressDialog progressDialog; //视频生成时滚动条
	private UMShareListener umShareListener;//各平台共用事件处理类
	private IWXAPI weixin_api;//微信类

	private void webtoscmp4(int i_fs) {//采集webview动画帧=》生成视频mp4

		// One recorder is created lazily and reused for later recordings in this activity.
		if (webtojtrecorder == null) {
			// 创建一个录制器的引用
			webtojtrecorder = new WebviewToVideo(H5xcswebinfo.this, mWebmainView, getWindow(), (pubapplication) getApplication());

		}

		// Marks the load as a video run before readopenweb is called, so the page is opened in
		// recording mode.
		tmp_cur_isscloading = 1;//视频
		readopenweb(0,1);

		Handler timer_javascript = new Handler();

		// The 200 ms delay gives the reloaded page time to start before frames are captured.
		timer_javascript.postDelayed(new Runnable() {
			@Override
			public void run() {
				//延时后开始录制

	        String dgmp3 = c_afferent_dgmp3;
			// A template audio path, when set, takes precedence over the passed-in audio address.
			if (c_cru_tmp_mbmp3.length()>0) {
				dgmp3 = c_cru_tmp_mbmp3;
			}
            // 启动录制---帧数,每秒帧数,方式,音频文件,录制进度回调监听器
			webtojtrecorder.startRecording(c_jt_curdhscnum, 20, i_fs, dgmp3, new WebviewToVideo.RecordingListener() {
                //录制进度
                @Override
                public void onProgress(int c_soc,int percent) {
                    // Listener callbacks may arrive off the UI thread, so every dialog change is
                    // posted with runOnUiThread.
                    runOnUiThread(() -> {
						// c_soc 1 shows the picture-processing message and any other value the
						// video message; show() is repeated on each update so the dialog appears
						// on the first progress report.
						if (c_soc == 1) {
							progressDialog.setMessage(getResources().getString(R.string.pic_tgsc) + "(" + percent + "%)");
						} else {
							progressDialog.setMessage(getResources().getString(R.string.video_noclock) + "(" + percent + "%)");
						}
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    });
                }
                //录制成功
                @Override
                public void onSuccess(String outPutPath) {
                    runOnUiThread(() -> {
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        //跳转到视频播放
                        boolean isVip = ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
								|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ;
                        // The player is told the video is unlocked when the item flag is "1", the
                        // user's vip code is one of "1", "2", "5" or "6", or recording mode i_fs
                        // is 0; any other mode by a non-vip user passes false.
                        isVip = (c_afferent_flag.equalsIgnoreCase("1") || isVip) || i_fs == 0;
                        Intent go_intent = new Intent(H5xcswebinfo.this, UserVedioPlay.class);
                        Bundle b_go = new Bundle();
                        b_go.putString("c_go_sppath", "");
						b_go.putString("c_go_spfile", outPutPath);
                        b_go.putString("c_go_sptype", "1");
                        b_go.putString("c_in_cjid", "");
                        b_go.putString("c_in_type", "");
                        b_go.putString("c_in_title", "");
                        b_go.putString("c_in_price", c_afferent_price);
                        b_go.putBoolean("c_in_flag", isVip);
                        b_go.putInt("c_in_fs", 4);
                        go_intent.putExtras(b_go);
                        startActivity(go_intent);


                    });
                }
                //录制错误
                @Override
                public void onError(String errorMsg) {
                    runOnUiThread(() -> {
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
						((pubapplication) getApplication())
								.showpubDialog(H5xcswebinfo.this,
                                        getResources().getString(
                                                R.string.hint_title),
                                        errorMsg);
                    });
                }
            });
        }
		}, 200);
    }

	//截取地灌模版==》生成fm图
	private void webfmdraw(int i_web) {
		//截取webview控件
		c_tmp_ismodi_picflag = false;
		Bitmap bitmap = null;
		// i_web 2 captures the main template view; any other value captures mWeViewFM.
		if (i_web==2) {
			//当前是地灌模版
			mWebmainView.setDrawingCacheEnabled(true);//开启图片缓存
			bitmap = mWebmainView.getDrawingCache();
		} else {
			//当前活动界面
			mWeViewFM.setDrawingCacheEnabled(true);//开启图片缓存
			bitmap = mWeViewFM.getDrawingCache();
		}

		if (bitmap!=null) {
			//保存在本地
			SD_PICFILE_FM = ((pubapplication) getApplication()).XCS_TEMP_MYPATH + "dgxclocfm"
					+ c_afferent_locid + "_" + System.currentTimeMillis() + ".jpg";
			if ((((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication())
					.PicdecodeFile_4(bitmap, 360), SD_PICFILE_FM, 90))) {
				// The previous cover path is kept before the new one is saved, so savelocxcsedit
				// still sees the old value alongside the new file.
				c_afferent_oldlocpic = c_afferent_locpic;
				savelocxcsedit(4, SD_PICFILE_FM,"");

				// Prefixing "@@" makes indexOf return a value above zero only when the old path
				// starts with the temp directory plus "dgxclocfm", so only covers this screen
				// generated earlier are deleted, never a user-chosen picture.
				if (c_afferent_locpic.length()>0 && ("@@" + c_afferent_locpic).indexOf("@" + ((pubapplication) getApplication()).XCS_TEMP_MYPATH + "dgxclocfm")>0) {
					File UserpicDownFile = new File(c_afferent_locpic);
					if (UserpicDownFile.exists()) {
						UserpicDownFile.delete();
					}
				}
				// The field is switched to the new file only after the old generated file is
				// removed; if writing the jpg fails, both the old path and the flag stay
				// unchanged.
				c_afferent_locpic = SD_PICFILE_FM;
				c_tmp_ismodi_picflag = true;
			}
			// Recycling the drawing-cache bitmap here means it must not be used again; the cache
			// is switched off right after, for both views.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		}
		// The drawing cache is disabled even when no bitmap came back, so the view never keeps
		// caching after a failed capture.
		if (i_web==2) {
			mWebmainView.setDrawingCacheEnabled(false);//关闭获取webview的截图
		} else {
			mWeViewFM.setDrawingCacheEnabled(false);//关闭获取webview的截图
		}

	}


	//投放
	private void readopensend(String url) {
		Intent send_intent = new Intent(this, HlqjSend.class);
		Bundle b2 = new Bundle();

		b2.putString("c_in_type", "");
		b2.putString("c_in_sort", "");
		b2.putString("c_in_xlsort", "");
		b2.putString("c_in_hlid", c_afferent_xcsid);
		b2.putString("c_in_cjid", c_afferent_locid);
		b2.putString("c_in_url", url);
		b2.putString("c_in_title", c_afferent_title);
		b2.putString("c_in_desc", c_afferent_desc);
		b2.putString("c_in_pic", c_afferent_pic);
		b2.putString("c_in_price", "0");
		if (c_afferent_flag.equalsIgnoreCase("1")) {
			b2.putBoolean("c_in_flag", true);
		} else {
			b2.putBoolean("c_in_flag", false);
		}
		b2.putString("c_in_xcs", "");
		b2.putString("c_in_date", "");
		b2.putInt("c_in_pnum",c_jt_sumpagenum);
		// lyfs 1 is sent on as 4; all other values pass through unchanged.
		if (c_afferent_lyfs==1) {
			b2.putInt("c_in_lyfs",4);//地灌模版
		} else {
			b2.putInt("c_in_lyfs",c_afferent_lyfs);
		}

		send_intent.putExtras(b2);
		// Request code 1003 identifies this screen's result when it returns.
		startActivityForResult(send_intent, 1003);
	}

	//分享
	private void readsharefun(final String tmp_title,final String tmp_url) {
		MMAlert.showAlert(this,
				getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item2), null,
				new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						// Items 0 and 1 are both sent to readweixin, where 0 means chat and 1
						// means timeline.
						if (whichButton==0 || whichButton==1) {
							readweixin(whichButton,tmp_title,tmp_url);//微信
						} else if (whichButton==2) {
							openwebBrowser(tmp_url);//浏览器打开
						} else if (whichButton==3) {
							readumengshare(tmp_title,tmp_url);
						}
					}
				});

	}

	private void openwebBrowser(String tmp_url) {
		try {
			Uri uri = Uri.parse(tmp_url.toString());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			((pubapplication) getApplication())
					.showpubToast("对不起，不能打开第三方游览器。");
		}
	}


	//友盟分享
	private void readumengshare(String tmp_title,String tmp_url) {

		// The app icon is used as the thumbnail for every platform in the share panel.
		UMImage umImage = new UMImage(this,BitmapFactory.decodeResource(getResources(), R.drawable.icon));

		UMWeb web = new UMWeb(tmp_url);
		web.setTitle(tmp_title);
		web.setThumb(umImage);
		web.setDescription("\u6211\u6b63\u5728\u4f7f\u7528\u201c"+getResources().getString(R.string.app_name)+"\u201d\u624b\u673aAPP\uff0c\u89c9\u7684\u8fd9\u4e2a\u633a\u597d\u7684\uff0c"
				+ "\u5206\u4eab\u7ed9\u4f60\u770b\u4e00\u4e0b\u3002");
		new ShareAction(this)
				.withText(tmp_title)
				.setDisplayList(SHARE_MEDIA.SINA,
						SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.withMedia(umImage)
				.withText(tmp_title)
				.withMedia(web)
				.setCallback(umShareListener)
				.open();
	}

	//微信分享
	private void readweixin(final int i_flag,final String tmp_title,final String tmp_url) {
		if (((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
			String tmp_desc = "\u6211\u6b63\u5728\u4f7f\u7528\u201c"+getResources().getString(R.string.app_name)+"\u201d\u624b\u673aAPP\uff0c\u89c9\u7684\u8fd9\u4e2a\u633a\u597d\u7684\uff0c"
					+ "\u5206\u4eab\u7ed9\u4f60\u770b\u4e00\u4e0b\u3002";
			// c_pub_wxfxfs_flag chooses the share route: "0" uses the WeChat SDK, "1" starts
			// WeChat activities directly, and anything else copies the text to the clipboard.
			if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = tmp_url;
				WXMediaMessage msg = new WXMediaMessage(webpage);

				msg.title = tmp_title;
				msg.description = tmp_desc;
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
				msg.thumbData = ((pubapplication) getApplication())
						.bmpToByteArray(thumb, false, 1, 90);

				// With no pending WeChat request bundle a new send request is made; otherwise the
				// message answers WeChat's request and this screen closes.
				if (pubapplication.weixin_bundle == null) {
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication) getApplication())
							.weixin_buildTransaction("webpage");
					req.message = msg;
					if (i_flag==0) {
						req.scene = SendMessageToWX.Req.WXSceneSession;
						((pubapplication) getApplication()).c_cur_baike_sherelb = 1;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						((pubapplication) getApplication()).c_cur_baike_sherelb = 2;
					}

					weixin_api.sendReq(req);
				} else {

					GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
					resp.transaction = pubapplication.weixin_getTransaction();
					resp.message = msg;
					weixin_api.sendResp(resp);
					finish();
				}
			} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
				((pubapplication) getApplication())
						.showpubToast("\u6b63\u5728\u8c03\u7528\u5fae\u4fe1\u5206\u4eab\uff0c\u8bf7\u7a0d\u7b49...");

				if (i_flag==0) {
					try {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						ComponentName comp = new ComponentName("com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareImgUI");
						intent.setComponent(comp);

						intent.setAction("android.intent.action.SEND");
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TEXT, tmp_title+"\n"+tmp_url);
						startActivity(intent);

					} catch (Exception e) {
						((pubapplication) getApplication())
								.showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
					}

				} else {
					//朋友圈
					Intent intent = new Intent(Intent.ACTION_SEND);
					// The icon is written into the media store so its content Uri can be attached
					// as the stream for the timeline share; this happens before the try block.
					Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
							BitmapFactory.decodeResource(getResources(), R.drawable.icon), null,null));
					try {
						ComponentName comp = new ComponentName("com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareToTimeLineUI");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.SEND");
						intent.setType("image/*");
						// The flag value is set as it stands, replacing any flags set before.
						intent.setFlags(0x10000001);
						intent.putExtra("Kdescription", tmp_title+"\n"+tmp_url);
						intent.putExtra("android.intent.extra.STREAM", imageUri);
						startActivity(intent);
					} catch (Exception e) {
						((pubapplication) getApplication())
								.showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
					}
				}

			} else {
				//复制到剪切板后手动分享
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(tmp_title + "\n\n" + tmp_url);
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setTitle("\u590d\u5236\u5206\u4eab")
						.setMessage("1\u3001\u590d\u5236\u5185\u5bb9\u53ca\u7f51\u5740(\u5df2\u590d\u5236\u5230\u526a\u5207\u677f\u4e2d)\n2\u3001\u70b9\u51fb\u6253\u5f00\u5fae\u4fe1(\u627e\u5230\u67d0\u597d\u53cb\u6216\u6253\u5f00\u670b\u53cb\u5708\u53d1\u5e03)\n3\u3001\u5c06\u590d\u5236\u7684\u5185\u5bb9\u7c98\u8d34\u5e76\u53d1\u5e03\u5373\u53ef")
						.setPositiveButton("\u6253\u5f00\u5fae\u4fe1",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										try {
											Intent intent = new Intent();
											ComponentName cmp = new ComponentName(
													"com.tencent.mm",
													"com.tencent.mm.ui.LauncherUI");
											intent.setAction(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setComponent(cmp);
											startActivity(intent);
										} catch (Exception e) {
											((pubapplication) getApplication())
													.showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
										}
									}
								}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();

			}
		} else {
			((pubapplication) getApplication())
					.showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}

	}

}
