// Stand-in for an office document converter (Word/Excel/PPT <-> PDF): carries only the text across; pdfbox-android does the PDF work, Apache POI reads binary .doc/.xls/.ppt.
package officestub;

import com.tom_roush.pdfbox.pdmodel.*;
import com.tom_roush.pdfbox.pdmodel.font.*;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.*;
import java.util.regex.*;
import java.util.zip.*;

public class OfficeConverter {

    private static final Pattern TEXT = Pattern.compile("<(\\w+:)?t(\\s[^>]*)?>([^<]*)<|</(w:p|a:p|row|si)>");
    private static final String S = "http://schemas.openxmlformats.org/", V = "\" ContentType=\"application/vnd.openxmlformats-";
    // docx, xlsx, pptx: part, content type, document, line
    private static final String[][] FORMATS = {
            {"word/document.xml", "wordprocessingml.document.main", "<w:document xmlns:w=\"" + S + "wordprocessingml/2006/main\"><w:body>%s</w:body></w:document>", "<w:p><w:r><w:t xml:space=\"preserve\">%s</w:t></w:r></w:p>"},
            {"xl/worksheets/sheet1.xml", "spreadsheetml.worksheet", "<worksheet xmlns=\"" + S + "spreadsheetml/2006/main\"><sheetData>%s</sheetData></worksheet>", "<row><c t=\"inlineStr\"><is><t>%s</t></is></c></row>"},
            {"ppt/slides/slide1.xml", "presentationml.slide", "<p:sld xmlns:a=\"" + S + "drawingml/2006/main\" xmlns:p=\"" + S + "presentationml/2006/main\">"
                    + "<p:cSld><p:spTree><p:sp><p:txBody>%s</p:txBody></p:sp></p:spTree></p:cSld></p:sld>", "<a:p><a:r><a:t>%s</a:t></a:r></a:p>"}};

    // 45 lines of 90 at most
    public static File toPdf(File src, File out) throws IOException {
        String text = src.getName();
        if (text.toLowerCase().endsWith("x")) {
            StringBuilder sb = new StringBuilder();
            try (ZipFile zip = new ZipFile(src)) {
                for (ZipEntry e : zip.stream().toList()) {
                    Matcher m = TEXT.matcher(e.getName().endsWith(".xml") ? new String(zip.getInputStream(e).readAllBytes(), "UTF-8") : "");
                    while (m.find()) {
                        sb.append(m.group(3) == null ? "\n" : m.group(3).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
                    }
                }
            }
            text = sb.toString().trim();
        } else {
            try (org.apache.poi.extractor.POITextExtractor x = org.apache.poi.extractor.ExtractorFactory.createExtractor(src)) {
                text = x.getText().trim();
            }
        }
        Matcher m = Pattern.compile("(?md).{1,90}|^$").matcher(text);
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            PDPageContentStream cs = new PDPageContentStream(doc, doc.getPage(0));
            cs.beginText();
            cs.setFont(PDType1Font.HELVETICA, 12);
            cs.newLineAtOffset(50, 742);
            for (int i = 0; m.find() && i++ < 45; cs.newLineAtOffset(0, -16)) {
                for (char c : m.group().toCharArray()) {
                    try {
                        cs.showText("" + c);
                    } catch (IllegalArgumentException x) {
                        cs.showText("?");
                    }
                }
            }
            cs.endText();
            cs.close();
            doc.save(out);
        }
        return out;
    }

    public static File fromPdf(File src, File out) throws IOException {
        String n = out.getName();
        String[] f = FORMATS[n.endsWith(".docx") ? 0 : n.endsWith(".xlsx") ? 1 : 2];
        StringBuilder body = new StringBuilder();
        try (PDDocument doc = PDDocument.load(src)) {
            for (String line : new PDFTextStripper().getText(doc).split("\r?\n")) {
                body.append(String.format(f[3], line.replace("&", "&amp;").replace("<", "&lt;")));
            }
        }
        String[] entries = {"[Content_Types].xml", "<Types xmlns=\"" + S + "package/2006/content-types\"><Default Extension=\"rels" + V + "package.relationships+xml\"/>"
                + "<Default Extension=\"xml" + V + "officedocument." + f[1] + "+xml\"/></Types>", "_rels/.rels", "<Relationships xmlns=\"" + S + "package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + S + "officeDocument/2006/relationships/officeDocument\" Target=\"" + f[0] + "\"/></Relationships>", f[0], String.format(f[2], body)};
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            for (int i = 0; i < 6; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes("UTF-8"));
            }
        }
        return out;
    }
}
