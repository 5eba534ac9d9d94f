/*
 * Seven event constants: success, failure and in-progress outcomes for both subscribing and
 * unsubscribing, plus one for an incoming notify.
 */
package com.bravotro.common.core.events;

/** Type of internal Subscription events. */
public enum NgnSubscriptionEventTypes {
    SUBSCRIPTION_OK, SUBSCRIPTION_NOK, SUBSCRIPTION_INPROGRESS,
    UNSUBSCRIPTION_OK, UNSUBSCRIPTION_NOK, UNSUBSCRIPTION_INPROGRESS,
    INCOMING_NOTIFY;
}
