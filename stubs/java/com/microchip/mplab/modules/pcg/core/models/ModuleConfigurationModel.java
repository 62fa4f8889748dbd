// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.models;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the PCG host: the data model a mode hands to the host and its code generation. It
 * holds the interrupt sources the mode adds through the host.
 */
public abstract class ModuleConfigurationModel {

    private final Map<String, Interrupt> interrupts = new LinkedHashMap<>();

    public void addInterrupt(String name, String display, String function) {
        this.interrupts.put(name, new Interrupt(name, display, function));
    }

    public void removeInterrupt(String name) {
        this.interrupts.remove(name);
    }

    public void removeAllInterrupts() {
        this.interrupts.clear();
    }

    public boolean usesInterrupt(String name) {
        return this.interrupts.containsKey(name);
    }

    public Collection<Interrupt> getInterrupts() {
        return this.interrupts.values();
    }

    /**
     * An interrupt source: its name, the text the host shows and the suffix of its handler's name.
     */
    public static class Interrupt {

        private final String name;
        private final String display;
        private final String function;

        public Interrupt(String name, String display, String function) {
            this.name = name;
            this.display = display;
            this.function = function;
        }

        public String getName() {
            return this.name;
        }

        public String getDisplay() {
            return this.display;
        }

        public String getFunction() {
            return this.function;
        }
    }
}
