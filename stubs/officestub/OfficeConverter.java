// Stand-in for an office document converter (Word/Excel/PPT <-> PDF): carries only the text across; pdfbox-android does the PDF work.
package officestub;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class OfficeConverter {

    private static final Pattern TEXT = Pattern.compile("<(\\w+:)?t(\\s[^>]*)?>([^<]*)</(\\w+:)?t>|</(w:p|a:p|row|si)>");

    /** Office file -> one-page PDF holding its text (.docx/.xlsx/.pptx) or its file name. */
    public static File toPdf(File src, File out) throws IOException {
        String text = src.getName().toLowerCase().endsWith("x") ? readZipText(src) : src.getName();
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            PDFont font = PDType1Font.HELVETICA;
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(font, 12);
                cs.setLeading(16);
                cs.newLineAtOffset(50, page.getMediaBox().getHeight() - 50);
                int lines = 0;
                for (String line : text.split("\n")) {
                    for (int i = 0; i < line.length() || i == 0; i += 90) {
                        if (++lines > 45) {
                            break;
                        }
                        cs.showText(encodable(font, line.substring(i, Math.min(line.length(), i + 90))));
                        cs.newLine();
                    }
                }
                cs.endText();
            }
            doc.save(out);
        }
        return out;
    }

    /** PDF -> minimal .docx/.xlsx/.pptx package (by out's extension) holding the PDF's text. */
    public static File fromPdf(File src, File out) throws IOException {
        String text;
        try (PDDocument doc = PDDocument.load(src)) {
            text = new PDFTextStripper().getText(doc);
        }
        String ext = out.getName().substring(out.getName().lastIndexOf('.') + 1);
        String part, type, body;
        StringBuilder sb = new StringBuilder();
        if (ext.equals("docx")) {
            part = "word/document.xml";
            type = "wordprocessingml.document.main";
            for (String line : text.split("\r?\n")) {
                sb.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(escape(line)).append("</w:t></w:r></w:p>");
            }
            body = "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" + sb + "</w:body></w:document>";
        } else if (ext.equals("xlsx")) {
            part = "xl/worksheets/sheet1.xml";
            type = "spreadsheetml.worksheet";
            for (String line : text.split("\r?\n")) {
                sb.append("<row><c t=\"inlineStr\"><is><t>").append(escape(line)).append("</t></is></c></row>");
            }
            body = "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>" + sb + "</sheetData></worksheet>";
        } else {
            part = "ppt/slides/slide1.xml";
            type = "presentationml.slide";
            for (String line : text.split("\r?\n")) {
                sb.append("<a:p><a:r><a:t>").append(escape(line)).append("</a:t></a:r></a:p>");
            }
            body = "<p:sld xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"><p:cSld><p:spTree><p:sp><p:txBody>" + sb + "</p:txBody></p:sp></p:spTree></p:cSld></p:sld>";
        }
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            put(zip, "[Content_Types].xml", head + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                    + "<Override PartName=\"/" + part + "\" ContentType=\"application/vnd.openxmlformats-officedocument." + type + "+xml\"/></Types>");
            put(zip, "_rels/.rels", head + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"" + part + "\"/></Relationships>");
            put(zip, part, head + body);
        }
        return out;
    }

    private static String readZipText(File src) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (ZipFile zip = new ZipFile(src)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.getName().endsWith(".xml")) {
                    continue;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = zip.getInputStream(entry)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                }
                Matcher m = TEXT.matcher(bytes.toString("UTF-8"));
                while (m.find()) {
                    sb.append(m.group(3) != null ? unescape(m.group(3)) : "\n");
                }
            }
        }
        return sb.toString().trim();
    }

    private static String encodable(PDFont font, String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String c = s.substring(i, i + 1);
            try {
                font.encode(c);
                sb.append(c);
            } catch (IllegalArgumentException | IOException e) {
                sb.append('?');
            }
        }
        return sb.toString();
    }

    private static void put(ZipOutputStream zip, String name, String content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
