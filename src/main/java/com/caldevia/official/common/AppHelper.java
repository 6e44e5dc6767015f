/*
 * Static helpers used across the app: an amount formatter that turns a double into display text
 * with cut, not rounded, decimals; a lookup that picks a per-country provider entry by two-letter
 * code; a country code taken from the SIM or the device locale; a deep-link builder; and string
 * storage. The preference methods all go through getPrefs, so savePref, getPref and the user-name
 * pair read and write one shared store.
 */
package com.caldevia.official.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.caldevia.official.api.model.CountryProviders;
import com.caldevia.official.api.model.ProviderRegion;
import com.caldevia.official.common.callback.CrashLogger;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class AppHelper implements SupportMarker {

    /**
     * Works on a fixed twelve-digit text form of the value and keeps or drops digits by position.
     * For example, with inDollars true and toMultiRepresents 0, 1234.5 gives "1,234.50", 1234.5678
     * gives "1,234.567" and 1234 gives "1,234.00". Any exception is caught and "0" is returned:
     * NaN or infinity has no decimal point for the substring, and an integer part beyond the long
     * range fails to parse.
     */
    public static String formatAmount(double value, int toMultiRepresents, boolean inDollars) {
        try {
            System.out.println("------ Amount ------>>");
            System.out.println("Amount received: " + value);
            // Locale.US fixes the grouping separator to a comma whatever the device language is.
            DecimalFormat format =  (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);

            // using 12 digit precision
            String valueDouble = String.format(Locale.US,"%.12f", value);
            // For finite values, %.12f in Locale.US always gives a point followed by exactly
            // twelve digits, rounded at the twelfth place, so the decimal part below is 13
            // characters long.
            int decimalPlace = valueDouble.indexOf(".");

            // slicing string number
            final String valueSlicedStringInteger = valueDouble.substring(0,decimalPlace);
            // The leading point is kept, so index 0 of the decimal part is '.' and the digits
            // start at index 1.
            String valueSlicedStringDecimal = valueDouble.substring(decimalPlace);

            System.out.println("Double Number       : " + valueDouble);
            System.out.println("Decimal Part        : " + valueSlicedStringDecimal);
            System.out.println("Decimal Part length : " + valueSlicedStringDecimal.length());
            System.out.println("Integer Part        : " + valueSlicedStringInteger);

            // Formatting integer number
            String pattern;
            String valueFormatted;
            // The dollar pattern groups thousands, while the plain one does not: 1234567 prints as
            // "1,234,567" or as "1234567".
            if (inDollars) {
                pattern = "###,##0";
            } else {
                pattern = "#0";
            }
            // Only the parsed integer text is formatted, never the double itself, because
            // formatting the double with these patterns would round the fraction into the integer
            // (1.5 would print as "2").
            format.applyPattern(pattern);
            // "-0" parses to 0: keep the sign of amounts between -1 and 0
            valueFormatted = (valueSlicedStringInteger.equals("-0") ? "-" : "") + format.format(Long.parseLong(valueSlicedStringInteger));

            // Code for decimal number
            String returnAmount;
            final StringBuilder valueDecimalBuilder = new StringBuilder(valueSlicedStringDecimal);
            System.out.println("Integer valueFormatted        : " + valueFormatted);

            // Check for money
            String moneyCheck = ".000000000000";
            // Only values whose twelve-digit rounding is whole match here, so 2.0000000000001 also
            // prints as "2.00".
            if (moneyCheck.equalsIgnoreCase(valueSlicedStringDecimal)) {
                // Case it is equal to 0.00
                returnAmount = valueFormatted + ".00";
            } else {
                // A value of 1 keeps the point and one digit, so ".567800000000" becomes ".5". Any
                // other value takes the normal branch.
                if (toMultiRepresents == 1) {
                    // Multi represent
                    // Case it is not equal to 0.00
                    returnAmount = valueFormatted + valueDecimalBuilder.charAt(0) + valueDecimalBuilder.charAt(1);
                } else {
                    // Normal represent case
                    if (valueSlicedStringDecimal.length() == 3) {
                        returnAmount = valueFormatted + valueSlicedStringDecimal.charAt(0) + valueSlicedStringDecimal.charAt(1)
                                + valueSlicedStringDecimal.charAt(2);
                    } else if ((valueSlicedStringDecimal.length() > 5)
                            && (valueSlicedStringDecimal.charAt(3) == '0')
                            && (valueSlicedStringDecimal.charAt(4) == '0')
                            && (valueSlicedStringDecimal.charAt(5) == '0')) {
                        // This branch is taken when the third to fifth decimal digits are zero, so
                        // two decimals are kept and later digits are ignored. Both 0.25 and
                        // 0.2500001 give ".25".
                        returnAmount = valueFormatted + valueSlicedStringDecimal.charAt(0) + valueSlicedStringDecimal.charAt(1)
                                + valueSlicedStringDecimal.charAt(2);
                    } else {
                        // Otherwise three decimals are kept and the rest are dropped without
                        // rounding. For 1.2399, ".239900000000" gives ".239", not ".240".
                        returnAmount = valueFormatted + valueSlicedStringDecimal.charAt(0) + valueSlicedStringDecimal.charAt(1)
                                + valueSlicedStringDecimal.charAt(2) + valueSlicedStringDecimal.charAt(3);
                    }
                }
            }
            System.out.println("Amount returned: " + returnAmount);
            System.out.println("<<------ Amount ------");
            return returnAmount;

        } catch (Exception e) {
            System.out.println("toDecimalPoints " + e.toString());
        }
        // This is reached only after a caught exception, because every path through the try block
        // returns.
        return "0";
    }

    /**
     * Compares the code, ignoring case, with a fixed list of two-letter codes and returns the
     * matching field of providers. A null code, a code not in the list, or a listed code whose
     * field is null all return null, so callers must handle a missing entry. providers is
     * dereferenced only after a code matches, so a null providers fails only for a listed code.
     */
    public static ProviderRegion findCountryConfig(final CountryProviders providers, final String countryCode) {
        if ("AR".equalsIgnoreCase(countryCode) && providers.argentina != null) {
            return providers.argentina;
        }
        if ("AT".equalsIgnoreCase(countryCode) && providers.austria != null) {
            return providers.austria;
        }
        if ("AU".equalsIgnoreCase(countryCode) && providers.australia != null) {
            return providers.australia;
        }
        if ("BE".equalsIgnoreCase(countryCode) && providers.belgium != null) {
            return providers.belgium;
        }
        if ("BR".equalsIgnoreCase(countryCode) && providers.brazil != null) {
            return providers.brazil;
        }
        if ("CA".equalsIgnoreCase(countryCode) && providers.canada != null) {
            return providers.canada;
        }
        if ("CH".equalsIgnoreCase(countryCode) && providers.switzerland != null) {
            return providers.switzerland;
        }
        if ("CL".equalsIgnoreCase(countryCode) && providers.chile != null) {
            return providers.chile;
        }
        if ("CO".equalsIgnoreCase(countryCode) && providers.colombia != null) {
            return providers.colombia;
        }
        if ("CZ".equalsIgnoreCase(countryCode) && providers.czechRepublic != null) {
            return providers.czechRepublic;
        }
        if ("DE".equalsIgnoreCase(countryCode) && providers.germany != null) {
            return providers.germany;
        }
        if ("DK".equalsIgnoreCase(countryCode) && providers.denmark != null) {
            return providers.denmark;
        }
        if ("EC".equalsIgnoreCase(countryCode) && providers.ecuador != null) {
            return providers.ecuador;
        }
        if ("EE".equalsIgnoreCase(countryCode) && providers.estonia != null) {
            return providers.estonia;
        }
        if ("ES".equalsIgnoreCase(countryCode) && providers.spain != null) {
            return providers.spain;
        }
        if ("FI".equalsIgnoreCase(countryCode) && providers.finland != null) {
            return providers.finland;
        }
        if ("FR".equalsIgnoreCase(countryCode) && providers.france != null) {
            return providers.france;
        }
        if ("GB".equalsIgnoreCase(countryCode) && providers.greatBritain != null) {
            return providers.greatBritain;
        }
        if ("GR".equalsIgnoreCase(countryCode) && providers.greece != null) {
            return providers.greece;
        }
        if ("HU".equalsIgnoreCase(countryCode) && providers.hungary != null) {
            return providers.hungary;
        }
        if ("ID".equalsIgnoreCase(countryCode) && providers.indonesia != null) {
            return providers.indonesia;
        }
        if ("IE".equalsIgnoreCase(countryCode) && providers.ireland != null) {
            return providers.ireland;
        }
        if ("IN".equalsIgnoreCase(countryCode) && providers.india != null) {
            return providers.india;
        }
        if ("IT".equalsIgnoreCase(countryCode) && providers.italy != null) {
            return providers.italy;
        }
        if ("JP".equalsIgnoreCase(countryCode) && providers.japan != null) {
            return providers.japan;
        }
        if ("KR".equalsIgnoreCase(countryCode) && providers.southKorea != null) {
            return providers.southKorea;
        }
        if ("LT".equalsIgnoreCase(countryCode) && providers.lithuania != null) {
            return providers.lithuania;
        }
        if ("LV".equalsIgnoreCase(countryCode) && providers.latvia != null) {
            return providers.latvia;
        }
        if ("MX".equalsIgnoreCase(countryCode) && providers.mexico != null) {
            return providers.mexico;
        }
        if ("MY".equalsIgnoreCase(countryCode) && providers.malaysia != null) {
            return providers.malaysia;
        }
        if ("NL".equalsIgnoreCase(countryCode) && providers.netherlands != null) {
            return providers.netherlands;
        }
        if ("NO".equalsIgnoreCase(countryCode) && providers.norway != null) {
            return providers.norway;
        }
        if ("NZ".equalsIgnoreCase(countryCode) && providers.newZealand != null) {
            return providers.newZealand;
        }
        if ("PE".equalsIgnoreCase(countryCode) && providers.peru != null) {
            return providers.peru;
        }
        if ("PH".equalsIgnoreCase(countryCode) && providers.philippines != null) {
            return providers.philippines;
        }
        if ("PL".equalsIgnoreCase(countryCode) && providers.poland != null) {
            return providers.poland;
        }
        if ("PT".equalsIgnoreCase(countryCode) && providers.portugal != null) {
            return providers.portugal;
        }
        if ("RO".equalsIgnoreCase(countryCode) && providers.romania != null) {
            return providers.romania;
        }
        if ("RU".equalsIgnoreCase(countryCode) && providers.russia != null) {
            return providers.russia;
        }
        if ("SE".equalsIgnoreCase(countryCode) && providers.sweden != null) {
            return providers.sweden;
        }
        if ("SG".equalsIgnoreCase(countryCode) && providers.singapore != null) {
            return providers.singapore;
        }
        if ("TH".equalsIgnoreCase(countryCode) && providers.thailand != null) {
            return providers.thailand;
        }
        if ("TR".equalsIgnoreCase(countryCode) && providers.turkey != null) {
            return providers.turkey;
        }
        if ("US".equalsIgnoreCase(countryCode) && providers.unitedStates != null) {
            return providers.unitedStates;
        }
        if ("VE".equalsIgnoreCase(countryCode) && providers.venezuela != null) {
            return providers.venezuela;
        }
        if ("ZA".equalsIgnoreCase(countryCode) && providers.southAfrica != null) {
            return providers.southAfrica;
        }
        return null;
    }

    /**
     * Uses the SIM's country code only when the SIM state is ready, and otherwise uses the default
     * locale's country. The result is upper-cased, so "de" from the SIM becomes "DE".
     */
    public static String getSimCountryCode(@NonNull final Context context) {
        final TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String ISOCode;
        Locale defaultLocale = Locale.getDefault();
        if (tManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            ISOCode = tManager.getSimCountryIso();
            defaultLocale = Locale.getDefault();
        } else {
            ISOCode = defaultLocale.getCountry();
        }

        ISOCode = ISOCode.toUpperCase(defaultLocale);
        return ISOCode;
    }

    /**
     * Returns an empty string, not null, when the key has never been saved.
     */
    public static String getPref(@NonNull final Context context,@NonNull final String key) {
        return getPrefs(context).getString(key,"");
    }

    /**
     * The inner link's '=' and '&' are percent-encoded as %3D and %26 so they stay inside the link
     * parameter and do not split the outer query. category and movieId are inserted unencoded, so
     * an '&' in either of them would end that parameter early.
     */
    public static String buildDeepLink(String category, String movieId) {
        String url = "https://deeplink.example/?link=https://web.example/?type%3D" + category + "%26id%3D" + movieId  + "&apn=com.caldevia.official";

        // Logged with type "I", which CrashLogger does not forward, so this call records nothing.
        CrashLogger.log("I", "URL: " + url);
        return url;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getPref sees the value before it is persisted.
     */
    public static void savePref(@NonNull final Context context,@NonNull final String key,@NonNull final String value) {
        CrashLogger.log("I", "Save in pref : " + key + " --> " + value);
        final SharedPreferences preferences = getPrefs(context);
        preferences.edit()
                .putString(key,value)
                .apply();
    }

    /**
     * Every preference helper here uses this one private file, so renaming it would leave values
     * already saved unreadable through these methods.
     */
    private static SharedPreferences getPrefs(@NonNull final Context context) {
        return context.getSharedPreferences("com.caldevia.officialPREF.devdev", Context.MODE_PRIVATE);
    }

    /**
     * Uses the same key that getUserName reads.
     */
    public static void saveUserName(@NonNull final Context context,@NonNull final String userName) {
        savePref(context, "int_user_name",userName);
    }

    public static String getUserName(@NonNull final Context context) {
        return getPref(context,"int_user_name");
    }
}
