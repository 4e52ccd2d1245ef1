/*
 * Holds one measured pulse, either as high and low durations or as a single period t, and compares
 * pulses with fixed tolerances: 100 on each duration or on the total, 0.15 on the low/high ratio.
 */
package com.quaritra.iot.transmitter.sky;

//每level 对比解析
class LeveLPair {
    /**
     * A pair built from t leaves high and low at 0, which the comparisons treat as having no
     * halves.
     */
    int high, low, tTime;
    double ratio = 0;

    public LeveLPair(int t) {
        tTime = t;
    }

    public LeveLPair(int high, int low) {
        this.high = high;
        this.low = low;
    }

    public boolean isHighLowRatioEqual(double r) {
        boolean res = false;
        if (high > 0 && low > 0) {
            // The ratio is cached on the first call with both halves positive and reused
            // afterwards; e.g. high 200 and low 600 give 3.0, which matches r = 3.1.
            if (ratio == 0) {
                ratio = low * 1.0 / high;
            }
            if (Math.abs(ratio - r) < 0.15) {
                res = true;
            }
        }
        return res;
    }

    public boolean isHighLowEqual() {
        return high > 0 && low > 0 && Math.abs(high - low) < 100;
    }

    public boolean isHighLowEqual(int h, int l) {
        return high > 0 && low > 0 && Math.abs(high - h) < 100
                && Math.abs(low - l) < 100;
    }

    public boolean isHighLowEqual(int time) {
        return high > 0 && low > 0 && Math.abs(high - time) < 100
                && Math.abs(low - time) < 100;
    }

    public boolean isTEqual(int time) {
        return Math.abs(getT() - time) < 100;
    }

    public boolean isTEqual(int time, int tolerance) {
        return Math.abs(getT() - time) < tolerance;
    }

    @Override
    public boolean equals(Object obj) {
        boolean res = false;
        // Pairs with both halves match when each half is within 100, otherwise only by identity; a
        // pair without halves compares totals from getT.
        if (LeveLPair.class.equals(obj.getClass())) {
            LeveLPair pair = ((LeveLPair) obj);
            if (high > 0 && low > 0) {
                if (Math.abs(pair.high - this.high) < 100
                        && Math.abs(pair.low - this.low) < 100) {
                    res = true;
                } else {
                    res = super.equals(obj);
                }
            } else {
                res = Math.abs(this.tTime - pair.getT()) < 100;
            }
        }
        return res;
    }

    public int getT() {
        if (tTime == 0) {
            return high + low;
        }
        return tTime;
    }

    double getTheRate(LeveLPair anotherOne) {
        // Divides as double, so a zero high in anotherOne gives Infinity or NaN rather than
        // throwing.
        return this.high * 1.0 / anotherOne.high;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (tTime > 0) {
            sb.append("t:").append(tTime);
        } else {
            sb.append(high).append(",").append(low);
        }
        return sb.toString();
    }
}
