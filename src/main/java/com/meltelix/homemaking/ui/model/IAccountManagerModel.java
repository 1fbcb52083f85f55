/*
 * Empty interface; an implementing class takes on no method obligations.
 */
package com.meltelix.homemaking.ui.model;

public interface IAccountManagerModel {
}
