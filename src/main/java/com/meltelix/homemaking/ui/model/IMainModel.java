/*
 * Empty interface: declares no methods and adds no contract to implementers.
 */
package com.meltelix.homemaking.ui.model;

public interface IMainModel {
}
