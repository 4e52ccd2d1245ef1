/*
 * Bundles an SSID with a new Connection and six integer codes, which the constructor fixes at 53
 * to 58; the constructor leaves listener and marker null.
 */
package com.priderio.codec;

public class TaskConfig {
   private ConfigListener listener;
   private int firstCode;
   private int secondCode;
   private int thirdCode;
   private int fourthCode;
   private int fifthCode;
   private int sixthCode;
   private Connection deviceInfo;
   private ConfigMarker marker;
   private String ssid;

   public TaskConfig(String ssid) {
      this.listener = null;
      this.firstCode = 53;
      this.secondCode = 54;
      this.thirdCode = 55;
      this.fourthCode = 56;
      this.fifthCode = 57;
      this.sixthCode = 58;
      this.deviceInfo = new Connection();
      this.marker = null;
      this.ssid = ssid;
   }
}
