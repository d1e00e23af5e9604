/*
 * Shows the device's videos as a paged list and returns the one the user picks to the calling
 * screen. Each page holds 20 rows, newest first. A background thread posts a message to
 * load_handler, which runs on the main thread and either rebuilds the list (what 1) or appends the
 * next page (what 2). The fields coefficient, m_cur_listitem, m_cur_listitemcount and endOfAlbums
 * hold the paging state that the scroll listener and the loaders share. A pick from a row's button
 * or from the system picker stores the file path in the application's c_cur_loc_mp4url, sets
 * RESULT_OK and finishes; the first load waits until read permission is granted.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.TimeChange;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Vector;

public class Listmp4Loc extends LanBaseActivity {

	private View loadshowFramelayout = null;
	
	/**
	 * The 1-based page number: readlocmp4data skips (coefficient - 1) * 20 rows, so page 3 starts
	 * at the 41st newest video.
	 */
	private int coefficient = 1;
	private int m_cur_listitem = 0;// 上次触发加载时的可见末行位置
	private int m_cur_listitemcount = 20;// 当前最后行记录位置
	private boolean endOfAlbums = false;//列表是否滚到底部

	private final int MSG_LOADBK = 99;// 后台返回信息

	/**
	 * Request code for the system video picker; onActivityResult handles only results carrying
	 * this code.
	 */
	private final int REQUEST_CODE_PICK_MP4 = 1004;

	/**
	 * Request code for the storage permission request; onRequestPermissionsResult reacts only to
	 * this code.
	 */
	private final int PERMISSION_WRITE_CODE_B = 2001;

	private Mp4Adapter adapter;
	ListView mListView;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listvedioloc);
        // The thread policy only logs disk and network access on this thread, while the VM policy
        // ends the process when leaked SQLite objects are found, so every cursor has to be closed.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        onInit();
	}

	/**
	 * Builds the screen, wires the controls and starts the first load, but only once video read
	 * permission is held.
	 */
	private void onInit() {

		((pubapplication) getApplication()).c_cur_loc_mp4url = "";

		 // Full-size loading overlay placed over the whole screen; load_Thread shows it and
		 // closeloadshowpar hides it.
		 loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		 RelativeLayout rol = (RelativeLayout)findViewById(R.id.listvedioloc_RLayout);
		 rol.addView(loadshowFramelayout,
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
		 loadshowFramelayout.setVisibility(LinearLayout.GONE);

		((TextView) findViewById(R.id.txt_listvedioloc_title)).setText("选择视频文件");

		ImageView imgvw = (ImageView)findViewById(R.id.img_listvedioloc_return);
		imgvw.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View arg0) {
				closepub();
			}
		});

		// The header's refresh control is reused as a button that opens the system video picker
		// instead.
		imgvw = (ImageView)findViewById(R.id.img_listvedioloc_refresh);
		TextView tv = (TextView) findViewById(R.id.txt_listvedioloc_refresh);
		imgvw.setImageResource(R.drawable.nav_next);
		tv.setText("换种方式选择");
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.ray_listvedioloc_refresh);
		rl.setOnClickListener(new RelativeLayout.OnClickListener() {
			public void onClick(View view) {
				try {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
					intent.setType("video/*");
					startActivityForResult(intent,REQUEST_CODE_PICK_MP4);
				} catch (Exception e) {
					((pubapplication) getApplication()).showpubDialog(Listmp4Loc.this, "提示", "对不起，不能调用系统视频文件(可能没有权限原因)！" + e.getMessage().toString());
				}
			}
		});

		final FrameLayout flay_txlhint = (FrameLayout) findViewById(R.id.flay_listvedioloc_txlhint);
		tv = (TextView) findViewById(R.id.txt_listvedioloc_txlhint);
		tv.setText("上面只列出本手机上有权限目录的视频文件，如您手机上还有其它视频文件可以复制到相册目录中就可以显示出来");

		ImageView img_adhintdel = (ImageView) findViewById(R.id.img_listvedioloc_txlhintdel);
		img_adhintdel.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				flay_txlhint.setVisibility(RelativeLayout.GONE);
			}
		});

		//关联适配器与listview对象
		mListView = (ListView) findViewById(R.id.listview_listvedioloc);
		adapter = new Mp4Adapter(this, ((pubapplication) getApplication()));
		mListView.setAdapter(adapter);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// lastvisib is one past the last visible row; the listener compares it with the
				// row count expected after the pages loaded so far.
				int lastvisib = firstVisibleItem + visibleItemCount;
				// A page is requested only when the list end reaches exactly that expected count.
				// Example: with 20 rows, first=12 and visible=8 give 20, so page 2 loads and the
				// threshold becomes 40. The m_cur_listitem check stops repeated onScroll calls at
				// the same position from loading the page twice. A page that returns fewer than 20
				// rows never reaches the next threshold, so no further page is requested.
				if((lastvisib > 0 && totalItemCount > 0) && (lastvisib == m_cur_listitemcount) && !endOfAlbums && m_cur_listitem!=lastvisib) {
					m_cur_listitem = lastvisib;
					m_cur_listitemcount = m_cur_listitemcount+20;
					coefficient ++;
					load_Thread(2,1,"" + coefficient);//获取下一页数据
				}
			}
		});

		//如果没有访问数剧卡的权限，申请权限
        if (StoragePermissionCompat.checkVideoReadPermission(this) != PackageManager.PERMISSION_GRANTED) {
        	//先向用户说明，再申请权限
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
					.setMessage(getResources().getString(R.string.qx_write_message))
					.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(Listmp4Loc.this, StoragePermissionCompat.videoReadPermissions(), PERMISSION_WRITE_CODE_B);
						}
					})
					.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create();
			alertDialog.show();
			// Tapping outside the dialog does not dismiss it, so the user has to either request
			// permission or leave the screen.
			alertDialog.setCanceledOnTouchOutside(false);
        }else{
            // Permission is already held, so the overlay is shown and page 1 loads right away.
            pubapplication pa = ((pubapplication) getApplication());
            pa.addsdquanxian(1);
            closeloadshowpar(true);
            load_Thread(1,1,"1");
        }

	}

	//初始化数据到列表中
	private void refresmp4listview() {
		// Resets every paging field to page 1 before reading, so both a reload and the first load
		// start from an empty list.
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;// 当前最后行记录位置
		readlocmp4data();
		// endOfAlbums is copied from the application's c_pub_tmp_boolean flag; this method does
		// not set that flag.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(LinearLayout.GONE);
		// MSG_LOADBK leads to closeloadshowpar(false), which hides the overlay again after one
		// second.
		Message reg_msg = new Message();
		reg_msg.what = MSG_LOADBK;
		load_handler.sendMessage(reg_msg);
	}

	//追加数据到列表中
	private void refresmp4nextlistview() {
		// Appends the page that coefficient now points to, which the scroll listener incremented
		// before it posted the load.
		readlocmp4data();
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(LinearLayout.GONE);
	}

	/**
	 * Queries one page of external videos, sorted by date added, and adds a row to the adapter for
	 * each. Returns true when a cursor was obtained, and false when storage is not mounted or the
	 * query gave no cursor.
	 */
	private boolean readlocmp4data() {
		Boolean flgv = false;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			ContentResolver cr = getContentResolver();
			Cursor cursor = null;
			// Before Android Q, paging is written into the sort-order string as " LIMIT 20 OFFSET
			// n". From Q on, it is passed as query-argument keys in a Bundle.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
				String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC ";
				String limit = " LIMIT " + 20 + " OFFSET " + ((coefficient - 1) * 20);
				cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE},
						null, null, sortOrder + limit);
			}else{
				Bundle queryArgs = new Bundle();
				// ImageColumns.DATE_ADDED names the same date_added column as the video table.
				queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,new String[]{ MediaStore.Images.ImageColumns.DATE_ADDED });
				queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
				queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, ((coefficient - 1) * 20));
				queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 20);
				cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE},
						queryArgs, null);
			}
			if (cursor != null) {
				cursor.moveToFirst();
				// The counter starts again at 1 on every call, so each appended page numbers its
				// rows 1 to 20. getView only needs these ids to be non-empty.
				int counter = 1; // 列表序号从1开始
				while (!cursor.isAfterLast()) {
					String musicName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
					String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
					String width = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
					String height = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
					long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
					// Duration is read with getInt and widened to long, while width and height are
					// read as strings for display.
					long dura = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
					int vid = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
					// The item Uri built from the row _id serves as the Glide thumbnail source and
					// as the cache key that getView compares against the image tag.
					Uri thumbUri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), ""+ vid);
					adapter.addVedioListView("" + counter, thumbUri, musicName, filePath, fileSize, dura, width, height);
					counter++;
					cursor.moveToNext();
				}
				// Closing the cursor after the loop matters because of the leaked-object policy
				// set in onCreate.
				if (cursor != null) {
					cursor.close();
				}
				flgv = true;
			}
		} else {
			((pubapplication) getApplication()).showpubToast("对不起，您的手机没有存储卡，无法读取视频数据。");
		}
		return flgv;
	}

	private void closepub() {
		this.finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_WRITE_CODE_B) {
			// Only the first result is checked. A grant starts the first load as in onInit, and a
			// denial shows the application's permission dialog, which finishes this screen when
			// its callback passes true.
			if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				pubapplication pa = ((pubapplication) getApplication());
				pa.addsdquanxian(1);
				closeloadshowpar(true);
				load_Thread(1,1,"1");
			} else {
				((pubapplication) getApplication()).showQXJJDialog(Listmp4Loc.this, 0, true, new pubapplication.QXCallback() {
					@Override
					public void onResponse(Boolean quanxian) {
						if(quanxian){
							finish();
						}
					}
				});
			}
		}
	}

	// 选择媒体返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful picker result that carries data is handled; getRealFilePath turns the
		// returned Uri into a file path or null.
		if (requestCode == REQUEST_CODE_PICK_MP4 && resultCode == RESULT_OK && intent != null) {
			String path = ((pubapplication) getApplication()).getRealFilePath(intent.getData());
			if(path!=null){
				String gst = ",.3gp,.asf,.avi,.m4u,.m4v,.mov,.mp4,.mpe,.mpeg,.mpg,.mpg4";
				// The extension is taken from the last dot to the end; a path with no dot gets
				// an empty extension, which is rejected. The list is searched for ",<extension>,",
				// so only a whole entry matches and a short extension such as ".mp" is rejected.
				String fext = path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf(".")) : "";
				// Example: "/x/clip.MP4" gives ".MP4", which is lowercased to ".mp4"; ",.mp4,"
				// occurs in the list plus a trailing comma, so the path is accepted.
				if (fext.length() > 0 && (gst + ",").indexOf("," + fext.toLowerCase() + ",") >= 0) {
					((pubapplication) getApplication()).c_cur_loc_mp4url = path;
					setResult(RESULT_OK);
					closepub();
				}else{
					((pubapplication) getApplication()).showpubDialog(Listmp4Loc.this, getResources().getString(R.string.hint_title), "对不起，您选的视频文件格式不对，目前只支持mp4、mpg4、mpeg、avi等视频文件！请重新操作，谢谢。");
				}
			}else{
				((pubapplication) getApplication()).showpubDialog(Listmp4Loc.this, "提示", "对不起，不能调用系统视频文件(可能没有权限原因)！");
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/* === 处理消息 ================================================================================ */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The cases match the flg value that load_Thread posts: 1 reloads from page 1 and 2
			// appends the next page. MSG_LOADBK only hides the overlay.
			switch (msg.what) {
				case 1:
					refresmp4listview();
					break;
				case 2:
					refresmp4nextlistview();
					break;
				case MSG_LOADBK:
					closeloadshowpar(false);
					break;
			}
		}
	};

	/**
	 * flg chooses the handler case. flgpan == 1 shows the overlay first, and flg == 1 also clears
	 * endOfAlbums before a full reload.
	 */
	private void load_Thread(final int flg, final int flgpan, final String inbrr) {
		if (flgpan == 1) closeloadshowpar(true);
		if(flg == 1) endOfAlbums = false;
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message reg_msg = new Message();
				// The posted message is handled on the main thread, because load_handler was
				// created there; this thread only hops the work back to the UI thread.
				// The looper is quit before loop(), so loop() returns at once and the thread ends.
				reg_msg.what = flg;
				load_handler.sendMessage(reg_msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * true shows the overlay at once; false hides it 1000 ms later through a Handler on the
	 * calling thread's looper, which is the main thread for every caller here.
	 */
	private void closeloadshowpar(boolean flg) {
		if (flg) {
			loadshowFramelayout.setVisibility(LinearLayout.VISIBLE);
		} else {
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(LinearLayout.GONE);
				}
			}, 1000);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the analytics agent; onPause reports the matching pause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// -----------内部类-------------------------
	class Mp4Adapter extends BaseAdapter {

		/**
		 * Reassigned on every getView call, so it only ever refers to the row currently being
		 * bound.
		 */
		ViewHolder list_holder = null;
		/**
		 * The row data in display order. Pages are only appended, and clean() empties the list
		 * before a full reload.
		 */
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		private Context mContext;
		private pubapplication mApp;
		
		public Mp4Adapter(Context context, pubapplication app) {
			this.mInflater = LayoutInflater.from(context);
			this.mContext = context;
			this.mApp = app;
		}

		/**
		 * sizeofjf and yyjf take the video width and height strings, which getView shows in the
		 * artist and album text views.
		 */
		public void addVedioListView(String mid,Uri iuri,
				String mtitle, String mhttp, long msize, long mdura,
				String sizeofjf, String yyjf) {
			ListViewModel model = new ListViewModel();
			model.list_model_id = mid;
			model.list_model_uri = iuri;
			model.list_model_size = msize;
			model.list_model_dura = mdura;
			model.list_model_title = mtitle;
			model.list_model_http = mhttp;
			model.list_model_kyjf = sizeofjf;
			model.list_model_yyjf = yyjf;
			mModels.add(model);
		}

		/** 动态的清空数据(设置初始值) **/
		public void clean() {
			mModels.clear();
		}

		/** 动态的删除某项数据 **/
		public void clear(int position) {
			// Removes by index, so the rows after it shift down one place; the caller must call
			// notifyDataSetChanged.
			mModels.remove(position);
		}

		/*
		 * abstract方法，必须要在需要重载的子类中实现 作用是返回数据源的长度
		 */
		public int getCount() {
			return mModels.size();
		}

		/*
		 * abstract方法， 从数据集中获取关联索引的项
		 */
		public Object getItem(int position) {
			// A position past the end returns null instead of throwing.
			if (position >= this.getCount()) {
				return null;
			} else {
				return mModels.get(position);
			}
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * abstract方法，作用是得到View对象 这个方法返回一个View对象，该对象在数据集中每一项都会显示
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			list_holder = null;
			final ListViewModel model = mModels.get(position);

			// Rows are bound only when their id is non-empty, and every row added here has a
			// number id.
			if (model.list_model_id.length() != 0) {

				if (convertView == null) {
					list_holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.listmp3locview,null);
					list_holder.cico = (ImageView) convertView.findViewById(R.id.img_listmp3locview_pic);
					list_holder.imgv = (ImageView) convertView.findViewById(R.id.img_listmp4locview_pic);
					list_holder.tv = (TextView) convertView.findViewById(R.id.txt_listmp3locview_title);
					list_holder.c_w = (TextView) convertView.findViewById(R.id.txt_listmp3locview_artist);
					list_holder.c_h = (TextView) convertView.findViewById(R.id.txt_listmp3locview_album);
					list_holder.size = (TextView) convertView.findViewById(R.id.txt_listmp3locview_size);
					list_holder.duration = (TextView) convertView.findViewById(R.id.txt_listmp3locview_time);
					list_holder.cbtn = (Button) convertView.findViewById(R.id.btn_listmp3locview_sel);
					convertView.setTag(list_holder);
				} else {
					list_holder = (ViewHolder) convertView.getTag();
				}

				// The row layout is shared with an audio list, so the audio icon is hidden and the
				// video thumbnail shown.
				list_holder.cico.setVisibility(ImageView.GONE);
				list_holder.imgv.setVisibility(ImageView.VISIBLE);
				list_holder.tv.setText(model.list_model_title);
				list_holder.c_w.setText(model.list_model_kyjf);
				list_holder.c_h.setText(model.list_model_yyjf);
				list_holder.size.setText(TimeChange.bytes2kb(model.list_model_size) + "");
				list_holder.duration.setText(TimeChange.setTime(model.list_model_dura));

				// The image view's tag holds the Uri it last loaded, so a recycled row that shows
				// the same video skips another Glide load.
				if(!model.list_model_uri.equals(list_holder.imgv.getTag())){
					list_holder.imgv.setTag(null);
					Glide.with(Listmp4Loc.this).load(model.list_model_uri).into(list_holder.imgv);
					list_holder.imgv.setTag(model.list_model_uri);
				}

				list_holder.imgv.setOnClickListener(new ImageView.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							Intent intent= new Intent(Intent.ACTION_VIEW);
							// Opens the file in an external viewer by its raw path, always
							// declared as video/mp4 whatever the real format.
							intent.setDataAndType(Uri.parse("file://" + model.list_model_http), "video/mp4");
							startActivity(intent);
						} catch (Exception e) {
						}
					}
				});

				list_holder.cbtn.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Checks that the file still exists, because the media index can list
						// files deleted since the scan. Only an existing file is stored as the
						// result before the screen closes.
						if (new File(model.list_model_http).exists()) {
							((pubapplication) getApplication()).c_cur_loc_mp4url = model.list_model_http;
							if (((pubapplication) getApplication()).c_cur_loc_mp4url == null){
								((pubapplication) getApplication()).c_cur_loc_mp4url = "";
							}
							setResult(RESULT_OK);
							closepub();
						}else{
							((pubapplication) getApplication()).showpubDialog(Listmp4Loc.this, "提示", "对不起，该文件已不存在，请重新选择或重启一下刷新。");
						}
					}
				});

			}

			return convertView;
		}

		public final class ViewHolder {
			private ImageView cico;//列表项显示音乐图片框
			private ImageView imgv;//列表项显示视频截图框
			private TextView tv; //列表项显示视频标题
			private TextView c_h;//列表项显示视频高度
			private TextView c_w;//列表项显示视频宽度
			private TextView size;//列表项显示文件大小;
			private TextView duration;//列表项显示文件时间;
			private Button cbtn;
		}

	}
}
