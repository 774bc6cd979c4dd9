// Stand-in for the page-indicator library (com.rd, not served): how the selected dot moves.
package com.rd.animation.type;

public enum AnimationType {
    NONE, DROP
}
