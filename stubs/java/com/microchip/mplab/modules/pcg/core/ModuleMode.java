// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the PCG host: one way of configuring a module. The host calls the abstract methods;
 * a mode calls the others to reach the host.
 */
public abstract class ModuleMode {

    protected final Module moduleBase;
    private final String modeName;
    private final Map<Integer, String> alerts = new TreeMap<>();
    private final Set<String> usedModules = new HashSet<>();

    public ModuleMode(Module moduleBase, String modeName) {
        this.moduleBase = moduleBase;
        this.modeName = modeName;
    }

    public ModuleData getModuleData() {
        return this.moduleBase.getModuleData();
    }

    public String getModuleName() {
        return this.moduleBase.getName();
    }

    public String getModeName() {
        return this.modeName;
    }

    /**
     * Raises an alert for the host to show, replacing one of the same id.
     */
    public void reportAlert(int id, String message) {
        this.alerts.put(id, message);
    }

    public void removeAlert(int id) {
        this.alerts.remove(id);
    }

    /**
     * @return the alerts now raised, by id
     */
    public Map<Integer, String> getAlerts() {
        return this.alerts;
    }

    public void addToIntSrcList(String name, String display, String function) {
        getDataModel().addInterrupt(name, display, function);
    }

    public void removeFromIntSrcList(String name) {
        getDataModel().removeInterrupt(name);
    }

    public void removeAllInterrupts() {
        getDataModel().removeAllInterrupts();
    }

    /**
     * Takes another module of the device, such as "FVR", for this mode.
     *
     * @param name the module
     * @param modeName the mode it is wanted in, or null for any
     * @param requester the mode that takes it
     */
    public void requestModule(String name, String modeName, ModuleMode requester) {
        this.usedModules.add(name);
    }

    public void releaseModule(String name, ModuleMode requester) {
        this.usedModules.remove(name);
    }

    public boolean isUsingModule(String name) {
        return this.usedModules.contains(name);
    }

    public void addToGenerateList() {
        PCGManager.getManager().addToGenerateList(this);
    }

    public void removeFromGenerateList() {
        PCGManager.getManager().removeFromGenerateList(this);
    }

    /**
     * Asks the host to show this mode's panel; the stand-in shows only the one panel.
     */
    public void needsFocus() {
    }

    public abstract ModuleConfigurationModel getDataModel();

    /**
     * @return null when the saved configuration was restored completely, else the reason
     */
    public abstract String reloadConfiguration(ReloadModuleData data);

    /**
     * @return null when the mode takes the pin, anything else to refuse it
     */
    public abstract String pinAllocated(Pin pin);

    public abstract void pinDeallocated(Pin pin);

    public abstract ModeContainer getViewer();

    public abstract void enableMode();

    public abstract void additionalActions();

    public abstract void cleanUp();

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String getCTemplate();

    public abstract String getHTemplate();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract void pcgSettingChanged(PCGEvent evt);
}
