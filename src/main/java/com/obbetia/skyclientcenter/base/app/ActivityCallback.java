package com.obbetia.skyclientcenter.base.app;

import android.content.Intent;
import android.os.Bundle;

/** Life-cycle calls that a helper object (such as PhoneManager) takes from its owner. */
public interface ActivityCallback {
	void onCreate(Bundle savedInstanceState);

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
