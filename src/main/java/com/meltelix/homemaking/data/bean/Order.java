/*
 * Order entity with no fields; it gets only Serializable through IEntity.
 */
package com.meltelix.homemaking.data.bean;

public class Order extends IEntity{

}
