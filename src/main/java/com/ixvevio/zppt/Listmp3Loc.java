/*
 * Lists the audio files that the device's media store knows about and lets the user pick one,
 * either from that list or through the system content picker. `onCreate` sets up the screen, then
 * either asks for audio-read permission or starts `Search_mp3` at once.
 * `onRequestPermissionsResult` starts the same search once permission is granted. The background
 * thread fills `bit` from a `MediaStore` query and posts message 1 to `mHandler`, which binds the
 * list to `mp3detailListviewAdapter` on the UI thread. Both pick paths store the chosen path in
 * the application's `c_cur_web_imgurl` field, set `RESULT_OK` and finish, so the caller reads the
 * choice from that shared field rather than from the result intent.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//手机本地音乐文件列表
public class Listmp3Loc extends LanBaseActivity {

    /**
     * Rows built by `Search_mp3` on its background thread; they are read on the UI thread only
     * after message 1 arrives. The adapter receives this same list instance, so the adapter and
     * the click handlers index the same rows.
     */
    private List<BitmapEntity> bit = new ArrayList<>();

    FrameLayout flay_listvedioloc_nodata;
    /**
     * Request codes that `onActivityResult` and `onRequestPermissionsResult` match against to tell
     * their callbacks apart.
     */
    final private int REQUEST_CODE_PICK_MP3 = 1004;
    final private int PERMISSION_WRITE_CODE_B = 2001;

    String c_cur_mp3_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before the content view is set, so this
        // call must stay ahead of `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listvedioloc);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        // With `penaltyDeath`, a leaked SQLite cursor or database kills the process, so every
        // cursor opened here must be closed.
        StrictMode.setVmPolicy(
                new StrictMode.VmPolicy.Builder()
                        .detectLeakedSqlLiteObjects()
                        .penaltyLog()
                        .penaltyDeath()
                        .build()
        );
        TextView txt_listvedioloc_title = this.findViewById(R.id.txt_listvedioloc_title);
        txt_listvedioloc_title.setText("选择音乐文件");
        ImageView img_listvedioloc_return = this.findViewById(R.id.img_listvedioloc_return);
        img_listvedioloc_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closepub();
            }
        });
        ImageView img_listvedioloc_refresh = this.findViewById(R.id.img_listvedioloc_refresh);
        TextView txt_listvedioloc_refresh = this.findViewById(R.id.txt_listvedioloc_refresh);
        img_listvedioloc_refresh.setImageResource(R.drawable.nav_next);
        txt_listvedioloc_refresh.setText("换种方式选择");
        RelativeLayout ray_listvedioloc_refresh = this.findViewById(R.id.ray_listvedioloc_refresh);
        ray_listvedioloc_refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The system chooser is the fallback for files the media store query does not
                // list; its result comes back in `onActivityResult` under `REQUEST_CODE_PICK_MP3`.
                try {
                    //调用手机系统音乐文件
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("audio/mp3;audio/amr;audio/wav;audio/mpeg");
                    startActivityForResult(Intent.createChooser(intent, "选择音乐文件"), REQUEST_CODE_PICK_MP3);
                } catch (Exception e) {
                    ((pubapplication) getApplication()).showpubDialog(Listmp3Loc.this,
                            "提示", "对不起，不能调用系统音乐文件(可能没有权限原因)！" + e.getMessage().toString());
                }
            }
        });

        //没数据提示
        flay_listvedioloc_nodata = this.findViewById(R.id.flay_listvedioloc_nodata);

        //提示更好地选择方式
        final FrameLayout flay_listvedioloc_txlhint = this.findViewById(R.id.flay_listvedioloc_txlhint);
        TextView txt_listvedioloc_txlhint = this.findViewById(R.id.txt_listvedioloc_txlhint);
        txt_listvedioloc_txlhint.setText("上面只列出本手机上有权限目录的音乐文件，如您手机上还有其它音乐文件可以复制到相册目录中就可以显示出来");
        ImageView img_listvedioloc_txlhintdel = this.findViewById(R.id.img_listvedioloc_txlhintdel);
        img_listvedioloc_txlhintdel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flay_listvedioloc_txlhint.setVisibility(View.GONE);
            }
        });

        //隐藏目录图标
        LinearLayout lay_listvedioloc_ml = this.findViewById(R.id.lay_listvedioloc_ml);
        lay_listvedioloc_ml.setVisibility(View.GONE);

        mListView = this.findViewById(R.id.listview_listvedioloc);
        // Without audio-read permission the search is not started here. It starts later from
        // `onRequestPermissionsResult`, or never if the user cancels and the activity finishes.
        if (StoragePermissionCompat.checkAudioReadPermission(this) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title)).setMessage(getResources().getString(R.string.qx_write_message)).setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    //调用requestPermissions实例化请求
                    ActivityCompat.requestPermissions(Listmp3Loc.this, StoragePermissionCompat.audioReadPermissions(), PERMISSION_WRITE_CODE_B);
                }
            }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            }).create();
            dialog.show();
            // Touching outside the dialog does not dismiss it, so the user must choose either to
            // request permission or to leave the screen.
            dialog.setCanceledOnTouchOutside(false);
        } else {
            //若已获权，则直接调用SD卡中内容
            ((pubapplication) getApplication()).addsdquanxian(1);
            new Search_mp3().start();
        }
    }

    private void closepub() {
        this.finish();
    }

    // 获取媒体权限处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_WRITE_CODE_B:
                // Only the first grant result is checked. An empty array, which arrives when the
                // request is interrupted, takes the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    ((pubapplication) getApplication()).addsdquanxian(1);
                    new Search_mp3().start();
                } else {
                    // Permission Denied
                    ((pubapplication) getApplication()).showQXJJDialog(Listmp3Loc.this, 0, true,
                            new pubapplication.QXCallback() {
                                @Override
                                public void onResponse(Boolean bresult) {
                                    // The denial dialog reports its outcome through the callback,
                                    // and the screen closes only when that outcome is `true`.
                                    if (bresult) finish();
                                }
                            }
                    );
                }
                break;
            default:
                break;
        }
    }

    // 操作结果返回处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick from the chooser is handled. A cancelled pick or null data leaves
        // the screen open with no message, and `super` is still called at the end.
        if (requestCode == REQUEST_CODE_PICK_MP3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String c_videoUrl = ((pubapplication) getApplication()).getRealFilePath(data.getData());
                // A null path from `getRealFilePath` shows a dialog suggesting the file be copied
                // into the public album folder, instead of returning a result.
                if (c_videoUrl != null) {
                    String c_houzui = "," +
                            ".m3u" +
                            ",.m4a" +
                            ",.m4b" +
                            ",.m4p" +
                            ",.mp2" +
                            ",.mp3" +
                            ",.mpga" +
                            ",.ogg" +
                            ",.rmvb" +
                            ",.wav" +
                            ",.wma" +
                            ",.wmv" +
                            ",.flac" +
                            ",.aac" +
                            ",.amr" +
                            "";
                    // The suffix check searches the comma-joined list for ",<suffix>," so only a
                    // whole entry matches; e.g. "song.MP3" gives ".mp3", found. A partial suffix
                    // such as ".m4" does not match. A path with no "." gives an empty suffix,
                    // which is rejected.
                    int i_dot = c_videoUrl.lastIndexOf(".");
                    String c_chek_houzui = i_dot >= 0 ? c_videoUrl.substring(i_dot).toLowerCase() : "";
                    if ((c_houzui + ",").indexOf("," + c_chek_houzui + ",") >= 0) {
                        ((pubapplication) getApplication()).c_cur_web_imgurl = c_videoUrl;
                        this.setResult(Activity.RESULT_OK);
                        closepub();
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(Listmp3Loc.this,
                                getResources().getString(R.string.hint_title),
                                "对不起，您选的音乐文件格式不对，目前只支持mp3、wav、aac、amr等音乐文件！请重新操作，谢谢。"
                        );
                    }
                } else {
                    ((pubapplication) getApplication()).showpubDialog(Listmp3Loc.this,
                            getResources().getString(R.string.hint_title),
                            "对不起，无法获取该音乐的权限！\n您可以把该音乐复制到公用的相册目录下(打开手机自带的文件管理，找到对应的音乐文件，进行复制)，"
                            + "这样就有权限操作了。"
                    );
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private mp3detailListviewAdapter adapter;
    private ListView mListView;

    /**
     * Runs the media store query off the UI thread and hands the results back through `mHandler`,
     * never touching views itself.
     */
    class Search_mp3 extends Thread {

        @Override
        public void run() {
            // When external storage is not mounted, no message is sent, so the list keeps no
            // adapter and the no-data hint is not shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = Listmp3Loc.this.getContentResolver();
                Cursor cursor = resolver.query(uri, new String[]{
                        MediaStore.Audio.Media._ID
                        , MediaStore.Audio.Media.TITLE
                        , MediaStore.Audio.Media.DATA
                        , MediaStore.Audio.Media.ARTIST
                        , MediaStore.Audio.Media.ALBUM
                        , MediaStore.Audio.Media.SIZE
                        , MediaStore.Audio.Media.DURATION
                }, null, null, "title_key");
                // A null cursor also returns without posting message 1, so the list stays empty
                // with no hint.
                if (cursor == null) {
                    return;
                }

                // 从最后一条往前读取
                cursor.moveToLast();
                String ditstr = "";
                while (!cursor.isBeforeFirst()) {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String optionsPah = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    String aArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String aAlbum = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    long aSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    // The `DURATION` column is read as an int and widened to long, then later
                    // formatted by `TimeChange.setTime`.
                    long aDuration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    // The artist text shown in the row is prefixed with the file extension, for
                    // example path `/a/song.mp3` with artist `X` gives `(mp3)X`. A path with no
                    // dot makes `lastIndexOf` return -1, so the whole path becomes the prefix.
                    ditstr = "(" + optionsPah.substring(optionsPah.lastIndexOf(".") + 1) + ")" + aArtist;
                    BitmapEntity bitmapEntity = new BitmapEntity(displayName, optionsPah, ditstr, aAlbum, aSize, aDuration);
                    bit.add(bitmapEntity);
                    cursor.moveToPrevious();
                }
                if (cursor != null) {
                    cursor.close();
                    // The message is posted only after the cursor is closed, so the UI thread
                    // never binds while the query is open.
                    mHandler.sendEmptyMessage(1);
                }
            }
        }

    }

    //处理接收
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (bit != null) {
                        // A new adapter is built on every message 1 and wraps `bit` itself, not a
                        // copy.
                        adapter = new mp3detailListviewAdapter(Listmp3Loc.this, bit);
                        mListView.setAdapter(adapter);
                        // The no-data overlay is shown only when the query returned zero rows and
                        // hidden otherwise.
                        if (bit.size() == 0) {
                            flay_listvedioloc_nodata.setVisibility(View.VISIBLE);
                        } else {
                            flay_listvedioloc_nodata.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    class mp3detailListviewAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        private Context context;

        /**
         * Replaces the backing list without notifying the list view, so the caller must call
         * `notifyDataSetChanged` for the change to show.
         */
        public List<BitmapEntity> setObjects(List<BitmapEntity> objects) {
            this.objects = objects;
            return objects;
        }

        private List<BitmapEntity> objects = new ArrayList<BitmapEntity>();

        public mp3detailListviewAdapter(Context context, List<BitmapEntity> objects) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            this.objects = objects;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public BitmapEntity getItem(int position) {
            return objects.get(position);
        }

        /**
         * Both removal methods change the shared list, which is also `bit`, so the row handlers
         * that call `bit.get(position)` see the same contents.
         */
        public void clean() {
            objects.clear();
        }

        public void clear(int postion) {
            objects.remove(postion);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable across removals.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a fresh row and holder, so the `position` captured by the
            // listeners below always belongs to this row.
            convertView = layoutInflater.inflate(R.layout.listmp3locview, null);
            final ViewHolder holder = new ViewHolder();
            holder.cont = (LinearLayout) convertView.findViewById(R.id.lay_listmp3locview_cont);
            holder.tv = (TextView) convertView.findViewById(R.id.txt_listmp3locview_title);
            holder.artist = (TextView) convertView.findViewById(R.id.txt_listmp3locview_artist);
            holder.album = (TextView) convertView.findViewById(R.id.txt_listmp3locview_album);
            holder.size = (TextView) convertView.findViewById(R.id.txt_listmp3locview_size);
            holder.duration = (TextView) convertView.findViewById(R.id.txt_listmp3locview_time);
            holder.cbtn = (Button) convertView.findViewById(R.id.btn_listmp3locview_sel);
            convertView.setTag(holder);
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            //单击播放音乐
            holder.cont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent open = new Intent(Intent.ACTION_VIEW);
                        open.setDataAndType(Uri.parse("file://" + bit.get(position).getUri()), "audio/mp3");
                        startActivity(open);
                    } catch (Exception e) {

                    }
                }
            });
            //选中该音乐文件并返回
            holder.cbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The media store can still list a file that has since been deleted, so
                    // existence is checked before the path is returned to the caller.
                    File file = new File(bit.get(position).getUri());
                    if (file.exists()) {
                        ((pubapplication) getApplication()).c_cur_web_imgurl = bit.get(position).getUri();
                        setResult(RESULT_OK);
                        closepub();
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(Listmp3Loc.this,
                                "提示", "对不起，该文件已不存在，请重新选择或重启一下刷新。"
                        );
                    }
                }
            });

            return convertView;
        }

        /**
         * Fills the row text from the entity. Size and duration formatting are delegated to
         * `TimeChange`.
         */
        private void initializeViews(BitmapEntity object, ViewHolder holder) {
            holder.tv.setText(object.getName());
            holder.artist.setText(object.getArtist());
            holder.album.setText(object.getAlbum());
            holder.size.setText("" + TimeChange.bytes2kb(object.getSize()));
            holder.duration.setText(TimeChange.setTime(object.getDuration()));
        }

        protected class ViewHolder {
            private LinearLayout cont;
            private TextView tv;
            private TextView artist;
            private TextView album;
            private TextView size;
            private TextView duration;
            private ImageView imgv;
            private Button cbtn;
        }

    }

    /**
     * One media store row. `artist` holds the composite `(extension)artist` string built in
     * `Search_mp3`, not the plain artist name, and `uri` holds the file-system path from the
     * `DATA` column.
     */
    class BitmapEntity {
        private String name;
        private String uri;
        private String artist;
        private String album;
        private long size;
        private long duration;

        public BitmapEntity(String name, String uri, String artist, String album, long size, long duration) {
            this.name = name;
            this.uri = uri;
            this.artist = artist;
            this.album = album;
            this.size = size;
            this.duration = duration;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public BitmapEntity() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public String getAlbum() {
            return album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * Decodes the embedded cover image of the file at `filePath`. When the file has no embedded
     * picture, `getEmbeddedPicture` returns null, and the resulting exception is caught, so the
     * method returns null. The retriever is released in `finally` on every path.
     */
    private Bitmap createAlbumArt(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            byte[] data = retriever.getEmbeddedPicture();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

}
