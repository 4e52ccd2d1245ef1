/*
 * Keeps the air-conditioner state as one ACValues record per mode, built from ACValueBridge's mode
 * labels, plus an index that picks the current record. Each record stores power, mode,
 * temperature, fan speed and sweep. Every setting except power is a position in the matching
 * ACValueBridge label list. The setters wrap by that list's size, so stepping cycles through the
 * labels. Callers reach a record through getACValue, switchMode or toggleMode, and the latter two
 * also switch it on. Because each mode has its own record, settings changed in one mode are kept
 * when switching away and back.
 */
package com.quaritra.iot.data.kiwik;

import java.util.ArrayList;
import java.util.List;

public class ACModeValues {
    /**
     * Power uses 0 for on and 1 for off, while its label list has "OFF" at position 0, so
     * getPowerIndex and setPowerIndex translate between the two.
     */
    public static final int KW_POWER_ON = 0;
    public static final int KW_MODE_COOL = 0;
    public static final int KW_POWER_OFF = 1;

    /**
     * Only switchMode, which range-checks, and toggleMode, which wraps, change this index, so it
     * stays a valid position in mModeKwACValues.
     */
    private int mCurModeIdx = 0;
    private List<ACValues> mModeKwACValues = new ArrayList<>();

    /**
     * Builds one record per mode label, in list order, so record i holds mode i.
     */
    public ACModeValues() {
        List<Object> mStatus = ACValueBridge.getStatus(ACValueBridge.SKY_KEY_MODE);
        for(Object mode : mStatus) {
            mModeKwACValues.add(new ACValues(mode));
        }
    }

    /**
     * An out-of-range newMode returns null and keeps the current mode unchanged.
     */
    public ACValues switchMode(int newMode) {
        ACValues v = null;
        if(newMode >=0 && newMode < mModeKwACValues.size()) {
            mCurModeIdx = newMode;
            v = mModeKwACValues.get(mCurModeIdx);
            v.power = KW_POWER_ON;
        }
        return v;
    }

    /**
     * Wraps after the last mode, so with five modes index 4 goes back to 0.
     */
    public ACValues toggleMode() {
        mCurModeIdx ++;
        mCurModeIdx %= mModeKwACValues.size();
        ACValues v = mModeKwACValues.get(mCurModeIdx);
        v.power = KW_POWER_ON;
        return v;
    }

    public ACValues getACValue() {
        return mModeKwACValues.get(mCurModeIdx);
    }

    /**
     * A record starts off, with speed and sweep at their first label, "auto", and temp 8, which
     * selects the ninth temperature label, "24".
     */
    public static class ACValues {
        public int power = KW_POWER_OFF;
        public int mode = KW_MODE_COOL;
        public int temp = 8;
        public int speed = 0;
        public int sweep = 0;

        /**
         * The branches must follow the order of ACValueBridge's mode list so that mode equals the
         * label's position; any other label throws.
         */
        public ACValues(Object forMode) {
            if(forMode.equals("cool")) {
                mode = 0;
            } else if(forMode.equals("dehumidify")) {
                mode = 1;
            } else if(forMode.equals("air")) {
                mode = 2;
            } else if(forMode.equals("heat")) {
                mode = 3;
            } else if(forMode.equals("auto")) {
                mode = 4;
            } else {
                throw new RuntimeException("invlide mode : " + forMode);
            }
        }

        /**
         * Sets the named setting straight to newStatus through its setter; an unknown key changes
         * nothing and returns -1.
         */
        public int toggleTo(int skyKeyId, int newStatus) {
            int newIdx = -1;
            switch (skyKeyId) {
                case ACValueBridge.SKY_KEY_MODE:
                    newIdx = setModeIndex(newStatus);
                    break;
                case ACValueBridge.SKY_KEY_POWER:
                    newIdx = setPowerIndex(newStatus);
                    break;
                case ACValueBridge.SKY_KEY_SPEED:
                    newIdx = setSpeedIndex(newStatus);
                    break;
                case ACValueBridge.SKY_KEY_SWEEP:
                    newIdx = setSweepIndex(newStatus);
                    break;
                case ACValueBridge.SKY_KEY_TEMP:
                    newIdx = setTempIndex(newStatus);
                    break;
            }
            return newIdx;
        }

        /**
         * Steps the setting one place from its current index and lets the setter wrap, so speed 3
         * becomes 4 % 4 = 0; unknown keys return -1.
         */
        public int toggle(int skyKeyId) {
            int newIdx = -1;
            int idx = getIndex(skyKeyId);
            switch (skyKeyId) {
                case ACValueBridge.SKY_KEY_MODE:
                    idx ++;
                    newIdx = setModeIndex(idx);
                    break;
                case ACValueBridge.SKY_KEY_POWER:
                    idx ++;
                    newIdx = setPowerIndex(idx);
                    break;
                case ACValueBridge.SKY_KEY_SPEED:
                    idx ++;
                    newIdx = setSpeedIndex(idx);
                    break;
                case ACValueBridge.SKY_KEY_SWEEP:
                    idx ++;
                    newIdx = setSweepIndex(idx);
                    break;
                case ACValueBridge.SKY_KEY_TEMP:
                    idx ++;
                    newIdx = setTempIndex(idx);
                    break;
            }
            return newIdx;
        }

        public int getIndex(int skyKeyId) {
            int idx = -1;

            switch (skyKeyId) {
                case ACValueBridge.SKY_KEY_MODE:
                    idx = getModeIndex();
                    break;
                case ACValueBridge.SKY_KEY_POWER:
                    idx = getPowerIndex();
                    break;
                case ACValueBridge.SKY_KEY_SPEED:
                    idx = getSpeedIndex();
                    break;
                case ACValueBridge.SKY_KEY_SWEEP:
                    idx = getSweepIndex();
                    break;
                case ACValueBridge.SKY_KEY_TEMP:
                    idx = getTempIndex();
                    break;
            }
            return idx;
        }

        public int getPowerIndex() {
            return (power == KW_POWER_OFF ? 0 : 1);
        }

        /**
         * Even positions mean off and odd mean on: from on, index 1 steps to 2, and 2 % 2 = 0
         * gives off. Returns the stored power value rather than the position, so on yields 0.
         */
        public int setPowerIndex(int idx) {
            if(idx % ACValueBridge.getStatus(ACValueBridge.SKY_KEY_POWER).size() == 0) {
                power = KW_POWER_OFF;
            } else {
                power = KW_POWER_ON;
            }
            return power;
        }

        public int getModeIndex() {
            return mode;
        }

        /**
         * Changes only this record's mode field, not the current-mode index in ACModeValues; 5
         * wraps to 0.
         */
        public int setModeIndex(int idx) {
            mode = idx;
            mode %= ACValueBridge.getStatus(ACValueBridge.SKY_KEY_MODE).size();
            return mode;
        }

        public int getTempIndex() {
            return temp;
        }

        /**
         * With fifteen labels, stepping past "30" at index 14 wraps to "16".
         */
        public int setTempIndex(int idx) {
            temp = idx;
            temp %= ACValueBridge.getStatus(ACValueBridge.SKY_KEY_TEMP).size();
            return temp;
        }

        public int getSpeedIndex() {
            return speed;
        }

        public int setSpeedIndex(int idx) {
            speed = idx;
            speed %= ACValueBridge.getStatus(ACValueBridge.SKY_KEY_SPEED).size();
            return speed;
        }

        public int getSweepIndex() {
            return sweep;
        }

        public int setSweepIndex(int idx) {
            sweep = idx;
            sweep %= ACValueBridge.getStatus(ACValueBridge.SKY_KEY_SWEEP).size();
            return sweep;
        }

        /**
         * Power's label is looked up through getPowerIndex because the stored power value is not a
         * list position.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            List<Object> pStatus = ACValueBridge.getStatus(ACValueBridge.SKY_KEY_POWER);
            List<Object> mStatus = ACValueBridge.getStatus(ACValueBridge.SKY_KEY_MODE);
            List<Object> sStatus = ACValueBridge.getStatus(ACValueBridge.SKY_KEY_SWEEP);
            List<Object> ssStatus = ACValueBridge.getStatus(ACValueBridge.SKY_KEY_SPEED);
            List<Object> tStatus = ACValueBridge.getStatus(ACValueBridge.SKY_KEY_TEMP);
            builder.append("power: ").append(power).append(", ").append(pStatus.get(getPowerIndex())).append("\n");
            builder.append("mode: ").append(mode).append(", ").append(mStatus.get(mode)).append("\n");
            builder.append("sweep: ").append(sweep).append(", ").append(sStatus.get(sweep)).append("\n");
            builder.append("speed: ").append(speed).append(", ").append(ssStatus.get(speed)).append("\n");
            builder.append("temp: ").append(temp).append(", ").append(tStatus.get(temp)).append("\n");
            return builder.toString();
        }


    }
}
