// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the PCG host: what a mode gives the host to keep in the saved project, written as a
 * properties file that {@link ReloadModuleData} reads back.
 */
public class SaveConfigurationData {

    private final List<Initializer> initializers;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<Pin> usedPins = new ArrayList<>();

    public SaveConfigurationData(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    /**
     * Keeps a setting of the mode's own, read back by {@link ReloadModuleData#getOtherSettingOption}.
     */
    public void addSetting(String name, String value) {
        this.settings.put(name, value);
    }

    /**
     * Keeps a pin the mode uses, by its function and custom name.
     *
     * @param pin the pin
     * @param locked the host's lock on the pin in its pin manager, which the stand-in has not
     */
    public void addUsedPin(Pin pin, boolean locked) {
        this.usedPins.add(pin);
    }

    /**
     * Writes the configuration to a file.
     */
    public void write(File file) throws IOException {
        Properties saved = new Properties();
        saved.setProperty("initializers", Integer.toString(this.initializers.size()));
        for (int i = 0; i < this.initializers.size(); i++) {
            Initializer initializer = this.initializers.get(i);
            String prefix = "initializer." + i + ".";
            saved.setProperty(prefix + "name", initializer.getName());
            saved.setProperty(prefix + "comment", initializer.getComment());
            for (Map.Entry<String, String> option : initializer.getOptions().entrySet()) {
                saved.setProperty(prefix + "option." + option.getKey(), option.getValue());
            }
            for (Map.Entry<String, String> setting : initializer.getAdditionalSettings().entrySet()) {
                saved.setProperty(prefix + "additional." + setting.getKey(), setting.getValue());
            }
        }
        for (Map.Entry<String, String> setting : this.settings.entrySet()) {
            saved.setProperty("setting." + setting.getKey(), setting.getValue());
        }
        saved.setProperty("pins", Integer.toString(this.usedPins.size()));
        for (int i = 0; i < this.usedPins.size(); i++) {
            saved.setProperty("pin." + i + ".function", this.usedPins.get(i).getFunctionName());
            saved.setProperty("pin." + i + ".customName", this.usedPins.get(i).getCustomName());
        }
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            saved.store(out, "saved configuration of one module");
        }
    }
}
