/*
 * Gson matches each country-code key of the watch-provider results object to the field with that
 * SerializedName. Keys that have no field here are dropped. A country missing from the response
 * leaves its field null, so callers must null-check a region before they read its lists. Reading a
 * country means naming its field, so supporting another country takes a new field whose
 * SerializedName is its two-letter code.
 */
package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class CountryProviders - Watch providers keyed by ISO country code
 */
public class CountryProviders {
    /**
     * Gson matches names exactly and by case, so the codes must be the upper-case ISO 3166-1
     * alpha-2 codes that the JSON uses.
     */
    @SerializedName("AR")
    public ProviderRegion argentina;
    @SerializedName("AT")
    public ProviderRegion austria;
    @SerializedName("AU")
    public ProviderRegion australia;
    @SerializedName("BE")
    public ProviderRegion belgium;
    @SerializedName("BR")
    public ProviderRegion brazil;
    @SerializedName("CA")
    public ProviderRegion canada;
    @SerializedName("CH")
    public ProviderRegion switzerland;
    @SerializedName("CL")
    public ProviderRegion chile;
    @SerializedName("CO")
    public ProviderRegion colombia;
    @SerializedName("CZ")
    public ProviderRegion czechRepublic;
    @SerializedName("DE")
    public ProviderRegion germany;
    @SerializedName("DK")
    public ProviderRegion denmark;
    @SerializedName("EC")
    public ProviderRegion ecuador;
    @SerializedName("EE")
    public ProviderRegion estonia;
    @SerializedName("ES")
    public ProviderRegion spain;
    @SerializedName("FI")
    public ProviderRegion finland;
    @SerializedName("FR")
    public ProviderRegion france;
    /**
     * The United Kingdom's ISO code is GB; a field named "UK" would never match.
     */
    @SerializedName("GB")
    public ProviderRegion greatBritain;
    @SerializedName("GR")
    public ProviderRegion greece;
    @SerializedName("HU")
    public ProviderRegion hungary;
    @SerializedName("ID")
    public ProviderRegion indonesia;
    @SerializedName("IE")
    public ProviderRegion ireland;
    @SerializedName("IN")
    public ProviderRegion india;
    @SerializedName("IT")
    public ProviderRegion italy;
    @SerializedName("JP")
    public ProviderRegion japan;
    @SerializedName("KR")
    public ProviderRegion southKorea;
    @SerializedName("LT")
    public ProviderRegion lithuania;
    @SerializedName("LV")
    public ProviderRegion latvia;
    @SerializedName("MX")
    public ProviderRegion mexico;
    @SerializedName("MY")
    public ProviderRegion malaysia;
    @SerializedName("NL")
    public ProviderRegion netherlands;
    @SerializedName("NO")
    public ProviderRegion norway;
    @SerializedName("NZ")
    public ProviderRegion newZealand;
    @SerializedName("PE")
    public ProviderRegion peru;
    @SerializedName("PH")
    public ProviderRegion philippines;
    @SerializedName("PL")
    public ProviderRegion poland;
    @SerializedName("PT")
    public ProviderRegion portugal;
    @SerializedName("RO")
    public ProviderRegion romania;
    @SerializedName("RU")
    public ProviderRegion russia;
    @SerializedName("SE")
    public ProviderRegion sweden;
    @SerializedName("SG")
    public ProviderRegion singapore;
    @SerializedName("TH")
    public ProviderRegion thailand;
    @SerializedName("TR")
    public ProviderRegion turkey;
    /**
     * Null here only means the response had no "US" key; it does not mean the request failed.
     */
    @SerializedName("US")
    public ProviderRegion unitedStates;
    @SerializedName("VE")
    public ProviderRegion venezuela;
    @SerializedName("ZA")
    public ProviderRegion southAfrica;
}
