// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc, not served here): shows every page of a
// PDF, rendered through the platform's PdfRenderer, as a vertical list of images.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /** Called on the main thread: reads and renders on a background thread, then shows the pages on the main thread. */
        public void load() {
            // This stub renders every page at the view's width before it shows any page, and it
            // has no zoom. AndroidPdfViewer differs: it renders pages as they come into view and
            // lets the user pinch or double-tap to zoom.
            new Thread(this::decode).start();
        }

        private void decode() {
            final List<Bitmap> bitmaps = new ArrayList<>();
            File file = null;
            try {
                // PdfRenderer needs a seekable file descriptor, so the stream is copied to a cache file first.
                file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                }
                try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer renderer = new PdfRenderer(fd)) {
                    int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        try (PdfRenderer.Page page = renderer.openPage(i)) {
                            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            bitmaps.add(bitmap);
                        }
                    }
                }
            } catch (IOException e) {
                Log.e("PDFView", "cannot show the document", e);
            } finally {
                if (file != null) file.delete();
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                pages.removeAllViews();
                for (Bitmap bitmap : bitmaps) {
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            });
        }
    }
}
