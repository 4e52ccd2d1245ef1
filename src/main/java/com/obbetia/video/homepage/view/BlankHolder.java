/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obbetia.video.homepage.view;

class BlankHolder{
}
