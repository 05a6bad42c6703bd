/*
 * Replaces PdfDocument's native calls under Robolectric so reports can write PDFs the tests can
 * read. nativeStartPage hands each page a canvas handle. finishPage turns the text drawn on that
 * canvas into a PDF content stream and then runs the framework's own finishPage. nativeWriteTo
 * assembles the recorded streams into one file. The contents list holds one stream per finished
 * page, in order, and is matched by index with real.getPages().
 */
package com.belnodex.paytech.reports;

import static org.robolectric.shadow.api.Shadow.extract;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Stands in for Android's native PDF writer, which the host (Robolectric) lacks: each finished
 * page keeps the text drawn on its canvas, and writeTo writes a plain PDF with that text.
 * Each page's canvas gets a native number of its own from the host's canvas registry, so that
 * finishing the page can release it.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @RealObject
    private PdfDocument real;
    private final List<String> contents = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // The shadowed native methods here ignore the document handle, so one fixed value serves.
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        // Canvas's static nInitRaster is reached through the reflector, so each page gets its own
        // canvas handle.
        return reflector(NativeCanvas.class).nInitRaster(0);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        ShadowCanvas canvas = extract(page.getCanvas());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent e = canvas.getDrawnTextEvent(i);
            // Each drawn text uses font F1 at 9 points and moves to x and to the page height minus
            // y. The flip is needed because the canvas measures y from the top and PDF from the
            // bottom: y 100 on a page 842 high becomes 742. Parentheses and backslashes are
            // escaped so the string literal stays closed.
            text.append(String.format("BT /F1 9 Tf %d %d Td (%s) Tj ET\n", (int) e.x,
                    page.getInfo().getPageHeight() - (int) e.y, e.text.replaceAll("([()\\\\])", "\\\\$1")));
        }
        contents.add(text.toString());
        // The direct call runs the framework's finishPage instead of entering this shadow again.
        reflector(Real.class, real).finishPage(page);
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < contents.size(); i++) {
            PdfDocument.PageInfo info = real.getPages().get(i);
            // Page i is object 4 + 2i and its content is 5 + 2i. For two pages that gives pages 4
            // and 6 with contents 5 and 7.
            kids.append(4 + 2 * i).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + info.getPageWidth() + " "
                    + info.getPageHeight() + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + contents.get(i).length() + " >>\nstream\n" + contents.get(i) + "endstream");
        }
        // These are inserted at the front so that object n sits at index n - 1.
        objects.add(0, "<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + contents.size() + " >>");
        objects.add(2, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // Each xref entry holds an object's byte offset. Counting chars gives that offset
            // because the text is written as ISO-8859-1, one byte per char.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeClose(long document) {
    }

    @ForType(Canvas.class)
    interface NativeCanvas {
        @Static
        long nInitRaster(long bitmapHandle);
    }

    @ForType(PdfDocument.class)
    interface Real {
        @Direct
        void finishPage(PdfDocument.Page page);
    }
}
