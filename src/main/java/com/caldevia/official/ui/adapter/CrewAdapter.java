/*
 * Lists crew members, showing a progress row for each null entry and, for every other entry, a row
 * with name, job and profile image. getItemViewType turns null into type 1, onCreateViewHolder
 * picks the layout from that type, and onBindViewHolder picks the bind method by holder class. The
 * row layout is the same one used for cast rows.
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
import com.caldevia.official.api.model.CrewMember;
import com.caldevia.official.common.callback.CrashLogger;

import java.util.ArrayList;

public class CrewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CrewMember> crewList;
    private final Context context;

    public CrewAdapter(Context context, ArrayList<CrewMember> crew) {
        this.context = context;
        this.crewList = crew;
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, which is 0 for a null list, so a null list
        // is never indexed here.
        return crewList.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 0 gets the member row; every other type gets the progress layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_cast_and_crew, parent, false);
            vh = new CrewViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CrewViewHolder) {
            bindCrewItem((CrewViewHolder) holder, position);
        } else if (holder instanceof ProgressViewHolder) {
            bindProgress((ProgressViewHolder) holder, position);
        }
    }

    /**
     * The progress layout has nothing to fill.
     */
    private void bindProgress(ProgressViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return crewList == null ? 0 : crewList.size();
    }

    private void bindCrewItem(CrewViewHolder holder, final int position) {
        final CrewMember member = crewList.get(position);
        holder.nameText.setText(member.name);
        holder.descText.setText(member.job);
        // Reset for recycled holders, then shown only on the final position. With 3 entries, only
        // position 2 shows it.
        holder.emptyView.setVisibility(View.GONE);
        if (position == crewList.size() - 1) holder.emptyView.setVisibility(View.VISIBLE);

        try {
            // Clearing on a null path stops a recycled holder from keeping the earlier member's
            // image.
            if (member.profilePath != null) {
                String url = "https://image.tmdb.org/t/p/w185" + member.profilePath;
                CrashLogger.log("I", "IMG: " + url);
                Glide.with(context).load(url).into(holder.profileImage);
            } else {
                Glide.with(context).clear(holder.profileImage);
            }
        } catch (Exception e) {
            CrashLogger.log("I", "Error image: " + e);
        }
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    private static class CrewViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView descText;
        ImageView profileImage;
        View emptyView;

        public CrewViewHolder(View itemView) {
            super(itemView);
            profileImage = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.tv_crew_name);
            descText = (TextView) itemView.findViewById(R.id.tv_crew_desc);
            emptyView = itemView.findViewById(R.id.view_empty);
        }

    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
        }

    }
}
