/*
 * Opens the profile tab for a signed-in seed user. It checks that the tab lists her entries and
 * her name, uses a fixed default avatar URL when she has no picture, and that its button starts
 * the profile editor.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.binding.PersonalEntriesBaseBinding;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.main.profile.ProfileFragment;
import com.calleno.mvvm.ui.profile.ProfileActivity;

import org.junit.Test;

public class ProfileTabTest extends AppTest {

    @Test
    public void showsTheUsersNameAvatarAndEntriesAndOpensTheProfileEditor() {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.bottomNav_profileMenu).performClick();
        ProfileFragment profile = fragment(main, ProfileFragment.class);
        PersonalEntriesBaseBinding tab = profile.getProfileBinding();
        // Ana's three entries of the seed
        waitUntil(() -> count(tab.personalEntriesList) == 3);
        // The name comes with the user's data, so it is polled just like the list.
        waitUntil(() -> texts(tab.userNameText).contains("Ana Rivera"));
        // she has no picture: the app's default avatar
        assertEquals("https://i7.uihere.com/icons/906/382/455/user-avatar-cdea7f5c0915d7afa8ede963a51682d2.png",
                profile.getViewModel().getAvatarUrl().get());

        // The tab's button starts ProfileActivity, the editor.
        tab.button.performClick();
        assertTrue(next(main) instanceof ProfileActivity);
    }
}
