/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obvaza.adapter;

class Placeholder {
}
