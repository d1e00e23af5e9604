/*
 * Lets the user pick a city and saves the choice in the "Text" shared preferences under city_name,
 * city_info and city_isgw, setting RESULT_OK when the commit succeeds. onCreate reads the search
 * category and makes sure the application's database is open, then goto_city_view wires the views
 * and starts a first load. Each load shows an overlay and posts a message to load_handler, which
 * on the UI thread runs getCitylist to rebuild city_data, positionList and indexList from the area
 * or areasj table. In category 1 a non-empty key also starts a geocode lookup, and
 * readgoogleadddataxml appends its rows later.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.SimpleAdapterOne;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class citylist extends LanBaseActivity {
	
	public Cursor myCursor_one;
	
	EditText edt_citylist_key;
	ImageButton btm_citylist_clear;
	Button btn_clistlist_search;
	
    LinearLayout lay_citylist_geohint;  //google地图搜索城市名称结果说明显示区域
    /**
     * Appended to the display name of rows whose igw column is 2. The item click handler looks for
     * this exact text to set city_isgw to 2, then strips it from the saved name.
     */
    String c_cur_gw_text = " - 国外"; //国外的描述文字
    
	/**
	 * Loading overlay, inflated in goto_city_view and shown or hidden only through
	 * closeloadshowpar.
	 */
	private View loadshowFramelayout = null;
    
	//查询类别
	private int c_cur_sou_lb = 0;
	//在线查询的序号，较早查询的结果不再加入列表
	private int c_geo_search_no = 0;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citylist);
        
        // Thread policy only logs disk and network use on the main thread. The VM policy's
        // penaltyDeath ends the process if a SQLite object leaks, which is why getCitylist closes
        // each cursor it opens.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
        .detectDiskWrites().detectNetwork() // or .detectAll() for all detectable problems
        .penaltyLog().build());
        
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
        .penaltyLog().penaltyDeath().build());
        
        //查询类别
	    Bundle bd = getIntent().getExtras();
	    // Category used throughout: 2 reads the areasj table instead of area, 1 adds the online
	    // geocode lookup, and 3 shows the add hint when nothing matches.
	    int go_lb = bd.getInt("c_go_lb");
	    c_cur_sou_lb = go_lb;
        
		// The shared database handle is opened once per application. If openDatadatabase gives
		// null and the device has an SD card, openDatabase is tried as a fallback.
		if (((pubapplication)this.getApplication()).pub_database==null) {
			((pubapplication)this.getApplication()).pub_database = ((pubapplication)this.getApplication()).openDatadatabase();
			if (((pubapplication)this.getApplication()).pub_database==null 
					&& ((pubapplication)this.getApplication()).gethasSdcard()) {
				
				((pubapplication)this.getApplication()).pub_database = ((pubapplication)this.getApplication()).openDatabase();
			}
		}
		
        
        goto_city_view();
    }
    
    //查询地点信息
    private ListView citylistIndex;
    private ListView citylist_2;
    /**
     * Builds the screen and its listeners, then starts the first load with an empty key. The
     * load's message is handled by the main looper only after this method and onCreate return, so
     * Adapter and the index adapter already exist by the time getCitylist uses them.
     */
    private void goto_city_view()
    {
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		LinearLayout loadshow_Layout = (LinearLayout) findViewById(R.id.citylist_RLayout);	
		loadshow_Layout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);	
		//默认关闭
		loadshowFramelayout.setVisibility(View.GONE);
    	
      	TextView mTextView = (TextView)findViewById(R.id.txt_citylist_title);
      	mTextView.setText("城市选择");
      	FrameLayout fLay_citylist_souhint = (FrameLayout)findViewById(R.id.fLay_citylist_souhint);
      	fLay_citylist_souhint.setVisibility(View.GONE);
      	
      	btm_citylist_clear = (ImageButton)findViewById(R.id.btm_citylist_clear);
      	btm_citylist_clear.setVisibility(View.GONE);
		btm_citylist_clear.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Clearing the text makes textSearchWatcher hide this button again; it does not
				// start a new search.
				edt_citylist_key.setText("");
			}
		});
      	
		edt_citylist_key = (EditText)findViewById(R.id.edt_citylist_key);
		edt_citylist_key.setHint(getResources().getString(R.string.txt_cs_hint));
		edt_citylist_key.addTextChangedListener(textSearchWatcher);
		//焦点处理
		edt_citylist_key.setOnFocusChangeListener(new OnFocusChangeListener() { 
			// The hint is removed while the field has focus and restored on blur only if the field
			// is still empty.
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) { 
					edt_citylist_key.setHint("");
				} else if(edt_citylist_key.length()==0){ 
					//EditText失去焦点 
					edt_citylist_key.setHint(getResources().getString(R.string.txt_cs_hint));
				}
			}
		}); 
		
      	ImageView mImageView = (ImageView)findViewById(R.id.btn_citylist_return);
      	mImageView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
      	
      	lay_citylist_geohint = (LinearLayout)findViewById(R.id.lay_citylist_geohint);
      	//默认关闭此区域
      	lay_citylist_geohint.setVisibility(View.GONE);
      	TextView txt_citylist_geohint = (TextView)findViewById(R.id.txt_citylist_geohint);
      	txt_citylist_geohint.setText("没有符合您要找的城市，是否继续添加？");
      	Button btn_citylist_geohint = (Button)findViewById(R.id.btn_citylist_geohint);
      	btn_citylist_geohint.setOnClickListener(new OnClickListener() {

			// Saves the typed text as a manual city with info "0@$@0@$@0" and city_isgw 1. Single
			// quotes are removed first. With empty text nothing is saved and the activity just
			// closes without RESULT_OK.
			public void onClick(View v) {
				//继续添加
				String input_value = edt_citylist_key.getText().toString();
				if (input_value.length()>0) {
					input_value = input_value.replace("'","");
					SharedPreferences settings = getSharedPreferences("Text", Context.MODE_PRIVATE);
					SharedPreferences.Editor PE = settings.edit();
					
					PE.putString("city_name", input_value);
					PE.putString("city_info", "0"+"@$@"+"0"+"@$@"+"0");
					PE.putInt("city_isgw", 1);
					
					if (PE.commit()) {
						setResult(Activity.RESULT_OK);
					}
					
				}
				finish();
			}
		});
      	
		btn_clistlist_search = (Button)findViewById(R.id.btn_clistlist_search);
		btn_clistlist_search.setOnClickListener(new OnClickListener() {
			
			// Typing alone never searches; only this button, with a non-empty key, reloads the
			// list.
			public void onClick(View v) {
				String input_value = edt_citylist_key.getText().toString();
				if (input_value.length()>0) {
					load_Thread(1);
				} else {
					((pubapplication)citylist.this.getApplication()).showpubToast("请先输入要搜索的关健词！");
				}
			}
		});
      	
      	//查询默认
    	load_Thread(1);
    	
      	citylist_2 = (ListView) findViewById(R.id.city_list);
      	citylistIndex = (ListView) findViewById(R.id.citylistIndex);
      	
		// getData returns city_data itself, so the adapter shows that same list. getCitylist
		// refills it in place and calls notifyDataSetChanged rather than replacing it.
		Adapter = new SimpleAdapterOne(
				this, 
				getData(),
				R.layout.city_list_item_1,
				new String[] { "db_a" }, 
				new int[] { R.id.indexitem }
				);
		
		citylist_2.setAdapter(Adapter);
		citylist_2.setOnItemClickListener(new OnItemClickListener() {

			// arg2 indexes city_data directly, since the list has no header views.
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String cur_city_name = city_data.get(arg2).get("db_a").toString();
				String cur_city_info = city_data.get(arg2).get("db_b").toString();
				String cur_city_other = city_data.get(arg2).get("db_c").toString();
				int cur_city_isgw = 1;
				
				// Geocode rows carry the searched text in db_c, so that text becomes the saved
				// name instead of the formatted address.
				if(cur_city_other.length() > 0){
					cur_city_name = cur_city_other;
				}
				
				//判断是不是国外
				if(cur_city_name.indexOf(c_cur_gw_text)>=0){
					cur_city_name = cur_city_name.replace(c_cur_gw_text, "");
					cur_city_isgw = 2;
				}
				
				// Header and message rows store the literal empty string in db_b, so this test
				// skips them. City and geocode rows hold "id@$@lat@$@lng", are saved, and close
				// the activity.
				if (cur_city_info != "")
				{
					arg1.setBackgroundColor(Color.BLUE);
					
					SharedPreferences settings = getSharedPreferences("Text", Context.MODE_PRIVATE);
					SharedPreferences.Editor PE = settings.edit();
					
					PE.putString("city_name", cur_city_name);
					PE.putString("city_info", cur_city_info);
					PE.putInt("city_isgw", cur_city_isgw);
					
					if (PE.commit()) {
						setResult(Activity.RESULT_OK);
					}
					finish();
				}
				
			}
		});

		citylistIndex.setDividerHeight(0);
		citylistIndex.setVerticalScrollBarEnabled(false);
		citylistIndex.setAdapter(new ArrayAdapter(this, R.layout.city_list_item_2,
				indexList));

		citylistIndex.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// positionList is filled in step with indexList, so entry position holds the
				// city_data index of that letter's header row, and the list scrolls to put it at
				// the top.
				citylist_2.setSelectionFromTop(positionList.get(position), 0);
			}
		});    	

    }
    
    /**
     * true shows the overlay at once. false hides it after 1000 ms through a Handler bound to the
     * calling thread's looper, which here is the UI thread.
     */
    private void closeloadshowpar(boolean lb){
    	if(lb){
    		loadshowFramelayout.setVisibility(View.VISIBLE);
    	}else{
    		new Handler().postDelayed(new Runnable(){
    		    @Override  
    		    public void run() {
    		    	loadshowFramelayout.setVisibility(View.GONE);
    		    }
    	    }, 1000);
    	    
    	}
    }

	private Handler load_handler = new Handler() {

		// Message 1 rebuilds the list and message 10 only hides the overlay; both end in
		// closeloadshowpar(false). Any other code returns early and leaves the overlay as it is.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getCitylist(edt_citylist_key.getText().toString());
				break;
			case 10:
				break;
			default:
				return;
			}
			closeloadshowpar(false);
		}
	};
	
	/**
	 * Shows the loading overlay, then posts message lb from a new thread. load_handler was created
	 * on the UI thread, so getCitylist still runs on the UI thread. The extra thread's
	 * looper is quit before Looper.loop(), so the thread ends once the message is sent.
	 */
	private void load_Thread(final int lb){
		
    	closeloadshowpar(true);
    	new Thread(new Runnable() {

			public void run() {
				Looper.prepare();
				Message m = new Message();
				m.what = lb;
				load_handler.sendMessage(m);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
    }   

	//=====================================
    SimpleAdapterOne Adapter;
	/**
	 * Rows of the main list. db_a is the shown text, db_b the stored info, and db_c the search
	 * text for geocode rows.
	 */
	List<Map<String, Object>> city_data = new ArrayList<Map<String, Object>>();
	/**
	 * Parallel to indexList: entry i is the city_data index where header i sits.
	 */
	private List<Integer> positionList = new ArrayList<Integer>();
	/**
	 * Backs the side index ArrayAdapter and holds one letter per group plus "搜" for the geocode
	 * group.
	 */
	private List<String> indexList = new ArrayList<String>();
    
    /**
     * Runs on the UI thread. With an empty key it lists hot cities (itj=1) under one header, then
     * every area. With a key it lists only the LIKE matches. Rows are grouped under a header per
     * value of the en column, and a marks where those headers land for positionList.
     */
    private void getCitylist(String fZWname){    	
    	boolean ok_flag = true;
		city_data.clear();
		positionList.clear();
		indexList.clear();
		
	    // Counter for the next header's list index. After the hot header and n hot cities it is
	    // n+1, which is exactly the size of city_data.
	    int a=1;
		
		if (fZWname.length()==0) {
			//存放热门城市
			if (c_cur_sou_lb==2) {
				myCursor_one = ((pubapplication)this.getApplication()).pub_database.rawQuery("SELECT * FROM areasj where itj=1 order by en asc,enname asc", null);
			} else {
				myCursor_one = ((pubapplication)this.getApplication()).pub_database.rawQuery("SELECT * FROM area where itj=1 order by en asc,enname asc", null);
			}
			
			int ii_AreaID = myCursor_one.getColumnIndex("areano");
			int ii_AreaName = myCursor_one.getColumnIndex("name");
			int ii_AreaLat = myCursor_one.getColumnIndex("cGLat");
			int ii_AreaLng = myCursor_one.getColumnIndex("cGLng");
			int ii_AreaIgw = myCursor_one.getColumnIndex("igw");
			if (myCursor_one.moveToFirst()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("db_a", "◎热门城市");
				map.put("db_b", "");
				map.put("db_c", "");
				city_data.add(map);
				
				do {
					Map<String, Object> map1 = new HashMap<String, Object>();
					String cur_city_gw = "";
					if(myCursor_one.getInt(ii_AreaIgw)==2){
						cur_city_gw = c_cur_gw_text;
					}
					map1.put("db_a", myCursor_one.getString(ii_AreaName)+cur_city_gw);
					map1.put("db_b", myCursor_one.getString(ii_AreaID)+"@$@"+myCursor_one.getString(ii_AreaLat)+"@$@"+myCursor_one.getString(ii_AreaLng));//含@$@
					map1.put("db_c", "");
					city_data.add(map1);
					
					a++;
					
				} while (myCursor_one.moveToNext());
			}
			myCursor_one.close();
		}
    	
		// The area table is limited to ijd=1, while areasj lists every row.
		if (fZWname.length()==0) {
			//存放全部内容
			if (c_cur_sou_lb==2) {
				myCursor_one = ((pubapplication)this.getApplication()).pub_database.rawQuery("SELECT * FROM areasj order by en asc,enname asc", null);
			} else {
				myCursor_one = ((pubapplication)this.getApplication()).pub_database.rawQuery("SELECT * FROM area where ijd=1 order by en asc,enname asc", null);
			}
		} else {
			// Strips 省, 市 and 县 so that, for example, a key of 广州市 matches any name containing 广州.
			// The stripped key is also what the geocode lookup sends.
			fZWname=fZWname.replace("省", "").replace("市", "").replace("县", "");
			if (c_cur_sou_lb==2) {
				myCursor_one = ((pubapplication)this.getApplication()).pub_database.rawQuery("SELECT * FROM areasj where name like ? order by en asc,enname asc", new String[] { "%"+fZWname+"%" });
			} else {
				myCursor_one = ((pubapplication)this.getApplication()).pub_database.rawQuery("SELECT * FROM area where ijd=1 and name like ? order by en asc,enname asc", new String[] { "%"+fZWname+"%" });
			}
		}
		
		int ii_AreaID = myCursor_one.getColumnIndex("areano");
		int ii_AreaName = myCursor_one.getColumnIndex("name");
		int ii_AreaLat = myCursor_one.getColumnIndex("cGLat");
		int ii_AreaLng = myCursor_one.getColumnIndex("cGLng");
		int ii_AreaEn = myCursor_one.getColumnIndex("en");
		int ii_AreaIgw = myCursor_one.getColumnIndex("igw");
		if (myCursor_one.moveToFirst()) {
			String cur_enIndex = "-1";
			do {
				
				// Rows arrive sorted by en, so a header is added whenever the letter changes. For
				// en values A, A, B the rows become: header A, city, city, header B, city.
				if (cur_enIndex.indexOf(myCursor_one.getString(ii_AreaEn))<0) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("db_a", myCursor_one.getString(ii_AreaEn));
					map.put("db_b", "");
					map.put("db_c", "");
					city_data.add(map);
					positionList.add(a);
					indexList.add(myCursor_one.getString(ii_AreaEn));
					cur_enIndex = myCursor_one.getString(ii_AreaEn);
					
					a++;
				}
				
				String cur_city_gw = "";
				if(myCursor_one.getInt(ii_AreaIgw)==2){
					cur_city_gw = c_cur_gw_text;
				}
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("db_a", myCursor_one.getString(ii_AreaName)+cur_city_gw);
				map1.put("db_b", myCursor_one.getString(ii_AreaID)+"@$@"+myCursor_one.getString(ii_AreaLat)+"@$@"+myCursor_one.getString(ii_AreaLng));//含@$@
				map1.put("db_c", "");
				city_data.add(map1);
				
				a++;
				
			} while (myCursor_one.moveToNext());
			
			// Cleared when the local query returned any row. The geocode callback adds the
			// not-found row only while this stays true.
			ok_flag = false;
		}
		
		if(c_cur_sou_lb==1 && fZWname.length()>0){
        	//通过google地图查询地理位置--------------------------------------
			// The lookup's request runs on its own thread while the area rows show; its rows, the
			// hint area and the not-found row are then added on the UI thread, unless a newer search
			// has rebuilt the list meanwhile.
			final String c_fZWname = fZWname;
			// Copies taken because the callback runs after getCitylist has returned and a may no
			// longer match city_data by then.
			final int c_a = a;
			final boolean c_ok_flag = ok_flag;
			// Incrementing the counter for each lookup lets the callback compare its own number
			// against the latest one.
			final int c_search_no = ++c_geo_search_no;
			new Thread(new Runnable() {
				public void run() {
					String sendurl = "";
					try {
						sendurl = "http://maps.google.com/maps/api/geocode/xml?address="+URLEncoder.encode(c_fZWname, "utf-8")+"&sensor=true&xml=true&region=cn&language=zh-CN";
					} catch (Exception e) {
					}
					final String cur_data = pubfunc.getContent(sendurl,"utf-8",6);
					runOnUiThread(new Runnable() {
						public void run() {
							if (c_search_no != c_geo_search_no) return;
							boolean google_search = false;
				            try {
				            	
				            	// Returns false only when it added at least one geocode row. A
				            	// parse failure instead lands in the catch block, which treats it
				            	// like no result.
				            	google_search = readgoogleadddataxml(c_fZWname,c_a,cur_data);
				            	
				            	//说明区域显示
				            	lay_citylist_geohint.setVisibility(View.VISIBLE);
				            	
				            } catch (Exception e) { 
				            	((pubapplication)citylist.this.getApplication()).showpubToast("搜索失败："+e.getMessage());
				            	google_search = true;
				            }
							
							// The not-found row is added only when both the local query and the
							// lookup produced nothing.
							if(c_ok_flag && google_search){
								Map<String, Object> map1 = new HashMap<String, Object>();
								map1.put("db_a", "对不起，没有找到对应的城市名称！");
								map1.put("db_b", "");
								map1.put("db_c", "");
								city_data.add(map1);
							}
							// The geocode rows and the index entry "搜" were appended after
							// getCitylist's own notify, so both adapters must be refreshed again
							// here.
							Adapter.notifyDataSetChanged();
							((ArrayAdapter) citylistIndex.getAdapter()).notifyDataSetChanged();
						}
					});
				}
			}).start();
		}else if(c_cur_sou_lb==3 && city_data.size()==0){
			//说明区域显示
        	lay_citylist_geohint.setVisibility(View.VISIBLE);
		}

		myCursor_one.close();
		myCursor_one = null;
		// Refreshes the local rows right away, before any geocode rows arrive.
		Adapter.notifyDataSetChanged();
		((ArrayAdapter) citylistIndex.getAdapter()).notifyDataSetChanged();
		// Message 10 makes the handler hide the overlay. Together with the case 1 path, the hide
		// is scheduled twice for one load.
		Message m = new Message();
		m.what = 10;
		load_handler.sendMessage(m);
    }
    
    private TextWatcher textSearchWatcher = new TextWatcher() {
		
		// Only toggles the clear button; it shows while the field has text.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// edt文本框文本发生变化后
			String input_value = s.toString();
			if(input_value.length()>0){
				btm_citylist_clear.setVisibility(View.VISIBLE);
			}else{
				btm_citylist_clear.setVisibility(View.GONE);
			}
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// edt文本框文本变化前
		}
		
		public void afterTextChanged(Editable s) {
		}	
	};
    
	private List<Map<String, Object>> getData() {
		return city_data;
	}
	
    //读取google地址信息状态
	// cur_data is the geocode service's reply to fUrlStr, read on getCitylist's lookup thread; the
	// rows are added here, on the UI thread.
	private boolean readgoogleadddataxml(String fUrlStr,int cur_sume,String cur_data) throws Exception {
		boolean re_value = true;
		
		Element elmRoot = null;
		// The error marker is handled like an empty result: no rows are added and true is
		// returned.
		if (cur_data.equalsIgnoreCase("http_error_400")) return re_value;
		
		//xml解析--------------------------------
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    ByteArrayInputStream xml = new ByteArrayInputStream(cur_data.getBytes());
	    Document doc = builder.parse(xml); 
	    elmRoot = doc.getDocumentElement();
	    //-------------------------------------- 
	    
	    Element elm_status = (Element) elmRoot.getElementsByTagName("status").item(0);
    	// A reply without a status element, or with a status that has no text, throws here. The
    	// caller reports this in a toast.
    	String cur_status = elm_status.getFirstChild().getNodeValue().toLowerCase();
    	if(cur_status.equalsIgnoreCase("ok")){
    		NodeList result_nodes =  elmRoot.getElementsByTagName("result");
    	    if(result_nodes.getLength()>0){
    	    	// false tells the caller that rows were added, so the not-found row is suppressed.
    	    	re_value = false;
    	    	
    			Map<String, Object> map1 = new HashMap<String, Object>();
    			map1.put("db_a", "◎其它位置搜索结果");
    			map1.put("db_b", "");
    			map1.put("db_c", "");
    			city_data.add(map1);
    			// cur_sume is the value a had when getCitylist started the lookup; it becomes the
    			// scroll target for the "搜" index entry.
    			positionList.add(cur_sume);
    			indexList.add("搜");
    	    	
    	        for(int n_place = 0;n_place < result_nodes.getLength(); n_place ++){
    	        	Element elm_result = (Element) result_nodes.item(n_place);
    	        	
    	        	String cur_PlaceAddress = "";
    	        	String cur_PlaceLat = "";
    	        	String cur_PlaceLng = "";

    	        	Element elm_address = (Element) elm_result.getElementsByTagName("formatted_address").item(0);
    	        	cur_PlaceAddress = elm_address.getFirstChild().getNodeValue();
    	        	
    	        	// Cuts the address one character before "邮政", also dropping the separator. For
    	        	// "Paris 邮政" the match is at 6, so the address becomes substring(0, 5), which
    	        	// is "Paris". A match at index 0 is left alone.
    	        	if(cur_PlaceAddress.indexOf("邮政")>0){
    	        		cur_PlaceAddress = cur_PlaceAddress.substring(0, cur_PlaceAddress.indexOf("邮政")-1);
    	        	}

    	        	Element elm_geometry = (Element) elm_result.getElementsByTagName("geometry").item(0);
    	        	
    	        	// If a result has no geometry, the latitude and longitude stay empty, so db_b
    	        	// becomes "0@$@@$@".
    	        	if(elm_geometry!=null){
	    	        	Element elm_geometry_item = (Element) elm_geometry.getElementsByTagName("location").item(0);
	    	        	Element elm_lat = (Element) elm_geometry_item.getElementsByTagName("lat").item(0);
	    	        	cur_PlaceLat = elm_lat.getFirstChild().getNodeValue();
	    	        	Element elm_lng = (Element) elm_geometry_item.getElementsByTagName("lng").item(0);
	    	        	cur_PlaceLng = elm_lng.getFirstChild().getNodeValue();
    	        	}
    	        	
        			Map<String, Object> map = new HashMap<String, Object>();
        			map.put("db_a", cur_PlaceAddress);
        			// The leading 0 takes the place of an area id in the same id@$@lat@$@lng
        			// format that table rows use.
        			map.put("db_b", "0"+"@$@"+cur_PlaceLat+"@$@"+cur_PlaceLng);
        			map.put("db_c", fUrlStr);
        			city_data.add(map);
    	        	
    	        }
    	    }
    	}
		return re_value;
	}
	
}
