/* Stand-in for the Easemob chat SDK (see EMChatManager): a picture; its remote path is its file. */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
  private final String localUrl;

  public ImageMessageBody(File file) {
    this.localUrl = file.getAbsolutePath();
  }

  public String getLocalUrl() { return localUrl; }

  public String getRemoteUrl() { return localUrl; }
}
