/*
 * Declares an empty class with no fields or methods.
 */
package com.obvaza.adapter;

class EmptyMarker{
}
