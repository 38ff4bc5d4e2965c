/*
 * The availability and progress states that an item can be in.
 */
package com.jalroza.sple_learning.enums;

public enum ItemStatus {
    NOT_AVAILABLE,
    DOWNLOADABLE,
    DOWNLOADED,
    ATTENDED,
    NOT_ATTENDED
}
