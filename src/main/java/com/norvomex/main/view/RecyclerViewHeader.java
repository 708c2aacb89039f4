package com.norvomex.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header laid over the start of a RecyclerView (same parent, list first). attachTo gives the list a
 * start padding of the header's size, left for a horizontal list and top for a vertical one, so the
 * first items begin beside the header, and the header follows the list's own scrolling.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * headerItems is the number of entries the header shows in place of the list; callers add it
     * to the list positions they report.
     */
    public void attachTo(RecyclerView recycler, int headerItems) {
        recyclerView = recycler;
        recycler.setClipToPadding(false);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                follow();
            }
        });
        applyPadding();
    }

    private boolean isHorizontal() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager != null && manager.canScrollHorizontally();
    }

    private void applyPadding() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView rv = recyclerView;
        if (isHorizontal()) {
            rv.setPadding(getWidth(), rv.getPaddingTop(), rv.getPaddingRight(), rv.getPaddingBottom());
        } else {
            rv.setPadding(rv.getPaddingLeft(), getHeight(), rv.getPaddingRight(), rv.getPaddingBottom());
        }
        follow();
    }

    private void follow() {
        if (isHorizontal()) {
            setTranslationX(-recyclerView.computeHorizontalScrollOffset());
        } else {
            setTranslationY(-recyclerView.computeVerticalScrollOffset());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                applyPadding();
            }
        });
    }
}
