/*
 * Copies API Track values into new, unmanaged RealmTrack objects, either one at a time or a whole
 * list into a RealmList.
 */
package com.jaltavan.audiojoy.content.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.api.dto.Track;
import com.jaltavan.audiojoy.content.model.RealmTrack;

import io.realm.RealmList;

import java.util.List;

public class RealmTrackConverter {

    public static RealmTrack toRealmTrack(@NonNull Track track) {

        RealmTrack model = new RealmTrack();

        model.setId(track.getId());
        model.setContentTitle(track.getContentTitle());
        model.setContentFull(track.getContentFull());
        model.setRemoteContentAudioUrl(track.getContentAudioUrl());
        // The API sends the free flag as an int; only 1 counts as free, so 0, 2 or -1 all give
        // false.
        model.setFree(track.getContentIsFree() == 1);
        // Every converted track starts unfavorited.
        model.setFavorited(false);
        model.setContentGroupId(track.getContentGroupId());
        model.setContentGroupShortName(track.getContentGroupShortName());
        model.setIndexInOrder(track.getIndexInOrder());

        return model;
    }

    public static RealmList<RealmTrack> toRealmTrack(@NonNull List<Track> tracks) {
        RealmList<RealmTrack> model = new RealmList<>();
        // Tracks keep the input order; an empty list returns an empty RealmList.
        if (!tracks.isEmpty()) {
            for (Track track : tracks) {
                model.add(toRealmTrack(track));
            }
        }
        return model;
    }
}
