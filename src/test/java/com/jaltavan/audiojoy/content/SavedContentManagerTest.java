/*
 * Exercises the saved-content manager against the test host. Favouriting a track downloads its
 * audio to a local file, and a resync keeps favourite flags and local URLs. A download that failed
 * is retried by loadFavoritesIfNeeded. The file helper emits one Uri and completes. A sync whose
 * answer arrives off the main thread stores tracks sorted by index. Most tests launch the app
 * through AppCase and reach the manager through AppParts, then poll with Host.await because this
 * work finishes asynchronously.
 */
package com.jaltavan.audiojoy.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.dto.ContentGroup;
import com.jaltavan.audiojoy.api.dto.Track;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.ui.AppParts;
import com.jaltavan.audiojoy.utils.FileHandler;

import io.realm.Realm;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rx.Observable;
import rx.observers.TestSubscriber;

public class SavedContentManagerTest extends AppCase {

    @Test
    public void resyncKeepsFavouritesAndTheirLocalFiles() {
        SavedContentManager saved = AppParts.saved(launch());
        saved.faveTrack(101);
        // The loading flag clears once the download ends, and the stored audio URL then points at
        // the local copy rather than the remote one.
        Host.await(() -> !saved.getTrack(101).isLoading());
        String local = saved.getTrack(101).getContentAudioUrl();
        assertTrue(local.startsWith("file:"));

        saved.syncSavedContentGroups();
        // Syncing replaces the ReplaySubject that getContentSyncing returns, so this waits on the
        // subject created by this sync.
        Host.await(() -> saved.getContentSyncing().hasCompleted());
        assertTrue(saved.getTrack(101).isFavorited());
        // The local file URL must survive the resync instead of being overwritten by the server's
        // URL.
        assertEquals(local, saved.getTrack(101).getContentAudioUrl());
        assertFalse(saved.getTrack(102).isFavorited());
        // Only track 101 was favourited, so exactly one group counts as favourited.
        assertEquals(1, saved.getFavoritedContentGroups().size());
    }

    @Test
    public void trackLeftLoadingIsDownloadedByLoadFavoritesIfNeeded() {
        SavedContentManager saved = AppParts.saved(launch());
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "track301.ogg");
        // A directory at the download's target path makes writing the file fail. The test waits
        // for an ERROR log under the manager's tag and then checks that the track is still
        // loading.
        assertTrue(target.mkdirs());
        saved.faveTrack(301);
        Host.await(() -> ShadowLog.getLogsForTag("SavedContentManager").stream().anyMatch(l -> l.type == Log.ERROR));
        assertTrue(saved.getTrack(301).isLoading());

        // Removing the directory clears the obstacle so the retry can write a real file.
        assertTrue(target.delete());
        saved.loadFavoritesIfNeeded();
        Host.await(() -> !saved.getTrack(301).isLoading());
        assertTrue(target.isFile());
        // The stored URL must be exactly the Uri of the downloaded file.
        assertEquals(Uri.fromFile(target).toString(), saved.getTrack(301).getContentAudioUrl());
    }

    @Test
    public void downloadEmitsTheFileAndCompletes() {
        TestSubscriber<Uri> subscriber = new TestSubscriber<>();
        FileHandler.saveFile(RuntimeEnvironment.getApplication(), "track101.ogg",
                Host.backend().baseUrl() + "files/track101.ogg").subscribe(subscriber);
        // These asserts run straight after subscribe with no wait, so they pass only if saveFile
        // emits once and completes before subscribe returns in this setup.
        subscriber.assertValueCount(1);
        subscriber.assertCompleted();
    }

    /** The API answers on its io thread; the store is the main thread's, and tracks come by index. */
    @Test
    public void syncStoresContentAnsweredOffTheMainThreadWithTracksInIndexOrder() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(app);
        ContentGroup group = new ContentGroup();
        // The tracks are given out of order: id 7 has index 1 and id 8 has index 0, so sorting by
        // index must put 8 first.
        group.setTracks(Arrays.asList(track(7, 1), track(8, 0)));
        // getAppContent is overridden to answer with the one group, so the API client passed as
        // null is not reached by this test's path.
        ApiService api = new ApiService(null, prefs) {
            @Override
            public Observable<List<ContentGroup>> getAppContent(int appId) {
                return Observable.just(Collections.singletonList(group));
            }
        };
        SavedContentManager saved = new SavedContentManager(app, Realm.getDefaultInstance(), api, null, prefs);
        saved.syncSavedContentGroups();
        // The wait also ends on an error, so a failed sync fails the next assert instead of
        // waiting forever.
        Host.await(() -> saved.getContentSyncing().hasCompleted() || saved.getContentSyncing().hasThrowable());
        assertTrue(saved.getContentSyncing().hasCompleted());
        assertEquals(8, saved.getContentGroupsList().get(0).getTracks().get(0).getId());
    }

    private static Track track(long id, int indexInOrder) {
        Track track = new Track();
        track.setId(id);
        track.setIndexInOrder(indexInOrder);
        return track;
    }
}
