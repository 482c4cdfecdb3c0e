/*
 * Shows a list of MovieMore items as cards and opens either an in-app detail screen or an external
 * viewer when a card is tapped. Each row loads the same icon URL twice with Picasso: once into a
 * background image and once into the foreground image, whose load success hides the row's progress
 * bar. Text fields are filled from the item, and numbers are converted to strings first. The list
 * can be replaced with update or extended with updateScroll, and both redraw every row. The
 * context is cast to Activity for the shared-element transition, so it must be an Activity.
 */
package com.example.developer.PersianCD.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.ui.ActivityDetail;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerSingle extends RecyclerView.Adapter<RecyclerSingle.SingleViewHold> {

    /**
     * Backing list, shared with the caller: update swaps the reference, while updateScroll appends
     * to whatever list is currently held, so the caller's own list grows too.
     */
    ArrayList<MovieMore> movies;
    Context context;

    public RecyclerSingle(ArrayList<MovieMore> movies, Context context) {
        this.movies = movies;
        this.context = context;
    }

    @NonNull
    @Override
    public SingleViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's root params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_single, parent, false);
        return new SingleViewHold(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull final SingleViewHold holder, int position) {
        final MovieMore movie = movies.get(position);
        Picasso.with(context).load(movie.icon).into(holder.back);
        // Only this foreground load hides the spinner; onError is empty, so a failed load leaves
        // the progress bar visible over the image.
        Picasso.with(context).load(movie.icon).into(holder.img, new Callback() {
            @Override
            public void onSuccess() {
                holder.pb.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });

        holder.name.setText(movie.name);
        // Converted explicitly because TextView.setText(int) treats an int as a string resource
        // id, not as text to show.
        holder.year.setText(Integer.toString(movie.year));
        holder.tview.setText(Integer.toString(movie.totalView));
        holder.director.setText("کارگردان : " + movie.director);
        holder.actors.setText("بازیگران : " + movie.actors);
        holder.genre.setText(movie.genre);
        // Tints the view-count icon white on every bind, so a recycled row always gets the same
        // tint.
        holder.iview.setColorFilter(context.getResources().getColor(R.color.white));
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so a movie with no link opens
                // the detail screen and any other value is handed to the system as a URI.
                if (TextUtils.isEmpty(movie.link)){
                    Intent i = new Intent(context,ActivityDetail.class);
                    i.putExtra("id",movie.id);
                    i.putExtra("name",movie.name);
                    i.putExtra("icon",movie.icon);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Shares holder.img with the detail screen under the transition name from
                        // the string resource; the detail layout must use the same name for the
                        // animation to match.
                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation((Activity) context,holder.img,context.getString(R.string.activity_image_trans));
                        context.startActivity(i, options.toBundle());
                    } else {
                        context.startActivity(i);
                    }
                }else {
                    // The extras ride along with the ACTION_VIEW intent, but whether anything
                    // reads them depends on the app that resolves the link.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(movie.link));
                    i.putExtra("id", movie.id);
                    i.putExtra("name", movie.name);
                    i.putExtra("icon", movie.icon);
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.movies.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values and
     * doesn't search the view tree again.
     */
    public class SingleViewHold extends RecyclerView.ViewHolder {
        ImageView img, iview,back;
        TextView name, year, tview, director, actors, genre;
        ProgressBar pb;
        CardView cv;

        public SingleViewHold(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_single);
            iview = itemView.findViewById(R.id.view_single);
            name = itemView.findViewById(R.id.name_single);
            year = itemView.findViewById(R.id.year_single);
            tview = itemView.findViewById(R.id.txt_view_single);
            director = itemView.findViewById(R.id.director_single);
            actors = itemView.findViewById(R.id.actors_single);
            genre = itemView.findViewById(R.id.gente_single);
            cv = itemView.findViewById(R.id.cv_single);
            pb = itemView.findViewById(R.id.pb);
            back=itemView.findViewById(R.id.img_back_single_item);
        }
    }

    /**
     * Grows the view from 80% to full size over 300 ms, pivoting at 90% of its own width and
     * height, near the bottom-right corner.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.9f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /**
     * Fades the view from fully transparent to opaque over 800 ms.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800);
        view.startAnimation(anim);
    }

    public void update(ArrayList<MovieMore> data) {
        movies = data;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of items; notifyDataSetChanged rebinds all rows, not just the new
     * ones.
     */
    public void updateScroll(ArrayList<MovieMore> data) {
        movies.addAll(data);
        notifyDataSetChanged();
    }
}
