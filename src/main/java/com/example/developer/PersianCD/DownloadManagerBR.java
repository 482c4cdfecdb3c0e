/*
 * Handles a download manager broadcast. It looks up the broadcast's download id in DownloadDB,
 * asks the system DownloadManager about that id, and records the outcome as "cancel" or "Complete"
 * through DownloadDB.
 */
package com.example.developer.PersianCD;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

public class DownloadManagerBR extends BroadcastReceiver {


    DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // id of the download this broadcast is about
         downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);


         // When the extra is absent this is -1, which can only match a stored object whose id is
         // -1.
         long idDownload = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        DownloadDB downloadDB = new DownloadDB(context);

        // check download status for download manager
        DownloadManager.Query query = new DownloadManager.Query();

        DownloadObject downloadObject = null;
        ArrayList<DownloadObject> d = downloadDB.getDownloadObjects();

        // Linear search that stops at the first stored object with this id; downloads that were
        // never saved are ignored.
        for (int i = 0; i < d.size(); i++) {
            if (d.get(i).downloadId == idDownload) {
                downloadObject = d.get(i);
                break;
            }
        }

        if (downloadObject != null) {
            query.setFilterById(downloadObject.downloadId);

            Cursor c = downloadManager.query(query);


            // No row for the id means the system no longer knows the download, so it is marked
            // "cancel".
            if (c.moveToFirst()) {


                // Statuses other than failed or successful, such as running or paused, leave the
                // record unchanged.
                if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {

                    Log.e("ERROR : ", "ELSE 1");
                    downloadObject.status = "cancel";
                    // downloadObject is an element of the list held by downloadDB, so the status
                    // is already changed there; updateItem finds it by id and save() persists it.
                    downloadDB.updateItem(downloadObject);

                }
                else if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {

                    String mimeType = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    // A successful download whose media type is empty is still recorded as
                    // "cancel".
                    if (mimeType.equals("")) {

                        Log.e("ERROR : ", "ELSE 2");
                        downloadObject.status = "cancel";
                        downloadDB.updateItem(downloadObject);

                    } else {
                        Log.e("TRUE ", "TRUE");
                        downloadObject.status = "Complete";
                        downloadDB.updateItem(downloadObject);

                    }

                }
            } else {
                Log.e("ERROR : ", "ELSE 3");
                downloadObject.status = "cancel";
                downloadDB.updateItem(downloadObject);

            }
            c.close();


        }
    }



}
