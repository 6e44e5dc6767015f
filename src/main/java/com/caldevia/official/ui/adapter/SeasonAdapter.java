/*
 * Shows a show's seasons as rows with a poster, the name, a combined date and episode line, and an
 * overview, plus a progress row for each null entry. getItemViewType marks null entries as type 1
 * and onCreateViewHolder picks the layout by type. onBindViewHolder then picks the bind method by
 * holder class. bindSeason clears text fields, builds the date and episode line from whichever
 * parts exist, and loads or clears the poster.
 */
package com.caldevia.official.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldevia.official.R;
import com.caldevia.official.api.model.Season;
import com.caldevia.official.common.DateFormatter;
import com.caldevia.official.common.callback.CrashLogger;

import java.util.ArrayList;

public class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Season> seasons;
    private final Context context;

    public SeasonAdapter(Context context, ArrayList<Season> seasons) {
        this.context = context;
        this.seasons = seasons;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a null entry that is shown as a progress row.
        return seasons.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 0 gets the season layout; any other type gets the progress layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_seaons_layout, parent, false);
            vh = new SeasonViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SeasonViewHolder) {
            bindSeason((SeasonViewHolder) holder, position);
        } else if (holder instanceof ProgressViewHolder) {
            bindProgress((ProgressViewHolder) holder, position);
        }
    }

    /**
     * Progress rows have nothing to fill.
     */
    private void bindProgress(ProgressViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return seasons == null ? 0 : seasons.size();
    }

    private void bindSeason(SeasonViewHolder holder, final int position) {
        // The fields are cleared so a recycled row shows nothing for a null name or overview. The
        // year view needs no clearing because it is always overwritten below.
        holder.overviewView.setText("");
        holder.nameView.setText("");
        holder.overviewView.setText("");

        final Season season = seasons.get(position);

        String name = season.name;
        if (name != null) {
            holder.nameView.setText(name);
        }

        String airDate = season.airDate;
        String episodeCount = season.episodeCount;
        String episodes = "";
        if (episodeCount != null) {
            // The episode count is a string, so "8" becomes "8 Episodes". A null count leaves the
            // part empty.
            episodes = episodeCount + " Episodes";
        }
        String year = "";
        if (airDate != null) {
            // The air date is formatted by DateFormatter only when present; otherwise the year
            // part stays empty.
            year = DateFormatter.formatDate(airDate);
        }

        String desc = "";
        // The two parts are joined with " | " only when both are non-blank, otherwise whichever
        // one exists is used. For example, a null air date with count "8" gives "8 Episodes", and
        // when both parts are missing the text is empty. Trimming means a whitespace-only part
        // counts as missing.
        if (year.trim().length() > 0 && episodes.trim().length() > 0) {
            desc = year + " | " + episodes;
        } else if (year.trim().length() > 0 && episodes.trim().length() == 0) {
            desc = year;
        } else if (year.trim().length() == 0 && episodes.trim().length() > 0) {
            desc = episodes;
        }

        holder.yearView.setText(desc);

        String overview = season.overview;
        if (overview != null) {
            holder.overviewView.setText(overview);
        }

        try {
            if (season.posterPath != null) {
                // The poster URL is a fixed base URL followed by the season's poster path. A null
                // path clears the image so a recycled row loses the old poster.
                String url = "https://image.tmdb.org/t/p/w185" + season.posterPath;
                CrashLogger.log("I", "IMG: " + url);
                Glide.with(context).load(url).into(holder.posterView);
            } else {
                Glide.with(context).clear(holder.posterView);
            }
        } catch (Exception e) {
            CrashLogger.log("I", "Error image: " + e);
        }
    }

    /**
     * Caches the poster, name, year and overview views once per inflated row.
     */
    private static class SeasonViewHolder extends RecyclerView.ViewHolder {
        ImageView posterView;
        TextView nameView;
        TextView yearView;
        TextView overviewView;


        public SeasonViewHolder(View itemView) {
            super(itemView);
            posterView = (ImageView) itemView.findViewById(R.id.img_current_season);
            nameView = (TextView) itemView.findViewById(R.id.tv_current_season_name);
            yearView = (TextView) itemView.findViewById(R.id.tv_current_season_year_no);
            overviewView = (TextView) itemView.findViewById(R.id.tv_current_season_overview);
        }

    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
        }

    }
}
