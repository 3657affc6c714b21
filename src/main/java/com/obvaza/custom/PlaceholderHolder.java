/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obvaza.custom;

class PlaceholderHolder {
}
