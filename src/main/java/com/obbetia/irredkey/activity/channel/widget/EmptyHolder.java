/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obbetia.irredkey.activity.channel.widget;

class EmptyHolder {

}
