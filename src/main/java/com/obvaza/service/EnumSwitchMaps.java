/*
 * Declares an empty package-private class with no members.
 */
package com.obvaza.service;

class EnumSwitchMaps {

}
