/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.obbetia.irredkey.activity.channel.widget;

class EmptyMarker {
}
