/*
 * Stand-in for com.ayz4sci.androidfactory.DownloadProgressView, which no registry serves:
 * a small working view that follows one DownloadManager download, shows its title and
 * progress, and tells the listener when it succeeds, fails or is cancelled (removed).
 */
package com.ayz4sci.androidfactory;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadProgressView extends LinearLayout {
    private final TextView title;
    private final ProgressBar progressBar;
    private final DownloadManager downloadManager;
    private long downloadId;
    private DownloadStatusListener listener;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (update()) {
                postDelayed(this, 1000);
            }
        }
    };

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(title);
        addView(progressBar);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void show(long downloadId, DownloadStatusListener listener) {
        this.downloadId = downloadId;
        this.listener = listener;
        post(poll);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(poll);
        super.onDetachedFromWindow();
    }

    /** Shows the download's state; false once it has ended and the listener was told. */
    private boolean update() {
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (!c.moveToFirst()) {
                listener.downloadCancelled();
                return false;
            }
            title.setText(c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE)));
            long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long done = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            if (total > 0) {
                progressBar.setProgress((int) (done * 100 / total));
            }
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                progressBar.setProgress(100);
                listener.downloadSuccessful();
                return false;
            }
            if (status == DownloadManager.STATUS_FAILED) {
                listener.downloadFailed(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));
                return false;
            }
            return true;
        } finally {
            c.close();
        }
    }

    public interface DownloadStatusListener {
        void downloadFailed(int reason);

        void downloadSuccessful();

        void downloadCancelled();
    }
}
