/*
 * Class with no members; TaskConfig declares a field of this type.
 */
package com.priderio.codec;

public class ConfigListener {
}
