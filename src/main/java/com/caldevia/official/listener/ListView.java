package com.caldevia.official.listener;

import com.caldevia.official.api.model.ReviewList;
import com.caldevia.official.api.model.WatchProvidersResponse;

public interface ListView extends ConnectionView {

    void onReviewsLoaded(ReviewList recommendations);

    void onMoreReviewsLoaded(ReviewList recommendations);

    void onWatchProvidersLoaded(WatchProvidersResponse results);
}
