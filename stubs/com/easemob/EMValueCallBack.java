/* Stand-in for the Easemob chat SDK (see chat.EMChatManager): the outcome of a call with a value. */
package com.easemob;

public interface EMValueCallBack<T> {
  void onSuccess(T value);

  void onError(int code, String message);
}
