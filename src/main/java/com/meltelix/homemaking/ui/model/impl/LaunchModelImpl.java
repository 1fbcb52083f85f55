/*
 * Adds no members; inherits BaseModel's setup to serve ILaunchModel.
 */
package com.meltelix.homemaking.ui.model.impl;

import com.meltelix.homemaking.ui.model.ILaunchModel;

public class LaunchModelImpl extends BaseModel implements ILaunchModel {

}
