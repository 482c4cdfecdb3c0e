/*
 * Checks what the app stores when DownloadManager reports that a download has ended.
 * statusAfterItEnds saves a DownloadObject in DownloadDB, broadcasts ACTION_DOWNLOAD_COMPLETE for
 * its id, and reads the stored status back through a fresh DownloadDB. It either enqueues a real
 * request and forces its status through the Robolectric shadow, or uses an id the manager never
 * saw. The second test checks that saves, updates and removals are visible to new DownloadDB
 * instances, not only to the one that made them.
 */
package com.example.developer.PersianCD;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    Application app = RuntimeEnvironment.getApplication();
    DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

    /** Saves a download that DownloadManager ends with status, or that it does not know (0). */
    private String statusAfterItEnds(int status) {
        // 99 is kept only when status is 0: no request is enqueued then, so the manager has no
        // record of this id.
        long id = 99;
        if (status != 0) {
            id = manager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/a.mp4")));
            // The shadow request's status is what the manager reports for this id when the
            // broadcast is handled.
            shadowOf(shadowOf(manager).getRequest(id)).setStatus(status);
        }
        new DownloadDB(app).saveDownload(new DownloadObject(id, ""));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Stub.settle();
        // Reading through a new DownloadDB checks what was stored rather than one instance's
        // state; get(0) relies on this save being the only entry.
        return new DownloadDB(app).getDownloadObjects().get(0).status;
    }

    /** A successful one becomes "Complete": DetailTest follows it from the detail page. */
    @Test
    public void aFailedOrDroppedDownloadIsCancelled() {
        assertEquals("cancel", statusAfterItEnds(DownloadManager.STATUS_FAILED));
        // Clearing is needed because the helper reads entry 0, which would otherwise still be the
        // failed download.
        new DownloadDB(app).removeAll();
        assertEquals("cancel", statusAfterItEnds(0));
    }

    @Test
    public void downloadListSurvivesANewInstance() {
        DownloadDB db = new DownloadDB(app);
        db.saveDownload(new DownloadObject(1, ""));
        db.saveDownload(new DownloadObject(2, ""));
        db.updateItem(new DownloadObject(2, "Complete"));
        // removeItem(0) drops the first saved entry (id 1), so the asserts below find only id 2
        // with its updated status.
        db.removeItem(0);
        assertEquals(1, new DownloadDB(app).getDownloadObjects().size());
        assertEquals(2, new DownloadDB(app).getDownloadObjects().get(0).downloadId);
        assertEquals("Complete", new DownloadDB(app).getDownloadObjects().get(0).status);
        db.removeAll();
        assertEquals(0, new DownloadDB(app).getDownloadObjects().size());
    }
}
