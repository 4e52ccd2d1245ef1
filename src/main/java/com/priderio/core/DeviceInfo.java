/*
 * Holds the state reported for one device, with plain accessors plus decoders for a packed status
 * block. The status int is a bitmask: bits 0 to 2 each announce a two-byte field in statusValue,
 * in bit order. Bit 3 announces a battery/signal pair placed after whichever of those fields are
 * present. Two activity counters are set and read separately and counted down together, and set
 * copies another instance's reported fields into this one.
 */
package com.priderio.core;

import com.b.e.packet.TaskParser;

public class DeviceInfo {
   /**
    * Index 1 is the counter selected by passing true, and index 0 is selected by false.
    */
   private int[] activeTime = new int[2];
   private int function;
   private String masterID;
   private String masterIP;
   private String name = null;
   private int status;
   private byte[] statusValue;
   private String slaveID;
   /**
    * Defaults to 1 until a caller or set assigns another value.
    */
   private int state = 1;
   private int type;
   private TaskParser taskHelper = null;
   private int version;
   private int manufacturer = 0;
   private int manufacturerDeviceType = 0;
   private int manufacturerDeviceModel = 0;
   private int routerDepth = 0;

   public int getActiveTime(boolean second) {
      return second?this.activeTime[1]:this.activeTime[0];
   }

   /**
    * The offset skips two bytes for each of status bits 0 to 2 that is set, so status 0b1011 gives
    * offset 4. If bit 3 is set, the unsigned byte at that offset yields its low seven bits (0x85
    * gives 5), and 255 yields -1. If bit 3 is clear, the result is also -1.
    */
   public int getBatteryValue() {
      int offset = 0;

      int index;
      for(index = 0; index < 3; ++index) {
         if((this.status >> index & 1) != 0) {
            offset += 2;
         }
      }

      byte result = -1;
      if((this.status >> index & 1) != 0) {
         index = this.statusValue[offset] & 255;
         if(index != 255) {
            result = (byte)(index & 127);
         }
      }

      return result;
   }

   public int getFunction() {
      return this.function;
   }

   public int getManufacturer() {
      return this.manufacturer;
   }

   public int getManufacturerDeviceModel() {
      return this.manufacturerDeviceModel;
   }

   public int getManufacturerDeviceType() {
      return this.manufacturerDeviceType;
   }

   public String getMasterID() {
      return this.masterID;
   }

   public String getMasterIP() {
      return this.masterIP;
   }

   public String getName() {
      return this.name;
   }

   public int getRouterDepth() {
      return this.routerDepth;
   }

   /**
    * Uses the same offset rule as getBatteryValue and returns the signed byte after the battery
    * byte, or -1 when status bit 3 is clear.
    */
   public int getSignalValue() {
      int offset = 0;

      int index;
      for(index = 0; index < 3; ++index) {
         if((this.status >> index & 1) != 0) {
            offset += 2;
         }
      }

      byte result = -1;
      if((this.status >> index & 1) != 0) {
         result = this.statusValue[offset + 1];
      }

      return result;
   }

   public String getSlaveID() {
      return this.slaveID;
   }

   public int getState() {
      return this.state;
   }

   public int getStatus() {
      return this.status;
   }

   public byte[] getStatusValue() {
      return this.statusValue;
   }

   public TaskParser getTaskHelper() {
      return this.taskHelper;
   }

   /**
    * Reads a little-endian signed 16-bit value from the first two statusValue bytes, so 0x10, 0xFF
    * give -240. Returns -100000 when status bit 0 is clear.
    */
   public int getTemperature() {
      return (this.status >> 0 & 1) != 0?((this.statusValue[1] << 8) + (this.statusValue[0] & 255)):-100000;
   }

   public int getType() {
      return this.type;
   }

   public int getVersion() {
      return this.version;
   }

   /**
    * True only when both IDs are non-null and equal.
    */
   public boolean isMaster() {
      return this.masterID != null && this.slaveID != null?this.masterID.equals(this.slaveID):false;
   }

   public boolean isSupportTemperature() {
      return (this.status >> 0 & 1) != 0;
   }

   /**
    * Decrements both counters by one and clamps each at zero.
    */
   public void minusAcitveTime() {
      this.activeTime[0]--;
      if(this.activeTime[0] < 0) {
         this.activeTime[0] = 0;
      }

      this.activeTime[1]--;
      if(this.activeTime[1] < 0) {
         this.activeTime[1] = 0;
      }

   }

   /**
    * Copies name only when this instance has none, and leaves the manufacturer fields, routerDepth
    * and taskHelper unchanged. statusValue is assigned by reference, so both objects then share
    * one array.
    */
   public void set(DeviceInfo other) {
      if(this.getName() == null) {
         this.setName(other.name);
      }

      this.setFunction(other.function);
      this.setStatus(other.status);
      this.setStatusValue(other.statusValue);
      this.setState(other.state);
      this.setType(other.type);
      this.setVersion(other.version);
      this.setSlaveID(other.slaveID);
      this.setMasterID(other.masterID);
      this.setMasterIP(other.masterIP);
      this.setActiveTime(other.getActiveTime(true), true);
      this.setActiveTime(other.getActiveTime(false), false);
   }

   public void setActiveTime(int time, boolean second) {
      if(second) {
         this.activeTime[1] = time;
      } else {
         this.activeTime[0] = time;
      }

   }

   public void setFunction(int function) {
      this.function = function;
   }

   public void setManufacturer(int manufacturer) {
      this.manufacturer = manufacturer;
   }

   public void setManufacturerDeviceModel(int manufacturerDeviceModel) {
      this.manufacturerDeviceModel = manufacturerDeviceModel;
   }

   public void setManufacturerDeviceType(int manufacturerDeviceType) {
      this.manufacturerDeviceType = manufacturerDeviceType;
   }

   public void setMasterID(String masterID) {
      this.masterID = masterID;
   }

   public void setMasterIP(String masterIP) {
      this.masterIP = masterIP;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setRouterDepth(int routerDepth) {
      this.routerDepth = routerDepth;
   }

   public void setSlaveID(String slaveID) {
      this.slaveID = slaveID;
   }

   public void setState(int state) {
      this.state = state;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public void setStatusValue(byte[] statusValue) {
      this.statusValue = statusValue;
   }

   public void setTaskHelper(TaskParser taskHelper) {
      this.taskHelper = taskHelper;
   }

   public void setType(int type) {
      this.type = type;
   }

   public void setVersion(int version) {
      this.version = version;
   }
}
