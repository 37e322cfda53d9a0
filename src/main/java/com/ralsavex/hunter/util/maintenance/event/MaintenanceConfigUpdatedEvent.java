package com.ralsavex.hunter.util.maintenance.event;

/**
 * The server maintenance config was refreshed.
 */
public class MaintenanceConfigUpdatedEvent {
}
