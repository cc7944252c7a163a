/*
 * Shows a list of content groups in a RecyclerView, one row per group, with a cover image loaded
 * through Glide and the name in a semi-bold typeface. The ViewHolder reads the adapter's shared
 * list and listeners, so each click resolves against the list at the row's current position. A row
 * click reports the group. A play click first hands the group's first free track to the play
 * listener and then reports the group. The locked flag, fixed at construction, decides whether the
 * play button is made visible.
 */
package com.jaltavan.audiojoy.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.adapters.listeners.ContentGroupClickedListener;
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final Context context;
    private final List<ContentGroupModel> contentGroups;

    private ContentGroupClickedListener contentGroupClickedListener;
    private TrackClickedListener playClickedListener;

    /**
     * Set once in the constructor; when true, onBindViewHolder makes each row's play button
     * visible.
     */
    private boolean locked = false;

    public ContentAdapter(Context context, @NonNull List<ContentGroupModel> contentGroups, boolean locked) {
        this.context = context;
        this.contentGroups = contentGroups;
        layoutInflater = LayoutInflater.from(context);
        this.locked = locked;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.item_unlocked_content_group_image)
        protected ImageView image;
        @Bind(R.id.item_unlocked_content_group_name)
        protected TextView name;
        @Bind(R.id.item_unlocked_content_group_play)
        protected ImageView play;

        @OnClick(R.id.item_unlocked_content_group_play)
        protected void onPlayClicked() {
            if(playClickedListener != null) {
                playClickedListener.onTrackClicked(contentGroups.get(getAdapterPosition()).getFreeTracks().get(0));
            }

            if(contentGroupClickedListener != null) {
                contentGroupClickedListener.onContentGroupClicked(contentGroups.get(getAdapterPosition()));
            }
        }

        @OnClick(R.id.item_unlocked_content_group)
        public void onItemClicked() {
            if(contentGroupClickedListener != null)
                contentGroupClickedListener.onContentGroupClicked(contentGroups.get(getAdapterPosition()));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind must run before the typeface line, since name stays null until the
            // bind fills it.
            ButterKnife.bind(this, itemView);
            name.setTypeface(TextFormattingUtils.getSemiBoldTypeface(context));
        }
    }

    public void setOnItemClickListener(@Nullable ContentGroupClickedListener listener) {
        contentGroupClickedListener = listener;
    }

    public void setPlayClickedListener(@Nullable TrackClickedListener listener) {
        playClickedListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_content_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ContentGroupModel model = contentGroups.get(position);
        Glide.with(context)
                .load(model.getContentGroupImageUrl())
                .into(holder.image);

        // This only ever sets the button visible; when locked is false the visibility comes from
        // the layout as inflated.
        if(locked) {
            holder.play.setVisibility(View.VISIBLE);
        }

        holder.name.setText(model.getContentGroupName());
    }

    @Override
    public int getItemCount() {
        return contentGroups.size();
    }
}
