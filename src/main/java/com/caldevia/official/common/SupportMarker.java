package com.caldevia.official.common;

/**
 * Abstraction for class which will have support util function. Used to indicate that the class
 * offers support or utility like static functions.
 */
public interface SupportMarker {
    // Marker interface
}
