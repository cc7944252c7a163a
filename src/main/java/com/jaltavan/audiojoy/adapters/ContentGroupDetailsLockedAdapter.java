/*
 * Lists a content group's tracks below a header row, for a group the user hasn't unlocked.
 * getItemViewType picks the header for position 0 and otherwise a free or locked type from the
 * track's isFree flag. onCreateViewHolder maps that type to a layout and a holder, and the holders
 * read the shared tracks list and listeners from the adapter. Track rows convert adapter positions
 * to list indices through the inherited getTrackPosition before reading tracks. Header taps and
 * track taps go to separate listeners, and each listener is optional.
 */
package com.jaltavan.audiojoy.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.adapters.listeners.HeaderClickedListener;
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;

import java.util.List;

public class ContentGroupDetailsLockedAdapter extends ContentGroupDetailsAdapter {

    private TrackClickedListener trackClickedListener;
    private HeaderClickedListener headerClickedListener;

    public ContentGroupDetailsLockedAdapter(Context context, @NonNull List<TrackModel> tracks, @NonNull ContentGroupModel contentGroup) {
        super(context, tracks, contentGroup);
    }

    public void setTrackClickedListener(@Nullable TrackClickedListener listener) {
        trackClickedListener = listener;
    }

    public void setHeaderClickedListener(@Nullable HeaderClickedListener listener) {
        headerClickedListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view;
        // Types come from getItemViewType: 1 is a free track, 2 a locked track and 3 the header.
        // Free and locked rows differ only in layout; both use TrackViewHolder.
        switch (viewType) {
            // free track
            case 1: {
                view = layoutInflater.inflate(R.layout.item_free_track, parent, false);
                holder = new TrackViewHolder(view);
                break;
            }
            // locked track
            case 2: {
                view = layoutInflater.inflate(R.layout.item_locked_track, parent, false);
                holder = new TrackViewHolder(view);
                break;
            }
            // header
            case 3: {
                view = layoutInflater.inflate(R.layout.content_group_details_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            }
            // Any other type falls back to the locked-track row.
            default: {
                view = layoutInflater.inflate(R.layout.item_locked_track, parent, false);
                holder = new TrackViewHolder(view);
                break;
            }
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 3; for position 2, the track at getTrackPosition(2) gives 1 if
        // it is free, otherwise 2.
        return (position == 0) ? 3 :
                tracks.get(getTrackPosition(position)).isFree() ? 1 : 2;
    }

    /**
     * Adds header click handling to the base header; init only delegates to the base class.
     */
    public class HeaderViewHolder extends ContentGroupDetailsAdapter.HeaderViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(int position) {
            super.init(position);
        }

        @OnClick(R.id.content_group_details_header)
        protected void onHeaderClicked() {
            if(headerClickedListener != null)
                headerClickedListener.onHeaderClicked();
        }
    }

    public class TrackViewHolder extends ContentGroupDetailsAdapter.ViewHolder {
        @Bind(R.id.item_locked_track_name)
        protected TextView name;

        public TrackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife.bind must run before this line, since it is what fills name.
            name.setTypeface(TextFormattingUtils.getSemiBoldTypeface(context));
        }

        @OnClick(R.id.item_locked_track_layout)
        public void onItemClicked() {
            // The adapter position is read again at tap time, so the reported track follows the
            // row's current place in the list.
            if(trackClickedListener != null)
                trackClickedListener.onTrackClicked(tracks.get(getTrackPosition(getAdapterPosition())));
        }

        @Override
        public void init(int position) {
            // Shows the track title on both free and locked rows, since the name view has the same
            // ID in either layout.
            name.setText(tracks.get(getTrackPosition(position)).getContentTitle());
        }
    }
}
