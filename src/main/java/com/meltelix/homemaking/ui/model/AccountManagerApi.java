/*
 * Adds no requests of its own; it only inherits BaseApi's settings and service creation.
 */
package com.meltelix.homemaking.ui.model;

public class AccountManagerApi extends BaseApi {


}
