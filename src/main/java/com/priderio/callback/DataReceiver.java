/*
 * Single-method callback that receives an ArrayList; PollTask passes the slave list.
 */
package com.priderio.callback;

import java.util.ArrayList;

public interface DataReceiver {
   void receive(ArrayList list);
}
