// Stand-in for android-pdf-viewer 3.x (com.github.barteksc.pdfviewer), whose pdfium renderer cannot run here: only the members this app calls.
// Renders every page with pdfbox-android (com.tom_roush.pdfbox) into ImageViews in a scroll view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {

    private final List<ImageView> pages = new ArrayList<>();
    private FrameLayout scroller;
    private int currentPage;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Drops the rendered pages and their bitmaps. */
    public void recycle() {
        for (ImageView page : pages) {
            Drawable d = page.getDrawable();
            page.setImageDrawable(null);
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                ((BitmapDrawable) d).getBitmap().recycle();
            }
        }
        pages.clear();
        if (scroller != null) removeView(scroller);
        scroller = null;
        currentPage = 0;
    }

    private void updateCurrentPage(boolean horizontal) {
        if (scroller == null) return;
        int pos = horizontal ? scroller.getScrollX() : scroller.getScrollY();
        int page = 0;
        for (int i = 0; i < pages.size(); i++) {
            View v = pages.get(i);
            if ((horizontal ? v.getLeft() : v.getTop()) <= pos) page = i;
        }
        currentPage = page;
    }

    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private boolean annotationRendering;
        private String password;
        private ScrollHandle scrollHandle;
        private boolean antialiasing = true;
        private int spacing;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        private Configurator(File file) {
            this.file = file;
        }

        /** When false the pages cannot be scrolled by touch. */
        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** Lay the pages out side by side instead of stacked. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Kept for the API; this stand-in has no zoom, so double taps do nothing. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** When false, annotations (comments, form fields) are left out of the rendering. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /** Kept for the API; no handle is drawn. */
        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** When false, page bitmaps are drawn without filtering. */
        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        /** Gap between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.onError = onError;
            return this;
        }

        /** Renders all pages now, on the calling thread, then reports onLoad (or onError). */
        public void load() {
            recycle();
            int count;
            try {
                PDFBoxResourceLoader.init(getContext().getApplicationContext() != null
                        ? getContext().getApplicationContext() : getContext());
                List<Bitmap> bitmaps = new ArrayList<>();
                try (PDDocument doc = password == null ? PDDocument.load(file) : PDDocument.load(file, password)) {
                    PDFRenderer renderer = new PDFRenderer(doc);
                    if (!annotationRendering) renderer.setAnnotationsFilter(annotation -> false);
                    count = doc.getNumberOfPages();
                    // Pages are scaled to the view's width at this moment, so before layout the
                    // width is 0 and pages render at one pixel per PDF point; the library instead
                    // holds the load back until the view has a size.
                    int width = getWidth();
                    // Every page is kept as a whole bitmap at once, whereas the library renders
                    // only the visible parts on demand, so a long document can run out of memory
                    // here, and that error reaches onError like any other Throwable.
                    for (int i = 0; i < count; i++) {
                        PDRectangle box = doc.getPage(i).getCropBox();
                        int rotation = doc.getPage(i).getRotation();
                        float pageWidth = rotation % 180 == 0 ? box.getWidth() : box.getHeight();
                        float scale = width > 0 && pageWidth > 0 ? width / pageWidth : 1f;
                        bitmaps.add(renderer.renderImage(i, scale));
                    }
                }
                show(bitmaps);
            } catch (Throwable t) {
                recycle();
                if (onError != null) onError.onError(t);
                else Log.e("PDFView", "load failed: " + file, t);
                return;
            }
            if (onLoad != null) onLoad.loadComplete(count);
        }

        private void show(List<Bitmap> bitmaps) {
            final boolean horizontal = swipeHorizontal;
            final boolean swipe = enableSwipe;
            FrameLayout scroll = horizontal
                    ? new HorizontalScrollView(getContext()) {
                        @Override
                        public boolean onInterceptTouchEvent(MotionEvent ev) {
                            return swipe && super.onInterceptTouchEvent(ev);
                        }

                        @Override
                        public boolean onTouchEvent(MotionEvent ev) {
                            return swipe && super.onTouchEvent(ev);
                        }
                    }
                    : new ScrollView(getContext()) {
                        @Override
                        public boolean onInterceptTouchEvent(MotionEvent ev) {
                            return swipe && super.onInterceptTouchEvent(ev);
                        }

                        @Override
                        public boolean onTouchEvent(MotionEvent ev) {
                            return swipe && super.onTouchEvent(ev);
                        }
                    };
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            int gap = Math.round(spacing * getResources().getDisplayMetrics().density);
            for (int i = 0; i < bitmaps.size(); i++) {
                ImageView page = new ImageView(getContext());
                page.setAdjustViewBounds(true);
                page.setImageBitmap(bitmaps.get(i));
                ((BitmapDrawable) page.getDrawable()).setFilterBitmap(antialiasing);
                ((BitmapDrawable) page.getDrawable()).setAntiAlias(antialiasing);
                // Each page fills the view across (or, side by side, top to bottom), keeping its aspect ratio.
                LinearLayout.LayoutParams lp = horizontal
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    if (horizontal) lp.leftMargin = gap;
                    else lp.topMargin = gap;
                }
                list.addView(page, lp);
                pages.add(page);
            }
            scroll.addView(list);
            scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> updateCurrentPage(horizontal));
            scroller = scroll;
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int start = Math.max(0, Math.min(defaultPage, pages.size() - 1));
            currentPage = pages.isEmpty() ? 0 : start;
            if (start > 0) {
                // Jump to the default page once the pages have been laid out.
                scroll.post(() -> {
                    View target = pages.isEmpty() ? null : pages.get(Math.min(start, pages.size() - 1));
                    if (target == null || scroller != scroll) return;
                    if (horizontal) scroll.scrollTo(target.getLeft(), 0);
                    else scroll.scrollTo(0, target.getTop());
                    currentPage = start;
                });
            }
        }
    }
}
