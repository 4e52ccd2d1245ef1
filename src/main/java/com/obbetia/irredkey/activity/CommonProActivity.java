package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;

/**
 * Common problems page, opened from the service center; its help text images are resolved by
 * HelpImageGetter.
 */
public class CommonProActivity extends BaseActionBarActivity {
}
