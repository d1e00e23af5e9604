package com.ixvevio.zppt;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ListmainDZSPBMMX extends LanBaseActivity {

	private DZXSPBMMXAdapter adapter;
	String c_cur_vediopath;
	String c_tmp_bjmp3;
	Uri c_tmp_cur_uri;
	String c_tmp_mp3path;
	Receiver_DownFonts down_receiver;
	private MediaPlayer mediaPlayer_mp3;
    private View loadshowFramelayout=null;//加載動畫父view
    private View loadshowFrameImagelayout=null;//加載動畫父view
	private String c_cur_bmid;
    private View viewshowFramelayout;
    List<String> string_list;
    List<String> audio_list;
    HashMap<Integer, String> cur_hashMap ;
    HashMap<Integer, String> cur_hashMapSX ;
    HashMap<Integer, String> cur_hashMapPY ;
	
	@Override
	protected void onDestroy() {
		 
		// Teardown runs only when a user is logged in; the receiver is registered under the same
		// condition, so unregistering without it would throw IllegalArgumentException.
		if( ((pubapplication) getApplication()).c_pub_cur_user.length() > 0)
		{
			//取消注册广播，防止内存泄露
			ListmainDZSPBMMX.this.unregisterReceiver(down_receiver);  
			
	        picrecycle();
	        if (c_tmp_cur_uri!=null)
	        {
	        	c_tmp_cur_uri=null;
	        }
	        if (cur_hashMap!=null)
	        {
	        	 cur_hashMap.clear(); 
	        	 cur_hashMap = null;
	        }
	        if (cur_hashMapSX!=null)
	        {
	        	cur_hashMapSX.clear(); 
	        	cur_hashMapSX = null;
	        }
	        if (cur_hashMapPY!=null)
	        {
	        	cur_hashMapPY.clear(); 
	        	cur_hashMapPY = null;
	        }	     
			
			
		    //删除列表中的文件
			if ( string_list!=null && string_list.size()>0)
			{
				for (int i = 0; i < string_list.size(); i++) {
					File f = new File( string_list.get(i).toString() );
					if (f.exists())
					{
						f.delete();
					}
				}
		    }		    
		    
			if ( audio_list !=null && audio_list.size()>0)
			{
				for (int i = 0; i < audio_list.size(); i++)			 
				{
					 File f = new File(audio_list.get(i).toString());
					 if (f.exists()) {
						 f.delete();
					 }
		    	}
			    // A second pass removes the .mp3 made from each .amr recording; a path without
			    // ".amr" maps to itself and was already deleted above.
			    for (int i = 0; i < audio_list.size(); i++)  //删除音频mp3文件
				{
					 String amr2mp3name = audio_list.get(i).toString().replace(".amr", ".mp3");
					 
					 File f2 = new File(amr2mp3name);
					 if (f2.exists())
						{
							f2.delete();
						}				
				}
			}
			
			// If c_cur_vediopath or c_tmp_mp3path is null, string concatenation yields a path
			// containing "null", which normally does not exist, so nothing is deleted.
			File fmp3 = new File( c_cur_vediopath+ this.c_tmp_mp3path );
			if (fmp3.exists())
			{
				fmp3.delete();
			}
			
			File fbjmp3 = new File( c_cur_vediopath+ this.c_tmp_bjmp3 );
			if (fbjmp3.exists())
			{
				fbjmp3.delete();
			}
			
			
			if (adapter!=null)
			{
				adapter.clean();
				adapter=null;
			}
		
			if (mediaPlayer_mp3!=null)
			{
				// isPlaying() throws IllegalStateException when the player is in an error or
				// released state; the catch releases it at once and leaves the field null.
				boolean tistn = false ;
				try
				{
					tistn = mediaPlayer_mp3.isPlaying();
				}catch (IllegalStateException e){
					mediaPlayer_mp3.release();
					mediaPlayer_mp3 = null; 
				}
				 
				// The player is stopped and released only while it is playing; an idle player
				// stays unreleased here.
				if (tistn) {
					mediaPlayer_mp3.stop();
					mediaPlayer_mp3.release();
					mediaPlayer_mp3 = null; 
				}
			}			
		}

		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按back键
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			
			// Back closes the topmost overlay first: the image overlay, then the loading overlay,
			// while the result view blocks closing until the user saves or restarts.
			if (loadshowFrameImagelayout.getVisibility()==View.VISIBLE)
			{
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}else{
				if(viewshowFramelayout.getVisibility()==View.VISIBLE)
				{	 
					if(loadshowFramelayout.getVisibility()==View.VISIBLE)
					{
						loadshowFramelayout.setVisibility(View.GONE);
					}
					
					((pubapplication)getApplication()).showpubToast("不能关闭窗体，请先选择 保存视频 或 重新定制。");	 
				}else{
					// A non-empty bm id means there is an edit to confirm before leaving;
					// otherwise the page closes at once.
					if (c_cur_bmid.length()>0)
					{
						chkexiteditdialog();
					}else{
						closepub();
					}
				}
			}
		}
		// Returning false lets the system run its own Back handling after the checks above.
		return false;
	}
	
	
	private void picrecycle() {
		// The shared bitmap lives in the application object, so recycling it here and nulling the
		// reference keeps other screens from reusing a recycled bitmap.
		if( ((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null && !((pubapplication)getApplication()).c_pub_cur_main_bitmap.isRecycled() )
		{
			((pubapplication)getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication)getApplication()).c_pub_cur_main_bitmap=null;
			System.gc();
		}		
	}

	/**
	 * Adapter over an in-memory Vector of ListViewModel rows; row order is insertion order.
	 */
	class DZXSPBMMXAdapter extends BaseAdapter { 
  
		 
		private LayoutInflater mInflater; 
		ViewHolder list_holder = null; 
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>(); 

		 
		private DZXSPBMMXAdapter(Context context , ListView listerItem_listView) { 
			mInflater = LayoutInflater.from(context);
		}  
		
		/**
		 * Builds one row model from the given fields and appends it; no duplicate check is made.
		 */
		private void addDZXSPMBMXListView(int list_model_sort,String list_model_id,String list_model_wxid,String list_model_lb,int list_model_isms
				,String list_model_pic,String list_model_pic2,String list_model_isfs,String list_model_istj,String list_model_yyjf
				,String list_model_sdate,String list_model_edate,String list_model_pic5)
		{
			ListViewModel m = new ListViewModel();
            m.list_model_sort = list_model_sort;
            m.list_model_id = list_model_id; 
            m.list_model_wxid = list_model_wxid;
            m.list_model_lb = list_model_lb;
            m.list_model_pic = list_model_pic;
            m.list_model_pic2 = list_model_pic2;
            m.list_model_isms = list_model_isms;
            m.list_model_isfs = list_model_isfs; 
            m.list_model_istj = list_model_istj;
            m.list_model_yyjf = list_model_yyjf;
            m.list_model_sdate = list_model_sdate; 
            m.list_model_edate = list_model_edate;
            m.list_model_pic5 = list_model_pic5;
            
            mModels.add(m);
		}
		
		private void clean()
		{
			mModels.clear();
		}

		/**
		 * Removes by index; an index out of range throws ArrayIndexOutOfBoundsException.
		 */
		private void clear(int map_index)
		{
			mModels.remove(map_index); 
		}
		
		@Override
		public int getCount() { 
			return mModels.size(); 
		} 
		
		@Override
		public Object getItem(int position) { 
			// Positions past the end return null instead of throwing.
			if  (position >= getCount()) { 
				return null; 
			} else { 
				return mModels.get(position); 
			} 
		}
		

		 private final class ViewHolder { 			 
			public TextView vh_xh;
			public EditText vh_edttxt;
			public Button vh_btn;
			public ImageView vh_imgtxt;
			public TextView vh_txthint;
			MyTextWatcher mTextWatcher;
			public RelativeLayout vh_rlaypic;
			public ImageView vh_pic;
			public Button vh_imgpy;
			/**
			 * Rebinds the row's text watcher to the new position so that edits in a recycled row
			 * reach the right item.
			 */
			public void updatePosition(int position) { 
				mTextWatcher.updatePosition(position);
			} 
		}
	 
	} //adapter end

}
