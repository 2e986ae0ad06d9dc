/*
 * Android screen that shows a contest's leaderboard and plays a chosen entry's video. The contest
 * id comes from the launching intent, and the view model loads the contest. When the contest
 * arrives through showContestDetail, the leaderboard is loaded and a short share link is
 * requested. Entries arrive later through showEntries. Selecting an entry in the adapter creates
 * the ExoPlayer if needed, plays the entry's processed output, counts the play and shows the
 * entrant's avatar and name. The toolbar share item stays dimmed and disabled until the
 * leaderboard link exists; the share button shares either the selected entry or the leaderboard.
 */
package com.calleno.mvvm.ui.contest.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.calleno.app.R;
import com.androidnetworking.error.ANError;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.LeaderboardBaseBinding;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.sharing.SharingBottomSheet;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.profile.publics.PublicProfileActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

public final class LeaderboardActivity extends BaseActivity<LeaderboardBaseBinding, LeaderboardViewModel> implements LeaderboardView {

    /**
     * Static holder for createIntent, so callers can build the launch intent without an instance.
     */
    public static final Companion companion = new Companion(null);

    private LeaderboardViewModel viewModel;

    /**
     * Injected by {@link LeaderboardFactoryInjector}.
     */
    public ViewModelFactory viewModelFactory;

    private LeaderboardBaseBinding binding;

    private LeaderboardAdapter adapter;
    private Contest contest;
    /**
     * Read from the intent extra by checkContestIntent; used both to load the contest and, after
     * it arrives, to load the leaderboard and build its link.
     */
    private int contestId;

    /**
     * Created lazily on the first entry selection and set back to null by releasePlayer, so a
     * later selection builds a fresh player.
     */
    private SimpleExoPlayer player;

    private boolean isOwnerContest;

    private ImageView playedUserAvatar;
    private TextView playedUsername;
    /**
     * The last entry passed to onEntrySelected; the share button reads this field at click time,
     * not when the listener was set.
     */
    private ContestEntry selectedEntry;

    /**
     * Stays null until the Firebase short link completes; the menu and shareEntry use null as "not
     * ready yet".
     */
    private String leaderboardShareLink;

    private final void shareEntry(ContestEntry entry) {

        // With no entry selected, the button falls back to sharing the leaderboard, and does
        // nothing at all if its link hasn't finished building.
        if (this.selectedEntry == null) {
            if (this.leaderboardShareLink != null) shareLeaderboard();
        } else {
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(String.format(getString(R.string.sharing_openSingleContestEntryPath), entry == null ? null : entry.getId())))
                    .setDomainUriPrefix(getString(R.string.global_dynamicLinkDomain))
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.calleno.app")
                            .setFallbackUrl(Uri.parse(getString(R.string.global_playStoreLink)))
                            .build())
                    .setSocialMetaTagParameters(
                            new DynamicLink.SocialMetaTagParameters.Builder()
                                    .setTitle(String.format(getString(R.string.sharing_previewTitleForSharingEntry), entry == null || (entry.getUser()) == null ? null : (entry.getUser().getFirstName()), contest == null ? null : contest.getContestName()))
                                    .setDescription(String.format(getString(R.string.sharing_previewDescriptionForSharingEntry), contest == null ? null : contest.getContestName()))
                                    .setImageUrl(Uri.parse(contest == null ? null : contest.getCoverPicture()))
                                    .build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(this, task -> {
                        // A failed or empty link task is dropped silently, so the share sheet just
                        // doesn't appear.
                        if (task.isSuccessful()) {
                            // Short link created
                            ShortDynamicLink shortLink = task.getResult();
                            if (shortLink != null) {
                                shareContestEntry(String.valueOf(shortLink.getShortLink()));
                            }
                        }
                    });
        }
    }

    /**
     * Called once the contest is known, because the link preview title, description and image come
     * from the contest fields.
     */
    private final void shareLeaderboardLink() {
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(String.format(getString(R.string.sharing_openSingleContestLeaderboardPath), Integer.valueOf(this.contestId))))
                .setDomainUriPrefix(getString(R.string.global_dynamicLinkDomain))
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.calleno.app")
                        .setFallbackUrl(Uri.parse(getString(R.string.global_playStoreLink)))
                        .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(String.format(getString(R.string.sharing_previewTitleForSharingLeaderboard), contest == null ? null : contest.getContestName()))
                                .setDescription(String.format(getString(R.string.sharing_previewDescriptionForSharingLeaderboard), contest == null ? null : contest.getContestName()))
                                .setImageUrl(Uri.parse(contest == null ? null : contest.getCoverPicture()))
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Short link created
                        ShortDynamicLink shortLink = task.getResult();
                        if (shortLink != null) {
                            // Storing the link and then invalidating the menu makes
                            // onPrepareOptionsMenu run again, which enables the share item.
                            this.leaderboardShareLink = String.valueOf(shortLink.getShortLink());
                            invalidateOptionsMenu();
                        }
                    }
                });
    }

    private final MediaSource createMediaSource(Uri uri) {
        // Progressive source suits a single media file at a URL; "ExoPlayer" is the user agent
        // passed to the data source factory.
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(this, "ExoPlayer");
        return (new ProgressiveMediaSource.Factory(factory)).createMediaSource(uri);
    }

    private final void returnToMain() {
        Intent intent = MainActivity.createIntent(this);
        // NEW_TASK together with CLEAR_TASK removes this activity and everything beneath it, so
        // back from the main screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private final void checkContestIntent() {
        // The assignment only runs when the extra exists, thanks to short-circuit evaluation; a
        // stored value of 0 is treated like a missing id. For example, no extra or an extra of 0
        // both go to main, while an extra of 42 sets contestId to 42.
        if (!this.getIntent().hasExtra(this.getString(R.string.extra_contest_id))
                || (this.contestId = this.getIntent().getIntExtra(this.getString(R.string.extra_contest_id), 0)) == 0) {
            this.returnToMain();
        }
    }

    private final void releasePlayer() {
        // stop() comes before release(), and the field is nulled so callbacks such as
        // onEntryDeselected and onPause skip the released instance.
        if (this.player != null) {
            SimpleExoPlayer stoppingPlayer = this.player;
            Intrinsics.checkNotNull(stoppingPlayer);
            stoppingPlayer.stop();
            SimpleExoPlayer releasingPlayer = this.player;
            Intrinsics.checkNotNull(releasingPlayer);
            releasingPlayer.release();
            this.player = null;
        }
    }

    private final void setupAdapter() {
        adapter = new LeaderboardAdapter(new LeaderboardAdapter.EntryActionListener() {

            @Override
            public void onEntrySelected(ContestEntry entry) {
                // Recorded before anything else so the share button can share this entry even if
                // playback setup fails later.
                LeaderboardActivity.this.selectedEntry = entry;
                String renditionLink = entry.getProcessedOutput();
                if (player == null) {
                    LeaderboardActivity.this.player = (new SimpleExoPlayer.Builder(LeaderboardActivity.this)).build();
                }

                // Called on every selection so the PlayerView is re-attached to the current
                // player, which may be a new instance after a release in onPause or onStop.
                bindViews();

                if (player != null) {
                    SimpleExoPlayer currentPlayer = player;
                    MediaSource mediaSource = createMediaSource(Uri.parse(renditionLink));
                    // Passing true for both resetPosition and resetState starts each newly
                    // selected entry from the beginning, with no leftover state from the previous
                    // one.
                    currentPlayer.prepare(mediaSource, true, true);
                    currentPlayer.setPlayWhenReady(true);
                }

                // The play is counted as soon as the entry is selected, whether or not playback
                // actually starts.
                viewModel.countPlay(entry.getId());

                LeaderboardActivity.this.bindEntryHeader(entry);
            }

            @Override
            public void onEntryLiked(ContestEntry entry) {
                viewModel.likeEntry(entry.getId());
            }

            @Override
            public void onEntryDeselected(ContestEntry entry) {
                // Only pauses, leaving the player and its media in place for the next selection.
                if (player != null) player.setPlayWhenReady(false);
            }

            @Override
            public void onEntryUnliked(ContestEntry entry) {
                viewModel.unlikeEntry(entry.getId());
            }

            @Override
            public void onEntryDetail(ContestEntry entry) {
                Intent intent;
                LeaderboardActivity activity = LeaderboardActivity.this;
                intent = PublicProfileActivity.companion.createIntent(activity);
                // The extra is null when the entry has no user, so the profile screen has to
                // handle a missing id.
                intent.putExtra(LeaderboardActivity.this.getString(R.string.extra_user_id), entry.getUser() == null ? null : entry.getUser().getId());
                activity.startActivity(intent);
            }
        });

        binding.leaderboardList.setAdapter(adapter);

        final RecyclerView.ItemAnimator itemAnimator = binding.leaderboardList.getItemAnimator();
        // Throws if the list has no item animator; the cast then assumes a SimpleItemAnimator,
        // which the default RecyclerView animator is.
        Intrinsics.checkNotNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }

    private final void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    private final void bindViews() {
        // Bind View Pointers
        PlayerView playerView = findViewById(R.id.leaderboardEntryPlayerView);

        playedUserAvatar = findViewById(R.id.leaderboardPlayedUserAvatarIV);
        playedUsername = findViewById(R.id.leaderboardPlayedUsernameTV);

        ImageButton shareLeaderboardButton = findViewById(R.id.shareLeaderboardBt);

        // The player may still be null only if building it failed; PlayerView accepts null and
        // then shows nothing.
        playerView.setPlayer(player);
        // The lambda reads selectedEntry when it is clicked, so it always shares the current
        // selection.
        shareLeaderboardButton.setOnClickListener(v -> shareEntry(selectedEntry));
    }

    private final void shareContestEntry(String link) {
        String shareText;
        String shareFormat = getString(R.string.sharing_shareContestEntry);
        Object[] formatArgs = new Object[]{contest == null ? null : contest.getContestName(), link};

        // The format string gets the contest name and the link; with a null contest the name slot
        // receives null.
        shareText = String.format(shareFormat, Arrays.copyOf(formatArgs, formatArgs.length));

        FragmentManager fm = getSupportFragmentManager();
        SharingBottomSheet f = new SharingBottomSheet();
        // Fixed contest type value handed to the sharing sheet.
        f.setContestType(100);
        DataManager sessionManager = viewModel == null ? null : viewModel.getSessionManager();
        UserProfile inviter = sessionManager == null ? null : sessionManager.getUserProfile();
        f.setInviterName(inviter == null ? null : inviter.getFirstName());
        // createViewModel returns the same activity-scoped instance from ViewModelProvider, so no
        // second view model is made here.
        f.setUserId(createViewModel().getSessionManager().getUserProfile().getId());
        // From here on the contest must be loaded; checkNotNull throws NullPointerException if it
        // is still null.
        Intrinsics.checkNotNull(contest);
        f.setContestId(contest.getId());
        f.setLink(link);
        Intrinsics.checkNotNull(contest);
        f.setImageUrl(contest.getCoverPicture());
        Intrinsics.checkNotNull(contest);
        f.setContestName(contest.getContestName());
        Intrinsics.checkNotNull(contest);
        // The sheet's description is filled with the contest celebrity's email.
        f.setDescription(contest.getCelebrity().getEmail());
        f.setShareText(shareText);
        f.show(fm, "Sharing");
    }

    /**
     * Mirrors shareContestEntry but uses the stored leaderboard link; callers must only reach it
     * once leaderboardShareLink is set.
     */
    private final void shareLeaderboard() {
        String shareText;
        String shareFormat = getString(R.string.sharing_shareContestLeaderboard);
        Object[] formatArgs = new Object[]{contest == null ? null : contest.getContestName(), leaderboardShareLink};

        shareText = String.format(shareFormat, Arrays.copyOf(formatArgs, formatArgs.length));

        FragmentManager fm = getSupportFragmentManager();
        SharingBottomSheet f = new SharingBottomSheet();
        f.setContestType(100);
        DataManager sessionManager = viewModel == null ? null : viewModel.getSessionManager();
        UserProfile inviter = sessionManager == null ? null : sessionManager.getUserProfile();
        f.setInviterName(inviter == null ? null : inviter.getFirstName());
        f.setUserId(createViewModel().getSessionManager().getUserProfile().getId());
        Intrinsics.checkNotNull(contest);
        f.setContestId(contest.getId());
        String link = leaderboardShareLink;
        // Throws if the link hasn't been built; the menu item stays disabled until then, and
        // shareEntry checks for it first.
        Intrinsics.checkNotNull(link);
        f.setLink(link);
        Intrinsics.checkNotNull(contest);
        f.setImageUrl(contest.getCoverPicture());
        Intrinsics.checkNotNull(contest);
        f.setContestName(contest.getContestName());
        Intrinsics.checkNotNull(contest);
        f.setDescription(contest.getCelebrity().getEmail());
        f.setShareText(shareText);
        f.show(fm, "Sharing");
    }

    private final void bindEntryHeader(ContestEntry entry) {
        // A null entry or an entry without a user leaves the header unchanged.
        UserProfile user = entry == null ? null : entry.getUser();

        if (user != null) {
            // The avatar and username views are looked up in bindViews, which onEntrySelected
            // calls before this method.
            Glide.with(this).load(user.getProfilePicture())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(playedUserAvatar);

            if (playedUsername != null) {
                TextView profileUsernameTv = playedUsername;
                String nameFormat = "%s %s";
                // Joins first and last name with a space; with a missing last name, "Ann" and null
                // give "Ann null".
                String name = String.format(nameFormat, Arrays.copyOf(new Object[]{user.getFirstName(), user.getLastName()}, 2));
                profileUsernameTv.setText(name);
            }
        }
    }

    @Override
    public int getBindingVariable() {
        return 12;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leaderboard;
    }

    @Override
    public void showError(ANError networkError) {
        // Analytics logging happens only when there is an error object; the dialog is shown in
        // every case.
        if (networkError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(networkError.getErrorCode()));
            bundle.putString("network_error_message", networkError.getMessage());
            bundle.putString("network_error_details", networkError.getErrorDetail());
            logEvent("network_error", bundle);
        }

        final String msg;

        Integer errorCode = networkError == null ? null : networkError.getErrorCode();
        // Only an error object whose code is exactly 0 gets the connection-check message. A null
        // error, or a code such as 500, gets the generic message.
        if (errorCode == null || errorCode.intValue() != 0) {
            msg = this.getString(R.string.network_error_generic_body_message);
        } else {
            msg = this.getString(R.string.check_networkConnection);
        }

        (new AlertDialog.Builder(this))
                .setTitle(R.string.network_error_generic_body_message)
                .setMessage(msg)
                .setPositiveButton(R.string.global_OK, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    @Override
    public LeaderboardViewModel createViewModel() {
        // The factory must be injected before this call; checkNotNull throws otherwise.
        ViewModelFactory factory = this.viewModelFactory;
        Intrinsics.checkNotNull(factory);
        // ViewModelProvider keeps one instance per activity store, so repeated calls reuse the
        // same view model and only refresh the field.
        this.viewModel = new ViewModelProvider(this, factory).get(LeaderboardViewModel.class);
        return this.viewModel;
    }

    @Override
    public void showContestDetail(Contest contest) {
        // A contest that failed to load ends this screen and returns to the main screen.
        if (contest == null) {
            this.returnToMain();
        } else {
            this.contest = contest;
            if (this.viewModel != null) {
                this.viewModel.setContestName(contest.getContestName());
            }
            if (this.viewModel != null) {
                // Uses the id from the intent rather than the loaded contest's id.
                this.viewModel.loadLeaderboard(this.contestId);
            }
            // Started only after contest is stored, because the link preview reads its name and
            // cover picture.
            this.shareLeaderboardLink();
        }
    }

    @Override
    public void showEntries(List<ContestEntry> leaderboardEntries) {
        if (this.adapter != null) {
            // Replaces the whole list and redraws every row; entries that arrive before
            // setupAdapter has run are ignored.
            this.adapter.setEntries(leaderboardEntries);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Playback is released before leaving either way, so audio doesn't continue.
        releasePlayer();
        // When set, back clears the task and opens the main screen instead of popping to the
        // previous activity.
        if (this.isOwnerContest) {
            this.returnToMain();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be assigned before setupToolbar and setupAdapter, which both use its views.
        binding = getBinding();
        viewModel.setView(this);

        // Sets contestId, which loadContest then needs.
        this.checkContestIntent();
        this.setupToolbar();
        this.setupAdapter();
        if (viewModel != null) {
            viewModel.loadContest(contestId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reached only when the item is enabled, which requires leaderboardShareLink to be set.
        if (item.getItemId() == R.id.leaderboard_share) {
            this.shareLeaderboard();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before API 24 the player is released on pause. From 24 on, a paused activity can still
        // be visible in multi-window mode, so it is only paused here and released in onStop.
        if (Util.SDK_INT < 24) {
            releasePlayer();
        } else if (this.player != null) {
            SimpleExoPlayer currentPlayer = player;
            currentPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and re-inflated on every call so the enabled state follows the
        // current link.
        menu.clear();
        this.getMenuInflater().inflate(R.menu.menu_leaderboard, menu);
        // The share item is assumed to be the first item in menu_leaderboard.
        int shareItemPosition = 0;
        boolean shareAvailable = false;
        if (this.leaderboardShareLink != null) {
            shareAvailable = true;
        }

        MenuItem shareItem = menu.getItem(shareItemPosition);
        shareItem.setEnabled(shareAvailable);

        // Alpha 64 of 255 dims the icon when disabled, since setEnabled alone may not change how
        // it looks.
        shareItem.getIcon().setAlpha(shareAvailable ? 255 : 64);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onPause: on API 24 and above, this is where the player is released.
        if (Util.SDK_INT >= 24) {
            this.releasePlayer();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a bare intent; the caller must add the contest id extra, otherwise the activity
         * returns to the main screen.
         */
        public final Intent createIntent(Context context) {
            return new Intent(context, LeaderboardActivity.class);
        }
    }
}
