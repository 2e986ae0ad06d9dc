package com.calleno.mvvm.data.model.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Contest {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("cover_picture")
    @Expose
    private String coverPicture;
    @SerializedName("background_audio")
    @Expose
    private String backgroundAudio;
    @SerializedName("celebrity")
    @Expose
    private Celebrity celebrity;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("lock_info")
    @Expose
    private String lockInfo;
    @SerializedName("schedule")
    @Expose
    private String schedule;
    @SerializedName("venue")
    @Expose
    private String venue;
    @SerializedName("participant_count")
    @Expose
    private Integer participantCount;
    // the short link built on the device for sharing; the server does not send it
    private String shareLink;
    // LRC lines "[mm:ss.xx]words of the line", one per line
    @SerializedName("lyrics")
    @Expose
    private String lyrics;
    // built on the device from lyrics by buildLyricLines: each line a list of its words
    private transient List<List<LyricWord>> lyricLines = new ArrayList<>();

    /**
     * MULTILINE lets ^ and $ match at each line. Only lines that begin with [minutes:seconds]
     * match, with optional fractional seconds. A tag such as [ar:…] has no digits, so it is
     * skipped and adds no line.
     */
    private static final Pattern LRC_LINE = Pattern.compile("^\\[(\\d+):(\\d+(?:\\.\\d+)?)](.*)$", Pattern.MULTILINE);

    public int getId() {
        return id;
    }

    public String getContestName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getImageUrl() {
        return coverPicture;
    }

    public String getBackgroundAudio() {
        return backgroundAudio;
    }

    public Celebrity getCelebrity() {
        return celebrity;
    }

    public String getStartDate() {
        return startDate;
    }

    // the home list counts down to the start
    public String getEventDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isStarted() {
        return isPast(startDate);
    }

    public boolean isEnded() {
        return isPast(endDate);
    }

    public String getPassword() {
        return password;
    }

    public String getLockInfo() {
        return lockInfo;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getVenue() {
        return venue;
    }

    public Integer getParticipantCount() {
        return participantCount;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * The list is empty, not null, until buildLyricLines runs. Being transient, Gson neither reads
     * nor writes it.
     */
    public List<List<LyricWord>> getLyricLines() {
        return lyricLines;
    }

    // Splits the lyrics into lines of words. A word starts at its share of its line's time: a line lasts until
    // the next one starts, the last line as long as the one before it.
    public void buildLyricLines() {
        // Each call replaces the earlier lines. Null lyrics give an empty list.
        List<Long> starts = new ArrayList<>();
        List<String[]> texts = new ArrayList<>();
        Matcher matcher = LRC_LINE.matcher(lyrics == null ? "" : lyrics);
        while (matcher.find()) {
            // For example, "[01:02.50]" gives 1 × 60000 + round(2.5 × 1000) = 62500 ms.
            starts.add(Long.parseLong(matcher.group(1)) * 60000 + Math.round(Double.parseDouble(matcher.group(2)) * 1000));
            String text = matcher.group(3).trim();
            // A timestamp with no words still adds an empty line, so line indexes keep matching
            // the timestamps.
            texts.add(text.isEmpty() ? new String[0] : text.split("\\s+"));
        }
        lyricLines = new ArrayList<>();
        for (int i = 0; i < starts.size(); i++) {
            long start = starts.get(i);
            // For example, lines at 62500 and 64500 ms give the first one 2000 ms. A single line
            // gets 0, so all its words start with it.
            long duration = i + 1 < starts.size() ? starts.get(i + 1) - start : i > 0 ? start - starts.get(i - 1) : 0;
            String[] words = texts.get(i);
            List<LyricWord> line = new ArrayList<>();
            for (int w = 0; w < words.length; w++) {
                // Integer division spreads the words evenly. Three words over 2000 ms start at +0,
                // +666 and +1333.
                line.add(new LyricWord(words[w], start + duration * w / words.length));
            }
            lyricLines.add(line);
        }
    }

    // dates come in the Laravel format that FormatUtils reads; a contest without the date has not reached it
    private static boolean isPast(String laravelDate) {
        // A new format is made on every call because SimpleDateFormat is not thread-safe. The text
        // is read in the device's zone, and any text after the seconds is ignored. Unparseable
        // text counts as not past.
        try {
            return laravelDate != null && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(laravelDate).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    public static final class Celebrity {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }
    }

    // a word of the lyrics, highlighted once the song reaches it
    public static final class LyricWord {
        /**
         * The highlight is the only mutable part, and it is changed as playback moves.
         */
        private final String text;
        // milliseconds from the start of the song
        private final long startTime;
        private boolean highlighted;

        public LyricWord(String text, long startTime) {
            this.text = text;
            this.startTime = startTime;
        }

        public String getText() {
            return text;
        }

        public long getStartTime() {
            return startTime;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }
    }
}
