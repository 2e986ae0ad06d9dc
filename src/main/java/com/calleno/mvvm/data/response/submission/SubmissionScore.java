/*
 * Gson model for a submission's score, holding the singing quotient and the submission id as
 * strings.
 */
package com.calleno.mvvm.data.response.submission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SubmissionScore {

    /**
     * A score missing from the JSON reads as "0.0", and a missing id reads as "0".
     */
    @SerializedName("singing_quotient")
    @Expose
    private String singingQuotient = "0.0";
    @SerializedName("submission_id")
    @Expose
    private String submissionId = "0";

    public String getSingingQuotient() {
        return singingQuotient;
    }

    public String getSubmissionId() {
        return submissionId;
    }
}
