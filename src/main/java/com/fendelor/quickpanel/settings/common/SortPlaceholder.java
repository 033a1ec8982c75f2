/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fendelor.quickpanel.settings.common;

class SortPlaceholder {}
