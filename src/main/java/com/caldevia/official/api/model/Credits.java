package com.caldevia.official.api.model;

import java.util.ArrayList;

/**
 * Class Credits - Cast and crew appended to details
 */
public class Credits {
    /**
     * Either list is null when the details were fetched without credits.
     */
    public ArrayList<CastMember> cast;
    public ArrayList<CrewMember> crew;
}
