/*
 * Lists file names. On a tap it works out where that file lies on device storage and opens
 * PlayVideo with the path. The path is a storage volume's root, taken from the app's external
 * files directory, followed by PersianFilm and the file name. When two volumes are present, the
 * secondary one is tried first.
 */
package com.example.developer.PersianCD.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.ui.PlayVideo;

import java.io.File;
import java.util.ArrayList;

public class RecyclerFile extends RecyclerView.Adapter<RecyclerFile.FileViewHold>{

    ArrayList<String> nameFiles;
    Context context;

    public RecyclerFile(ArrayList<String> nameFiles, Context context) {
        this.nameFiles = nameFiles;
        this.context = context;
    }

    @Override
    public FileViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_file, parent, false);
        return new FileViewHold(v);
    }

    @Override
    public void onBindViewHolder(FileViewHold holder, int position) {
        final String nameFile = nameFiles.get(position);

        holder.title.setText(nameFile);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String path = "";
                // getExternalFilesDirs returns one entry per storage volume, primary first, and an
                // entry is null when its volume is unavailable.
                File[] externalForFiles = ContextCompat.getExternalFilesDirs(context, null);

                // When both volumes are present, the secondary path is kept only if the file
                // exists there; otherwise the primary path is used without checking that it
                // exists.
                if (externalForFiles.length > 1 && externalForFiles[0] != null && externalForFiles[1] != null) {
                    // Everything before "/Android" is the volume root:
                    // /storage/emulated/0/Android/data/pkg/files gives /storage/emulated/0, so
                    // a.mp4 resolves to /storage/emulated/0/PersianFilm/a.mp4.
                    path = externalForFiles[1].getPath().split("/Android")[0] + "/PersianFilm/" + nameFile;
                    File file = new File(path);
                    if (!file.exists()) {
                        path = externalForFiles[0].getPath().split("/Android")[0] + "/PersianFilm/" + nameFile;
                    }
                } else {
                    // Without the primary volume the secondary one is used.
                    File root = externalForFiles[0] == null && externalForFiles.length > 1 ? externalForFiles[1] : externalForFiles[0];
                    path = root.getPath().split("/Android")[0] + "/PersianFilm/" + nameFile;
                }

                // The resolved path goes in the code2 extra, with code set to empty and downloadme
                // set to false.
                Intent intent = new Intent(context, PlayVideo.class);
                intent.putExtra("code", "");
                intent.putExtra("downloadme", false);
                intent.putExtra("code2", path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nameFiles.size();
    }

    public class FileViewHold extends RecyclerView.ViewHolder{

        TextView title;

        public FileViewHold(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.text_item_file);
        }
    }

}
