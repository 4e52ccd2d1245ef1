/*
 * Data holder for one remote entry; index defaults to -1 rather than 0.
 */
package com.quaritra.iot.update;

public class Remoter {
    public String type;
    public String brand;
    public String model;
    public String data;
    public String keyType;
    public int areaCode;
    public int index = -1;
}
