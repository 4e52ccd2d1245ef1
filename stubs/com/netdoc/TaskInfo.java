/*
 * Stand-in for the native NetDoctor network-diagnosis library (not app code): the fields the
 * speed runner fills for one play check.
 */
package com.netdoc;

public class TaskInfo {
    public String tvid;
    public String vid;
    public int timepoint;
    public String aid;
    public String cid;
    public String uid;
    public int vipRes;
    public int vipUser;
    public String cookie;
}
