/*
 * Empty package-private class with no members or behavior.
 */
package com.pelvitix.hcollege.library;

class ShareDialog {
}
