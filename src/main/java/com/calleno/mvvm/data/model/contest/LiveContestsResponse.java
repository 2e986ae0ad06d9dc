package com.calleno.mvvm.data.model.contest;

// the same list of contests; callers name one answer both ContestsResponse and LiveContestsResponse
public final class LiveContestsResponse extends ContestsResponse {
}
