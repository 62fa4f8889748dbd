// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the PCG host: a register setting and its options, in the device's order. In the
 * stand-in's device description a setting's alias is its name.
 */
public class Setting {

    private final String name;
    private final Map<String, Option> options = new LinkedHashMap<>();

    /**
     * @param name the setting's name
     * @param options the options as the device description lists them: "name=value" pairs
     * separated by ";", the value in decimal or 0x hex
     */
    public Setting(String name, String options) {
        this.name = name;
        for (String option : options.split(";")) {
            int equals = option.lastIndexOf('=');
            String optionName = option.substring(0, equals).trim();
            this.options.put(optionName, new Option(optionName, Integer.decode(option.substring(equals + 1).trim())));
        }
    }

    public String getName() {
        return this.name;
    }

    public Iterator<Option> getOptionsIterator() {
        return this.options.values().iterator();
    }

    /**
     * @return the option of that name, or null when the setting has none
     */
    public Option getOption(String optionName) {
        return this.options.get(optionName);
    }
}
