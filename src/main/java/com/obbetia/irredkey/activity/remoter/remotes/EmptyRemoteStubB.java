/*
 * Empty package-private class with no fields or methods.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

class EmptyRemoteStubB {
}
