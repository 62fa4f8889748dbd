// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;

/**
 * Stand-in for the PCG host: a device pin, the functions it can take and, while it is allocated,
 * the one function it carries and how it is set up.
 */
public class Pin {

    public static final int INPUT = 1;
    public static final int OUTPUT = 0;

    private final String name;
    private final int pinNumber;
    private final List<String> functions;
    private final boolean wpu;
    private String functionName;
    private String customName;
    private int registerSelectValue;
    private boolean digital = true;
    private int direction = INPUT;
    private boolean startingValue;
    private boolean wpuEnabled;

    /**
     * @param name the pin's name, such as "RA0"
     * @param pinNumber its number on the package
     * @param functions the functions it can take
     * @param wpu whether it has a weak pull-up, which is then on
     */
    public Pin(String name, int pinNumber, List<String> functions, boolean wpu) {
        this.name = name;
        this.pinNumber = pinNumber;
        this.functions = functions;
        this.wpu = wpu;
        this.wpuEnabled = wpu;
    }

    public String getName() {
        return this.name;
    }

    public int getPinNumber() {
        return this.pinNumber;
    }

    public List<String> getFunctions() {
        return this.functions;
    }

    /**
     * @return the function the pin is allocated to, or null while it is free
     */
    public String getFunctionName() {
        return this.functionName;
    }

    /**
     * Gives the pin to a function, named after it until the mode names it.
     */
    public void allocate(String function) {
        this.functionName = function;
        this.customName = function;
    }

    /**
     * Frees the pin.
     */
    public void free() {
        this.functionName = null;
        this.customName = null;
    }

    public String getCustomName() {
        return this.customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public int getRegisterSelectValueInteger() {
        return this.registerSelectValue;
    }

    public void setRegisterSelectValue(int registerSelectValue) {
        this.registerSelectValue = registerSelectValue;
    }

    /**
     * @return true when the pin carries a VREF function, whatever it is allocated to
     */
    public boolean isExternalReference() {
        for (String function : this.functions) {
            if (function.contains("VREF")) {
                return true;
            }
        }
        return false;
    }

    public boolean isDigital() {
        return this.digital;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public int getDirection() {
        return this.direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean getStartingValue() {
        return this.startingValue;
    }

    public void setStartingValue(boolean startingValue) {
        this.startingValue = startingValue;
    }

    public boolean hasWpu() {
        return this.wpu;
    }

    public boolean isWpuEnabled() {
        return this.wpuEnabled;
    }

    public void enableWpu(boolean enable) {
        this.wpuEnabled = enable;
    }
}
