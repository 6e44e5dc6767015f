/*
 * Binds a list of ProviderRegion entries to RecyclerView rows: a null entry becomes a progress
 * row, and any other entry becomes a card with stream, rent and buy sections. getItemViewType
 * picks type 0 or 1 from whether the entry is null, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches on the holder's class. For a card, each section shows up
 * to three provider logos loaded through Glide, and every clickable slot reports the region's link
 * to the ResultListener given at construction. The list is stored by reference and read on each
 * count, type and bind call, so changes the caller makes to it show up there.
 */
package com.caldevia.official.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldevia.official.R;
import com.caldevia.official.api.model.Provider;
import com.caldevia.official.api.model.ProviderRegion;
import com.caldevia.official.common.ContentType;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.common.callback.ResultListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class DownloadWatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Glide request owner for every logo load in bindDownloadWatch.
     */
    private final Context context;
    /**
     * May be null; every click handler checks it before calling onResult, so with a null listener
     * taps do nothing.
     */
    private ResultListener listener;
    /**
     * Null entries mark loading rows; a null list yields a count of zero.
     */
    private ArrayList<ProviderRegion> items;

    public DownloadWatchAdapter(Context context, ArrayList<ProviderRegion> items, ResultListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType for a non-null entry; any other value gets the
        // progress layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.content_download_watch, parent, false);

            return new DownloadWatchViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_progress, parent, false);


            return new LoadingViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder's class ties the bind path to what onCreateViewHolder built
        // for this position's type.
        if (holder instanceof DownloadWatchViewHolder) {
            bindDownloadWatch((DownloadWatchViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            bindLoading((LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never asks getItemViewType or
        // onBindViewHolder to read it in that case.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a null entry so a progress row takes its place, and 0 for real data; these
        // values must match the check in onCreateViewHolder.
        return items.get(position) == null ? 1 : 0;
    }

    /**
     * Shows up to three logos per section from the entry at pos, hides any section whose list is
     * null or empty, and wires all nine clickable areas to report the entry's link.
     */
    private void bindDownloadWatch(final DownloadWatchViewHolder holder, final int pos) {
        final ProviderRegion data = items.get(pos);
        // Rows are recycled, so every section and slot is hidden first; without this a row bound
        // earlier with more providers would keep showing slots the current entry does not fill.
        holder.streamSection.setVisibility(View.GONE);
        holder.rentSection.setVisibility(View.GONE);
        holder.buySection.setVisibility(View.GONE);
        holder.streamItem1.setVisibility(View.GONE);
        holder.streamItem2.setVisibility(View.GONE);
        holder.streamItem3.setVisibility(View.GONE);
        holder.rentItem1.setVisibility(View.GONE);
        holder.rentItem2.setVisibility(View.GONE);
        holder.rentItem3.setVisibility(View.GONE);
        holder.buyItem1.setVisibility(View.GONE);
        holder.buyItem2.setVisibility(View.GONE);
        holder.buyItem3.setVisibility(View.GONE);

        //data
        final String link = data.link;
        // The three lists are read independently, and any of them may be null or empty, which
        // leaves only that section hidden.
        final ArrayList<Provider> flatRate = data.flatrate;
        final ArrayList<Provider> rent = data.rent;
        final ArrayList<Provider> buy = data.buy;

        if (flatRate != null && flatRate.size() > 0) {
            holder.streamSection.setVisibility(View.VISIBLE);
            holder.streamTitle.setText("Stream");
            // The loop runs over the whole list but only indexes 0 to 2 have slots; with five
            // providers, slots 1 to 3 get logos and become visible while the fourth and fifth are
            // only logged.
            for (int i = 0; i < flatRate.size(); i++) {
                final Provider provider = flatRate.get(i);
                CrashLogger.log("I", provider.logoPath);
                CrashLogger.log("I", provider.providerName);
                // The provider's logo path is appended to a fixed image base at a small width, so
                // the path must carry its own leading separator.
                String streamImgUrl = "https://image.tmdb.org/t/p/w45" + provider.logoPath;
                CrashLogger.log("I", "IMG: " + streamImgUrl);

                if (i == 0) {
                    Glide.with(context).load(streamImgUrl).into(holder.streamPoster1);
                    holder.streamItem1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    Glide.with(context).load(streamImgUrl).into(holder.streamPoster2);
                    holder.streamItem2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    Glide.with(context).load(streamImgUrl).into(holder.streamPoster3);
                    holder.streamItem3.setVisibility(View.VISIBLE);
                }
            }
            CrashLogger.log("I", "++++++++++++++++++++++");
        }

        // Fills the rent slots the same way as the stream section, capped at three visible logos.
        if (rent != null && rent.size() > 0) {
            holder.rentSection.setVisibility(View.VISIBLE);
            holder.rentTitle.setText("Rent");
            for (int i = 0; i < rent.size(); i++) {
                final Provider provider = rent.get(i);
                CrashLogger.log("I", provider.logoPath);
                CrashLogger.log("I", provider.providerName);
                String streamImgUrl = "https://image.tmdb.org/t/p/w45" + provider.logoPath;
                CrashLogger.log("I", "IMG: " + streamImgUrl);

                if (i == 0) {
                    Glide.with(context).load(streamImgUrl).into(holder.rentPoster1);
                    holder.rentItem1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    Glide.with(context).load(streamImgUrl).into(holder.rentPoster2);
                    holder.rentItem2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    Glide.with(context).load(streamImgUrl).into(holder.rentPoster3);
                    holder.rentItem3.setVisibility(View.VISIBLE);
                }
            }
            CrashLogger.log("I", "++++++++++++++++++++++");
        }

        // Fills the buy slots the same way as the stream section, capped at three visible logos.
        if (buy != null && buy.size() > 0) {
            holder.buySection.setVisibility(View.VISIBLE);
            holder.buyTitle.setText("Buy");
            for (int i = 0; i < buy.size(); i++) {
                final Provider provider = buy.get(i);
                CrashLogger.log("I", provider.logoPath);
                CrashLogger.log("I", provider.providerName);
                String streamImgUrl = "https://image.tmdb.org/t/p/w45" + provider.logoPath;
                CrashLogger.log("I", "IMG: " + streamImgUrl);

                if (i == 0) {
                    Glide.with(context).load(streamImgUrl).into(holder.buyPoster1);
                    holder.buyItem1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    Glide.with(context).load(streamImgUrl).into(holder.buyPoster2);
                    holder.buyItem2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    Glide.with(context).load(streamImgUrl).into(holder.buyPoster3);
                    holder.buyItem3.setVisibility(View.VISIBLE);
                }
            }
            CrashLogger.log("I", "++++++++++++++++++++++");
        }

        // All nine click handlers send the same region link with the MOVIE_TV_WATCH type name, so
        // the listener cannot tell which slot was tapped; handlers on slots left GONE receive no
        // taps.
        holder.streamClick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(link, ContentType.MOVIE_TV_WATCH.name());
                }
            }
        });

        holder.streamClick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(link, ContentType.MOVIE_TV_WATCH.name());
                }
            }
        });

        holder.streamClick3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(link, ContentType.MOVIE_TV_WATCH.name());
                }
            }
        });

        holder.rentClick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(link, ContentType.MOVIE_TV_WATCH.name());
                }
            }
        });

        holder.rentClick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(link, ContentType.MOVIE_TV_WATCH.name());
                }
            }
        });

        holder.rentClick3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(link, ContentType.MOVIE_TV_WATCH.name());
                }
            }
        });

        holder.buyClick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(link, ContentType.MOVIE_TV_WATCH.name());
                }
            }
        });

        holder.buyClick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(link, ContentType.MOVIE_TV_WATCH.name());
                }
            }
        });

        holder.buyClick3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(link, ContentType.MOVIE_TV_WATCH.name());
                }
            }
        });

    }

    /**
     * Progress rows carry no data, so binding one does nothing.
     */
    private void bindLoading(final LoadingViewHolder holder, final int pos) {

    }

    /**
     * Holds three sections, each with a title, three logo images, three clickable overlays and
     * three slot containers, looked up once per inflated view so binds do not repeat findViewById.
     */
    private static class DownloadWatchViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout streamSection, rentSection, buySection;
        TextView streamTitle, rentTitle, buyTitle;
        RoundedImageView streamPoster1, streamPoster2, streamPoster3, rentPoster1, rentPoster2, rentPoster3, buyPoster1, buyPoster2, buyPoster3;
        View streamClick1, streamClick2, streamClick3, rentClick1, rentClick2, rentClick3, buyClick1, buyClick2, buyClick3;
        ConstraintLayout streamItem1, streamItem2, streamItem3, rentItem1, rentItem2, rentItem3, buyItem1, buyItem2, buyItem3;

        public DownloadWatchViewHolder(View v) {
            super(v);
            //stream
            streamTitle = (TextView) v.findViewById(R.id.tv_over_view_h_stream);
            streamPoster1 = (RoundedImageView) v.findViewById(R.id.img_stream);
            streamPoster2 = (RoundedImageView) v.findViewById(R.id.img_st_2_stream);
            streamPoster3 = (RoundedImageView) v.findViewById(R.id.img_st_3_stream);
            streamClick1 = v.findViewById(R.id.view_clickable_st_1_stream);
            streamClick2 = v.findViewById(R.id.view_clickable_st_2_stream);
            streamClick3 = v.findViewById(R.id.view_clickable_st_3_stream);
            streamItem1 = (ConstraintLayout) v.findViewById(R.id.const_lay_m_stream);
            streamItem2 = (ConstraintLayout) v.findViewById(R.id.const_lay_m_st_2_stream);
            streamItem3 = (ConstraintLayout) v.findViewById(R.id.const_lay_m_st_3_stream);

            //rent
            rentTitle = (TextView) v.findViewById(R.id.tv_over_view_h_rent);
            rentPoster1 = (RoundedImageView) v.findViewById(R.id.img_rent);
            rentPoster2 = (RoundedImageView) v.findViewById(R.id.img_st_2_rent);
            rentPoster3 = (RoundedImageView) v.findViewById(R.id.img_st_3_rent);
            rentClick1 = v.findViewById(R.id.view_clickable_st_1_rent);
            rentClick2 = v.findViewById(R.id.view_clickable_st_2_rent);
            rentClick3 = v.findViewById(R.id.view_clickable_st_3_rent);
            rentItem1 = (ConstraintLayout) v.findViewById(R.id.const_lay_m_rent);
            rentItem2 = (ConstraintLayout) v.findViewById(R.id.const_lay_m_st_2_rent);
            rentItem3 = (ConstraintLayout) v.findViewById(R.id.const_lay_m_st_3_rent);

            //buy
            buyTitle = (TextView) v.findViewById(R.id.tv_over_view_h_buy);
            buyPoster1 = (RoundedImageView) v.findViewById(R.id.img_buy);
            buyPoster2 = (RoundedImageView) v.findViewById(R.id.img_st_2_buy);
            buyPoster3 = (RoundedImageView) v.findViewById(R.id.img_st_3_buy);
            buyClick1 = v.findViewById(R.id.view_clickable_st_1_buy);
            buyClick2 = v.findViewById(R.id.view_clickable_st_2_buy);
            buyClick3 = v.findViewById(R.id.view_clickable_st_3_buy);
            buyItem1 = (ConstraintLayout) v.findViewById(R.id.const_lay_m_buy);
            buyItem2 = (ConstraintLayout) v.findViewById(R.id.const_lay_m_st_2_buy);
            buyItem3 = (ConstraintLayout) v.findViewById(R.id.const_lay_m_st_3_buy);

            // These section containers are what bindDownloadWatch hides when a section's provider
            // list is null or empty.
            streamSection = (ConstraintLayout) v.findViewById(R.id.lay_stream);
            rentSection = (ConstraintLayout) v.findViewById(R.id.lay_rent);
            buySection = (ConstraintLayout) v.findViewById(R.id.lay_buy);
        }
    }

    /**
     * Wraps the progress layout; it has no fields because nothing is bound into it.
     */
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View v) {
            super(v);
        }
    }

}
