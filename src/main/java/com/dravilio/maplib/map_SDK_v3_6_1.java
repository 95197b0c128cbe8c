/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravilio.maplib;

public class map_SDK_v3_6_1 {
}
