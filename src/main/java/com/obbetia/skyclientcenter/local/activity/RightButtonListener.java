/*
 * Lets the hosted fragment receive LocalDetailsActivity's title-bar right-button clicks.
 */
package com.obbetia.skyclientcenter.local.activity;

public interface RightButtonListener {

	/**
	 * TitleBar上的右侧按钮点击回调
	 */
	boolean onRightAction();
}
