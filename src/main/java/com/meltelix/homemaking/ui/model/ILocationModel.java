/*
 * An empty interface with no methods for implementers to provide.
 */
package com.meltelix.homemaking.ui.model;

public interface ILocationModel {
}
