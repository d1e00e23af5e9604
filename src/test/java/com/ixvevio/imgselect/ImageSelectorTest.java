/*
 * Robolectric tests that drive the image picker library from request to result. setUp puts three
 * square JPEGs into the shadow media store and keeps their paths newest first in pictures, the
 * same order the grid shows them. Each test builds a request with ImageSelector.builder() and
 * starts it from caller. open() then turns the Intent that was recorded into the real screen and
 * waits for its pictures to load. The test taps cells and confirm, and result() reads the paths
 * from the Intent the screen finishes with.
 */
package com.ixvevio.imgselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevio.imgselect.entry.RequestConfig;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSelectorTest {

    /**
     * A plain activity used only to start the picker; its shadow records the Intents it starts,
     * and open() reads them.
     */
    private Activity caller;
    /**
     * Paths are inserted at index 0, so after setUp this holds c.jpg, b.jpg, a.jpg. That matches
     * grid positions 0, 1 and 2 when the camera tile is off.
     */
    private final ArrayList<String> pictures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The field is static, so it would keep a value set by an earlier test in the same JVM; it
        // is reset to 0 before every test.
        ImageSelector.isHintWrite = 0;
        // Granting both permissions lets the picker read the store straight away; the refusal test
        // revokes the read permission again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        TestSupport.gallery();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        // DATE_ADDED grows with i, so c.jpg has the largest value and sorts first in the
        // newest-first grid.
        for (int i = 1; i <= 3; i++) {   // a.jpg oldest … c.jpg newest
            File file = new File(dir, (char) ('a' + i - 1) + ".jpg");
            // Every picture is 400x400; the crop test's expected width of 400 depends on this
            // size.
            ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "jpg", file);
            ContentValues values = new ContentValues();
            // The DATA column holds the absolute path, and that path is what the picker hands back
            // in its result list.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.DATE_ADDED, 1700000000L + i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            pictures.add(0, file.getAbsolutePath());
        }
        // setup() runs the activity through create, start and resume, so it can start other
        // screens at once.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // The screen the caller started, built from the Intent it sent, once its pictures are shown.
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // peek leaves the Intent queued, so a test can still take it with
        // getNextStartedActivityForResult and pass it to receiveResult later.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TextView folder = activity.findViewById(R.id.tv_folder_name);   // named once the pictures are read
        // Screens that have no folder-name view return at once because folder is null. The picker
        // returns once the name is set, which happens after the pictures have been read.
        TestSupport.waitUntil(() -> folder == null || folder.length() > 0);
        return activity;
    }

    private static View cell(Activity picker, int position) {
        // Idling the main looper lets the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition can return null and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ArrayList<String> result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // The result only counts if the screen is finishing with RESULT_OK; the paths are then
        // read from the SELECT_RESULT extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringArrayListExtra(ImageSelector.SELECT_RESULT);
    }

    @Test
    public void picksOnePicture() throws Exception {
        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(caller, 1007);
        ImageSelectorActivity picker = open(caller, ImageSelectorActivity.class);
        // With useCamera(false) there is no camera tile, so the count equals the three seeded
        // pictures.
        assertEquals(3, ((RecyclerView) picker.findViewById(R.id.rv_image)).getAdapter().getItemCount());

        cell(picker, 0).performClick();
        cell(picker, 1).performClick();   // single choice: the second tap replaces the first
        // The expected result is pictures.get(1), which is b.jpg, the second tap.
        picker.findViewById(R.id.btn_confirm).performClick();

        assertEquals(Arrays.asList(pictures.get(1)), result(picker));
        // The default passed is true, so the check fails if the extra is missing instead of
        // passing by default.
        assertEquals(false, shadowOf(picker).getResultIntent().getBooleanExtra(ImageSelector.IS_CAMERA_IMAGE, true));
    }

    @Test
    public void picksInThePreviewWhenPreviewIsOn() throws Exception {
        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true).start(caller, 1004);
        ImageSelectorActivity picker = open(caller, ImageSelectorActivity.class);

        // With canPreview(true), tapping a cell opens the preview at that picture; position 1
        // shows as 2 of 3 because the indicator counts from 1.
        cell(picker, 1).performClick();   // opens the preview at that picture instead of choosing it
        PreviewActivity preview = open(picker, PreviewActivity.class);
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_indicator)).getText().toString());
        preview.findViewById(R.id.tv_select).performClick();
        preview.findViewById(R.id.btn_confirm).performClick();
        // This hands the preview's result back to the picker by hand, using the Intent that open()
        // only peeked at; the picker then finishes with that choice.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        assertEquals(Arrays.asList(pictures.get(1)), result(picker));
    }

    @Test
    public void refusedPermissionIsRememberedForTheNextStart() throws Exception {
        // Read access is refused, so the picker has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(caller, 1007);
        // Built directly rather than through open(), because the test needs the permission request
        // state before any pictures are loaded.
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // The recorded request supplies the request code and permission names that the answer
        // below must match.
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.qxsqhow_select).getVisibility());

        // -1 is PackageManager.PERMISSION_DENIED, given for both requested permissions.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});

        assertEquals(View.GONE, picker.findViewById(R.id.qxsqhow_select).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.txt_imageselect_hint).getVisibility());
        // splash reads it back into ImageSelector.isHintWrite
        assertEquals(2, picker.getSharedPreferences("user_yszc", 0).getInt("app_perm_xcqx", 0));
    }

    @Test
    public void picksSeveralUpToTheLimit() throws Exception {
        // Multiple choice with a limit of 2, so the third tap on a selection badge must be
        // refused.
        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(2).start(caller, 1007);
        ImageSelectorActivity picker = open(caller, ImageSelectorActivity.class);

        for (int i = 0; i < 3; i++) {
            // The tap goes to the iv_select badge rather than the cell, which selects the picture
            // without opening anything.
            cell(picker, i).findViewById(R.id.iv_select).performClick();
        }
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(2/2)", ((TextView) picker.findViewById(R.id.tv_confirm)).getText().toString());
        picker.findViewById(R.id.btn_confirm).performClick();

        // subList(0, 2) is c.jpg and b.jpg, the first two taps in grid order.
        assertEquals(pictures.subList(0, 2), result(picker));
    }

    @Test
    public void takesAPictureWithTheCameraTile() throws Exception {
        // With useCamera(true), position 0 is the camera tile, not a picture.
        ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(caller, 1005);
        ImageSelectorActivity picker = open(caller, ImageSelectorActivity.class);

        cell(picker, 0).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ixvevio.zppt.imageSelectorProvider", output.getAuthority());
        // the camera writes the photo where the Uri points: root "external" of image_selector_file_paths
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The camera answers with no data Intent, so the picker must use the file behind the Uri
        // it sent.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(Arrays.asList(photo.getAbsolutePath()), result(picker));
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra(ImageSelector.IS_CAMERA_IMAGE, false));
    }

    @Test
    public void cropsAPickedPictureToItsRatio() throws Exception {
        RequestConfig config = new RequestConfig();
        config.cropRatio = 1.5f;
        // The crop screen starts the picker itself, so the picker is opened from clip rather than
        // from caller.
        ClipImageActivity.openActivity(caller, 1008, config);
        ClipImageActivity clip = open(caller, ClipImageActivity.class);

        ImageSelectorActivity picker = open(clip, ImageSelectorActivity.class);
        // Position 2 is a.jpg, the oldest picture.
        cell(picker, 2).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        shadowOf(clip).receiveResult(shadowOf(clip).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Idling lets the crop screen load the picture it received before confirm is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        clip.findViewById(R.id.btn_confirm).performClick();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result(clip).get(0), options);
        // A 400-pixel-wide square cut to 3:2 is 400 by about 267, and 400/267 ≈ 1.498 is within
        // the 0.02 tolerance.
        assertEquals(1.5f, options.outWidth / (float) options.outHeight, 0.02f);
        assertEquals(400, options.outWidth);   // the whole width of the square picture, cut to 3:2
    }
}
