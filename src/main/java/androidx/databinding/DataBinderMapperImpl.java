/*
 * Turns a layout resource id and an already inflated root view into the binding object for that
 * layout, through one fixed switch that pairs each layout with one binding class. The
 * bindingComponent and view are passed to the chosen constructor unchanged. Each call builds a new
 * binding and nothing is kept between calls. A layout id with no case gets null, so each new
 * data-bound layout needs its own case here. BaseActivity and BaseFragment obtain their bindings
 * through DataBindingUtil with the ids from getLayoutId.
 */
package androidx.databinding;

import android.view.View;

import com.calleno.app.R;
import com.calleno.mvvm.binding.CompetitionsBinding;
import com.calleno.mvvm.binding.ContestCardBindingImpl;
import com.calleno.mvvm.binding.ContestEntryItemBinding;
import com.calleno.mvvm.binding.ContestEntryItemBindingImpl;
import com.calleno.mvvm.binding.ContestHeaderBindingImpl;
import com.calleno.mvvm.binding.FragmentHistoryBindingImpl;
import com.calleno.mvvm.binding.FragmentSplashBindingImpl;
import com.calleno.mvvm.binding.HomeBinding;
import com.calleno.mvvm.binding.HomeFragmentBinding;
import com.calleno.mvvm.binding.ItemLyricWordBindingImpl;
import com.calleno.mvvm.binding.KaraokeContestBinding;
import com.calleno.mvvm.binding.KaraokeResultBinding;
import com.calleno.mvvm.binding.KaraokeSyncBinding;
import com.calleno.mvvm.binding.LeaderboardBindingImpl;
import com.calleno.mvvm.binding.LeaderboardItemBinding;
import com.calleno.mvvm.binding.LeaderboardItemBindingImpl;
import com.calleno.mvvm.binding.LikeItemBinding;
import com.calleno.mvvm.binding.LikesBindingImpl;
import com.calleno.mvvm.binding.LoginBindingImpl;
import com.calleno.mvvm.binding.LoginFragmentBindingImpl;
import com.calleno.mvvm.binding.LyricLineBindingImpl;
import com.calleno.mvvm.binding.PasswordFragmentBindingImpl;
import com.calleno.mvvm.binding.PastContestsBinding;
import com.calleno.mvvm.binding.PersonalEntriesBindingImpl;
import com.calleno.mvvm.binding.ProfileBinding;
import com.calleno.mvvm.binding.ProfileEditBindingImpl;
import com.calleno.mvvm.binding.ProfileHistoryItemBinding;
import com.calleno.mvvm.binding.PublicProfileBindingImpl;
import com.calleno.mvvm.binding.RegisterFormBindingImpl;
import com.calleno.mvvm.binding.UpcomingContestItemBindingImpl;

/** The layout-to-binding map that the data-binding compiler would generate: each layout's binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Calling this twice for the same view gives two separate binding objects over the same views,
     * because nothing is cached or looked up.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The cases follow layout names, with activity_ layouts first, then fragment_, then item_.
        // The class does not follow from the layout name: activity_main gives HomeFragmentBinding
        // and fragment_profile gives PersonalEntriesBindingImpl. Look a layout up here rather than
        // guessing its class from its name.
        switch (layoutId) {
            // The activity and item contest-entry layouts get two different classes. This one gets
            // ContestEntryItemBinding, while item_contest_entry further down gets
            // ContestEntryItemBindingImpl.
            case R.layout.activity_contest_entry:
                return new ContestEntryItemBinding(bindingComponent, view);
            case R.layout.activity_email_login:
                return new LoginFragmentBindingImpl(bindingComponent, view);
            case R.layout.activity_history:
                return new FragmentHistoryBindingImpl(bindingComponent, view);
            case R.layout.activity_karaoke:
                return new KaraokeContestBinding(bindingComponent, view);
            case R.layout.activity_karaoke_result:
                return new KaraokeResultBinding(bindingComponent, view);
            case R.layout.activity_karaoke_sync:
                return new KaraokeSyncBinding(bindingComponent, view);
            case R.layout.activity_leaderboard:
                return new LeaderboardBindingImpl(bindingComponent, view);
            case R.layout.activity_login:
                return new LoginBindingImpl(bindingComponent, view);
            case R.layout.activity_main:
                return new HomeFragmentBinding(bindingComponent, view);
            case R.layout.activity_my_likes:
                return new LikesBindingImpl(bindingComponent, view);
            case R.layout.activity_password:
                return new PasswordFragmentBindingImpl(bindingComponent, view);
            case R.layout.activity_past_contests:
                return new PastContestsBinding(bindingComponent, view);
            case R.layout.activity_profile:
                return new ProfileEditBindingImpl(bindingComponent, view);
            case R.layout.activity_public_profile:
                return new PublicProfileBindingImpl(bindingComponent, view);
            case R.layout.activity_register:
                return new RegisterFormBindingImpl(bindingComponent, view);
            case R.layout.activity_splash:
                return new FragmentSplashBindingImpl(bindingComponent, view);
            case R.layout.fragment_account:
                return new ProfileBinding(bindingComponent, view);
            case R.layout.fragment_competition:
                return new CompetitionsBinding(bindingComponent, view);
            case R.layout.fragment_home:
                return new HomeBinding(bindingComponent, view);
            case R.layout.fragment_profile:
                return new PersonalEntriesBindingImpl(bindingComponent, view);
            // The three item_contest_ layouts (competitions, ongoing, upcoming) each get their own
            // binding class: ContestHeaderBindingImpl, ContestCardBindingImpl and
            // UpcomingContestItemBindingImpl.
            case R.layout.item_contest_competitions:
                return new ContestHeaderBindingImpl(bindingComponent, view);
            case R.layout.item_contest_entry:
                return new ContestEntryItemBindingImpl(bindingComponent, view);
            case R.layout.item_contest_ongoing:
                return new ContestCardBindingImpl(bindingComponent, view);
            case R.layout.item_contest_upcoming:
                return new UpcomingContestItemBindingImpl(bindingComponent, view);
            case R.layout.item_history_contest:
                return new ProfileHistoryItemBinding(bindingComponent, view);
            // The two leaderboard row layouts also differ. The plain entry gets
            // LeaderboardItemBindingImpl, and the ranked entry below gets LeaderboardItemBinding.
            case R.layout.item_leaderboard_entry:
                return new LeaderboardItemBindingImpl(bindingComponent, view);
            case R.layout.item_likes_entry:
                return new LikeItemBinding(bindingComponent, view);
            case R.layout.item_lyric_line:
                return new LyricLineBindingImpl(bindingComponent, view);
            case R.layout.item_lyric_word:
                return new ItemLyricWordBindingImpl(bindingComponent, view);
            case R.layout.item_ranked_leaderboard_entry:
                return new LeaderboardItemBinding(bindingComponent, view);
        }
        // Any id without a case, including layouts that use no data binding, ends here with null
        // rather than an exception. BaseActivity and BaseFragment call setVariable on the binding
        // they receive without a null check.
        return null;
    }
}
