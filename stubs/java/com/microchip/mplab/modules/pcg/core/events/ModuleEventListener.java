// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Stand-in for the PCG host: hears the events of the host's module manager.
 */
public interface ModuleEventListener {

    void moduleChanged(ModuleEvent moduleEvent);
}
