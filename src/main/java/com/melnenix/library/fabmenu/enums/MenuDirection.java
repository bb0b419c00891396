package com.melnenix.library.fabmenu.enums;

/** Where the reveal menu opens relative to its anchor button. */
public enum MenuDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
