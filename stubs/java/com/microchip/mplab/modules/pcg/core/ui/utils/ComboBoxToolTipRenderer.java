// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.ui.utils;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Stand-in for the PCG host: renders a combo box item with its text as the tooltip, so that a
 * name cut by a narrow box can still be read.
 */
public class ComboBoxToolTipRenderer extends DefaultListCellRenderer {

    /**
     * @param model the model of the combo box that is rendered; the items' own text is used
     */
    public ComboBoxToolTipRenderer(ComboBoxModel model) {
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setToolTipText(value == null ? null : value.toString());
        return this;
    }
}
