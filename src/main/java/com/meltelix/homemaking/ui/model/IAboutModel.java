/*
 * Declares no methods, so implementing it adds no required behaviour.
 */
package com.meltelix.homemaking.ui.model;

public interface IAboutModel {
}
