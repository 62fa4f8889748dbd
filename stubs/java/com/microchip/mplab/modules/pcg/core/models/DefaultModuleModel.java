// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Register;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the PCG host: a data model with a list of initializers, one of them selected.
 */
public class DefaultModuleModel extends ModuleConfigurationModel {

    private final List<Initializer> initializers = new ArrayList<>();
    private int selectedInitializer = -1;

    /**
     * @param modeName the mode's name
     * @param instanceNumber the module instance, null for a single one
     * @param prefix the prefix of generated names; the stand-in's templates name their own
     */
    public DefaultModuleModel(String modeName, String instanceNumber, String prefix) {
    }

    /**
     * Adds an initializer with every register of the module and selects it. A name already taken
     * gets the first number that makes it distinct, so generated function names stay distinct.
     */
    public Initializer addNewInitializer(ModuleData moduleData, String name) {
        String distinctName = name;
        for (int number = 1; isInitializerName(distinctName); number++) {
            distinctName = name + number;
        }
        Initializer initializer = new Initializer(distinctName);
        Iterator<Register> registers = moduleData.getRegistersIterator();
        while (registers.hasNext()) {
            initializer.add(registers.next().getRegisterInterface());
        }
        addInitializer(initializer);
        setSelectedInitializer(this.initializers.size() - 1);
        return initializer;
    }

    private boolean isInitializerName(String name) {
        for (Initializer initializer : this.initializers) {
            if (initializer.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an initializer; the first one added is selected.
     */
    public void addInitializer(Initializer initializer) {
        this.initializers.add(initializer);
        if (this.selectedInitializer < 0) {
            this.selectedInitializer = 0;
        }
    }

    /**
     * @return the live list
     */
    public List<Initializer> getInitializers() {
        return this.initializers;
    }

    /**
     * @return the selected initializer, or null when there is none
     */
    public Initializer getSelectedInitializer() {
        return this.selectedInitializer < 0 ? null : this.initializers.get(this.selectedInitializer);
    }

    public int getSelectedInitializerIndex() {
        return this.selectedInitializer;
    }

    public void setSelectedInitializer(int index) {
        this.selectedInitializer = index;
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    /**
     * Removes the selected initializer; the one after it, or else the one before, is selected.
     */
    public void removeSelectedInitializer() {
        this.initializers.remove(this.selectedInitializer);
        this.selectedInitializer = Math.min(this.selectedInitializer, this.initializers.size() - 1);
    }

    /**
     * @return true when an initializer other than the selected one holds that option
     */
    public boolean anyInitializerExceptSelectedUses(String settingName, String option) {
        for (int i = 0; i < this.initializers.size(); i++) {
            if ((i != this.selectedInitializer) && option.equals(this.initializers.get(i).getOption(settingName))) {
                return true;
            }
        }
        return false;
    }

    public boolean anyInitializerExceptSelectedUsesByAlias(String alias, String option) {
        return anyInitializerExceptSelectedUses(alias, option);
    }

    public void updateSelectedInitializerByAlias(String alias, String option) {
        getSelectedInitializer().setOption(alias, option);
    }

    /**
     * Drops the initializers; the interrupt sources are the mode's to remove.
     */
    public void cleanUp() {
        this.initializers.clear();
        this.selectedInitializer = -1;
    }
}
