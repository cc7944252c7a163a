/*
 * Lays out a content group's details as one list: a header holder draws the group's image, name,
 * description and price at position 0, and the tracks follow it. The item count always reserves
 * the header slot. onBindViewHolder passes raw adapter positions, so subclass holders map them to
 * track indexes with getTrackPosition. setTracks swaps the list without notifying, leaving that to
 * the caller.
 */
package com.jaltavan.audiojoy.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;

import java.util.List;

/**
 * Base of the group details lists: the group's header at position 0, then its tracks. Subclasses
 * create the holders; binding hands the adapter position to the holder.
 */
public abstract class ContentGroupDetailsAdapter extends RecyclerView.Adapter<ContentGroupDetailsAdapter.ViewHolder> {

    protected final Context context;
    protected final LayoutInflater layoutInflater;
    /**
     * Not final, so setTracks can replace it. It must never be null, because getItemCount calls
     * size() on it.
     */
    protected List<TrackModel> tracks;
    protected final ContentGroupModel contentGroup;

    public ContentGroupDetailsAdapter(Context context, @NonNull List<TrackModel> tracks, @NonNull ContentGroupModel contentGroup) {
        this.context = context;
        this.tracks = tracks;
        this.contentGroup = contentGroup;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Sends no change notification; the caller notifies the adapter.
     */
    public void setTracks(@NonNull List<TrackModel> tracks) {
        this.tracks = tracks;
    }

    /**
     * The header takes position 0, so track indexes are one less than adapter positions.
     */
    protected int getTrackPosition(int adapterPosition) {
        // For example, position 1 gives track 0 and position 5 gives track 4. Position 0 is the
        // header and gives -1, which must not be used as an index.
        return adapterPosition - 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passes the adapter position unchanged; each holder decides whether it needs
        // getTrackPosition.
        holder.init(position);
    }

    @Override
    public int getItemCount() {
        // One more than the track count for the header, so an empty track list still shows the
        // header alone.
        return tracks.size() + 1;
    }

    /**
     * Inner rather than static, so every holder can read the adapter's context and contentGroup.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void init(int position);
    }

    public class HeaderViewHolder extends ViewHolder {
        @Bind(R.id.content_group_details_header_image)
        protected ImageView image;
        @Bind(R.id.content_group_details_header_name)
        protected TextView name;
        @Bind(R.id.content_group_details_header_description)
        protected TextView description;
        @Bind(R.id.content_group_details_header_price)
        protected TextView priceView;

        /**
         * Binds with the runtime class's binder, so a subclass's binder also wires its clicks.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after bind, since name is null until bind sets it.
            name.setTypeface(TextFormattingUtils.getBoldTypeface(context));
        }

        @Override
        public void init(int position) {
            // Ignores position, because the header always shows the same group.
            Glide.with(context)
                    .load(contentGroup.getContentGroupImageUrl())
                    .into(image);
            name.setText(contentGroup.getContentGroupName());
            description.setText(contentGroup.getContentGroupDescription());
            priceView.setText(contentGroup.getContentGroupIapPrice());
        }
    }
}
