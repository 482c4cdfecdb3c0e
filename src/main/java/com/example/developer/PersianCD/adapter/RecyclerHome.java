/*
 * Shows movies with poster, name, title, view count and a white-tinted seen icon, and plays a
 * short scale-in animation each time a row is bound. Tapping a row opens ActivityDetail with the
 * movie's id, name and icon. On Lollipop and later the poster is shared with the new screen as a
 * transition element. update replaces the list and rebinds all rows.
 */
package com.example.developer.PersianCD.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.service.movie_view.Movie;
import com.example.developer.PersianCD.ui.ActivityDetail;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerHome extends RecyclerView.Adapter<RecyclerHome.HomeViewHold> {

    private Context context;
    private ArrayList<Movie> movieViews;

    public RecyclerHome(Context context, ArrayList<Movie> movieViews) {
        this.context = context;
        this.movieViews = movieViews;
    }

    @Override
    public HomeViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_main, parent, false);
        return new HomeViewHold(view);
    }

    @Override
    public void onBindViewHolder(HomeViewHold holder, int position) {
        final Movie movieView = movieViews.get(position);
        // The spinner hides only when the poster loads; on an error it stays visible.
        Picasso.with(context).load(movieView.icon).into(holder.imgFilm, new Callback() {
            @Override
            public void onSuccess() {
                holder.pb.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });

        holder.nameFilm.setText(movieView.name);
        holder.categoryFilm.setText(movieView.title);
        // Converted to a String because setText with an int would treat it as a string resource
        // id.
        holder.tview.setText(Integer.toString(movieView.totalView));

        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ActivityDetail.class);
                i.putExtra("id", movieView.id);
                i.putExtra("name", movieView.name);
                i.putExtra("icon", movieView.icon);
                // The scene transition casts context to Activity, so on Lollipop and later the
                // adapter must be built with an Activity context. The poster is matched to the
                // target screen through the activity_image_trans string used as the transition
                // name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat option = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(((Activity) context),
                                    holder.imgFilm,
                                    context.getString(R.string.activity_image_trans));
                    context.startActivity(i, option.toBundle());
                } else {
                    context.startActivity(i);
                }
            }
        });

        holder.seen.setColorFilter(context.getResources().getColor(R.color.white));

        // Runs on every bind, including rebinds while scrolling, so recycled rows animate again.
        setScaleAnimation(holder.main);
    }

    @Override
    public int getItemCount() {
        return movieViews.size();
    }

    public class HomeViewHold extends RecyclerView.ViewHolder {
        ImageView imgFilm;
        TextView nameFilm;
        TextView categoryFilm;
        CardView main;
        TextView tview;
        ProgressBar pb;
        ImageView seen;

        public HomeViewHold(View itemView) {
            super(itemView);
            imgFilm = itemView.findViewById(R.id.ivMain);
            nameFilm = itemView.findViewById(R.id.nameFilm);
            categoryFilm = itemView.findViewById(R.id.categoryFilm);
            main = itemView.findViewById(R.id.cvMain);
            tview = itemView.findViewById(R.id.tvView);
            pb = itemView.findViewById(R.id.pb);
            seen = itemView.findViewById(R.id.seen_home);
        }
    }

    /**
     * Grows the view from 95% to 100% on both axes over 350 ms, with the pivot at 95% of its own
     * width and height, near the bottom-right corner.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.95f, Animation.RELATIVE_TO_SELF, 0.95f);
        anim.setDuration(350);
        view.setAnimation(anim);
    }

    /**
     * Keeps the passed list by reference and rebinds every row.
     */
    public void update(ArrayList<Movie> movieViews) {
        this.movieViews = movieViews;
        notifyDataSetChanged();
    }
}
