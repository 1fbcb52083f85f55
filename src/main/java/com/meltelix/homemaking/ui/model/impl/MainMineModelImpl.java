/*
 * Adds no members; inherits BaseModel's setup to serve IMainMineModel.
 */
package com.meltelix.homemaking.ui.model.impl;

import com.meltelix.homemaking.ui.model.IMainMineModel;

public class MainMineModelImpl extends BaseModel implements IMainMineModel {

}
