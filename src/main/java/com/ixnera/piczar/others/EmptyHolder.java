/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixnera.piczar.others;

class EmptyHolder {
}
