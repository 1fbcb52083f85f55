/*
 * Reuses every field and status helper of Work unchanged.
 */
package com.meltelix.homemaking.data.bean;

public class WorkDetail extends Work {
}
