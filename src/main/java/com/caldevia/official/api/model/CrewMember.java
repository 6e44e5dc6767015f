package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class CrewMember - A crew member and the job done
 */
public class CrewMember {
    /**
     * Gson fills these. Any field missing from the JSON stays null.
     */
    public String name;
    public String job;
    @SerializedName("profile_path")
    public String profilePath;
}
