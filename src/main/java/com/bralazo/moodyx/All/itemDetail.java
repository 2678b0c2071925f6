/*
 * Declares an empty class with no fields or methods.
 */
package com.bralazo.moodyx.All;

public class itemDetail {
}
