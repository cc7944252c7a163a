/*
 * Turns stored tracks into TrackModel objects, one at a time or as a list; the list form maps each
 * element through the single form, in order, and blocks until the whole list is built.
 */
package com.jaltavan.audiojoy.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.content.model.RealmTrack;
import com.jaltavan.audiojoy.model.TrackModel;

import java.util.List;

import rx.Observable;

public class TrackModelConverter {

    public static TrackModel toTrackModel(@NonNull RealmTrack realmTrack) {
        TrackModel track = new TrackModel();
        track.setId(realmTrack.getId());
        track.setContentTitle(realmTrack.getContentTitle());
        track.setContentFull(realmTrack.getContentFull());
        track.setFree(realmTrack.isFree());
        track.setFavorited(realmTrack.isFavorited());
        track.setLoading(realmTrack.isLoading());
        track.setContentGroupId(realmTrack.getContentGroupId());
        track.setContentGroupShortName(realmTrack.getContentGroupShortName());
        // Prefer the downloaded copy of the audio when there is one
        track.setContentAudioUrl(realmTrack.getLocalContentAudioUrl() != null ? realmTrack.getLocalContentAudioUrl() :
                realmTrack.getRemoteContentAudioUrl());

        return track;
    }

    /**
     * This runs synchronously: toBlocking().first() waits for the one list that toList emits, so
     * the call returns only after every track is converted, and an empty input gives an empty list
     * because toList still emits once.
     */
    public static List<TrackModel> toTrackModel(@NonNull List<RealmTrack> realmTracks) {
        return Observable.from(realmTracks)
                .map(realmTrack -> TrackModelConverter.toTrackModel(realmTrack))
                .toList()
                .toBlocking()
                .first();
    }
}
