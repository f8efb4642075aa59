/*
 * Declares an empty public class with no fields or methods.
 */
package com.soldevel.photoeffects.ads;

public class ConnectionDetector {
}
