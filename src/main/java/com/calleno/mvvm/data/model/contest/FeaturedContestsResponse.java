/*
 * Same JSON shape as ContestsResponse, given its own type.
 */
package com.calleno.mvvm.data.model.contest;

public final class FeaturedContestsResponse extends ContestsResponse {
}
