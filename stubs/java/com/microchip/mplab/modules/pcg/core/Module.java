// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;

/**
 * Stand-in for the PCG host: a peripheral of the device, such as "ADC", and what the device
 * description says of it.
 */
public class Module {

    private final String name;
    private final ModuleData moduleData;

    public Module(String name, ModuleData moduleData) {
        this.name = name;
        this.moduleData = moduleData;
    }

    public String getName() {
        return this.name;
    }

    public ModuleData getModuleData() {
        return this.moduleData;
    }
}
