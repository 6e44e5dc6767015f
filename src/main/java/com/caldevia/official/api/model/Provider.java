package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class Provider - A streaming, rent or buy provider
 */
public class Provider {
    /**
     * Either field is null when the JSON lacks it.
     */
    @SerializedName("logo_path")
    public String logoPath;
    @SerializedName("provider_name")
    public String providerName;
}
