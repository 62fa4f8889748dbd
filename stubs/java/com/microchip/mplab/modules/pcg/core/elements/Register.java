// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;

/**
 * Stand-in for the PCG host: a register of the module and the settings it holds.
 */
public class Register {

    private final String name;
    private final List<Setting> settings;

    public Register(String name, List<Setting> settings) {
        this.name = name;
        this.settings = settings;
    }

    public String getName() {
        return this.name;
    }

    public List<Setting> getSettings() {
        return this.settings;
    }

    /**
     * @return the setting of that alias (its name in the stand-in's device), or null
     */
    public Setting getSettingByAlias(String alias) {
        for (Setting setting : this.settings) {
            if (setting.getName().equals(alias)) {
                return setting;
            }
        }
        return null;
    }

    /**
     * What {@link Initializer#add} takes: the register, whose settings the initializer then holds
     * values of its own for.
     */
    public Register getRegisterInterface() {
        return this;
    }
}
