/*
 * Adds no members; inherits BaseModel's setup to serve IMainModel.
 */
package com.meltelix.homemaking.ui.model.impl;

import com.meltelix.homemaking.ui.model.IMainModel;

public class MainModelImpl extends BaseModel implements IMainModel {
}
