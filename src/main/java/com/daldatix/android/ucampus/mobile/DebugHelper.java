/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.daldatix.android.ucampus.mobile;

class DebugHelper {
}
