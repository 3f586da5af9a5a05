package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

/**
 * Stand-in for PdfViewPager's vertical PDF pager (the library is not served): a plain ViewPager
 * (its pages turn sideways) showing a PDFPagerAdapter's pages. A new adapter closes the old one's
 * file.
 */
public class VerticalPdfViewPager extends ViewPager {

    public VerticalPdfViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (getAdapter() instanceof PDFPagerAdapter) {
            ((PDFPagerAdapter) getAdapter()).close();
        }
        super.setAdapter(adapter);
        if (adapter instanceof PDFPagerAdapter) {
            setOffscreenPageLimit(Math.max(1, ((PDFPagerAdapter) adapter).getOffScreenSize()));
        }
    }
}
