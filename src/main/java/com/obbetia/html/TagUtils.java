/*
 * Declares a package-private class with no fields or methods.
 */
package com.obbetia.html;

class TagUtils {
}
