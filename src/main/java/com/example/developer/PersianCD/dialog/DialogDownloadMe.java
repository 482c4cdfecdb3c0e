/*
 * Shows a bottom-anchored dialog listing the user's downloads. For each database record whose
 * status is empty, it adds a live progress view tied to that download id. It then lists the file
 * names found in the PersianFilm folder on each detected storage root and passes them to a
 * RecyclerFile adapter. Storage roots come from getAllStorageLocations, which works them out from
 * the app's per-volume external files directories. The window spans the full screen width and 70%
 * of its height, and tapping the rdetail layout or outside the dialog closes it.
 */
package com.example.developer.PersianCD.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ayz4sci.androidfactory.DownloadProgressView;
import com.example.developer.PersianCD.DownloadDB;
import com.example.developer.PersianCD.DownloadObject;
import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.adapter.RecyclerFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogDownloadMe {
    Context context;
    Dialog dialog;

    public DialogDownloadMe(Context context) {
        this.context = context;
    }

    public void show() {
        dialog = new Dialog(context, R.style.PauseDialog);
        dialog.setTitle("دانلود های من");
        dialog.setContentView(R.layout.dialog_download_me);
        RelativeLayout r = dialog.findViewById(R.id.rdetail);
        LinearLayout ln = dialog.findViewById(R.id.ln);
        DownloadDB db = new DownloadDB(context);
        List<DownloadObject> downloadObjects = db.getDownloadObjects();
        for (DownloadObject downloadObject : downloadObjects) {
            // An empty status marks a download still being tracked; status must not be null here,
            // or equals throws before any view is added.
            if (downloadObject.status.equals("")) {
                DownloadProgressView downloadProgressView = new DownloadProgressView(context, null);
                ln.addView(downloadProgressView);
                // Every progress view reports to the same handlerListener, so finished, failed and
                // cancelled downloads each show a toast.
                downloadProgressView.show(downloadObject.downloadId, handlerListener);
            }
        }
        try {
            List<File> files = getAllStorageLocations();
            ArrayList<String> pathFile = new ArrayList<>();
            String folder;
            // With two or more roots, for example primary storage plus an SD card, the second
            // root's folder is listed first and the primary's afterwards; with one root, only the
            // primary is scanned.
            if (files.size() > 1) {
                if (files.get(0) != null && files.get(1) != null) {
                    folder = files.get(1).getPath() + "/PersianFilm/";
                    try {
                        // listFiles returns null when the folder is missing, so f.length throws
                        // and the catch leaves that root with no names.
                        File[] f = new File(folder).listFiles();
                        if (f.length > 0) {
                            for (int j = 0; j < f.length; j++) {
                                pathFile.add(f[j].getName());
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                // folder is reassigned so the shared scan below always covers the first root.
                folder = files.get(0).getPath() + "/PersianFilm/";
            } else {
                folder = files.get(0).getPath() + "/PersianFilm/";
            }
            try {
                File[] f = new File(folder).listFiles();
                if (f.length > 0) {
                    for (int j = 0; j < f.length; j++) {
                        pathFile.add(f[j].getName());
                    }
                }
            } catch (Exception e) {

            }
            // All list setup is inside the outer try, so any earlier exception leaves the
            // RecyclerView without an adapter while the dialog still opens.
            RecyclerView rv = dialog.findViewById(R.id.recycelr_file);
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv.setHasFixedSize(true);
            RecyclerFile adapter = new RecyclerFile(pathFile, context);
            rv.setAdapter(adapter);

        } catch (Exception e) {

        }

        int w = context.getResources().getDisplayMetrics().widthPixels;
        double h = context.getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Worked example: on a 1080×1920 screen the window is 1080 wide and (int)(0.7 × 1920) =
        // 1344 tall.
        dialog.getWindow().setLayout(w, (int) (0.7 * h));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private DownloadProgressView.DownloadStatusListener handlerListener = new DownloadProgressView.DownloadStatusListener() {
        @Override
        public void downloadFailed(int reason) {
            Toast.makeText(context, "خطا در دانلود...!", Toast.LENGTH_LONG).show();
        }

        @Override
        public void downloadSuccessful() {
            Toast.makeText(context, "عملیات دانلود با موفقیت انجام شد.", Toast.LENGTH_LONG).show();
        }

        @Override
        public void downloadCancelled() {
            Toast.makeText(context, "دانلود متوقف شد!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Finds storage volume roots by removing the app-specific suffix from each external files
     * directory. For example, if primary storage is /storage/emulated/0 and its entry is
     * /storage/emulated/0/Android/data/pkg/files, mainPath becomes /Android/data/pkg/files, and an
     * entry /storage/sdcard1/Android/data/pkg/files yields the root /storage/sdcard1.
     */
    public List<File> getAllStorageLocations() {
        List<File> list = new ArrayList<>();

        File sdCard = Environment.getExternalStorageDirectory();
        String sdCardPath = sdCard.getAbsolutePath();

        // Stays empty below KitKat or if the call fails, which skips both loops and leads to the
        // fallback.
        File[] files = {};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Entries may be null for storage that is not available. The catch around the
                // first loop and the check in the second cover that case.
                files = context.getExternalFilesDirs(null);
            } catch (Exception e) {
                // falls back to the primary external storage below
            }
        }

        String mainPath = null;
        try {
            for (File file : files) {
                String path = file.getAbsolutePath();
                // Only the entry under the primary path defines the suffix that is cut from every
                // entry.
                if (path.startsWith(sdCardPath)) {
                    mainPath = path.substring(sdCardPath.length());
                    break;
                }
            }
        } catch (Exception e) {

        }

        if (mainPath != null) {
            for (File file : files) {
                if (file == null) continue;
                String path = file.getAbsolutePath();
                // lastIndexOf matches the suffix at the end of the path, so a volume path that
                // happens to contain the same text earlier is not cut there.
                int index = path.lastIndexOf(mainPath);
                if (index > -1) {
                    File storage = new File(path.substring(0, index));
                    list.add(storage);
                }
            }
        }

        // Guarantees at least one entry, which show relies on when it reads files.get(0).
        if (list.size() == 0)
            list.add(sdCard);
        return list;
    }
}
