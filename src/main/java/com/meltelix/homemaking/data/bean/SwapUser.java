/*
 * Serializable holder of a leaveDay string and a list of User cleaners.
 */
package com.meltelix.homemaking.data.bean;

import java.io.Serializable;
import java.util.List;

public class SwapUser implements Serializable {

    public String leaveDay;
    public List<User> cleanerList;
}
