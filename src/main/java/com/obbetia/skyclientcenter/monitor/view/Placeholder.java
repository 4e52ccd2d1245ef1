/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obbetia.skyclientcenter.monitor.view;

class Placeholder {
}
