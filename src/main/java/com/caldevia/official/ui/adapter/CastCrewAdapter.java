/*
 * Lists cast members, showing a progress row for each null entry and, for every other entry, a row
 * with name, character and profile image. getItemViewType maps null to type 1 and other entries to
 * type 0. onCreateViewHolder inflates the matching layout from that type, and onBindViewHolder
 * dispatches on the holder class. The last row also reveals an extra view.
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
import com.caldevia.official.api.model.CastMember;
import com.caldevia.official.common.callback.CrashLogger;

import java.util.ArrayList;

public class CastCrewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CastMember> castList;
    private final Context context;

    public CastCrewAdapter(Context context, ArrayList<CastMember> cast) {
        this.context = context;
        this.castList = cast;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, which is 0 for a null list, so
        // this method never reaches a null list.
        return castList.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 0 is a cast member row; any other type gets the progress layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_cast_and_crew, parent, false);
            vh = new CastCrewViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CastCrewViewHolder) {
            bindCastCrewItem((CastCrewViewHolder) holder, position);
        } else if (holder instanceof ProgressViewHolder) {
            bindProgress((ProgressViewHolder) holder, position);
        }
    }

    /**
     * Progress rows carry no data, so there is nothing to bind.
     */
    private void bindProgress(ProgressViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return castList == null ? 0 : castList.size();
    }

    private void bindCastCrewItem(CastCrewViewHolder holder, final int position) {
        final CastMember member = castList.get(position);
        holder.nameText.setText(member.name);
        holder.descText.setText(member.character);
        // Holders are recycled, so the extra view is hidden first and shown only for the last
        // position. With 5 entries, only position 4 shows it.
        holder.emptyView.setVisibility(View.GONE);
        if (position == castList.size() - 1) holder.emptyView.setVisibility(View.VISIBLE);

        try {
            // Clearing when there is no profile path keeps a recycled holder from showing the
            // previous member's picture.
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
     * Looks up the row's views once when the holder is created, so binds reuse them.
     */
    private static class CastCrewViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView descText;
        ImageView profileImage;
        View emptyView;


        public CastCrewViewHolder(View itemView) {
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
