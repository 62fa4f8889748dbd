// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.ui;

import javax.swing.JComboBox;

/**
 * Stand-in for the PCG host: the host's combo box for long option names; here a plain JComboBox.
 */
public class WideComboBox<E> extends JComboBox<E> {
}
