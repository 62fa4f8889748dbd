// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the PCG host: the one manager of the device's pins, its system clock and code
 * generation. {@link #loadDevice} builds it, and the module, from a device description.
 */
public class PCGManager {

    private static PCGManager manager = new PCGManager(new ArrayList<>(), 0);

    private final List<Pin> pins;
    private long clockFrequency;
    private final List<ModuleMode> listeners = new CopyOnWriteArrayList<>();
    private final List<ModuleMode> generateList = new ArrayList<>();

    private PCGManager(List<Pin> pins, long clockFrequency) {
        this.pins = pins;
        this.clockFrequency = clockFrequency;
    }

    public static PCGManager getManager() {
        return manager;
    }

    /**
     * Reads a device description from the class path, makes a new manager of its pins and clock,
     * and returns its module.
     *
     * @param resource the description: "module" and "clock" (Hz), "pins" naming the pins, and for
     * each "pin.NAME" as "number;function,function;wpu" (wpu when it has a weak pull-up); the rest
     * is read by {@link ModuleData}
     */
    public static Module loadDevice(String resource) throws IOException {
        Properties device = new Properties();
        try (InputStream in = PCGManager.class.getResourceAsStream(resource)) {
            device.load(in);
        }
        List<Pin> pins = new ArrayList<>();
        for (String name : device.getProperty("pins").split(" ")) {
            String[] pin = device.getProperty("pin." + name).split(";", -1);
            pins.add(new Pin(name, Integer.parseInt(pin[0].trim()), Arrays.asList(pin[1].trim().split(",")), pin[2].trim().equals("wpu")));
        }
        manager = new PCGManager(pins, Long.parseLong(device.getProperty("clock")));
        return new Module(device.getProperty("module"), new ModuleData(device));
    }

    public List<Pin> getPins() {
        return this.pins;
    }

    /**
     * @return a free pin that offers the function, now allocated to it, or null when none is free
     */
    public Pin requestPin(String function, Module module) {
        Pin pin = findFreePin(function);
        if (pin != null) {
            pin.allocate(function);
        }
        return pin;
    }

    public boolean isPinAvailable(String function, Module module) {
        return findFreePin(function) != null;
    }

    private Pin findFreePin(String function) {
        for (Pin pin : this.pins) {
            if (canTake(pin, function)) {
                return pin;
            }
        }
        return null;
    }

    /**
     * @return true when the pin is free and offers the function
     */
    private static boolean canTake(Pin pin, String function) {
        return (pin.getFunctionName() == null) && pin.getFunctions().contains(function);
    }

    public void releasePin(Pin pin) {
        pin.free();
    }

    /**
     * @return false when the pin is null or another allocated pin already has that custom name
     */
    public boolean canUsePinCustomName(Pin pin, String customName) {
        if (pin == null) {
            return false;
        }
        for (Pin other : this.pins) {
            if ((other != pin) && (other.getFunctionName() != null) && customName.equals(other.getCustomName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The user's choice in the pin manager: gives a free pin to one of its functions and tells the
     * owning mode, undoing it when the mode refuses the pin.
     *
     * @return true when the pin is now allocated to the function
     */
    public boolean allocatePin(Pin pin, String function, ModuleMode owner) {
        if (!canTake(pin, function)) {
            return false;
        }
        pin.allocate(function);
        if (owner.pinAllocated(pin) != null) {
            pin.free();
            return false;
        }
        return true;
    }

    /**
     * The user's freeing of a pin in the pin manager: tells the owning mode, then frees it.
     */
    public void deallocatePin(Pin pin, ModuleMode owner) {
        owner.pinDeallocated(pin);
        pin.free();
    }

    /**
     * @return the system clock in Hz
     */
    public long getClockFrequency() {
        return this.clockFrequency;
    }

    /**
     * Sets the system clock and sends "clockChanged" to every listener.
     */
    public void setClockFrequency(long clockFrequency) {
        this.clockFrequency = clockFrequency;
        PCGEvent event = new PCGEvent(this, "clockChanged");
        for (ModuleMode listener : this.listeners) {
            listener.pcgSettingChanged(event);
        }
    }

    public void addPCGListener(ModuleMode listener) {
        this.listeners.add(listener);
    }

    public void removePCGListener(ModuleMode listener) {
        this.listeners.remove(listener);
    }

    public void addToGenerateList(ModuleMode mode) {
        if (!this.generateList.contains(mode)) {
            this.generateList.add(mode);
        }
    }

    public void removeFromGenerateList(ModuleMode mode) {
        this.generateList.remove(mode);
    }

    /**
     * @return the modes whose code is to be generated
     */
    public List<ModuleMode> getGenerateList() {
        return this.generateList;
    }

    /**
     * Renders the C and H templates of each mode on the generate list into the folder, as the
     * module's name in lower case with .c and .h, with the module name and the mode's data model
     * as data; then tells the mode whether it succeeded.
     *
     * @return true when every mode's code was generated
     */
    public boolean generateCode(File folder) {
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
        configuration.setClassForTemplateLoading(PCGManager.class, "/");
        configuration.setDefaultEncoding("UTF-8");
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        boolean generated = true;
        for (ModuleMode mode : new ArrayList<>(this.generateList)) {
            Map<String, Object> data = new HashMap<>();
            data.put("moduleName", mode.getModuleName());
            data.put("model", mode.getDataModel());
            String fileName = mode.getModuleName().toLowerCase(Locale.ENGLISH);
            try {
                render(configuration, mode.getCTemplate(), data, new File(folder, fileName + ".c"));
                render(configuration, mode.getHTemplate(), data, new File(folder, fileName + ".h"));
                mode.codeGenerationSuccessful();
            } catch (IOException | TemplateException e) {
                generated = false;
                mode.codeGenerationFailed();
            }
        }
        return generated;
    }

    private void render(Configuration configuration, String template, Map<String, Object> data, File file) throws IOException, TemplateException {
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            configuration.getTemplate(template).process(data, out);
        }
    }
}
