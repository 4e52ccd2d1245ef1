/*
 * Plain holder for one entry of a points history; its getters and setters neither check nor
 * convert values.
 */
package com.obbetia.irredkey.bean;

/** One line of the user's points record. */
public class MyIntegralBean {
    private int id;
    private int actionId;
    private int type;
    private String desc;
    /**
     * The points amount is a string, so it is shown as received and must be parsed before any
     * arithmetic.
     */
    private String integral;
    private String time;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getActionId() { return actionId; }
    public void setActionId(int actionId) { this.actionId = actionId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getIntegral() { return integral; }
    public void setIntegral(String integral) { this.integral = integral; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
