package com.caldevia.official.api.model;

/**
 * Class DateRange - Release dates window ("yyyy-MM-dd")
 */
public class DateRange {
    /**
     * Fixed-width "yyyy-MM-dd" text sorts in the same order as the dates.
     */
    public String minimum;
    public String maximum;
}
