/*
 * Adds no members; inherits BaseModel's setup to serve ILocationModel.
 */
package com.meltelix.homemaking.ui.model.impl;

import com.meltelix.homemaking.ui.model.ILocationModel;

public class LocationModelImpl extends BaseModel implements ILocationModel {

}
