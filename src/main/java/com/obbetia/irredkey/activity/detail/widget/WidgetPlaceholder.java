/*
 * Empty package-private class with no members.
 */
package com.obbetia.irredkey.activity.detail.widget;

class WidgetPlaceholder{
}
