/*
 * Adds no members; inherits BaseModel's request setup to serve IAboutModel.
 */
package com.meltelix.homemaking.ui.model.impl;

import com.meltelix.homemaking.ui.model.IAboutModel;

public class AboutModelImpl extends BaseModel implements IAboutModel {


}
