/*
 * An empty class in the utilities package that declares no members.
 */
package com.welrozo.gp_companion.utilities;

public class GeognosCountryFlag {
}
