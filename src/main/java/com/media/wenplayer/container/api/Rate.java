/*
 * Declares Rate, an empty public class with no fields or methods.
 */
package com.media.wenplayer.container.api;

public class Rate {
}
