// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.ui.utils;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Stand-in for the PCG host: the host's icons.
 */
public class PCGIconProvider {

    public static final Icon WARNING_ICON = new ImageIcon(PCGIconProvider.class.getResource("/com/microchip/mplab/modules/pcg/core/ui/resources/warning.gif"));
}
