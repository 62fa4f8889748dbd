// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the PCG host: what the device description says of one module, its properties,
 * registers and settings.
 */
public class ModuleData {

    private final Properties device;
    private final Map<String, Register> registers = new LinkedHashMap<>();

    /**
     * @param device the device description: "registers" names the registers, "register.NAME" the
     * settings of one, "setting.NAME" the options of one and "property.GROUP.NAME" a property
     */
    public ModuleData(Properties device) {
        this.device = device;
        for (String registerName : device.getProperty("registers").split(" ")) {
            List<Setting> settings = new ArrayList<>();
            for (String settingName : device.getProperty("register." + registerName).split(" ")) {
                settings.add(new Setting(settingName, device.getProperty("setting." + settingName)));
            }
            this.registers.put(registerName, new Register(registerName, settings));
        }
    }

    /**
     * @return the property, its text as the value; the value is null when the device has none
     */
    public Map.Entry<String, String> getProperty(String group, String name) {
        return new AbstractMap.SimpleImmutableEntry<>(name, this.device.getProperty("property." + group + "." + name));
    }

    /**
     * @return the setting of that alias in any register, or null
     */
    public Setting getSettingByAlias(String alias) {
        for (Register register : this.registers.values()) {
            Setting setting = register.getSettingByAlias(alias);
            if (setting != null) {
                return setting;
            }
        }
        return null;
    }

    public boolean containsSettingByAlias(String alias) {
        return getSettingByAlias(alias) != null;
    }

    public Register getRegisterByAlias(String alias) {
        return this.registers.get(alias);
    }

    public Iterator<Register> getRegistersIterator() {
        return this.registers.values().iterator();
    }
}
