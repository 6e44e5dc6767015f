/*
 * Converts a year-month-day string into day, abbreviated English month and year, and returns null
 * when parsing fails or the input is null. SimpleDateFormat parses leniently by default, so
 * out-of-range fields roll over instead of failing, and any trailing text after a valid date is
 * ignored.
 */
package com.caldevia.official.common;

import com.caldevia.official.common.callback.CrashLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class DateFormatter - To format the date and
 * other information
 */

public class DateFormatter implements SupportMarker {

    public static String formatDate(String str){
        try{
            CrashLogger.log("I","Original str: " + str);
            Date date=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(str);
            String formattedString = new SimpleDateFormat("dd MMM yyyy",Locale.ENGLISH).format(date);
            CrashLogger.log("I","Formatted str: " + formattedString);
            return formattedString;
        }catch (Exception ex) {
            CrashLogger.log("I","Error format dob " + ex);
        }

        return null;
    }
}
