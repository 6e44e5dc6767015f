package com.caldevia.official.api.model;

import java.util.ArrayList;

/**
 * Class ProviderRegion - Where to watch in one country
 */
public class ProviderRegion {
    /**
     * Each list is null when that kind of offer is absent for the country.
     */
    public String link;
    public ArrayList<Provider> flatrate;
    public ArrayList<Provider> rent;
    public ArrayList<Provider> buy;
}
