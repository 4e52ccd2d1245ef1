/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.obbetia.video.search;

class SearchStubB {
}
