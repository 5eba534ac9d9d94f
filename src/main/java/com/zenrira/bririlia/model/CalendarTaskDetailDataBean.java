/*
 * Empty subclass of BaseBean; it adds no fields or methods.
 */
package com.zenrira.bririlia.model;

public class CalendarTaskDetailDataBean extends BaseBean {
}
