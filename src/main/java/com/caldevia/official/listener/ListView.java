/*
 * Reviews, further review pages and watch-provider results arrive through these callbacks, and
 * SearchPresenter checks isConnected from ConnectionView before requesting any of them.
 */
package com.caldevia.official.listener;

import com.caldevia.official.api.model.ReviewList;
import com.caldevia.official.api.model.WatchProvidersResponse;

public interface ListView extends ConnectionView {

    void onReviewsLoaded(ReviewList reviews);

    void onMoreReviewsLoaded(ReviewList reviews);

    void onWatchProvidersLoaded(WatchProvidersResponse results);
}
