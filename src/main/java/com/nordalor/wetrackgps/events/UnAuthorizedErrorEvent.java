/*
 * Event type with no fields, so its class alone is the signal it carries.
 */
package com.nordalor.wetrackgps.events;

public class UnAuthorizedErrorEvent {
}
