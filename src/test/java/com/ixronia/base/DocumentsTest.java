/*
 * Exercises the home tab's document tools against an in-memory media store. Files are written into
 * the store, a tool's list screen is opened, the single listed file is tapped, and the result path
 * is parsed from the screen's status text. The merge test instead feeds in two album pictures and
 * counts the PDF's pages.
 */
package com.ixronia.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.view.*;
import android.widget.TextView;

import com.ixronia.base.ui.document.*;
import com.tom_roush.pdfbox.pdmodel.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.util.zip.*;

/** Home tab: media store documents converted; album images merged into a PDF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own MainActivity.
     */
    Activity main = Robolectric.buildActivity(com.ixronia.base.ui.mime.main.MainActivity.class).setup().get();

    OutputStream store(String name) throws Exception {
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        // The row is inserted with only a display name; the caller must close the returned stream
        // to finish the file.
        return main.getContentResolver().openOutputStream(main.getContentResolver().insert(android.provider.MediaStore.Files.getContentUri("external"), v));
    }

    <T extends Activity> T open(int button, Class<T> c) {
        TestSupport.grantAll();
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(c, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static File saved(Activity a) throws Exception {
        TextView t = a.findViewById(R.id.tv_result);
        // Polls until the status starts with the five-character saved prefix; substring(5) then
        // leaves just the path.
        TestSupport.until(() -> ("" + t.getText()).startsWith("已保存到："));
        return new File(("" + t.getText()).substring(5));
    }

    File convert(int button) throws Exception {
        ViewGroup list = open(button, DocumentListActivity.class).findViewById(R.id.recycler);
        // Waits for exactly one row: each tool lists only its own file type, so the other stored
        // file is not shown.
        TestSupport.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        return saved((Activity) list.getContext());
    }

    @Test
    public void pdfBecomesImagesWordBecomesPdfNoneShowsEmpty() throws Exception {
        Robolectric.setupContentProvider(org.robolectric.fakes.FakeMediaProvider.class, "media");
        try (PDDocument d = new PDDocument()) {
            d.addPage(new PDPage());
            d.addPage(new PDPage());
            d.save(store("a.pdf"));
        }
        try (ZipOutputStream z = new ZipOutputStream(store("b.docx"))) {
            // A docx is a zip, and a single empty word/document.xml entry is enough for the
            // converter to produce a one-page PDF.
            z.putNextEntry(new ZipEntry("word/document.xml"));
        }
        // Two PDF pages give two image files in the output folder.
        assertEquals(2, convert(R.id.iv_pdf_pht).list().length);
        File f = convert(R.id.iv_wod_pdf);
        // The output name starts with the source name b followed by a dash.
        assertTrue(f.getName().startsWith("b-"));
        assertEquals(1, PDDocument.load(f).getNumberOfPages());
        // No xls file was stored in this test, so the Excel tool's list shows its empty view.
        View empty = open(R.id.iv_exc_pdf, DocumentListActivity.class).findViewById(R.id.tv_empty);
        TestSupport.until(empty::isShown);
    }

    @Test
    public void binaryExcelBecomesPdfWithItsText() throws Exception {
        Robolectric.setupContentProvider(org.robolectric.fakes.FakeMediaProvider.class, "media");
        try (org.apache.poi.hssf.usermodel.HSSFWorkbook w = new org.apache.poi.hssf.usermodel.HSSFWorkbook()) {
            w.createSheet().createRow(0).createCell(0).setCellValue("Quarterly budget");
            w.write(store("c.xls"));
        }
        PDDocument pdf = PDDocument.load(convert(R.id.iv_exc_pdf));
        String text = new com.tom_roush.pdfbox.text.PDFTextStripper().getText(pdf);
        assertTrue(text, text.contains("Quarterly budget"));
    }

    @Test
    public void twoAlbumImagesMergeIntoTwoPagePdf() throws Exception {
        PDF2MergeActivity a = open(R.id.iv_pht_pdf, PDF2MergeActivity.class);
        a.findViewById(R.id.tv_add).performClick();
        TestSupport.pickFromAlbum(a, TestSupport.picture("m1"), TestSupport.picture("m2"));
        a.findViewById(R.id.tv_merge).performClick();
        assertEquals(2, PDDocument.load(saved(a)).getNumberOfPages());
    }
}
