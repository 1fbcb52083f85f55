/*
 * Has no methods, so any class can implement it freely.
 */
package com.meltelix.homemaking.ui.model;

public interface IMainMineModel {
}
