/*
 * Two string lists, both created empty so callers can add to them without null checks.
 */
package com.meltelix.homemaking.biscuit;

import java.util.ArrayList;

public class ResultSet {

    public ArrayList<String> primary;
    public ArrayList<String> secondary;

    public ResultSet() {
        primary = new ArrayList<>();
        secondary = new ArrayList<>();
    }
}
