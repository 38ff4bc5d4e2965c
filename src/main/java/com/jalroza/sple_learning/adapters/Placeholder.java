/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.jalroza.sple_learning.adapters;

class Placeholder {
}
