package com.example.developer.PersianCD.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onEnd with the number of items shown once the list is scrolled to its end, and not
 * again until loaded() says the page before has arrived (the first page included).
 */
public abstract class OnListEnd extends RecyclerView.OnScrollListener {
    private boolean loading = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!loading && !recyclerView.canScrollVertically(1)) {
            loading = true;
            onEnd(recyclerView.getAdapter().getItemCount());
        }
    }

    public void loaded() {
        loading = false;
    }

    public abstract void onEnd(int count);
}
