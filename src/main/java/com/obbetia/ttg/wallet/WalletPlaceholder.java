/*
 * Empty public class with no fields, methods or constructors declared.
 */
package com.obbetia.ttg.wallet;

public class WalletPlaceholder {
}
