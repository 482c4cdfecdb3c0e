/*
 * Shows a list of video variants, each row with one shared poster image, a title built from
 * episode number and quality label, and the file size. Tapping a row opens a play-or-download
 * dialog, and the user's choice is passed with that row's video URL to the OnPlay or OnDownload
 * listener set on the adapter. update swaps in a new list and redraws every row.
 */
package com.example.developer.PersianCD.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.dialog.DialogPlayOrDown;
import com.example.developer.PersianCD.service.movie_view.Video;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterVideo extends RecyclerView.Adapter<AdapterVideo.ViewHold> {

    ArrayList<Video> videos;
    Context context;
    /**
     * One image URL, loaded into every row whatever that row's video is.
     */
    String urlPic;

    public AdapterVideo(Context context, ArrayList<Video> videos, String urlPic) {
        this.context = context;
        this.videos = videos;
        this.urlPic = urlPic;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_video, parent, false);
        return new ViewHold(v);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        Video video = videos.get(position);
        Picasso.with(context).load(urlPic).into(holder.img);


        // Episode 0 marks a video outside any series, so only the quality label is shown; episode
        // 3 with label 720 instead reads as episode 3 with quality 720.
        if (video.episode == 0) {
            holder.title.setText("کیفیت : " + video.label);
        } else {
            holder.title.setText("قسمت : " + video.episode + "   با کیفیت " + video.label);
        }

        // An empty or null size keeps the spinner visible and leaves the size text blank; once the
        // size is filled in, the spinner hides and the text shows the size.
        if (TextUtils.isEmpty(video.size)) {
            holder.pb.setVisibility(View.VISIBLE);
        } else {
            holder.pb.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(video.size)) {
            holder.size.setText("");
        } else {
            holder.size.setText("حجم ویدیو : " + video.size);
        }

        // A new dialog is built on each tap, and its callbacks read the adapter's listener fields
        // only when the user chooses. Listeners set after binding therefore still apply, and a
        // null listener makes that choice do nothing.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPlayOrDown dialogPlayOrDown = new DialogPlayOrDown(context);
                dialogPlayOrDown.dialogShow();

                dialogPlayOrDown.setOnDownload(new DialogPlayOrDown.OnDownload() {
                    @Override
                    public void onDownload() {
                        if (onDownload != null) {
                            onDownload.onDownload(video.videoUrl);
                        }
                    }
                });

                dialogPlayOrDown.setOnPlay(new DialogPlayOrDown.OnPlay() {
                    @Override
                    public void onPlay() {
                        if (onPlay != null) {
                            onPlay.onPlay(video.videoUrl);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Gets the tapped video's URL when download is chosen in the dialog; null until setOnDownload
     * is called.
     */
    OnDownload onDownload;

    public interface OnDownload {
        void onDownload(String linkDownload);
    }

    public void setOnDownload(OnDownload onDownload) {
        this.onDownload = onDownload;
    }

    /**
     * Gets the tapped video's URL when play is chosen in the dialog; null until setOnPlay is
     * called.
     */
    OnPlay onPlay;

    public interface OnPlay {
        void onPlay(String linkPlay);
    }

    public void setOnPlay(OnPlay onPlay) {
        this.onPlay = onPlay;
    }

    public class ViewHold extends RecyclerView.ViewHolder {

        LinearLayout cv;
        TextView title;
        TextView size;
        ProgressBar pb;
        ImageView img;

        public ViewHold(View itemView) {
            super(itemView);

            cv = itemView.findViewById(R.id.cv);
            title = itemView.findViewById(R.id.title_video);
            size = itemView.findViewById(R.id.size_video);
            pb = itemView.findViewById(R.id.pb);
            img = itemView.findViewById(R.id.img_recycler_video);
        }
    }

    /**
     * Keeps the passed list by reference rather than copying it, then rebinds all rows.
     */
    public void update(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }
}
