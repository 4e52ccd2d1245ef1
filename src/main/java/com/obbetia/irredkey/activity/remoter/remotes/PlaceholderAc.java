/*
 * An empty class with no fields or methods, so nothing in it runs.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

class PlaceholderAc {
}
