package com.priderio.codec;

/**
 * The link a Session or TaskConfig holds; they only create it.
 */
public class Connection {
}
