/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obbetia.irredkey.activity.address.district;

class RegionMarkerD {
}
