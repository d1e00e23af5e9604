/*
 * Lists the current member's photo books from the local SQLite table xcs_xclist in a grid, newest
 * first, and opens a book in H5xcswebmain with its stored columns as extras. The list is rebuilt
 * in onResume, so it is current on first show and after returning from the editor or the template
 * list. Adding a book always goes through ListmainXCS, and a c_go_isadd extra of "1" goes there
 * straight from onCreate.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.bumptech.glide.Glide;

import java.util.Vector;

/**
 * 相册书：我的相册书（本机 xcs_xclist 中当前会员创建的相册书，点开回到 H5xcswebmain 继续编辑）
 * c_go_isadd 为 "1" 时直接打开相册书模板列表新建。
 */
public class ListmainXcsList extends LanBaseActivity {

	private XCSListAdapter adapter;
	FrameLayout flay_listmaindgxc_nodata;
	/**
	 * Request code for the editor. The list reloads in onResume on return, whatever the result.
	 */
	private final int RETURN_CODE_REFRESH = 1010;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmaindgxc);

		TextView txt_listmaindgxc_title = (TextView) findViewById(R.id.txt_listmaindgxc_title);
		txt_listmaindgxc_title.setText("我的相册书");
		flay_listmaindgxc_nodata = (FrameLayout) findViewById(R.id.flay_listmaindgxc_nodata);
		((LinearLayout) findViewById(R.id.lay_listmaindgxc_sort_e)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.rlay_listmaindgxc_footer)).setVisibility(View.GONE);

		//返回
		((ImageView) findViewById(R.id.img_listmaindgxc_return)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//添加：打开相册书模板
		((ImageView) findViewById(R.id.img_listmaindgxc_my)).setImageResource(R.drawable.nav_addimg);
		((TextView) findViewById(R.id.txt_listmaindgxc_my)).setText(R.string.nav_add);
		((RelativeLayout) findViewById(R.id.ray_listmaindgxc_my)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpxcsmb();
			}
		});

		GridView mListView = (GridView) findViewById(R.id.lview_listmaindgxc);
		adapter = new XCSListAdapter(this);
		mListView.setAdapter(adapter);

		Bundle bundlecur = getIntent().getExtras();
		// Only the exact string "1" opens the template list. A missing bundle or any other value
		// just shows the list.
		if (bundlecur != null && "1".equals(bundlecur.getString("c_go_isadd"))) {
			jumpxcsmb();
		}
	}

	/**
	 * 读取本地相册书
	 */
	private void refreshxcslistview() {
		// Cleared first, so repeated onResume calls do not stack duplicate rows.
		adapter.clean();
		// Reads through the application's shared helper. The writable handle is used here for a
		// query only.
		SQLiteDatabase mreadDb = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		// Selects only the current member's books, ordered by autoid descending so the newest
		// comes first.
		Cursor post_cursor = mreadDb.rawQuery("SELECT * FROM xcs_xclist where cUid=? order by autoid desc",
				new String[]{((pubapplication) getApplication()).c_pub_cur_user});
		while (post_cursor.moveToNext()) {
			Bundle row = new Bundle();
			for (String col : post_cursor.getColumnNames()) {
				// Every column is stored as a string, numbers included, and null becomes "" so the
				// length checks in getView never meet null.
				String val = post_cursor.getString(post_cursor.getColumnIndex(col));
				row.putString(col, val == null ? "" : val);
			}
			adapter.mModels.add(row);
		}
		post_cursor.close();
		// The empty panel follows the row count on every refresh, so it hides again once a book
		// exists.
		flay_listmaindgxc_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 新建：相册书模板列表
	 */
	private void jumpxcsmb() {
		Intent intent = new Intent();
		intent.setClass(ListmainXcsList.this, ListmainXCS.class);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * 打开本地相册书，参数与 ListmainXCS 打开模板时相同
	 */
	private void jumpxcsedit(Bundle row) {
		Intent intent = new Intent();
		intent.setClass(ListmainXcsList.this, H5xcswebmain.class);
		Bundle bundle = new Bundle();
		// Each extra carries one column of the row, such as autoid as c_go_locid, giving the
		// editor the book's local id and template data.
		bundle.putString("c_go_locid", row.getString("autoid"));
		bundle.putString("c_go_mbid", row.getString("cLinkID"));
		bundle.putString("c_go_xcsid", row.getString("cLinkXcsID"));
		bundle.putString("c_go_user", row.getString("cUid"));
		bundle.putString("c_go_mbtype", row.getString("cType"));
		bundle.putString("c_go_mbpic", row.getString("cPic"));
		bundle.putString("c_go_locpic", row.getString("cLocPic"));
		bundle.putString("c_go_mbtitle", row.getString("cTitle"));
		bundle.putString("c_go_mbjyms", row.getString("cJYMS"));
		bundle.putString("c_go_mbsmurl", row.getString("cSMUrl"));
		bundle.putString("c_go_mbprice", row.getString("cPrice"));
		bundle.putString("c_go_mburl", row.getString("cMBUrl"));
		// The counts are parsed only when isNum accepts the text. Any other text is sent as 0.
		bundle.putInt("c_go_mbnum", ((pubapplication) getApplication()).isNum(row.getString("cNum")) ? Integer.valueOf(row.getString("cNum")) : 0);
		bundle.putString("c_go_mbfmcs", row.getString("cFMCS"));
		bundle.putString("c_go_mbimglist", row.getString("cImgLists"));
		bundle.putInt("c_go_fmnum", ((pubapplication) getApplication()).isNum(row.getString("iFmNum")) ? Integer.valueOf(row.getString("iFmNum")) : 0);
		bundle.putInt("c_go_nynum", ((pubapplication) getApplication()).isNum(row.getString("iNyNum")) ? Integer.valueOf(row.getString("iNyNum")) : 0);
		bundle.putString("c_go_scflag", row.getString("cFlag"));
		bundle.putString("c_go_zfflag", row.getString("cZFFlag"));
		bundle.putString("c_go_dgmbid", row.getString("cDGMBID"));
		bundle.putString("c_go_dgmp3", row.getString("cDGMp3"));
		bundle.putString("c_go_dgcspz", row.getString("cDGCSPZ"));
		intent.putExtras(bundle);
		startActivityForResult(intent, RETURN_CODE_REFRESH);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshxcslistview();	//回到本页时刷新列表(含新建后返回)
	}

	class XCSListAdapter extends BaseAdapter {
		Vector<Bundle> mModels = new Vector<Bundle>();
		private Context mContext;
		private LayoutInflater mInflater_mb;

		public XCSListAdapter(Context context) {
			mContext = context;
			mInflater_mb = LayoutInflater.from(context);
		}

		public void clean() {
			mModels.clear();
		}

		public int getCount() {
			return mModels.size();
		}

		public Object getItem(int n) {
			return mModels.get(n);
		}

		public long getItemId(int n) {
			return n;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater_mb.inflate(R.layout.listmainviewxccj, null);
			}
			final Bundle row = mModels.get(position);
			ImageView vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_pic);
			TextView vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_name);
			// The two badge overlays of the shared cell layout never show in this list.
			convertView.findViewById(R.id.fLay_listmainviewxccj_tstb).setVisibility(View.GONE);
			convertView.findViewById(R.id.fLay_listmainviewxccj_xcs).setVisibility(View.GONE);
			// An empty title shows a placeholder text instead.
			vh_title.setText(row.getString("cTitle").length() == 0 ? "暂无标题" : row.getString("cTitle"));
			// A cPic of two characters or fewer counts as no picture and shows no_pic.
			if (row.getString("cPic").length() > 2) {
				// Glide is tied to the activity through mContext, so a pending load ends with the
				// activity.
				Glide.with(mContext).load(row.getString("cPic")).into(vh_pic);
			} else {
				vh_pic.setImageResource(R.drawable.no_pic);
			}
			// The listener is rebuilt on each call, so a recycled cell opens the row it now shows.
			// Only the picture and the title respond, not the whole cell.
			View.OnClickListener open = new View.OnClickListener() {
				public void onClick(View v) {
					jumpxcsedit(row);
				}
			};
			vh_pic.setOnClickListener(open);
			vh_title.setOnClickListener(open);
			return convertView;
		}
	}
}
