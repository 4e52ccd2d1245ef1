package com.velreren.tvapi.tv2.model;

import java.io.Serializable;

/** One album (a film, a series or an episode) as the TV API gives it. */
public class Album implements Serializable {
    public String qpId;
    public String tvQid;
    public String vid;
    public String name;
    public int chnId;
    public int isPurchase;
    public double score;
    public String area;
    public String bkt;
    public String eventId;
    public boolean isSeries;
    public int playTime;
}
