/*
 * Empty base that HouseInfo and Order extend to become Serializable.
 */
package com.meltelix.homemaking.data.bean;

import java.io.Serializable;

public class IEntity implements Serializable {

  public IEntity() {
  }
}
