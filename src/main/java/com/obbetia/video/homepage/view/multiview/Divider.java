/*
 * Empty marker type that DividerViewBinder draws as one divider row per instance.
 */
package com.obbetia.video.homepage.view.multiview;

public class Divider {
}
