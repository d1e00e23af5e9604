package com.ixvevio.zppt;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListmainDZSPBMMX  extends LanBaseActivity {
	List<String> string_list;
	Button btn_listmaindzspbmmx_fontsel;
	HashMap<Integer, String> cur_hashMap;
	int i_sp_duration; 	//视频时长（秒）
	private Handler load_handler;
	String c_cur_videoplay_url;
	String c_cur_tmp_sel_fonts;

	private ProgressDialog progressDialog;
	private String c_afferent_pycmd;
	private String c_py_bj_all;
	private String SD_CARD_PATH;
	private String c_afferent_mburl;
	private String c_afferent_mbcmd;
	String c_cur_vediopath,c_tmp_bjmp3,c_tmp_mp3path;

	//----------------------工作例行方法
	public boolean webxspdatatoxml(String c_xmlData) {
		try {
			//-------xml数据转换处理
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(c_xmlData.getBytes()));
			Element element_tmp = document.getDocumentElement();
			if (!element_tmp.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
				NodeList nodeList = element_tmp.getElementsByTagName("lists");
				if (nodeList.getLength() > 0) {
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element element = (Element) nodeList.item(i);
						String c_mburl = element.getElementsByTagName("c_mburl").item(0).getFirstChild().getNodeValue();
						String c_spcmd = element.getElementsByTagName("c_spcmd").item(0).getFirstChild().getNodeValue();
						String c_pycmd = element.getElementsByTagName("c_pycmd").item(0).getFirstChild().getNodeValue();
						if (c_mburl.length()>1){
							if (c_mburl.indexOf(".mp4")<=0){
								c_mburl = c_mburl.replace("wyx_","");//wyx加密方式处理逻辑
								String cur_last3 = c_mburl.substring(c_mburl.length() - 3,c_mburl.length());
								String cur_last6 = c_mburl.substring(c_mburl.length() - 6,c_mburl.length() - 3);
								c_mburl = c_mburl.substring(0,c_mburl.length() - 6) + cur_last3 + cur_last6;
								c_mburl= ((pubapplication) getApplication()).c_cur_video_domain + c_mburl.substring(0,4) + "/" + c_mburl + ".mp4";
							}
						}else{
							c_mburl= "";
						}
						if (c_spcmd.equalsIgnoreCase("0")) c_spcmd = "";
						if (!c_spcmd.equalsIgnoreCase("@")) {
							c_afferent_mbcmd = c_spcmd;
							c_afferent_mburl= c_mburl;
							//----------需要字体选择控制处理
							if(c_afferent_mburl.length()>0 && c_afferent_mbcmd.length()>0 && c_afferent_mbcmd.indexOf("@txt_")>0)
								btn_listmaindzspbmmx_fontsel.setVisibility(View.VISIBLE);
						}
						if (c_pycmd.equalsIgnoreCase("0")) c_pycmd = "";
						c_afferent_pycmd = c_pycmd;
						if (c_pycmd.length()>2) load_Thread(5, 0, "1");
					}
				};
			}
		} catch (Exception ignored) {
		}
		return false;
	}
	//----------------------工作例行方法
	private  void downpycmdset(){
		String c_cur_cmd_py;
		//------------py表处理
		if (c_afferent_pycmd.indexOf("=")>0){
			c_py_bj_all = c_afferent_pycmd.substring(0, c_afferent_pycmd.indexOf("="));
			c_py_bj_all = c_py_bj_all.replace("@","");
			c_cur_cmd_py  = c_afferent_pycmd.substring(c_afferent_pycmd.indexOf("=")+1);
		} else{
			c_cur_cmd_py = c_afferent_pycmd;
		}
		String[] c_cur_py_list = c_cur_cmd_py.split(",");
		for (int i_py = 0; i_py < c_cur_py_list.length; i_py++) {
			if (c_cur_py_list[i_py].length()>0){
				c_cur_py_list[i_py] = c_cur_py_list[i_py].replace("@","");
				if (c_cur_py_list[i_py].indexOf("(")>0 && c_cur_py_list[i_py].indexOf(")")>0)
					c_cur_py_list[i_py] = c_cur_py_list[i_py].substring(c_cur_py_list[i_py].indexOf("(")+1,c_cur_py_list[i_py].indexOf(")"));
				if (isInVideoDir(c_cur_py_list[i_py] + ".mp3") && !new File( c_cur_vediopath + c_cur_py_list[i_py] + ".mp3").exists())
					try {
						((pubapplication) getApplication()).getFileURI(((pubapplication) getApplication()).c_cur_video_domain+"pywj/" + c_cur_py_list[i_py] + ".mp3",c_cur_vediopath,c_cur_py_list[i_py] + ".mp3");
					} catch (Exception ignored) {
					}
			}
		}
		if (c_py_bj_all.length()>0){
			//------------处理定制背景音频的下载处理
			if (isInVideoDir(c_py_bj_all + ".mp3") && !new File( c_cur_vediopath + c_py_bj_all + ".mp3").exists())
				try {
					((pubapplication) getApplication()).getFileURI(((pubapplication) getApplication()).c_cur_video_domain+"pywj/" + c_py_bj_all + ".mp3",c_cur_vediopath,c_py_bj_all + ".mp3");
				} catch (Exception ignored) {
				}
		}
	}
	private boolean isInVideoDir(String name) {
		try {
			String basePath = new File(c_cur_vediopath).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
			String targetPath = new File(c_cur_vediopath + name).getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	private void execFFmpegBinary(final String[] command, final String tmp_path, final String tmp_name,final String tmp_oldname,final String mp3_file,final int tmp_num) {
		if (command == null || command.length == 0) {
			showVideoBuildError("视频合成命令为空，请重新选择模板后再试。", null);
			return;
		}
		if (tmp_num!=1){
			progressDialog.setMessage("正在定制，请不要关闭窗体，请稍等...");
			c_cur_videoplay_url="";
		}else{
			progressDialog.setMessage("音频转换，请不要关闭窗体，请稍等...");
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		FFmpegKit.executeWithArgumentsAsync(command, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession session) {
				if(ReturnCode.isSuccess(session.getReturnCode())){
					switch (tmp_num){
						case 99://---------------------------------------------------------------->>>>视频制作结束
							if (mp3_file.length() >1){//-------------------------------------->>>>视频制作结束后有音频的话以下为声音与视频合并处理
								File files = new File(tmp_path + tmp_oldname);
								if(files.exists()){files.delete();}
								String c_cur_cmd_mp3s ="-y -i "+ mp3_file + " -i " + tmp_path + tmp_name + " " + tmp_path + tmp_oldname;
								String[] arrayDate3s = c_cur_cmd_mp3s.split(" ");
								if (arrayDate3s.length != 0) {
									execFFmpegBinary(arrayDate3s,c_cur_vediopath,tmp_oldname,tmp_name,"",99);
								}
							}else {
								c_cur_videoplay_url = tmp_path + tmp_name;
								load_handler.sendEmptyMessage(9);
								if (mp3_file.length() == 0) {
									//---------------------------删除中间文件并关闭进度框
									File files = new File(tmp_path + tmp_oldname);
									if(files.exists()){files.delete();}
									progressDialog.setCanceledOnTouchOutside(true);
									dismissProgressDialogSafe();
								}
							}
							break;
						case 1:	//----音频转换
							if (Build.VERSION.SDK_INT < 29) {
								try {
									MediaStore.Images.Media.insertImage(getContentResolver(), tmp_path,tmp_name, null);
								} catch (FileNotFoundException ignored) {}
							}
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(new File(tmp_path + tmp_name)));
							sendBroadcast(intent);
							progressDialog.setCanceledOnTouchOutside(true);
							dismissProgressDialogSafe();
							break;
						case 2:	//----完成后混合配音与背景音频
							if (Build.VERSION.SDK_INT < 29) {
								try {
									MediaStore.Images.Media.insertImage(getContentResolver(), tmp_path, tmp_name, null);
								} catch (FileNotFoundException ignored) {}
							}
							Intent intents = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intents.setData(Uri.fromFile(new File(tmp_path + tmp_name)));
							sendBroadcast(intents);
							//----取第一个声音项，没有时用定制背景音频
							String c_cur_py_mp3 = "";
							for (int i_map = 0; i_map < cur_hashMap.size(); i_map++) {
								if (cur_hashMap.get(i_map).substring(0, 1).equalsIgnoreCase("3")) {
									c_cur_py_mp3 = cur_hashMap.get(i_map).substring(1);
									break;
								}
							}
							if (c_cur_py_mp3.length() == 0 && c_py_bj_all.length() > 0) {
								c_cur_py_mp3 = c_cur_vediopath + c_py_bj_all + ".mp3";
							}
							if (c_cur_py_mp3.length() > 2) {
								String c_cur_cmd_mix = "-y -i " + c_cur_py_mp3 + " -i " + c_cur_vediopath + c_tmp_bjmp3
										+ " -filter_complex amix=inputs=2:duration=first:dropout_transition=2 "
										+ c_cur_vediopath + c_tmp_mp3path;
								String[] arrayDate4s = c_cur_cmd_mix.split(" ");
								if (arrayDate4s.length != 0) {
									execFFmpegBinary(arrayDate4s, c_cur_vediopath, c_tmp_mp3path, "", "", 3);
								}
							}
							break;
						case 4:
							//---------------------------转换结束关闭进度框
							progressDialog.setCanceledOnTouchOutside(true);
							dismissProgressDialogSafe();
							break;
						case 3:
							//---以下进入视频与音频的制作与合成处理-------声音处理
							if (c_afferent_pycmd.length()>1){
								//----------------------有音表时继续合并处理，获取mp3文件
								downsptosy(c_afferent_mburl,c_afferent_mbcmd);
							}
							break;
					}
				} else {
					Log.e("ListmainDZSPBMMX", "FFmpeg failed, returnCode=" + session.getReturnCode() + "\n" + session.getOutput());
					showVideoBuildError("视频制作失败，请检查所选图片、视频或音频后重试。", null);
				}
			}
		}, new LogCallback() {
			@Override
			public void apply(com.arthenica.ffmpegkit.Log log) {
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
			}
		});
	}
	private void dismissProgressDialogSafe() {
		runOnUiThread(() -> {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		});
	}
	private void showVideoBuildError(String message, Throwable throwable) {
		if (throwable != null) Log.e("ListmainDZSPBMMX", message, throwable);
		runOnUiThread(() -> {
			dismissProgressDialogSafe();
			((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示", message);
		});
	}
	//----------------------工作例行方法
	private void downsptosy(String c_cur_video_path,String c_cur_cmd_org) {
		//---以下进入视频与音频的制作与合成处理
		//-------------------------------声音处理
		//-------------------------------合并音视频条件：有到数据有音频二个条件
		List<String> list = new ArrayList<String>();//文字分行列表
		String c_cur_files;
		String c_cur_cmd_py = "";
		//------------处理下载视频信息
		if (c_cur_video_path == null || c_cur_video_path.trim().length() == 0
				|| c_cur_cmd_org == null || c_cur_cmd_org.trim().length() == 0) {
			showVideoBuildError("视频模板数据不完整，请重新进入后再试。", null);
			return;
		}

		String file_type = ".mp4";
		int i_file_type0 = c_cur_video_path.lastIndexOf(".");
		if (i_file_type0 >= 0) {
			file_type = c_cur_video_path.substring(i_file_type0);
		}

		String file_lj_zd1 = MD5.getMD5(c_cur_video_path) + file_type;//-------下载mp4流程处理
		String c_cur_cmd_result  = ((pubapplication) getApplication()).c_pub_cur_user + "_dingzhi_" + file_lj_zd1;
		File tmp_deltmp = new File(c_cur_vediopath + file_lj_zd1);//删除已经存在的文件
		if (tmp_deltmp.exists()) tmp_deltmp.delete();
		File tmp_deltmp1 = new File(c_cur_vediopath + c_cur_cmd_result);
		if (tmp_deltmp1.exists()) tmp_deltmp1.delete();//---下载
		try {
			c_cur_files = ((pubapplication) getApplication()).getFileURI(c_cur_video_path,c_cur_vediopath, file_lj_zd1);
		} catch (Exception ex) {
			showVideoBuildError("视频模板下载失败，请检查网络后重试。", ex);
			return;
		}
		//------------处理下载视频信息----------------------处理字表
		if (c_cur_files.length()>1){
			MediaMetadataRetriever retr = new MediaMetadataRetriever();
			try {
				retr.setDataSource(c_cur_files);
				String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				if (duration == null) {
					throw new IllegalStateException("Cannot read template duration");
				}
				i_sp_duration = Integer.parseInt(duration) / 1000;
			} catch (Exception ex) {
				try { retr.release(); } catch (Exception ignored) {}
				showVideoBuildError("视频模板读取失败，请检查网络后重新进入。", ex);
				return;
			}
			try { retr.release(); } catch (Exception ignored) {}
			//-------------------------处理文字-----------------------------------------------------
			String tmp_GifStr="";
			String c_cur_cmd_all = c_cur_cmd_org;//进入重新组合处理
			for (int i = 0; i < cur_hashMap.size(); i++) {//----------程序分析
				String tmp_tiptype = cur_hashMap.get(i);
				if (tmp_tiptype==null || tmp_tiptype.length()==0)	continue;
				tmp_tiptype = tmp_tiptype.substring(0, 1);
				if (tmp_tiptype.equalsIgnoreCase("1")) {		//--------------------文字处理
					//----命令中 @txt_序号(字号,行数,长度,颜色[,参数4,参数5])@ 替换为生成的文字图片
					String tmp_txt_start = c_cur_cmd_all.substring(0, c_cur_cmd_all.indexOf("@txt_" + i + "("));
					String tmp_txt_rest = c_cur_cmd_all.substring(c_cur_cmd_all.indexOf("@txt_" + i + "(") + ("@txt_" + i + "(").length());
					String tmp_txt_set = tmp_txt_rest.substring(0, tmp_txt_rest.indexOf(")@"));
					String tmp_txt_end = c_cur_cmd_all.substring(tmp_txt_start.length() + tmp_txt_set.length() + ("@txt_" + i + "(").length() + 2);
					String[] tmp_sp = tmp_txt_set.split(",");
					int i_lg_sp = Integer.valueOf(tmp_sp[2]);	//长度或每行字数
					list.clear();//多行条件
					String cur_tmp_limit = cur_hashMap.get(i).substring(1);
					int i_limit;
					if (!tmp_sp[1].equalsIgnoreCase("0")){
						i_limit = cur_tmp_limit.length() * Integer.valueOf(tmp_sp[1]);
						if (i_lg_sp > i_limit) {
							list.add(cur_tmp_limit);
						} else {  //多行情况下的取余均分
							int cur_tmp_limit1 = i_lg_sp / Integer.valueOf(tmp_sp[1]);
							String tmp_str = "";
							for (int mm = 0; mm < cur_tmp_limit.length(); mm++) {
								if ((mm + 1) % cur_tmp_limit1 == 0) {
									tmp_str = tmp_str + cur_tmp_limit.charAt(mm);
									list.add(tmp_str);
									tmp_str = "";
								} else {
									tmp_str = tmp_str + cur_tmp_limit.charAt(mm);//不够
								}
							}
							list.add(tmp_str);
							i_limit = i_lg_sp;
						}
					}	else {
						list.add(cur_tmp_limit);
						i_limit = i_lg_sp;
					}
					String result = String.valueOf(Math.random());
					tmp_GifStr = result.substring(result.indexOf(".") + 1);
					String multiplePictures1 = SD_CARD_PATH + "wyx_dzxspPhoto"  + tmp_GifStr + ".jpg";
					string_list.add(multiplePictures1);
					int s_four=0;
					float s_five=0;
					if (tmp_sp.length==6){
						s_four=Integer.valueOf(tmp_sp[4]);
						s_five=Float.valueOf(tmp_sp[5]);
					}
					Typeface c_cur_tmp_fonts = null;//级联字体文件
					if (c_cur_tmp_sel_fonts.length()>0 && new File( c_cur_vediopath + c_cur_tmp_sel_fonts).exists()){
						c_cur_tmp_fonts = Typeface.createFromFile(c_cur_vediopath + c_cur_tmp_sel_fonts);
					}
					if (!((pubapplication) getApplication()).txtWriteImage(multiplePictures1, Integer.valueOf(tmp_sp[0]),i_limit,Color.parseColor(tmp_sp[3]), s_four,s_five, list,c_cur_tmp_fonts) ) {
						((pubapplication) getApplication()).showpubToast("定制合成失败，添加文字时出现异常。");
						break;
					}
					c_cur_cmd_all = tmp_txt_start + multiplePictures1 + tmp_txt_end;
					//----------------------以上为文字处理
				} else if (tmp_tiptype.equalsIgnoreCase("2")) {	//-----------------图片
					String c_cur_file_img = cur_hashMap.get(i).substring(1);
					if (c_cur_file_img.length()>2){
						if (c_cur_cmd_all.indexOf("@pic_" + i + "@")>0){
							c_cur_cmd_all = c_cur_cmd_all.replace("@pic_" + i + "@", cur_hashMap.get(i).substring(1));
						} else if (c_cur_cmd_all.indexOf("@vdo_" + i + "@")>0) {
							String tmp_str1 = c_cur_cmd_all.substring(0,c_cur_cmd_all.indexOf("@vdo_" + i + "@"));
							String tmp_str2 = c_cur_cmd_all.substring(tmp_str1.length());
							int b1 = tmp_str1.lastIndexOf("@");
							String str_out = tmp_str1.substring(b1 + 1);
							tmp_str1=tmp_str1.substring(0,b1 + 1);
							if (str_out.indexOf("-ss")>0 && str_out.indexOf("-t")>0){
								c_cur_cmd_all = tmp_str1 + " -i "+ tmp_str2;
							}
							c_cur_cmd_all=c_cur_cmd_all.replace("@vdo_" + i + "@", cur_hashMap.get(i).substring(1));
							c_cur_cmd_all=c_cur_cmd_all.replace("amix=inputs=2:","amix=inputs=1:");
						}
					}
				}else if (tmp_tiptype.equalsIgnoreCase("3")) {
					//声音
				} else if (tmp_tiptype.equalsIgnoreCase("4")) {	//-----------------视频
					String c_cur_file_video = cur_hashMap.get(i).substring(1);
					if (c_cur_file_video.length()>2){
						c_cur_cmd_all = c_cur_cmd_all.replace("@vdo_" + i + "@", cur_hashMap.get(i).substring(1));
						MediaMetadataRetriever retr_video0 = new MediaMetadataRetriever();
						retr_video0.setDataSource(cur_hashMap.get(i).substring(1));
						int tmp_tmp_int = Integer.valueOf(retr_video0.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000;
						if (tmp_tmp_int>i_sp_duration) i_sp_duration = tmp_tmp_int;
						try {
							retr_video0.release();
						} catch (Exception ignored) {}
					}
				}
			}
			if (new File(c_cur_vediopath + c_tmp_mp3path).exists()){
				c_cur_cmd_py=c_cur_vediopath + c_tmp_mp3path;
			}
			//---------------------------------------------------------------------------------------
			c_cur_cmd_all = c_cur_cmd_all.replace("@inmp4@", c_cur_files).replace("@outmp4@", c_cur_vediopath + c_cur_cmd_result);
			//----------------制作
			String[] arrayDate2s = c_cur_cmd_all.split(" ");
			//----------------视频制作转换
			if (arrayDate2s.length != 0) {
				execFFmpegBinary(arrayDate2s,c_cur_vediopath, c_cur_cmd_result,file_lj_zd1,c_cur_cmd_py,99);
			}
			list.clear();
		} else{
			showVideoBuildError("视频模板下载失败，请检查网络后重试。", null);
		}
	}
}
