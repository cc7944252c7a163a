/*
 * Checks how the API service turns one app-content reply into content groups. It uses the app
 * module's real API client and preferences, and checks three things: which groups are dropped, how
 * tracks are numbered within each group, and that the app name is saved in preferences. The reply
 * arrives asynchronously, so the test collects it into a list and polls until the list is
 * non-empty.
 */
package com.jaltavan.audiojoy.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.api.dto.ContentGroup;
import com.jaltavan.audiojoy.api.dto.Track;
import com.jaltavan.audiojoy.config.AppModule;
import com.jaltavan.audiojoy.config.AppPreferences;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApiServiceTest extends AppCase {

    @Test
    public void dropsInactiveGroupsWhichStillUseAnIndexAndIndexesTracksPerGroup() {
        AppModule module = new AppModule(RuntimeEnvironment.getApplication());
        AppPreferences prefs = module.providePrefs();
        List<ContentGroup> groups = new ArrayList<>();
        // The subscriber appends the whole emitted list at once, so a non-empty list means the
        // reply has been handled.
        new ApiService(module.provideApi(new Gson()), prefs).getAppContent(54).subscribe(groups::addAll);
        Host.await(() -> !groups.isEmpty());
        // Emission order is not part of the contract under test, so sorting by group id fixes the
        // order before the assertions.
        groups.sort(Comparator.comparingLong(ContentGroup::getContentGroupId));

        assertEquals("Calm Audio", prefs.getAppName());
        assertEquals(2, groups.size());
        assertGroup(groups.get(0), 1, 0, "Morning", 101, 102, 103);
        // The second kept group still has index 2, so dropping a group does not renumber the
        // groups that remain.
        assertGroup(groups.get(1), 3, 2, "Sleep", 301, 302);
    }

    /**
     * Each track's index must equal its position in its group, so Morning's third track (103) must
     * have index 2. Every track must also carry its group's short name.
     */
    private static void assertGroup(ContentGroup group, long id, int index, String shortName, long... trackIds) {
        assertEquals(id, group.getContentGroupId());
        assertEquals(index, group.getIndexInOrder());
        assertEquals(trackIds.length, group.getTracks().size());
        for (int i = 0; i < trackIds.length; i++) {
            Track track = group.getTracks().get(i);
            assertEquals(trackIds[i], track.getId());
            assertEquals(i, track.getIndexInOrder());
            assertEquals(shortName, track.getContentGroupShortName());
        }
    }
}
