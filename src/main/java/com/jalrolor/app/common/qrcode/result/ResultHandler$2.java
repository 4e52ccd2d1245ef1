package com.jalrolor.app.common.qrcode.result;

/**
 * No buttons, no title; built with a null activity and result.
 */
final class ResultHandler$2 extends ResultHandler {
public int getButtonCount() {
return 0;
}
public int getButtonText(int arg0) {
return 0;
}
public int getDisplayTitleId() {
return 0;
}
public void handleButtonPress(int arg0) {
}

protected ResultHandler$2() {
super(null, null);
}
};
