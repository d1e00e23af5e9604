/*
 * Shows the device's pictures, videos or both in a four-column grid, newest first, with a folder
 * list, an optional camera cell and an optional preview, and returns the chosen paths to the
 * caller. onCreate reads the RequestConfig, builds the views and checks media access. Once access
 * exists, loadImageForSDCard queries the media store on a worker thread and hands the grouped
 * lists to the UI thread. mFolderNames and mFolders are parallel lists, mImages is the current
 * folder's list, and mSelectImages is the one selection used by both adapters, the preview and the
 * result. Permission state lives in ImageSelector.isHintWrite and in shared preferences.
 */
package com.ixvevio.imgselect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvevio.imgselect.entry.RequestConfig;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.imgselect.utils.MediaPermissionCompat;
import com.ixvevio.imgselect.utils.SystemBarCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 图片选择：手机里的图片按时间倒序排成网格，可按文件夹切换，可拍照，单选或多选（不超过最多数量），
 * 确定后以 ImageSelector.SELECT_RESULT 返回所选图片的路径。
 */
public class ImageSelectorActivity extends Activity {

    /**
     * Request codes told apart in onRequestPermissionsResult and onActivityResult; they only need
     * to differ from each other.
     */
    private static final int PERMISSION_WRITE_CODE = 0x00000011;
    private static final int PERMISSION_CAMERA_CODE = 0x00000012;
    private static final int CAMERA_REQUEST_CODE = 0x00000013;
    private static final int PREVIEW_REQUEST_CODE = 0x00000014;

    private RequestConfig config;

    private TextView tvConfirm;
    private TextView tvPreview;
    private TextView tvFolderName;
    private TextView txtHint;
    private View btnConfirm;
    private View btnPreview;
    private View masking;
    /**
     * Panel that explains a pending permission request; showQxsqhow shows it, and any permission
     * result hides it.
     */
    private View qxsqhowSelect;
    private RecyclerView rvImage;
    private RecyclerView rvFolder;

    /**
     * Folder names; index i names the list at index i of mFolders, and index 0 is the combined
     * list.
     */
    private final ArrayList<String> mFolderNames = new ArrayList<>();
    private final ArrayList<ArrayList<String>> mFolders = new ArrayList<>();
    /**
     * Selected paths in the order they were chosen; toggleImage keeps each path at most once.
     */
    private final ArrayList<String> mSelectImages = new ArrayList<>();
    /**
     * Points at the list inside mFolders for mCurFolder, not a copy; setFolder reassigns it.
     */
    private ArrayList<String> mImages = new ArrayList<>();   // 当前文件夹的图片
    /**
     * Index into mFolders; 0 is the combined list, the only one with the camera cell.
     */
    private int mCurFolder;
    /**
     * Set as soon as loading starts, which stops onResume and the hint tap from starting it again.
     */
    private boolean isLoaded;
    /**
     * Where the camera was told to write; read in onActivityResult and kept across recreation.
     */
    private String mCameraImagePath;

    /**
     * The config travels as a parcelable extra under ImageSelector.KEY_CONFIG and is read back in
     * onCreate.
     */
    public static void openActivity(Activity activity, int requestCode, RequestConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelector.KEY_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        // Must come before initView, which reads config.canPreview; setSelectImageCount in turn
        // needs the views that initView finds.
        config = getIntent().getParcelableExtra(ImageSelector.KEY_CONFIG);
        SystemBarCompat.apply(this);
        initView();
        setSelectImageCount();
        checkPermissionAndLoadImages();
    }

    private void initView() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvPreview = (TextView) findViewById(R.id.tv_preview);
        tvFolderName = (TextView) findViewById(R.id.tv_folder_name);
        txtHint = (TextView) findViewById(R.id.txt_imageselect_hint);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnPreview = findViewById(R.id.btn_preview);
        masking = findViewById(R.id.masking);
        qxsqhowSelect = findViewById(R.id.qxsqhow_select);
        rvImage = (RecyclerView) findViewById(R.id.rv_image);
        rvFolder = (RecyclerView) findViewById(R.id.rv_folder);

        rvImage.setLayoutManager(new GridLayoutManager(this, 4));
        rvImage.setAdapter(new ImageAdapter());
        rvFolder.setLayoutManager(new LinearLayoutManager(this));
        rvFolder.setAdapter(new FolderAdapter());
        btnPreview.setVisibility(config.canPreview ? View.VISIBLE : View.GONE);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews only the selection: a copy of it is the list shown, together with
                // mSelectImages, starting at item 0.
                PreviewActivity.openActivity(ImageSelectorActivity.this, new ArrayList<>(mSelectImages), mSelectImages,
                        config.isSingle, config.maxSelectCount, 0, PREVIEW_REQUEST_CODE);
            }
        });
        findViewById(R.id.btn_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders(rvFolder.getVisibility() != View.VISIBLE);
            }
        });
        masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders(false);
            }
        });
        // 已拒绝过相册权限时显示的提示，点击去系统设置里开启
        txtHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After loading, this view shows the no-media text, so a tap then does nothing.
                if (!isLoaded) {
                    // Opens this app's page in system settings, where the user can grant media
                    // access.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Three paths: with access, load at once; after a remembered denial (isHintWrite 2), only show
     * the hint and ask nothing; otherwise show the explanation panel and start the system request.
     */
    private void checkPermissionAndLoadImages() {
        if (MediaPermissionCompat.hasMediaAccess(this, config.filterTypes)) {
            loadImageForSDCard();
        } else if (ImageSelector.isHintWrite == 2) {
            showHint(R.string.selector_permwrite_hint);
        } else {
            showQxsqhow(R.string.qx_write_title, R.string.qx_write_message);
            ActivityCompat.requestPermissions(this, MediaPermissionCompat.permissionsForMedia(config.filterTypes), PERMISSION_WRITE_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从系统设置里开启了权限回来
        if (!isLoaded && ImageSelector.isHintWrite == 2 && MediaPermissionCompat.hasMediaAccess(this, config.filterTypes)) {
            // onResume also runs right after onCreate; isLoaded prevents a second load then, and
            // the isHintWrite 2 test limits this to a user who had denied access, whose stored
            // value goes back to 1.
            saveHintWrite(1);
            loadImageForSDCard();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The panel was shown just before either request, so it is hidden whatever the answer.
        qxsqhowSelect.setVisibility(View.GONE);
        if (requestCode == PERMISSION_WRITE_CODE) {
            // Access is checked again instead of reading grantResults, which are empty when the
            // request was cancelled.
            if (MediaPermissionCompat.hasMediaAccess(this, config.filterTypes)) {
                saveHintWrite(1);
                loadImageForSDCard();
            } else {
                // The denial is remembered as 2, so later openings show the hint instead of asking
                // again.
                saveHintWrite(2);
                showHint(R.string.selector_permwrite_hint);
            }
        } else if (requestCode == PERMISSION_CAMERA_CODE) {
            if (MediaPermissionCompat.hasCameraAccess(this)) {
                openCamera();
            } else {
                Toast.makeText(this, R.string.selector_permcamera_hint, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void saveHintWrite(int value) {
        // Updates the static value at once and stores it under app_perm_xcqx in the user_yszc
        // preferences, saved in the background by apply.
        ImageSelector.isHintWrite = value;
        getSharedPreferences("user_yszc", Context.MODE_PRIVATE).edit().putInt("app_perm_xcqx", value).apply();
    }

    /**
     * Puts the app name followed by the given title in the panel's title, puts the message in its
     * body, then shows the panel.
     */
    private void showQxsqhow(int titleId, int messageId) {
        ((TextView) findViewById(R.id.txt_selectqxsqhow_title)).setText(getString(R.string.app_name) + getString(titleId));
        ((TextView) findViewById(R.id.txt_selectqxsqhow_text)).setText(messageId);
        qxsqhowSelect.setVisibility(View.VISIBLE);
    }

    private void showHint(int textId) {
        txtHint.setText(textId);
        txtHint.setVisibility(View.VISIBLE);
    }

    // 在后台读媒体库，按文件夹分组，"全部"在最前
    private void loadImageForSDCard() {
        // Hides any permission hint; the no-media text may show it again when the results arrive.
        txtHint.setVisibility(View.GONE);
        // Set before the thread starts, so an onResume that arrives while the query is running
        // does not start another.
        isLoaded = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each row is {path, DATE_ADDED as text}; filterTypes 1 queries videos only, 2
                // images and videos, and any other value images only.
                final ArrayList<String[]> rows = new ArrayList<>();
                if (config.filterTypes != 1) {
                    queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows);
                }
                if (config.filterTypes == 1 || config.filterTypes == 2) {
                    queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rows);
                    // Each query already comes newest first, so only the merge needs sorting:
                    // image rows 300 and 100 plus a video row 200 become 300, 200, 100.
                    Collections.sort(rows, (a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
                }
                final ArrayList<String> all = new ArrayList<>();
                final LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<>();
                for (String[] row : rows) {
                    File file = new File(row[0]);
                    // File.length is 0 for a missing file as well as an empty one, so both are
                    // skipped.
                    if (file.length() == 0) {
                        continue;   // 已删除或空的文件
                    }
                    all.add(row[0]);
                    // Groups by the parent directory's name alone; the LinkedHashMap keeps folders
                    // in order of their newest item, because rows run newest first.
                    String folder = file.getParentFile().getName();
                    if (!folders.containsKey(folder)) {
                        folders.put(folder, new ArrayList<String>());
                    }
                    folders.get(folder).add(row[0]);
                }
                // The lists the adapters read change only on the UI thread, so no layout pass sees
                // them half filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFolderNames.clear();
                        mFolders.clear();
                        // The combined entry goes first, under a name chosen by filterTypes, so
                        // index 0 always holds the whole result.
                        mFolderNames.add(getString(config.filterTypes == 1 ? R.string.selector_video
                                : config.filterTypes == 2 ? R.string.selector_all_photo : R.string.selector_all_image));
                        mFolders.add(all);
                        mFolderNames.addAll(folders.keySet());
                        mFolders.addAll(folders.values());
                        setFolder(0);
                        if (all.isEmpty()) {
                            showHint(R.string.selector_no_media);
                        }
                    }
                });
            }
        }).start();
    }

    private void queryMedia(Uri uri, ArrayList<String[]> rows) {
        // Reads only the path and the time added, newest first; a row with no path is dropped.
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // query can return null, and then this source adds nothing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null) {
                rows.add(new String[]{path, String.valueOf(cursor.getLong(1))});
            }
        }
        cursor.close();
    }

    private void setFolder(int position) {
        mCurFolder = position;
        // mImages becomes the folder's own list, so the grid shows exactly what the load stored.
        mImages = mFolders.get(position);
        tvFolderName.setText(mFolderNames.get(position));
        rvImage.getAdapter().notifyDataSetChanged();
        // The folder list is redrawn as well, to move its check mark to the new folder.
        rvFolder.getAdapter().notifyDataSetChanged();
        rvImage.scrollToPosition(0);
    }

    private void showFolders(boolean show) {
        // Before loading there are no folders, so a request to show is ignored; hiding always
        // works.
        if (show && mFolders.isEmpty()) {
            return;
        }
        rvFolder.setVisibility(show ? View.VISIBLE : View.GONE);
        masking.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 拍照格只在"全部"里，排在第一个
    private boolean hasCamera() {
        // Drives the item count, the view types and the position shift in ImageAdapter; switching
        // folders changes it, and setFolder redraws the grid.
        return config.useCamera && mCurFolder == 0;
    }

    private void setSelectImageCount() {
        int count = mSelectImages.size();
        // With nothing chosen, both buttons are off and show plain labels; otherwise the labels
        // carry the count.
        btnConfirm.setEnabled(count > 0);
        btnPreview.setEnabled(count > 0);
        if (count == 0) {
            tvConfirm.setText(R.string.selector_confirm);
            tvPreview.setText(R.string.selector_preview);
        } else {
            tvConfirm.setText(getString(R.string.selector_send, confirmCount(count, config.isSingle, config.maxSelectCount)));
            tvPreview.setText(getString(R.string.selector_preview) + "(" + count + ")");
        }
    }

    static String confirmCount(int count, boolean isSingle, int maxSelectCount) {
        // Examples: 3 chosen with a limit of 9 gives "3/9"; single choice, or a limit of 0 or
        // less, gives "3".
        return isSingle || maxSelectCount <= 0 ? String.valueOf(count) : count + "/" + maxSelectCount;
    }

    /**
     * 选中或取消一张图片：单选时换掉原来选的，多选时到了最多数量就不再加。返回是否有变化。
     */
    static boolean toggleImage(Context context, ArrayList<String> selectImages, String path, boolean isSingle, int maxSelectCount) {
        // Tapping a chosen path again always removes it, even when the limit is full.
        if (selectImages.contains(path)) {
            selectImages.remove(path);
        } else if (isSingle) {
            // Single choice swaps the old path for the new one, so the list never holds more than
            // one path.
            selectImages.clear();
            selectImages.add(path);
        } else if (maxSelectCount <= 0 || selectImages.size() < maxSelectCount) {
            selectImages.add(path);
        } else {
            // Reached only when a positive limit is full: with a limit of 2 and 2 chosen, a third
            // path shows the hint and nothing changes.
            Toast.makeText(context, context.getString(R.string.selector_hint, maxSelectCount), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void confirm() {
        // Nothing is returned while the selection is empty; the confirm button is also disabled
        // then.
        if (mSelectImages.isEmpty()) {
            return;
        }
        // A copy of the selection becomes the result, with false marking these paths as picked
        // rather than just taken.
        setResult(new ArrayList<>(mSelectImages), false);
        finish();
    }

    private void setResult(ArrayList<String> images, boolean isCameraImage) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(ImageSelector.SELECT_RESULT, images);
        intent.putExtra(ImageSelector.IS_CAMERA_IMAGE, isCameraImage);
        setResult(RESULT_OK, intent);
    }

    private void openCamera() {
        // Without camera access, the panel is shown and the request started;
        // onRequestPermissionsResult calls back here once access is granted.
        if (!MediaPermissionCompat.hasCameraAccess(this)) {
            showQxsqhow(R.string.qx_camera_title, R.string.qx_camera_message);
            ActivityCompat.requestPermissions(this, MediaPermissionCompat.permissionsForCamera(), PERMISSION_CAMERA_CODE);
            return;
        }
        // 照片存进相册的 DCIM/Camera，经 FileProvider 交给相机写入
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        dir.mkdirs();
        // The file name is IMG_ plus the local date and time to the second in yyyyMMdd_HHmmss,
        // then .jpg.
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg");
        // Stored before the camera starts, because only this path tells onActivityResult where the
        // photo went.
        mCameraImagePath = file.getAbsolutePath();
        // The authority is the package name plus ".imageSelectorProvider" and must match a
        // FileProvider the app declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".imageSelectorProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write through the content URI without any storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No app can take the picture; a short message is shown and the selector stays open.
            Toast.makeText(this, R.string.selector_camera_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE) {
            File file = new File(mCameraImagePath);
            // A photo counts only when the camera reports OK and the file has content; a cancel
            // can leave an empty file behind.
            if (resultCode == RESULT_OK && file.length() > 0) {
                // Asks the media scanner to index the new file so that it appears in the media
                // store.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ArrayList<String> images = new ArrayList<>();
                images.add(mCameraImagePath);
                // The photo alone is returned at once, with IS_CAMERA_IMAGE true, and never joins
                // the selection.
                setResult(images, true);
                finish();
            } else {
                // Removes whatever was left at the path after a cancel or a failed capture.
                file.delete();
            }
        } else if (requestCode == PREVIEW_REQUEST_CODE) {
            // The preview screen can confirm directly through its IS_CONFIRM extra; a missing
            // result intent counts as not confirmed.
            if (data != null && data.getBooleanExtra(PreviewActivity.IS_CONFIRM, false)) {
                confirm();
            } else {
                // Redraws the marks and counts from mSelectImages after the preview.
                rvImage.getAdapter().notifyDataSetChanged();
                setSelectImageCount();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 拍照时本界面可能被回收，重建后还要知道照片存在哪里
        outState.putString("camera_image_path", mCameraImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the path saved in onSaveInstanceState, so a camera result after recreation
        // still finds its file.
        mCameraImagePath = savedInstanceState.getString("camera_image_path");
    }

    @Override
    public void onBackPressed() {
        // Back closes an open folder list first, and only a second press leaves the screen.
        if (rvFolder.getVisibility() == View.VISIBLE) {
            showFolders(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Grid adapter over mImages; with the camera cell on, position 0 is the camera and every
     * picture sits one position later.
     */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mImages.size() + (hasCamera() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the camera cell and 0 is a picture; onCreateViewHolder picks the
            // layout from it.
            return hasCamera() && position == 0 ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(viewType == 1 ? R.layout.adapter_camera : R.layout.adapter_images_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                return;
            }
            // Example: with the camera cell on, position 5 shows mImages index 4; without it,
            // index 5.
            final int index = position - (hasCamera() ? 1 : 0);
            final String path = mImages.get(index);
            boolean selected = mSelectImages.contains(path);
            // Glide loads the thumbnail in the background and replaces any earlier request for
            // this recycled view.
            Glide.with(ImageSelectorActivity.this).load(new File(path)).into((ImageView) holder.itemView.findViewById(R.id.iv_image));
            ((ImageView) holder.itemView.findViewById(R.id.iv_select)).setImageResource(selected ? R.drawable.icon_image_select : R.drawable.icon_image_un_select);
            holder.itemView.findViewById(R.id.iv_masking).setVisibility(selected ? View.VISIBLE : View.GONE);
            // Tapping the mark always toggles selection, even with preview on; the whole grid is
            // redrawn, so a single-choice swap also clears the old mark.
            holder.itemView.findViewById(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toggleImage(ImageSelectorActivity.this, mSelectImages, path, config.isSingle, config.maxSelectCount)) {
                        notifyDataSetChanged();
                        setSelectImageCount();
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.canPreview) {
                        // With preview on, tapping a picture opens the whole current folder at
                        // this picture instead of toggling it.
                        PreviewActivity.openActivity(ImageSelectorActivity.this, mImages, mSelectImages,
                                config.isSingle, config.maxSelectCount, index, PREVIEW_REQUEST_CODE);
                    } else if (toggleImage(ImageSelectorActivity.this, mSelectImages, path, config.isSingle, config.maxSelectCount)) {
                        notifyDataSetChanged();
                        setSelectImageCount();
                    }
                }
            });
        }
    }

    /**
     * Folder list showing each name, its item count and its first, newest item as cover; the
     * current folder carries a check mark.
     */
    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mFolders.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_folder, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ArrayList<String> images = mFolders.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_folder_name)).setText(mFolderNames.get(position));
            ((TextView) holder.itemView.findViewById(R.id.tv_folder_size)).setText(getString(R.string.selector_image_num, images.size()));
            // Only the combined entry can be empty, which happens when nothing was found; then no
            // cover is loaded.
            if (!images.isEmpty()) {
                Glide.with(ImageSelectorActivity.this).load(new File(images.get(0))).into((ImageView) holder.itemView.findViewById(R.id.iv_image));
            }
            holder.itemView.findViewById(R.id.iv_select).setVisibility(position == mCurFolder ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching folders changes hasCamera, the item count and the positions, and
                    // setFolder refreshes them all before the list closes.
                    setFolder(position);
                    showFolders(false);
                }
            });
        }
    }
}
