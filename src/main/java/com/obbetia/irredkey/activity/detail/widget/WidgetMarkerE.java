/*
 * Declares an empty package-private class with no members.
 */
package com.obbetia.irredkey.activity.detail.widget;

class WidgetMarkerE
{
}
