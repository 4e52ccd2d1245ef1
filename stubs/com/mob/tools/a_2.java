/*
 * Stand-in for mob.com's tools library (bundled with ShareSDK, not served by any registry), under
 * the shrunk name its caller uses: the base class of a screen-less helper; it holds nothing here.
 */
package com.mob.tools;

public class a_2 {}
