/*
 * Holds one contest entry as Gson reads it from the server: the singer, the contest, the place,
 * the score and the like and play counts, plus a pending flag set only on the device.
 * ContestEntryViewModel changes the liked flag and like count in place after the server accepts a
 * like, so the screen stays current without reloading.
 */
package com.calleno.mvvm.data.model.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.auth.UserProfile;

public final class ContestEntry {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("user")
    @Expose
    private UserProfile user;
    @SerializedName("contest")
    @Expose
    private Contest contest;
    /**
     * Boxed, so an entry the server sends without a position keeps null here instead of 0.
     */
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("processed_output")
    @Expose
    private String processedOutput;
    /**
     * A fraction; ContestEntryViewModel shows it as a whole percent, so 0.874 is shown as 87.
     */
    @SerializedName("singing_quotient")
    @Expose
    private double singingQuotient;
    @SerializedName("like_count")
    @Expose
    private int likeCount;
    @SerializedName("play_count")
    @Expose
    private int playCount;
    @SerializedName("is_liked")
    @Expose
    private boolean liked;
    // the entry picked for playback on the leaderboard; the server does not send it
    private boolean pending;

    public int getId() {
        return id;
    }

    public UserProfile getUser() {
        return user;
    }

    /**
     * The same user object as getUser, under the name other screens use.
     */
    public UserProfile getPlayer() {
        return user;
    }

    public Contest getContest() {
        return contest;
    }

    public Integer getPosition() {
        return position;
    }

    public String getProcessedOutput() {
        return processedOutput;
    }

    public double getSingingQuotient() {
        return singingQuotient;
    }

    // the score, a fraction, as the home list names it
    public double getProgress() {
        return singingQuotient;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * ContestEntryViewModel moves this by one after a like or unlike succeeds, so the shown count
     * changes without fetching the entry again.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
