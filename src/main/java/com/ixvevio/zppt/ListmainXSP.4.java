package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.ixvevio.zppt.tools.VideoView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListmainXSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener {

	private int c_screen_w=0,c_screen_h=0;
	private VideoView mVideoView;
	/**视频弹屏播放控制*/
	String c_cur_videoplay_url="";
	private VideoView mVideoView_pop;
    private boolean isPaused_pop = false;
    List<Map<String, Object>> fontslist_data =new ArrayList<Map<String, Object>>();
    Button btn_framexspsy_ttfzt,btn_framexspsy_ttfys,btn_listmainxsp_refresh;
    EditText edt_framexspsy_sytxt2,edt_framexspsy_sytxt3,edt_framexspsy_sytxt4,edt_framexspsy_sytxt5;
    ImageView img_framexspsy_sypic2,img_framexspsy_sypic3,img_framexspsy_sypic4,img_framexspsy_sypic5;
    String c_cur_tmp_sel_fonts="",c_cur_sy_where="";
    String c_cur_vediopath;
    Button btn_frameviewshow_queren;
    ImageButton img_frameviewshow_play;
    private View loadshowFramelayout=null,viewshowFramelayout=null,listviewlistFramelayout=null;

	private String c_cur_tmp_sort="";
	private int  coefficient=1; //系数
	private int  m_cur_listitem=0;//列表索引记录
	private int  m_cur_listitemcount=20;//列表条目数

	private myAdapter adapter;
	TextView txt_listmainviewxsp_a,txt_listmainviewxsp_b,txt_listmainviewxsp_c,
	         txt_listmainviewxsp_d,txt_listmainviewxsp_e,txt_listmainviewxsp_f;
	ListView listV_framelistviewlist;
	private boolean endOfAlbums=false;
	private Handler load_handler;
	/**填充字体列表*/
	private void onListFontsInit() {
        // 没有数据时显示
		TextView tv = (TextView)listviewlistFramelayout.findViewById(R.id.txt_no_framelistviewlist);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
		final ImageView close_Imgv = (ImageView)listviewlistFramelayout.findViewById(R.id.img_framelistviewlist);
		close_Imgv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
		TextView ttk1=(TextView)listviewlistFramelayout.findViewById(R.id.txt_framelistviewlist);
	  	ttk1.setText("下面是可引用的字体列表");
		listV_framelistviewlist=(ListView)listviewlistFramelayout.findViewById(R.id.listV_framelistviewlist);
		listV_framelistviewlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            	// position indexes fontslist_data directly, so the adapter rows must stay in the
            	// same order as this list.
            	String flagid= fontslist_data.get(position).get("db_flag").toString();
            	c_cur_tmp_sel_fonts= fontslist_data.get(position).get("db_fonts").toString();
            	// A font not yet on disk starts the download prompt and clears the selection, so
            	// the button text keeps its old font until a downloaded one is picked.
            	if (flagid.equalsIgnoreCase("0")) {
            		((pubapplication) getApplication()).ttf_updatedown(ListmainXSP.this,"该字体还没有下载，是否确认下载该字体？",c_cur_tmp_sel_fonts,4);
            		c_cur_tmp_sel_fonts="";
            	} else {
            		btn_framexspsy_ttfzt.setText( fontslist_data.get(position).get("db_title").toString());
            	}
        		listviewlistFramelayout.setVisibility(View.GONE);
         }});
	}
	DialogInterface.OnClickListener color_select;
	/**读取字体列表数据*/
	private List<Map<String, Object>> getfontsData() {
		// The font XML is fetched once and kept in the application object; later calls reuse it
		// unless it is still empty.
		if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
			((pubapplication) getApplication()).c_cur_tmp_fontsxml = ((pubapplication) getApplication()).readwebfontsdata();
		}
		if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() > 0) {
			DocumentBuilder dombuilder;
			try {
				dombuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				InputStream input = new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes());
				Document doc = dombuilder.parse(input);
				Element root = doc.getDocumentElement();
				NodeList datecount = root.getElementsByTagName("date_count");
				// Only a count other than "0" leads on to the list entries; a missing date_count
				// element throws, and the catch below swallows it, leaving the list as it was.
				if (!datecount.item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
					NodeList contents = root.getElementsByTagName("lists");
					if (contents.getLength() > 0) {
						for (int i = 0; i < contents.getLength(); i++) {
							Element linenode = (Element) contents.item(i);
							// Only entries whose c_flag is "1" become rows; any other value is
							// skipped. Each child tag read here must have a text node, or the
							// whole parse stops at that entry with the rows added so far kept.
							if (linenode.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("1")) {
								Map<String, Object> map =new HashMap<String, Object>();
								map.put("db_id", linenode.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue());
								String ttk=linenode.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
								map.put("db_title",ttk);
								String c_size=linenode.getElementsByTagName("c_size").item(0).getFirstChild().getNodeValue();
								String c_fonts=linenode.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
								ttk=ttk+"　　"+c_size;
								// A font counts as downloaded when the file c_fonts exists under
								// c_cur_vediopath; db_flag "1" or "0" records that for the item
								// click handler.
								File tf=new File(c_cur_vediopath + c_fonts);
								if (tf.exists()) {
									map.put("db_flag", "1");
									ttk=ttk+"　(已下载)";
								} else {
									map.put("db_flag", "0");
									ttk=ttk+"　(未下载)";
								}
								// The currently chosen font gets a check mark, so the list must be
								// rebuilt after c_cur_tmp_sel_fonts changes for the mark to move.
								if (c_cur_tmp_sel_fonts.equalsIgnoreCase(c_fonts)) {
									ttk=ttk+"　√";
								}
								map.put("db_context",ttk);
								map.put("db_size", c_size);
								map.put("db_fonts",c_fonts);
								map.put("db_pic", linenode.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue());
							  	// Rows are appended to the shared field and never cleared here, so
							  	// calling this twice without clearing fontslist_data lists every
							  	// font twice.
							  	fontslist_data.add(map);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		} else {
			((pubapplication) getApplication()).showpubToast("网络错误，无法加载字体数据！稍后再试。");
		}
		return fontslist_data;
	}
	private void showcolorwhere() {
		String ts=btn_framexspsy_ttfys.getText().toString();
		String bai="　",hei="　",hong="　",cheng="　",huang="　",lv="　",qing="　",lan="　",zi="　";
		if (ts.equalsIgnoreCase("白色")) {
			bai="√ ";
		} else if (ts.equalsIgnoreCase("黑色")) {
			hei="√ ";
		} else if (ts.equalsIgnoreCase("红色")) {
			hong="√ ";
		} else if (ts.equalsIgnoreCase("橙色")) {
			cheng="√ ";
		} else if (ts.equalsIgnoreCase("黄色")) {
			huang="√ ";
		} else if (ts.equalsIgnoreCase("绿色")) {
			lv="√ ";
		} else if (ts.equalsIgnoreCase("青色")) {
			qing="√ ";
		} else if (ts.equalsIgnoreCase("蓝色")) {
			lan="√ ";
		} else if (ts.equalsIgnoreCase("紫色")) {
			zi="√ ";
		}
		// Items keep this fixed order, so color_select must map each index to the same color. A
		// full-width space pads unchecked entries so the names line up with the checked one.
		String [] items = {bai+"白色",hei+"黑色",hong+"红色",cheng+"橙色",huang+"黄色",lv+"绿色",qing+"青色",lan+"蓝色",zi+"紫色"};
		AlertDialog  choice1 = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_menu_more)
			.setTitle("请选择字体颜色")
			.setItems(items, color_select)
			.setNegativeButton(R.string.quxiao_btn, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).create();
	        choice1.show();
	}
	private void morepicshow(int vi) {
		img_framexspsy_sypic2.setVisibility(vi);
		img_framexspsy_sypic3.setVisibility(vi);
		img_framexspsy_sypic4.setVisibility(vi);
		img_framexspsy_sypic5.setVisibility(vi);
	}
	private void moretxtshow(int vi) {
		edt_framexspsy_sytxt2.setVisibility(vi);
		edt_framexspsy_sytxt3.setVisibility(vi);
		edt_framexspsy_sytxt4.setVisibility(vi);
		edt_framexspsy_sytxt5.setVisibility(vi);
	}
	
	/**演示视频播放*/
	private void onDZVideoInit() {
		  //获取对应控件
		 TextView tts=(TextView) viewshowFramelayout.findViewById(R.id.txt_frameviewshow_hint);
		 tts.setText("下面是您添加水印后的视频(重新生成时会覆盖原来生成过视频)：");
		 img_frameviewshow_play =(ImageButton) viewshowFramelayout.findViewById(R.id.img_frameviewshow_play);
		 img_frameviewshow_play.setVisibility(View.GONE);
		 img_frameviewshow_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			     if (c_cur_videoplay_url.length()>0) {
			    	 btn_frameviewshow_queren.setVisibility(View.GONE);
			    	 img_frameviewshow_play.setVisibility(View.GONE);
			    	 // The inline player is hidden and unfocused so only the pop-up player takes
			    	 // input while it plays.
			    	 if (null != mVideoView) {
			    		  mVideoView.setVisibility(View.GONE);
						  mVideoView.clearFocus();
			    	 }
			         mVideoView_pop.setVisibility(View.VISIBLE);
					 mVideoView_pop.requestFocus();
			         // A paused pop-up resumes from where it stopped; otherwise setting the path
			         // starts a fresh prepare, and onPrepared begins playback.
			         if (isPaused_pop) {
			        	 mVideoView_pop.start();
			             isPaused_pop = false;
			             loadshowFramelayout.setVisibility(View.GONE);
			         } else {
			        	  mVideoView_pop.setVideoPath(c_cur_videoplay_url);
			              isPaused_pop = false;
			         }
			     } else {
			    	((pubapplication) getApplication()).showpubToast("请先添加水印生成视频处理后才能播放");  
			     }
			}
		 });
		 btn_frameviewshow_queren =(Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);
		 btn_frameviewshow_queren.setText("关闭窗体");
		 btn_frameviewshow_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPaused_pop = false;
				// Seeking to 0 before stopping makes the next play start from the beginning, and
				// clearing the full-screen flag restores the normal window.
				mVideoView_pop.seekTo(0);
	            mVideoView_pop.stopPlayback();
	            viewshowFramelayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
           		// Where values "3" and "4" send the user on to UserHyfw with "片头" or "片尾"
           		// respectively after the window closes.
           		if (c_cur_sy_where.equalsIgnoreCase("3") ||
           				c_cur_sy_where.equalsIgnoreCase("4")) {
           			Intent intent = new Intent();
           			intent.setClass(ListmainXSP.this, UserHyfw.class);
           			Bundle bundle=new Bundle();
           			bundle.putInt("c_go_lb", 1);
           			bundle.putString("c_go_value", "");
           			if (c_cur_sy_where.equalsIgnoreCase("3")) {
               			bundle.putString("c_go_linkid", "片头");
           			} else {
               			bundle.putString("c_go_linkid", "片尾");
           			}
           			intent.putExtras(bundle);
           			startActivity(intent);
           		}
			}
		 });
		 mVideoView_pop = (VideoView) viewshowFramelayout.findViewById(R.id.vdo_viewshow);
		 mVideoView_pop.setVisibility(View.VISIBLE);
		 mVideoView_pop.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	            @Override
	            public void onCompletion(MediaPlayer mp) {
	                // 在播放完毕被回调
        	       if (null !=mVideoView_pop) {
        	           mVideoView_pop.seekTo(0);
        	           mVideoView_pop.stopPlayback();
                       isPaused_pop = false;
	                   loadshowFramelayout.setVisibility(View.GONE);
	                   btn_frameviewshow_queren.setVisibility(View.VISIBLE);
	                   img_frameviewshow_play.setVisibility(View.VISIBLE);
        	       }
	            }
	     }); 
		 mVideoView_pop.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
  	        @Override
  	        public void onPrepared(MediaPlayer mp) {
  	        	// Playback starts only while the pop-up is showing, so a prepare that finishes
  	        	// after the window was closed does not play hidden.
  	        	if (viewshowFramelayout.getVisibility()==View.VISIBLE) {
  	        	  loadshowFramelayout.setVisibility(View.GONE);
  	        	  mVideoView_pop.start();
  	        	  // Scaling needs both sizes above zero, because they are divisors in the ratio
  	        	  // below.
  	        	  if (mVideoView_pop.getVideoWidth()>0 && mVideoView_pop.getVideoHeight()>0) {
                     int tw1=mVideoView_pop.getVideoWidth(),tw2=mVideoView_pop.getVideoHeight(),mWidth=0,mHeigth=0;
                     // Landscape fills the screen height and scales the width by the video's
                     // aspect ratio; e.g. a 1920x1080 screen with a 640x480 video gives height
                     // 1080 and width 1080/480*640 = 1440.
                     if (c_screen_w>c_screen_h) {
                    	 mHeigth=c_screen_h;
                    	 if (c_screen_w>tw1) {
                    		 mWidth=(int)((double)c_screen_h/tw2*tw1);
                    	 } else
                         mWidth=c_screen_w;
                     } else {
                    	 mWidth=c_screen_w;
                    	 if (c_screen_h>tw2) {
                    		 mHeigth=(int)((double)c_screen_w/tw1*tw2);
                    	 } else
                         mHeigth=c_screen_h;
                     }
    	             mVideoView_pop.setVideoScale(mWidth,mHeigth);
                  }
  	        	}
  	        }
  	     }); 
	}
	
	/**加载窗初始化*/
	private void onLoadShowInit() {
		TextView ts=(TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_background);
		ts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the loading backdrop only does something while the pop-up player is
				// open; it then closes the player and the loading layer together.
				if (viewshowFramelayout.getVisibility()==View.VISIBLE) { //弹屏播放
					isPaused_pop = false;
					mVideoView_pop.seekTo(0);
		            mVideoView_pop.stopPlayback();
		            viewshowFramelayout.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}
		});
	}
	
	private void readtxtcolor() {
		txt_listmainviewxsp_a.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_b.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_c.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_d.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_e.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_f.setTextColor(Color.GRAY);
		// After all tabs are greyed out, the first page reloads with the current sort.
		load_Thread(1,1,c_cur_tmp_sort,"1");
	}
	
	/**
	 * Paging state is reset to the first page of 20 before the data is parsed, so a refresh always
	 * restarts at item 0.
	 */
	private void refresxspklistview(String web_txt) {
		adapter.clean();
		coefficient =1;
		m_cur_listitem=0;
		m_cur_listitemcount=20;
		webxspdatatoxml(web_txt, String.valueOf(20), 2);
		// The end-of-list flag is read from the application object right after parsing, which is
		// where webxspdatatoxml leaves it.
		endOfAlbums=((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
		btn_listmainxsp_refresh.setVisibility(View.VISIBLE);
		// Message 99 tells load_handler that the refresh has finished.
		Message msg = new Message();	
		msg.what = 99;  
		load_handler.sendMessage(msg);
	}
    
}
