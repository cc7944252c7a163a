package com.jaltavan.audiojoy.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Log;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.ui.AppParts;
import com.jaltavan.audiojoy.utils.FileHandler;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rx.observers.TestSubscriber;

public class SavedContentManagerTest extends AppCase {

    @Test
    public void resyncKeepsFavouritesAndTheirLocalFiles() {
        SavedContentManager saved = AppParts.saved(launch());
        saved.faveTrack(101);
        Host.await(() -> !saved.getTrack(101).isLoading());
        String local = saved.getTrack(101).getContentAudioUrl();
        assertTrue(local.startsWith("file:"));

        saved.syncSavedContentGroups();
        Host.await(() -> saved.getContentSyncing().hasCompleted());
        assertTrue(saved.getTrack(101).isFavorited());
        assertEquals(local, saved.getTrack(101).getContentAudioUrl());
        assertFalse(saved.getTrack(102).isFavorited());
        assertEquals(1, saved.getFavoritedContentGroups().size());
    }

    @Test
    public void trackLeftLoadingIsDownloadedByLoadFavoritesIfNeeded() {
        SavedContentManager saved = AppParts.saved(launch());
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "track301.ogg");
        assertTrue(target.mkdirs());
        saved.faveTrack(301);
        Host.await(() -> ShadowLog.getLogsForTag("SavedContentManager").stream().anyMatch(l -> l.type == Log.ERROR));
        assertTrue(saved.getTrack(301).isLoading());

        assertTrue(target.delete());
        saved.loadFavoritesIfNeeded();
        Host.await(() -> !saved.getTrack(301).isLoading());
        assertTrue(target.isFile());
        assertEquals(Uri.fromFile(target).toString(), saved.getTrack(301).getContentAudioUrl());
    }

    @Test
    public void downloadEmitsTheFileAndCompletes() {
        TestSubscriber<Uri> subscriber = new TestSubscriber<>();
        FileHandler.saveFile(RuntimeEnvironment.getApplication(), "track101.ogg",
                Host.backend().baseUrl() + "files/track101.ogg").subscribe(subscriber);
        subscriber.assertValueCount(1);
        subscriber.assertCompleted();
    }
}
