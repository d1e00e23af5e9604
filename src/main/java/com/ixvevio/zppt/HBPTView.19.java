package com.ixvevio.zppt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.util.List;

public class HBPTView extends LanBaseActivity {

  
private int tmp_colwidthpx;
private boolean b_tmp_iscc=false;
FontGridAdapter fontGridAdapter;
	
public class GVccmbAdapter extends BaseAdapter{
	
	  
	    private Context mContext;
	    private ViewHolder list_bgholder = null;
	    private List<String> mPaths;  
	  
	    public GVccmbAdapter(Context context,List<String> list) {
	        // Holds the application context, not the one passed in; it is only used to inflate
	        // rows.
	        mContext = context.getApplicationContext();
	        mPaths=list;  
	     }  
	 
	    public final class ViewHolder { 
	        public ImageView vh_bigpic;
	        public ImageView vh_pic;
	        public TextView vh_name; 
	        public FrameLayout vh_ftstb;
	        public TextView vh_txt; 
	        public ImageView vh_selok; 
	    }
	  
	    @Override  
	    public int getCount() {  
	        return mPaths.size();
	    }  
	 
	    @Override  
	    public Object getItem(int position) {  
	        // Positions at or past the end give null instead of throwing.
	        if (position >= getCount())  
	            return null;  
	        return mPaths.get(position);
	    }  
	 
	    @Override  
	    public long getItemId(int position) {  
	        // The row id is the position itself.
	        return position;
	    }  
	
	    @Override  
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        // Cleared first so a holder from an earlier call is never reused by mistake; it is
	        // then either built fresh or read back from the recycled view's tag.
	        list_bgholder = null;  
	        if (convertView == null) {
	        	list_bgholder = new ViewHolder();//实例化ViewHolder 
	        	convertView = LayoutInflater.from(mContext).inflate(R.layout.listmainviewpt, null);  
	        	list_bgholder.vh_pic =(ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
	        	list_bgholder.vh_name =(TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
	        	list_bgholder.vh_ftstb =(FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
	        	list_bgholder.vh_txt =(TextView) convertView.findViewById(R.id.txt_listmainviewpt_txt);
	        	// Copies the inflated name params, then sets width to the column width and height
	        	// to the small text size, pinned to the parent's bottom.
	        	RelativeLayout.LayoutParams tmp_par=new RelativeLayout.LayoutParams(list_bgholder.vh_name.getLayoutParams());
	            tmp_par.width=tmp_colwidthpx;
	            tmp_par.height= getResources().getDimensionPixelSize(R.dimen.SmallTextSize);
	            tmp_par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rlay_listmainviewpt_pic);
	            list_bgholder.vh_name.setLayoutParams(tmp_par); 
	            // The holder is stored on the view so later calls with this convertView skip the
	            // lookups.
	            convertView.setTag(list_bgholder);
	        } else { 
	        	list_bgholder = (ViewHolder) convertView.getTag(); 
	        }
	        
	        // Recycled rows may carry another state, so every child's visibility is reset here:
	        // only the text cell is shown.
	        list_bgholder.vh_pic.setVisibility(View.GONE);
            list_bgholder.vh_name.setVisibility(View.GONE);
            list_bgholder.vh_ftstb.setVisibility(View.GONE);  
            list_bgholder.vh_txt.setVisibility(View.VISIBLE);
	        
	    	// Empty entries get neither text nor a click handler.
	    	if ((mPaths.get(position)).length()>0){
	    		list_bgholder.vh_txt.setText(mPaths.get(position));
		        list_bgholder.vh_txt.setOnClickListener(new View.OnClickListener(){
		            public void onClick(View v){ 
		            	// Every position except 0 marks the size as chosen.
		            	b_tmp_iscc=true;
		                    // The position selects a fixed width and height pair, so the order of
		                    // entries in mPaths must match these cases.
		                    switch(position){
		                    case 0:
		                    	b_tmp_iscc=false;
		                    	// Position 0 passes 0 by 0 and clears the flag.
		                    	onlyweblay(0F,0F);
		                       break; 
		                    case 1:
		                    	onlyweblay(1242F,2208F);
		                       break;
		                    case 2:
		                    	onlyweblay(1242F,1242F);
		                       break;
		                    case 3:
		                    	onlyweblay(1242F,1656F);
		                       break;
		                    case 4:
		                    	// Passed at half scale, which keeps the same 1800 by 1000 ratio
		                    	// (1.8).
		                    	onlyweblay(900F,500F);//1800*1000==900*500
		                       break;
		                    case 5:
		                    	onlyweblay(413F,579F);
		                       break; 
		                    case 6:
		                    	onlyweblay(1242F,2208F);
		                       break; 
		                    case 7:
		                    	onlyweblay(595F,842F);
		                      break; 
		                    case 8:
		                    	onlyweblay(1125F,633F);
		                       break; 
		                    case 9:
		                    	onlyweblay(900F,383F);//1800*766==900*383
		                       break; 
		                    case 10:
		                    	onlyweblay(520F,416F);
		                    default:
		                       break;
		                    }        
		            }  
		        });
	    	}
		 
	        return convertView;
	    } 
	  
}


/**
 * 接收字体下载完成.
 */
public class Receiver_DownFonts extends BroadcastReceiver { 
	
	public void onReceive(Context context, Intent intent){
    	// The "c_send_text" extra must be present; only "3" (case-insensitive) triggers a reload.
    	String tmp_str=intent.getStringExtra("c_send_text").toString();
    	if (tmp_str.equalsIgnoreCase("3")){
    		//收到字体下载完成信息，启动字体数据重加载
    		fontGridAdapter.clean();
        	webfontsdatatoxml();
        	fontGridAdapter.notifyDataSetChanged();
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.font_downok));
        }  
	}  
}

}
