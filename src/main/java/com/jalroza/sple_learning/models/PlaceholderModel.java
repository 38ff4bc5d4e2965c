/*
 * Declares an empty class with no fields or methods.
 */
package com.jalroza.sple_learning.models;

public class PlaceholderModel {
}
