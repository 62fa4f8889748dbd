// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Stand-in for the PCG host: an event of the host's module manager. The stand-in sends none.
 */
public class ModuleEvent {
}
