package com.calleno.mvvm.data.model.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    public String getExtraInfo() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    // dates come in the Laravel format that FormatUtils reads
    private static boolean isPast(String laravelDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(laravelDate).before(new Date());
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
}
