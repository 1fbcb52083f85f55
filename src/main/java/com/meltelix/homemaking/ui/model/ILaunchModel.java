/*
 * Declares no methods; implementing it requires nothing of a class.
 */
package com.meltelix.homemaking.ui.model;

public interface ILaunchModel {
}
