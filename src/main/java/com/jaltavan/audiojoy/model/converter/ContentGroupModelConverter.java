/*
 * Copies a stored content group into a plain ContentGroupModel, field by field, and converts its
 * tracks through TrackModelConverter so that the result holds track models rather than stored
 * tracks.
 */
package com.jaltavan.audiojoy.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.content.model.RealmContentGroup;
import com.jaltavan.audiojoy.model.ContentGroupModel;

public class ContentGroupModelConverter {

    public static ContentGroupModel toContentGroupModel(@NonNull RealmContentGroup realmContentGroup) {
        ContentGroupModel contentGroupModel = new ContentGroupModel();
        contentGroupModel.setContentGroupId(realmContentGroup.getContentGroupId());
        contentGroupModel.setContentGroupName(realmContentGroup.getContentGroupName());
        contentGroupModel.setContentGroupShortName(realmContentGroup.getContentGroupShortName());
        contentGroupModel.setContentGroupImageUrl(realmContentGroup.getContentGroupImageUrl());
        contentGroupModel.setContentGroupIapPrice(realmContentGroup.getContentGroupIapPrice());
        contentGroupModel.setContentGroupDescription(realmContentGroup.getContentGroupDescription());
        // This calls the list overload of TrackModelConverter, so each track's audio URL is also
        // resolved to the local copy when one exists.
        contentGroupModel.setTracks(TrackModelConverter.toTrackModel(realmContentGroup.getTracks()));

        return contentGroupModel;
    }

}
