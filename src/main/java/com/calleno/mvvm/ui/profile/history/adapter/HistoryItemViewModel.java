package com.calleno.mvvm.ui.profile.history.adapter;

import android.content.res.Resources;

import androidx.databinding.ObservableField;

import com.calleno.app.R;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.utils.FormatUtils;

import java.text.ParseException;

// One entry of a user's history (item_history_contest). The getters carry the names ProfileHistoryItemBinding
// reads; what each one shows is what the layout puts there: getTitle the contest's cover (loaded as an image),
// getAuthor the contest's name, getDate its date, getViewCount the AI score, getFooter the rank,
// getLikesLabel and getListensLabel the likes and plays, getViewLabel the contest's celebrity.
public final class HistoryItemViewModel {

    private final ObservableField<String> title = new ObservableField<>();
    private final ObservableField<String> author = new ObservableField<>();
    private final ObservableField<String> date = new ObservableField<>();
    private final ObservableField<String> viewCount;
    private final ObservableField<String> footer;
    private final ObservableField<String> likesLabel;
    private final ObservableField<String> listensLabel;
    private final ObservableField<String> viewLabel = new ObservableField<>();

    public HistoryItemViewModel(ContestEntry entry, Resources resources) {
        Contest contest = entry.getContest();
        if (contest != null) {
            title.set(contest.getCoverPicture());
            author.set(contest.getName());
            try {
                date.set(FormatUtils.formatLaravelDate(contest.getStartDate()));
            } catch (ParseException ignored) {
                // the date stays empty
            }
            if (contest.getCelebrity() != null) {
                viewLabel.set(contest.getCelebrity().getName());
            }
        }
        viewCount = new ObservableField<>(resources.getString(R.string.leaderboard_aiScore, Math.round(entry.getSingingQuotient() * 100.0)));
        footer = new ObservableField<>(entry.getPosition() == null ? "" : resources.getString(R.string.leaderboard_rank, entry.getPosition()));
        likesLabel = new ObservableField<>(String.valueOf(entry.getLikeCount()));
        listensLabel = new ObservableField<>(String.valueOf(entry.getPlayCount()));
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableField<String> getAuthor() {
        return author;
    }

    public ObservableField<String> getDate() {
        return date;
    }

    public ObservableField<String> getViewCount() {
        return viewCount;
    }

    public ObservableField<String> getFooter() {
        return footer;
    }

    public ObservableField<String> getLikesLabel() {
        return likesLabel;
    }

    public ObservableField<String> getListensLabel() {
        return listensLabel;
    }

    public ObservableField<String> getViewLabel() {
        return viewLabel;
    }
}
