// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Stand-in for the PCG host: a change of the host's own settings, such as "clockChanged".
 */
public class PCGEvent {

    private final Object source;
    private final String eventType;

    public PCGEvent(Object source, String eventType) {
        this.source = source;
        this.eventType = eventType;
    }

    public Object getSource() {
        return this.source;
    }

    public String getEventType() {
        return this.eventType;
    }
}
