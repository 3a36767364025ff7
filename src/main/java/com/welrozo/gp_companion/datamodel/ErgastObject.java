/*
 * An empty class with no fields or methods; it holds no data.
 */
package com.welrozo.gp_companion.datamodel;

public class ErgastObject {
}
