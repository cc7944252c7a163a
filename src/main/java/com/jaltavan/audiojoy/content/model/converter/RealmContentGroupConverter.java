/*
 * Builds new, unmanaged RealmContentGroup objects from API ContentGroup values, converting each
 * group's tracks through RealmTrackConverter.
 */
package com.jaltavan.audiojoy.content.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.api.dto.ContentGroup;
import com.jaltavan.audiojoy.content.model.RealmContentGroup;

import java.util.List;

import rx.Observable;

public class RealmContentGroupConverter {

    public static RealmContentGroup toRealmContentGroup(@NonNull ContentGroup contentGroup) {

        RealmContentGroup model = new RealmContentGroup();

        model.setContentGroupId(contentGroup.getContentGroupId());
        model.setContentGroupName(contentGroup.getContentGroupName());
        model.setContentGroupShortName(contentGroup.getContentGroupShortName());
        model.setContentGroupImageUrl(contentGroup.getContentGroupImageUrl());
        model.setContentGroupIapPrice(contentGroup.getContentGroupIapPrice());
        model.setContentGroupDescription(contentGroup.getContentGroupDescription());
        model.setIndexInOrder(contentGroup.getIndexInOrder());
        // getTracks() must not return null, because the list converter calls isEmpty on it; an
        // empty list yields an empty RealmList.
        model.setTracks(RealmTrackConverter.toRealmTrack(contentGroup.getTracks()));

        return model;
    }

    public static List<RealmContentGroup> toRealmContentGroup(@NonNull List<ContentGroup> contentGroups) {
        // Converts each group in input order and blocks the calling thread until the whole list is
        // built; an empty input gives an empty list.
        return Observable
                .from(contentGroups)
                .map(cg -> toRealmContentGroup(cg))
                .toList()
                .toBlocking()
                .first();
    }
}
