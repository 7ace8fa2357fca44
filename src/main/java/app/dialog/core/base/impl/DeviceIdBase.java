/*
 * Empty abstract type; it is the parameter type of DeviceIdStore's constructor.
 */
package app.dialog.core.base.impl;

public abstract class DeviceIdBase {
}
