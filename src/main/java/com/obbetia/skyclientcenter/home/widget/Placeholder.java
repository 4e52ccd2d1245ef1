/*
 * Declares an empty package-private class with no members.
 */
package com.obbetia.skyclientcenter.home.widget;

class Placeholder {

}
