/* Stand-in for the Umeng push SDK's message entity: the fields the app reads. */
package com.umeng.message.entity;

public class UMessage {
  public String custom;
  public String after_open;

  public UMessage(String custom, String afterOpen) {
    this.custom = custom;
    this.after_open = afterOpen;
  }
}
