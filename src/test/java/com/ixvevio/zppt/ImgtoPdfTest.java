/*
 * Runs the picture-to-PDF screen under Robolectric. setUp opens ImgtoPdf from the home screen's
 * tile, and each test picks photos through TestSupport, presses save and reads back what was
 * inserted into MediaStore. The PdfDocument natives are shadowed so each started page leaves a
 * text line with its size. That lets the tests count pages and check their order by searching the
 * saved bytes for "/Type /Page" and MediaBox sizes. savedText turns "the n-th insert into a table"
 * into the row the content resolver serves, and saveAndWait waits for a newly shown dialog before
 * checking its message.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pictures to one PDF, one page per picture in the order the user dragged them, or to PNG and WEBP files. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImgtoPdfTest.ShadowPdfDocument.class)
public class ImgtoPdfTest {

	/** Stand-in for the PDF writer that Android's PdfDocument drives natively (absent on the JVM): writes one MediaBox line per page. */
	@Implements(PdfDocument.class)
	public static class ShadowPdfDocument {
		/**
		 * Page lines for each document id, held from page start until nativeWriteTo joins them.
		 * Nothing in this class removes an entry.
		 */
		private static final Map<Long, List<String>> DOCS = new HashMap<>();

		@Implementation
		protected long nativeCreateDocument() {
			// Ids follow the map size, so the first document gets 1 and the second gets 2. Because
			// entries are never removed here, an id is not handed out twice while the map lives.
			long id = DOCS.size() + 1;
			DOCS.put(id, new ArrayList<String>());
			return id;
		}

		@Implementation
		protected static long nativeStartPage(long doc, int width, int height, int l, int t, int r, int b) {
			// Records the page size exactly as the screen passes it. The MediaBox assertions
			// therefore expect each page to be started at its picture's pixel size: a 40x30
			// picture gives "[0 0 40 30]".
			DOCS.get(doc).add("/Type /Page /MediaBox [0 0 " + width + " " + height + "]");
			// The Canvas pointer is read by reflection from a freshly made Canvas, so the page the
			// screen draws on is backed by a real JVM canvas.
			return ReflectionHelpers.<Long>getField(new Canvas(), "mNativeCanvasWrapper"); // a canvas the JVM can draw on
		}

		/**
		 * Finishing a page does nothing, because its line was already recorded when the page
		 * started.
		 */
		@Implementation
		protected void nativeFinishPage(long doc) {
		}

		@Implementation
		protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws Exception {
			// Writes a header, the page lines in start order separated by newlines, then a
			// trailer, all in ASCII. Page order in the file is therefore start order.
			out.write(("%PDF-1.4\n" + String.join("\n", DOCS.get(doc)) + "\n%%EOF").getBytes(StandardCharsets.US_ASCII));
		}

		@Implementation
		protected void nativeClose(long doc) {
		}
	}

	private pubapplication app;
	private ImgtoPdf pdf;
	/**
	 * Shadow of the app's content resolver. It records every insert statement in order and serves
	 * back the bytes written to each inserted uri.
	 */
	private ShadowContentResolver saved;

	@Before
	public void setUp() {
		TestSupport.server();
		app = TestSupport.app();
		Zpptmain home = Robolectric.buildActivity(Zpptmain.class).setup().get();
		// The click on the home tile starts ImgtoPdf, and the started intent is reused below so
		// the screen gets exactly the extras the app sends.
		home.findViewById(R.id.lay_zpptmain_topdf).performClick();
		pdf = Robolectric.buildActivity(ImgtoPdf.class, shadowOf(home).getNextStartedActivity()).setup().get();
		saved = shadowOf(app.getContentResolver());
	}

	/**
	 * Returns the bytes of the insert-th insert (0-based) into table, read as text.
	 */
	private String savedText(Uri table, int insert) throws Exception {
		int n = 0, at = 0;
		// n numbers all inserts from 1 across every table. at becomes the position of the wanted
		// match. With two image inserts and insert = 1, the first match tests 1 == 0 and fails,
		// and the second tests 0 == 0 and sets at = 2. If nothing matches, at stays 0.
		for (ShadowContentResolver.InsertStatement s : saved.getInsertStatements()) {
			n++;
			if (s.getUri().equals(table) && insert-- == 0) at = n;
		}
		// Opens table/at, so this relies on the resolver numbering rows by overall insert order.
		try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(table + "/" + at))) {
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	private void saveAndWait(String message) {
		// The dialog from before the click is remembered so the wait ends only when a new dialog
		// appears, not on one already showing.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		pdf.findViewById(R.id.btn_imgtopdf_save).performClick();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		assertEquals(message, TestSupport.message());
	}

	@Test
	public void threeReorderedPicturesBecomeOnePdfInThatOrder() throws Exception {
		TestSupport.confirm(); // 马上选择图片
		TestSupport.pick(pdf, TestSupport.photo("a.png", 40, 30), TestSupport.photo("b.png", 20, 50), TestSupport.photo("c.png", 60, 60));
		RecyclerView strip = pdf.findViewById(R.id.gview_imgtopdf_splist);
		// The strip gets a size and a layout at 1000x200 so it creates view holders. Without a
		// layout, findViewHolderForAdapterPosition has nothing to return.
		strip.measure(0, 0);
		strip.layout(0, 0, 1000, 200);
		// The first item decoration is taken to be the screen's ItemTouchHelper. Its callback is
		// read by reflection so onMove can be called directly instead of replaying a drag gesture.
		ItemTouchHelper drag = (ItemTouchHelper) strip.getItemDecorationAt(0);
		ItemTouchHelper.Callback moves = ReflectionHelpers.getField(drag, "mCallback");
		// The asserts below expect the order c, b, a. A move from position 2 to 0 is thus expected
		// to swap the two ends rather than shift a and b along.
		moves.onMove(strip, strip.findViewHolderForAdapterPosition(2), strip.findViewHolderForAdapterPosition(0)); // c to the front
		saveAndWait("保存成功，您可以到手机的文件管理中去查看PDF文件。");
		String file = savedText(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 0);
		// Splitting on the marker gives one more piece than there are matches, so 3 pages give 4
		// pieces.
		assertEquals(3, file.split("/Type /Page").length - 1);
		assertTrue(file.indexOf("[0 0 60 60]") < file.indexOf("[0 0 20 50]"));
		assertTrue(file.indexOf("[0 0 20 50]") < file.indexOf("[0 0 40 30]"));
	}

	/** The strip laid out as the screen shows it, and its thumbnail at position. */
	private RecyclerView.ViewHolder thumb(int position) {
		RecyclerView strip = pdf.findViewById(R.id.gview_imgtopdf_splist);
		// The layout is redone on every call so the holders match the adapter after deletions have
		// changed it.
		strip.measure(0, 0);
		strip.layout(0, 0, 1000, 200);
		return strip.findViewHolderForAdapterPosition(position);
	}

	@Test
	public void deletedPicturesLeaveTheStripInStepWithThePicks() throws Exception {
		TestSupport.confirm(); // 马上选择图片
		TestSupport.pick(pdf, TestSupport.photo("a.png", 40, 30), TestSupport.photo("b.png", 20, 50), TestSupport.photo("c.png", 60, 60));
		// c's holder is taken before a is deleted. Its click further down therefore comes from a
		// holder whose position has moved from 2 to 1.
		RecyclerView.ViewHolder c = thumb(2);
		thumb(0).itemView.findViewById(R.id.img_photocllistview_ts).performClick(); // delete a
		c.itemView.findViewById(R.id.img_photocllistview).performClick();           // preview c, now the last
		thumb(0).itemView.findViewById(R.id.img_photocllistview_ts).performClick();
		// Position 0 is deleted twice more, removing b and then c, so the strip holds no pictures
		// before picking again.
		thumb(0).itemView.findViewById(R.id.img_photocllistview_ts).performClick(); // none left
		pdf.findViewById(R.id.ray_imgtopdf_gh).performClick();                      // pick again
		TestSupport.pick(pdf, TestSupport.photo("d.png", 30, 30), TestSupport.photo("e.png", 50, 20));
		thumb(0);
		// Only the two new picks have views, so no thumbnail of a deleted picture is left in the
		// strip.
		assertEquals(2, ((RecyclerView) pdf.findViewById(R.id.gview_imgtopdf_splist)).getChildCount());
		saveAndWait("保存成功，您可以到手机的文件管理中去查看PDF文件。");
		String file = savedText(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 0);
		assertTrue(file.indexOf("[0 0 30 30]") < file.indexOf("[0 0 50 20]"));
	}

	@Test
	public void twoPicturesBecomePngAndWebpFiles() throws Exception {
		TestSupport.confirm();
		TestSupport.pick(pdf, TestSupport.photo("a.png", 40, 30), TestSupport.photo("b.jpg", 20, 50));
		Uri album = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		pdf.findViewById(R.id.img_imgtopdf_png_sel).performClick();
		saveAndWait("保存成功，您可以到手机的相册中去查看图片。");
		// Each picture becomes its own insert into the images table, the first two in pick order.
		assertTrue(savedText(album, 0).startsWith("\u0089PNG"));
		assertTrue(savedText(album, 1).startsWith("\u0089PNG"));
		pdf.findViewById(R.id.img_imgtopdf_webp_sel).performClick();
		saveAndWait("保存成功，您可以到手机的相册中去查看图片。");
		// Two PNG inserts and then two WEBP inserts, with the second WEBP file coming from b.
		assertEquals(4, saved.getInsertStatements().size());
		ContentValues webp = saved.getInsertStatements().get(3).getContentValues(); // (Robolectric's encoder writes WEBP as PNG)
		assertEquals("image/webp", webp.getAsString(MediaStore.MediaColumns.MIME_TYPE));
		// The name keeps the source's base name "b" and ends in "_1", matching b's place in the
		// picks.
		assertTrue(webp.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("b_\\d+_1\\.webp"));
	}

	@Test
	public void savingWithoutPicturesAsksForThemFirstAndKeepsThemInTheChosenFormat() throws Exception {
		// Declining the opening prompt leaves the screen with no pictures.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.waitUntil(() -> true);
		pdf.findViewById(R.id.img_imgtopdf_jpg_sel).performClick();
		// Saving with nothing picked only shows the hint, and nothing is inserted.
		pdf.findViewById(R.id.btn_imgtopdf_save).performClick();
		assertEquals("您好，请先选择要操作的图片，才能进行操作。", TestSupport.message());
		assertEquals(0, saved.getInsertStatements().size());
		TestSupport.confirm(); // 添加图片
		TestSupport.pick(pdf, TestSupport.photo("a.png", 40, 30));
		saveAndWait("保存成功，您可以到手机的相册中去查看图片。");
		// The JPG choice made before any picture was picked still holds for the save that follows.
		assertEquals("image/jpeg", saved.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
	}
}
