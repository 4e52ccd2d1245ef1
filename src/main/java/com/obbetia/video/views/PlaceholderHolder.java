/*
 * An empty package-private class that declares no fields or methods.
 */
package com.obbetia.video.views;

class PlaceholderHolder {
}
