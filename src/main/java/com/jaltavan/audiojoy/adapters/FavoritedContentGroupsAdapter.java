/*
 * Flattens a list of content groups into one scrolling list where each group becomes a header row
 * followed by a row for each of its favorited tracks. getItemViewType reads each row's type from
 * the shared items list, onCreateViewHolder inflates the header or track layout for it, and
 * onBindViewHolder hands the row and its position to the holder's init. Track rows report taps on
 * the row and on the unfave icon to optional listeners, finding the track through the holder's
 * current adapter position in the same items list. setItems rebuilds that list from new groups.
 */
package com.jaltavan.audiojoy.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.adapters.listeners.FaveClickedListener;
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.FavoritesItemModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoritedContentGroupsAdapter extends RecyclerView.Adapter<FavoritedContentGroupsAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private TrackClickedListener trackClickedListener;
    private FaveClickedListener faveClickedListener;
    /**
     * Flattened rows in display order; every holder and count method indexes into this list by
     * position.
     */
    private List<FavoritesItemModel> items;

    public FavoritedContentGroupsAdapter(Context context, List<ContentGroupModel> contentGroups) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        init(contentGroups);
    }

    /**
     * Groups keep their input order. For example, group A with favorites t1, t2 and group B with
     * none give [header A, t1, t2, header B], so a group without favorites still shows its header.
     */
    private void init(List<ContentGroupModel> contentGroups) {
        items = new ArrayList<>();
        for (ContentGroupModel contentGroup : contentGroups) {
            items.add(new FavoritesItemModel(FavoritesItemModel.HEADER_TYPE, contentGroup, null));

            for (TrackModel track : contentGroup.getFavoritedTracks()) {
                items.add(new FavoritesItemModel(FavoritesItemModel.TRACK_TYPE, contentGroup, track));
            }
        }
    }

    /**
     * Only rebuilds the list; this method does not itself notify the RecyclerView that the rows
     * changed.
     */
    public void setItems(List<ContentGroupModel> contentGroups) {
        init(contentGroups);
   }

    public void setFaveClickedListener(FaveClickedListener listener) {
        this.faveClickedListener = listener;
    }

    public void setTrackClickedListener(TrackClickedListener listener) {
        trackClickedListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Any view type other than the header's gets the track layout.
        if (viewType == FavoritesItemModel.HEADER_TYPE) {
            View itemView = layoutInflater.inflate(R.layout.item_favorites_header, parent, false);
            holder = new HeaderViewHolder(itemView);
        } else {
            View itemView = layoutInflater.inflate(R.layout.item_favorited_track, parent, false);
            holder = new TrackViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each holder subclass fills its own views from the row, so the row's view type must match
        // the holder created for it.
        holder.init(items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
        
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binding views in this constructor fills subclass fields before the subclass constructor body
     * runs. Inner, not static, so holders read the adapter's context, items and listeners.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        protected abstract void init(FavoritesItemModel item, int position);
        
    }

    public class HeaderViewHolder extends ViewHolder {

        @Bind(R.id.favorites_header_name)
        protected TextView name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init(FavoritesItemModel item, int position) {
            // The typeface is applied on every bind, including when a recycled holder is reused.
            name.setTypeface(TextFormattingUtils.getBoldTypeface(context));
            name.setText(item.getContentGroup().getContentGroupShortName());
        }
    }

    public class TrackViewHolder extends ViewHolder {

        @Bind(R.id.track_favorited_name)
        protected TextView name;
                
        @Bind(R.id.track_favorited_unfave)
        protected ImageView unfave;
        
        @Bind(R.id.track_favorited_progress)
        protected ProgressBar progress;

        @Bind(R.id.track_favorited_saved_locally)
        protected ImageView savedLocally;
        
        @Bind(R.id.track_favorited_divider)
        protected View divider;
        
        /**
         * Uses the holder's current adapter position rather than the one at bind time; with no
         * listener set, the tap is ignored.
         */
        @OnClick(R.id.item_track_favorited_layout)
        protected void onTrackClicked() {
            if (trackClickedListener != null) {
                trackClickedListener.onTrackClicked(items.get(getAdapterPosition()).getTrack());
            }
        }

        @OnClick(R.id.track_favorited_unfave)
        protected void unfaveClicked() {
            if (faveClickedListener != null) {
                faveClickedListener.onFaveClicked(items.get(getAdapterPosition()).getTrack());
            }
        }
        
        public TrackViewHolder(View itemView) {
            super(itemView);
            // name is already bound by the base constructor, so the typeface can be set once per
            // holder here.
            name.setTypeface(TextFormattingUtils.getSemiBoldTypeface(context));
        }

        @Override
        protected void init(FavoritesItemModel item, int position) {
            name.setText(item.getTrack().getContentTitle());
            // While loading, the progress bar shows and the saved icon turns INVISIBLE, which
            // keeps its space; otherwise the progress bar is GONE.
            progress.setVisibility(item.getTrack().isLoading() ? View.VISIBLE : View.GONE);
            savedLocally.setVisibility(item.getTrack().isLoading() ? View.INVISIBLE : View.VISIBLE);
            // Hides the divider under a group's last favorite, before the next header, and under
            // the final row of the list.
            if (isLastFavedTrackInContentGroup(item.getContentGroup(), item.getTrack()) || isLastItem(position)) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        private boolean isLastFavedTrackInContentGroup(ContentGroupModel contentGroup, TrackModel track) {
            // Uses lastIndexOf, which compares by equality. For favorites [t1, t2, t3], t3 gives
            // index 2, which equals size 3 minus 1, so it is last.
            return contentGroup.getFavoritedTracks().lastIndexOf(track) == contentGroup.getFavoritedTracks().size() - 1;
        }

        private boolean isLastItem(int position) {
            // Compares with the position passed at bind time against the current row count.
            return position == getItemCount() - 1;
        }
    }
}
