// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the PCG host: one named set of values for the module's registers, from which one
 * initialization function is generated, and the additional settings that are no register's.
 */
public class Initializer {

    private String name;
    private String comment = "";
    private final List<Register> registers = new ArrayList<>();
    private final Map<String, String> options = new LinkedHashMap<>();
    private final Map<String, String> additionalSettings = new LinkedHashMap<>();

    public Initializer(String name) {
        this.name = name;
    }

    /**
     * Adds a register; each of its settings holds its first option.
     */
    public void add(Register register) {
        this.registers.add(register);
        for (Setting setting : register.getSettings()) {
            this.options.put(setting.getName(), setting.getOptionsIterator().next().getName());
        }
    }

    /**
     * @return the name of the option the setting holds, or null for a setting of no added register
     */
    public String getOption(String settingName) {
        return this.options.get(settingName);
    }

    /**
     * The stand-in's device names each setting by its alias, so this is {@link #getOption}.
     */
    public String getOptionByAlias(String alias) {
        return getOption(alias);
    }

    public void setOption(String settingName, String option) {
        this.options.put(settingName, option);
    }

    /**
     * @return each setting's name and the name of the option it holds, in register order
     */
    public Map<String, String> getOptions() {
        return this.options;
    }

    /**
     * @return each register's name and its value in hex ("0x3C"): the values of the options its
     * settings hold, put together
     */
    public Map<String, String> getRegisterValues() {
        Map<String, String> values = new LinkedHashMap<>();
        for (Register register : this.registers) {
            int value = 0;
            for (Setting setting : register.getSettings()) {
                Option option = setting.getOption(this.options.get(setting.getName()));
                if (option != null) {
                    value |= option.getValue();
                }
            }
            values.put(register.getName(), String.format("0x%02X", value));
        }
        return values;
    }

    public void setAdditionalSetting(String settingName, String value) {
        this.additionalSettings.put(settingName, value);
    }

    public String getAdditionalSettingOption(String settingName) {
        return this.additionalSettings.get(settingName);
    }

    public Map<String, String> getAdditionalSettings() {
        return this.additionalSettings;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
