// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Stand-in for the PCG host: a change in a mode's panel, sent to the mode by
 * {@code ModeContainer.fireViewerEvent}.
 */
public class ViewerEvent {

    private final String type;
    private final String property;
    private final Object value;

    /**
     * @param type "action" or "setting"
     * @param property what changed
     * @param value its new value
     */
    public ViewerEvent(String type, String property, Object value) {
        this.type = type;
        this.property = property;
        this.value = value;
    }

    public String getType() {
        return this.type;
    }

    public String getProperty() {
        return this.property;
    }

    public Object getValue() {
        return this.value;
    }
}
