/*
 * Adds no members of its own; BaseModel's helpers back IAccountManagerModel.
 */
package com.meltelix.homemaking.ui.model.impl;

import com.meltelix.homemaking.ui.model.IAccountManagerModel;

public class AccountManagerModelImpl extends BaseModel implements IAccountManagerModel {

}
