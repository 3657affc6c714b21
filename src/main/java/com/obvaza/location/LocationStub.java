/*
 * Declares an empty package-private class that has no members.
 */
package com.obvaza.location;

class LocationStub {
}
