/*
 * Lists a content group's tracks under a header row, for a group the user can play. Position 0
 * becomes a header with its price hidden. Every other row uses the unlocked-track layout and shows
 * the title and a favorite icon. Taps on a row and taps on its favorite icon go to two separate
 * optional listeners, and each receives the track found through the inherited getTrackPosition.
 */
package com.jaltavan.audiojoy.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.adapters.listeners.FaveClickedListener;
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;

import java.util.List;

public class ContentGroupDetailsUnlockedAdapter extends ContentGroupDetailsAdapter {
    private TrackClickedListener trackClickedListener;
    private FaveClickedListener faveClickedListener;

    public ContentGroupDetailsUnlockedAdapter(@NonNull Context context, @NonNull List<TrackModel> tracks, @NonNull ContentGroupModel contentGroup) {
        super(context, tracks, contentGroup);
    }

    public void setTrackClickedListener(TrackClickedListener listener) {
        trackClickedListener = listener;
    }

    public void setFaveClickedListener(FaveClickedListener listener) {
        faveClickedListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 3 marks the header row
        return (position == 0) ? 3 : super.getItemViewType(position);
    }

    @Override
    public ContentGroupDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 3 gets the header; every other type, whatever the base class returns, gets a
        // track row.
        ContentGroupDetailsAdapter.ViewHolder viewHolder;
        switch (viewType) {
            case 3: {
                // attachToRoot is false because RecyclerView attaches rows itself.
                View view = LayoutInflater.from(context).inflate(R.layout.content_group_details_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            }
            default: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_unlocked_track, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            }
        }

        return viewHolder;
    }

    public class HeaderViewHolder extends ContentGroupDetailsAdapter.HeaderViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(int position) {
            // The base setup runs first, so hiding the price afterwards overrides whatever
            // visibility the base sets.
            super.init(position);

            // Hide price.
            priceView.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends ContentGroupDetailsAdapter.ViewHolder {
        @Bind(R.id.unlocked_track_name)
        protected TextView name;
        @Bind(R.id.unlocked_track_fave)
        protected ImageView fave;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // This runs after ButterKnife.bind, which fills name.
            name.setTypeface(TextFormattingUtils.getSemiBoldTypeface(context));
        }

        @OnClick(R.id.item_track_unlocked_layout)
        public void onItemClicked() {
            // The adapter position is read at tap time and mapped through getTrackPosition before
            // it is used to index tracks.
            if(trackClickedListener != null)
                trackClickedListener.onTrackClicked(tracks.get(getTrackPosition(getAdapterPosition())));
        }

        @OnClick(R.id.unlocked_track_fave)
        public void onItemFavorited() {
            // This only reports the tap; the icon reflects isFavorited and changes only when init
            // runs again for this row.
            if(faveClickedListener != null)
                faveClickedListener.onFaveClicked(tracks.get(getTrackPosition(getAdapterPosition())));
        }

        @Override
        public void init(int position) {
            name.setText(tracks.get(getTrackPosition(position)).getContentTitle());
            // Example: a track with isFavorited true shows ic_faved, otherwise ic_action_fave.
            fave.setImageResource(tracks.get(getTrackPosition(position)).isFavorited() ? R.drawable.ic_faved : R.drawable.ic_action_fave);
        }
    }
}
