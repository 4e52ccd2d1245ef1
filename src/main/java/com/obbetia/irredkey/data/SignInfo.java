/*
 * Holds a user's sign-in state: today's flag, total and consecutive day counts, national ranking
 * and the time of the last sign-in, plus a selection flag. isSignedToday decides from
 * lastSignedTick alone by comparing calendar days, so its answer can differ from the signToday
 * field.
 */
package com.obbetia.irredkey.data;

import java.io.Serializable;
import java.util.Calendar;

public class SignInfo implements Serializable {

    private static final long serialVersionUID = 6042013475067534826L;

    private int signToday;
    private int accumDays;
    private int contDays;
    private int nationalRanking;

    //最后一次的签到时间
    private long  lastSignedTick = 0;
    private boolean isSelectSignStatus;


    public boolean isSelectSignStatus() {
        return isSelectSignStatus;
    }

    public void setSelectSignStatus(boolean isSelectSignStatus) {
        this.isSelectSignStatus = isSelectSignStatus;
    }

    public SignInfo() {
    }

    /**
     * When isSign is 1 the last sign-in time becomes now, so isSignedToday returns true. Any other
     * value sets it to 0, the epoch, which makes isSignedToday false.
     */
    public SignInfo(int isSign, int signCount, int consecutiveCount) {
        this.signToday = isSign;
        this.accumDays = signCount;
        this.contDays = consecutiveCount;
        if (isSign == 1) {
            lastSignedTick = System.currentTimeMillis();
        }else {
            lastSignedTick = 0;
        }
    }


    /**
     * 检测今天是否已经签到过
     * @return    true(今天已经签到)、false(今天还未签到)
     */
    public boolean isSignedToday()
    {
        // Compares year and day of year in the default time zone, so a sign-in at 23:59 and a
        // check at 00:01 count as different days.
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastSignedTick);
        if (last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
            return true;
        else
            return false;
    }


    public int getAccumDays() {
        return accumDays;
    }

    public void setAccumDays(int accumDays) {
        this.accumDays = accumDays;
    }

    public int getContDays() {
        return contDays;
    }

    public void setContDays(int contDays) {
        this.contDays = contDays;
    }

    public int getNationalRanking() {
        return nationalRanking;
    }

    public void setNationalRanking(int nationalRanking) {
        this.nationalRanking = nationalRanking;
    }

    public int getSignToday() {
        return signToday;
    }

    public void setSignToday(int signToday) {
        this.signToday = signToday;
    }

    public long getLastSignedTick() {
        return lastSignedTick;
    }

    /**
     * Milliseconds since the epoch, as isSignedToday reads it with setTimeInMillis.
     */
    public void setLastSignedTick(long lastSignedTick) {
        this.lastSignedTick = lastSignedTick;
    }


}
