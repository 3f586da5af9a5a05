package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

/**
 * Stand-in for PdfViewPager's page adapter (the library is not served): one page per page of the
 * PDF file, each drawn with Android's PdfRenderer into an ImageView at the render quality's
 * scale. A file that cannot be opened goes to the error handler and leaves no pages.
 */
public class PDFPagerAdapter extends PagerAdapter {

    public interface PdfErrorHandler {

        void onPdfError(Throwable error);
    }

    private final Context context;
    private final int offScreenSize;
    private final float renderQuality;
    private PdfRenderer renderer;

    private PDFPagerAdapter(Builder builder) {
        context = builder.context;
        offScreenSize = builder.offScreenSize;
        renderQuality = builder.renderQuality;
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(builder.pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (Exception | LinkageError e) {
            if (builder.errorHandler != null) {
                builder.errorHandler.onPdfError(e);
            }
        }
    }

    public int getOffScreenSize() {
        return offScreenSize;
    }

    public void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a plain ImageView with no zoom, unlike PdfViewPager's adapter, whose pages
        // can be pinch-zoomed.
        ImageView view = new ImageView(context);
        PdfRenderer.Page page = renderer.openPage(position);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * renderQuality)),
                Math.max(1, (int) (page.getHeight() * renderQuality)), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        view.setImageBitmap(bitmap);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public static class Builder {

        private final Context context;
        private String pdfPath = "";
        private int offScreenSize;
        private float renderQuality = 1f;
        private PdfErrorHandler errorHandler;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPdfPath(String pdfPath) {
            this.pdfPath = pdfPath;
            return this;
        }

        public Builder setOffScreenSize(int offScreenSize) {
            this.offScreenSize = offScreenSize;
            return this;
        }

        public Builder setRenderQuality(float renderQuality) {
            this.renderQuality = renderQuality;
            return this;
        }

        public Builder setErrorHandler(PdfErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public PDFPagerAdapter create() {
            return new PDFPagerAdapter(this);
        }
    }
}
