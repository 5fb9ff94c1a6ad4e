package com.brarofen.eyepetizer.util;

/**
 * Told of a countdown that a view shows.
 */
public interface CountDownCallback {
}
