// Stand-in for Google Mobile Ads' AdValue: the value of one impression, in micros of a currency.
package com.google.android.gms.ads;

import java.util.Random;

public class AdValue {
    public static final int PRECISION_ESTIMATED = 1;
    private static final Random RANDOM = new Random();

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    /** No network answers here, so each impression is an estimate between 0.001 and 0.05 USD. */
    public static AdValue estimate() {
        return new AdValue(PRECISION_ESTIMATED, "USD", 1_000 + RANDOM.nextInt(49_001));
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
