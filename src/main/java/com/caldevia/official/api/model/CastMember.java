package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class CastMember - An actor and the character played
 */
public class CastMember {
    /**
     * Gson fills these. Any field missing from the JSON stays null.
     */
    public String name;
    public String character;
    @SerializedName("profile_path")
    public String profilePath;
}
