/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.obbetia.irredkey.activity.order.adapter;

class ServiceAdapterStub 
{
}
