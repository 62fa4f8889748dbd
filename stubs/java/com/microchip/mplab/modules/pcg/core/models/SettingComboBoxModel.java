// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Option;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

/**
 * Stand-in for the PCG host: a combo box model of a setting's option names.
 */
public class SettingComboBoxModel extends DefaultComboBoxModel<String> {

    public SettingComboBoxModel(Setting setting) {
        Iterator<Option> options = setting.getOptionsIterator();
        while (options.hasNext()) {
            addElement(options.next().getName());
        }
    }
}
