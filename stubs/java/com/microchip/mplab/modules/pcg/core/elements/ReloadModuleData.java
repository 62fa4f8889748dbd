// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the PCG host: a module's configuration as the host reads it back from a file that
 * {@link SaveConfigurationData} wrote.
 */
public class ReloadModuleData {

    private final Properties saved = new Properties();
    private final List<ReloadedInitializer> initializers = new ArrayList<>();
    private final List<ReloadedPin> pins = new ArrayList<>();

    public ReloadModuleData(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            this.saved.load(in);
        }
        int count = Integer.parseInt(this.saved.getProperty("initializers", "0"));
        for (int i = 0; i < count; i++) {
            this.initializers.add(new ReloadedInitializer("initializer." + i + "."));
        }
        count = Integer.parseInt(this.saved.getProperty("pins", "0"));
        for (int i = 0; i < count; i++) {
            this.pins.add(new ReloadedPin("pin." + i + "."));
        }
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        return this.initializers.iterator();
    }

    /**
     * @return a setting the mode saved with addSetting, or null when there is none
     */
    public String getOtherSettingOption(String name) {
        return this.saved.getProperty("setting." + name);
    }

    public Iterator<ReloadedPin> getReloadedPinsIterator() {
        return this.pins.iterator();
    }

    /**
     * The names that follow a prefix among the saved keys, in order.
     */
    private Iterator<String> namesAfter(String prefix) {
        TreeSet<String> names = new TreeSet<>();
        for (String key : this.saved.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                names.add(key.substring(prefix.length()));
            }
        }
        return names.iterator();
    }

    /**
     * One saved initializer.
     */
    public class ReloadedInitializer {

        private final String prefix;

        ReloadedInitializer(String prefix) {
            this.prefix = prefix;
        }

        public String getName() {
            return saved.getProperty(this.prefix + "name");
        }

        public String getComment() {
            return saved.getProperty(this.prefix + "comment");
        }

        /**
         * @return the names of the register settings it holds an option for
         */
        public Iterator<String> getSettings() {
            return namesAfter(this.prefix + "option.");
        }

        public String getOption(String settingName) {
            return saved.getProperty(this.prefix + "option." + settingName);
        }

        public Iterator<String> getAdditionalSettings() {
            return namesAfter(this.prefix + "additional.");
        }

        public String getAdditionalSetting(String settingName) {
            return saved.getProperty(this.prefix + "additional." + settingName);
        }
    }

    /**
     * One saved pin.
     */
    public class ReloadedPin {

        private final String prefix;

        ReloadedPin(String prefix) {
            this.prefix = prefix;
        }

        public String getFunction() {
            return saved.getProperty(this.prefix + "function");
        }

        public String getCustomName() {
            return saved.getProperty(this.prefix + "customName");
        }
    }
}
