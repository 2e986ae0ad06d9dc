package com.calleno.mvvm.ui.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.TestSchedulers;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.mvvm.ui.profile.history.HistoryView;
import com.calleno.mvvm.ui.profile.history.HistoryViewModel;
import com.calleno.mvvm.ui.profile.likes.LikesView;
import com.calleno.mvvm.ui.profile.likes.LikesViewModel;
import com.calleno.mvvm.ui.profile.password.PasswordView;
import com.calleno.mvvm.ui.profile.password.PasswordViewModel;
import com.calleno.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ProfileViewModelsTest {

    private final ApiServer server = new ApiServer();
    private SessionManager session;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server.start(0);
        session = TestSessions.signedOut(server.getBaseUrl());
        String token = signIn("karaoke1");
        session.updateSession(token, 1L, DataManager.LoggedInMode.LOGGED_IN_MODE_CALLENO_EMAIL, "", "", "");
        session.saveUserProfile(signedInUser());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String signIn(String password) {
        return session.postContestSummary(new TokenRequest("ana@calleno.test", password)).blockingGet().getAccessToken();
    }

    private UserProfile signedInUser() {
        return session.getUserInfo(session.getAccessToken()).blockingGet().getUser();
    }

    private List<Integer> ids(List<ContestEntry> entries) {
        return entries.stream().map(ContestEntry::getId).collect(Collectors.toList());
    }

    @Test
    public void passwordNeedsSixEqualCharactersAndTheChangedOneSignsIn() {
        PasswordViewModel viewModel = new PasswordViewModel(session, new TestSchedulers());
        assertFalse(viewModel.passwordsMatch("abc12", "abc12"));
        assertFalse(viewModel.passwordsMatch("abc123", "abc124"));
        assertTrue(viewModel.passwordsMatch("abc123", "abc123"));

        viewModel.setView(new PasswordView() {
            @Override
            public void onPasswordUpdated() {
                shown.add("updated");
            }

            @Override
            public void onSubmit() {
            }
        });
        viewModel.changePassword("abc123");
        assertEquals(List.of("updated"), shown);
        assertTrue(signIn("abc123").length() > 0);
    }

    // without a new picture only the names are sent; with one the picture is uploaded first and its key sent
    @Test
    public void profileSaveChecksNamesAndUploadsThePictureBeforeTheUpdate() throws Exception {
        ProfileEditViewModel viewModel = new ProfileEditViewModel(session, new TestSchedulers());
        assertFalse(viewModel.isValidName("", "Rivera"));
        assertFalse(viewModel.isValidName("Ana", ""));
        viewModel.setView(new ProfileActivityView() {
            public void openImagePicker() { }
            public void openPasswordActivity() { }
            public void showError(ANError networkError) { shown.add("error " + networkError.getErrorCode()); }
            public void showUpdateSuccess() { shown.add("updated"); }
            public void updateProfile() { }
        });

        viewModel.onSaveProfile("Anna", "Rivers");
        assertEquals(List.of("updated"), shown);
        assertEquals("Anna Rivers", signedInUser().getFirstName() + " " + signedInUser().getLastName());
        assertEquals("", signedInUser().getProfilePicture());

        File picture = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        viewModel.getProfileImagePath().set(picture.getPath());
        viewModel.onSaveProfile("Ana", "Rivera");
        for (int i = 0; i < 100 && shown.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("updated", "updated"), shown);
        String pictureUrl = signedInUser().getProfilePicture();
        assertNotEquals("", pictureUrl);
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(pictureUrl).build()).execute().body().bytes();
        assertArrayEquals(bytes, served);
    }

    @Test
    public void historyAndLikesLoadTheSignedInUsersListsAndUnlikeReachesTheServer() {
        HistoryViewModel history = new HistoryViewModel(session, new TestSchedulers());
        history.setView(new HistoryView() {
            public void showEntries(List<ContestEntry> entries) { shown.add("history " + ids(entries)); }
            public void showError(ANError networkError) { shown.add("error"); }
        });
        history.loadHistory();
        assertEquals("Ana Rivera", history.fullName.get());

        LikesViewModel likes = new LikesViewModel(session, new TestSchedulers());
        likes.setView(new LikesView() {
            public void showLikes(List<ContestEntry> entries) { shown.add("likes " + ids(entries)); }
            public void showError(ANError networkError) { shown.add("error"); }
        });
        likes.loadLikes();
        likes.sendUnlike(3);
        likes.loadLikes();
        assertEquals(List.of("history [12, 7, 1]", "likes [8, 3, 2]", "likes [8, 2]"), shown);
        assertFalse(likes.getLoadingState().get());
    }
}
