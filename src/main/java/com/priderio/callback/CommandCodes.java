/*
 * Integer constants grouped by prefix: error codes 16 to 22, command codes 4 to 12, mode values 0
 * and 1, and result values 0 to 2. Values repeat across groups, for example MODE_INIT and
 * RESULT_OK are both 0, so a number only has meaning within its group.
 */
package com.priderio.callback;

public class CommandCodes {
   public static int ERR_BUSY = 22;
   public static int ERR_CHECKSUM = 17;
   public static int ERR_CRC = 19;
   public static int ERR_FORMAT = 18;
   public static int ERR_LENGTH = 16;
   public static int ERR_NO_ACK = 21;
   public static int ERR_TIMEOUT = 20;
   public static int CMD_ABORT = 12;
   public static int CMD_ACK = 6;
   public static int CMD_CONFIRM = 11;
   public static int CMD_DONE = 7;
   public static int CMD_PING = 10;
   public static int CMD_RECV = 5;
   public static int CMD_RETRY = 8;
   public static int CMD_SEND = 4;
   public static int CMD_TIMEOUT = 9;
   public static int MODE_INIT = 0;
   public static int MODE_SYNC = 1;
   public static int RESULT_FAIL = 2;
   public static int RESULT_OK = 0;
   public static int RESULT_PENDING = 1;
}
