package calmeRex;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Option;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;
import com.microchip.mplab.modules.pcg.core.models.SettingComboBoxModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * PCG implementation of ADCV1 basic mode.
 */

public class AdcV1PCG05DefaultMode extends ModuleMode implements ViewerEventListener, ModuleEventListener
{
    // variables used for the correct implementation of MVC
    public final static String ALIGN = "ADFM";
    public final static String ALIGN_RIGHT = "right";
    public final static String ALIGN_LEFT = "left";
    public final static String CONV_CLOCK = "ADCS";
    public final static String AD1EN = "AD1ON";
    public final static String AD2EN = "AD2ON";
    public final static String POS_VREF = "ADPREF";
    public final static String CHANNEL_BITS_1 = "CHS1";
    public final static String CHANNEL_BITS_2 = "CHS2";
    public final static String AUTO_CONV_TRIGG_SELECT1 = "TRIGSEL1";
    public final static String AUTO_CONV_TRIGG_SELECT2 = "TRIGSEL2";
    /**
     * Alert ids 0 to 3 must stay distinct, since reportAlert and removeAlert match alerts by id.
     */
    public final static int ALERT_NO_PINS_ID = 0;
    public final static String ALERT_NO_PINS_MESSAGE = "You did not select any external ADC channels";
    public final static int ALERT_NO_VREF_P_ID = 1;
    public final static String ALERT_NO_VREF_P_MESSAGE = "The VREF+ pin is not available";
    public final static int ALERT_NO_ADTRIG_PIN = 2;
    public final static String ALERT_NO_ADTRIG_PIN_MESSAGE = "The ADTRIG pin is not available";
    
    public final static String ADC1_INTERRUPT = "AD1I";
    public final static String ADC2_INTERRUPT = "AD2I";
    public final static String INTERRUPT_ADC1_FUNCTION = "1_ISR";
    public final static String INTERRUPT_ADC1_DISPLAY = "Conversion finished on ADC1";
    public final static String INTERRUPT_ADC2_FUNCTION = "2_ISR";
    public final static String INTERRUPT_ADC2_DISPLAY = "Conversion finished on ADC2";
    
    // the graphical interface of the mode
    private AdcV1PCG05DefaultModeViewer viewerInstance;
    
    // alert ids
    public final static int ALERT_ID_STE_EVENT_TRIG = 3;
    public final static String ALERT_MESSAGE_STE_EVENT_TRIG = "Please enable and configure the module you selected as Auto-Trigger.";
    
    // data model
    private AdcV1PCG05Model model;
    
    // variable to store if the code has already been generated
    // and if a new code generation is needed
    private boolean codeGenerated;
    
    // variable to detect "unexpected" changes in the viewer (changes triggered by code)
    private boolean expected = true;
    
    // pins for the ADC config
    private Pin posVref;
    /**
     * Each of these holds at most one pin shared by all initializers. null means no pin is
     * allocated, and getSaveConfiguration saves only the non-null ones.
     */
    private Pin grdADC1A;
    private Pin grdADC2A;
    private Pin grdADC1B;
    private Pin grdADC2B;
    private Pin adTrig;
    
    /**
     * When false, the trigger combo boxes get null settings and no trigger alert is evaluated on
     * display.
     */
    private boolean hasTRIGSEL;
    
    // for defining constant with the same values.
    public final static String AUTO_CONV_TRIGG_SELECT_NONE = "no_auto_trigger";
    public final static String AUTO_CONV_TRIGG_SELECT_DISABLED = "disabled";
    
    // variable to store the interrupt use for ADC1 and ADC2
    public boolean useInterrupt1;
    public boolean useInterrupt2;
    
    /**
     * Minimum tAD provisioned with the FRC clock. Used in order to warn the user if an unsupported frequency was selected.
     * The value is not extracted from the .jar because there might be more clocks that are accepted not only FRC. The value
     * may change with each new family added so care must be taken to update it.
     */
    public final static float FRC_MIN_TAD = 0.0000016F;
    
    /**
     * Simple constructor for the ADC, it calls the constructor of the model to populate the ADC channels with predefined external channels
     * from the .jar
     * 
     * @param moduleBase the generic AdcModule object
     */
    public AdcV1PCG05DefaultMode(Module moduleBase)
    {
        // The constructor needs the "general"/"minimumTad" property to be a number. A missing or
        // non-numeric value makes it fail before the model exists.
        super(moduleBase, "Read analog channels");
        codeGenerated = false;    
        // get the minimum tADC value from the .jar
        float minimumTad = Float.parseFloat(super.getModuleData().getProperty("general", "minimumTad").getValue());
        // creating the model that will hold the module configuration
        model = new AdcV1PCG05Model("ADC", minimumTad);
        // loading from the .jar the fixed channel of both ADC1 and ADC2
        
        // this is used to get the channels from the .jar, which are internal channels
        Setting setting = super.getModuleData().getSettingByAlias(CHANNEL_BITS_1);
        // CHS1 options whose names lack "AN" are the fixed channels. They are added to the model
        // with the same two-bit shift used for pins in addNewPin.
        Iterator<Option> optionsIterator = setting.getOptionsIterator();     
        while(optionsIterator.hasNext())
        {
            // from every channel from the list, I check if the channel is more than the the external channels
            // if they are more than external channels, I will add them to the fixed channels (the second case)
            Option next = optionsIterator.next();
             // if the function name does not contains "AN", they are not external
            if (!next.getName().contains("AN"))
            {
                // adding new fixed channel for ADC1 and ADC2
                // shifting by two because the last two bits of the pin are always 00
                model.addFixedChannel(next.getName(), next.getValue() >> 2);
            } 
        }
       
        // this is used to check if the micro has or does not have TRIGSEL (for cases where the micro 
        // does not hold TRIGSEL, some methods must be modified)
        if(moduleBase.getModuleData().containsSettingByAlias(AUTO_CONV_TRIGG_SELECT1))
        {
            // Only TRIGSEL1 is tested. The rest of the code reads TRIGSEL2 whenever this flag is
            // true.
            hasTRIGSEL = true;
        }
        else
        {
            hasTRIGSEL = false;
        }
        // by default are false
        useInterrupt1 = false;
        useInterrupt2 = false;
    }
    
    /**
     * Method from the ModuleModel class, specifies what to do when a pin is selected from the pins panel of MPLAB X.
     * 
     * @param pin the selected pin from the pins panel
     * @return null if the pin is handled by this mode, an empty string otherwise
     */
    public String pinAllocated(Pin pin)
    {
        String retVal = null;
        // The checks are ordered. "AN" is tested first, so a pin named like "AN1/AD1GRDB/VREF-"
        // becomes a channel even though it also contains "GRD" and "-". VREF pins must also report
        // isExternalReference.
        String name = pin.getFunctionName();
        // if the selected pin function name has the string "AN"- pin is for A/D conversion
        if (name.contains("AN"))
        {
            addNewPin(pin);
            viewerInstance.setIsExternalReference(model.isExternalReference(1) || model.isExternalReference(2));
            requestFocusAndGenerate(true);
        }
        // "+" symbol in the name means the function is positive VRef
        else if (pin.isExternalReference() && name.contains("+"))
        {
            setAnalogPin(pin, pin.getFunctionName());
            posVref = pin;
        }
        // "-" symbol in the name means the function is negative VRef
        else if (pin.isExternalReference() && name.contains("-"))
        {
            setAnalogPin(pin, pin.getFunctionName());
        }
        // "TRIG" in the name means the function is a auto conversion trigger
        else if (name.contains("TRIG"))
        {
            // naming the pin ADTRIG so it does not appear as NEW_PIN_n and to be distinguished as an IO pin
            setADTRIGPin(pin, "ADTRIG");
            // the ALERT_NO_ADTRIG_PIN should never appear at this point (the pin is always available
            // because this method is invoked when a pin is distributed to the module)
            removeAlert(ALERT_NO_ADTRIG_PIN);
        }
        // if this is found in the name, the selected pin is one of the guard ring pins of ADC1 or ADC2
        else if (name.contains("GRD"))
        {
            setGuardRingPin(pin);
            // guard channels for ADC1
            if (name.contains("AD1GRDA"))
            {
                grdADC1A = pin;
            }
            else if (name.contains("AD1GRDB"))
            {
                grdADC1B = pin;
            }
            // guard channels for ADC2
            else if (name.contains("AD2GRDA"))
            {
                grdADC2A = pin;
            }
            else if (name.contains("AD2GRDB"))
            {
                grdADC2B = pin;
            }
        }
        // in the end, if the pin does not satisfy any conditions, it is an error
        else
        {
            // A non-null return tells the caller this mode does not take the pin. null means it
            // was handled.
            retVal = "";
        }
        return retVal;
    }
    
    /**
     * Method from the ModuleModel class, specifies what to do when a pin is deselected from the pins panel of MPLAB X.
     *
     * @param pin the deselected pin from the pins panel
     */
    public void pinDeallocated(Pin pin)
    {
        // The branches are in the same order as in pinAllocated. A name matching none of them
        // still triggers focus and regeneration below.
        String name = pin.getFunctionName();
        // for a IO pin (channel) that is deselected, the pin is removed from as a channel
        // all other pins deselected belong to the "if" and "else if" branches
        if (name.contains("AN"))
        {
            // get the channel number by keeping only the digits of the name from "AN" up to the
            // next "/", as addNewPin does, so "AN1/AD1GRDB" gives 1
            int channel = Integer.parseInt(name.substring(name.indexOf("AN")).split("/")[0].replaceAll("[^0-9]", ""));
            // getADCInstance decides whether the channel leaves the ADC1 table, the ADC2 table or
            // both.
            removePin(pin, getADCInstance(channel));
        }
        // if the deselected pin is Vref+
        else if (pin.isExternalReference() && name.contains("+"))
        {
            posVref = null;
        }
        // deselect GRD pins
        else if (name.contains("AD1GRDA"))
        {
            grdADC1A = null;
        }
        else if (name.contains("AD1GRDB"))
        {
            grdADC1B = null;
        }
        else if (name.contains("AD2GRDA"))
        {
            grdADC2A = null;
        }
        else if (name.contains("AD2GRDB"))
        {
            grdADC2B = null;
        }
        // last case - the pin is adtrig
        else if (name.contains("TRIG"))
        {
            adTrig = null;
        }
        // This runs for every deallocated pin, so any pin change queues a regeneration once code
        // has been generated.
        requestFocusAndGenerate(true);
    }
    
    /**
     * Method from the ModuleModel class, returns the panel that will be shown when MPLAB X selects the ADC configuration.
     *
     * @return the panel for the ADC configuration
     */
    public ModeContainer getViewer()
    {
        return viewerInstance;
    }
    
    /**
     * Method from the ViewerEventListener interface, specifies what to do when something changes in the viewer.
     *
     * @param viewerEvent
     */
    public void viewerChanged(ViewerEvent viewerEvent)
    {
        // Events are handled only while expected is false. It stays true until enableMode has
        // built and filled the viewer, and it is set true again around viewer updates made here,
        // so events that code causes in the viewer are not treated as user changes.
        if (!expected)
        {
            String property = viewerEvent.getProperty();
            String type = viewerEvent.getType();

            // "action" events are table, initializer and name actions. "setting" events carry a
            // register option or an interrupt flag.
            if (type.equals("action"))
            {
                if (property.equals("channelChangedADC1"))
                {
                    // expected is true because I modify the viewer
                    expected = true;
                    // get the channel selected from the ADC1 table
                    int selectedChannel = (Integer) viewerEvent.getValue();
                    model.setSelectedChannel(selectedChannel, 1);
                    viewerInstance.setIsExternalReference(model.isExternalReference(1));
                    // set expected back to false
                    expected = false;
                }
                else if (property.equals("channelChangedADC2"))
                {
                    // expected is true because I modify the viewer
                    expected = true;
                    // get the channel selected from the ADC2 table
                    int selectedChannel = (Integer) viewerEvent.getValue();
                    model.setSelectedChannel(selectedChannel, 2);
                    viewerInstance.setIsExternalReference(model.isExternalReference(2));
                    // set expected back to false
                    expected = false;
                }
                else if (property.equals("addInitializer"))
                {
                    Initializer init1 = model.addNewInitializer(getModuleData(), "InitializerNew");
                    // enable both ADC modules being configured
                    init1.setAdditionalSetting(AD1EN, "enabled");
                    init1.setAdditionalSetting(AD2EN, "enabled");
                    displayCurrentInitializerSettings();
                }
                else if (property.equals("removeInit"))
                {
                    // All resource release happens before removeSelectedInitializer. The
                    // anyInitializerExceptSelected... checks depend on the removed initializer
                    // still being the selected one so it is excluded from the search.
                    Initializer selectedInitializer = model.getSelectedInitializer();
                    String oldValue = selectedInitializer.getOption(POS_VREF);
                    // if this option was "external" the removed initializer
                    // might have used this module (in other initializers) and also a
                    // pin was allocated for this, the pin should be released
                    if (oldValue.equals("external"))
                    {
                        // The VREF+ pin and the FVR module are shared by all initializers. They
                        // are released only when no other initializer still selects them.
                        if (!model.anyInitializerExceptSelectedUses(POS_VREF, oldValue))
                        {
                            if (posVref != null)
                            {
                                PCGManager.getManager().releasePin(posVref);
                                posVref = null;
                            }
                            removeAlert(ALERT_NO_VREF_P_ID);
                        }
                    }
                    // if the old option was fvr, check for the other initializers to see
                    // if the fvr was used and release the fvr module
                    else if (oldValue.equals("FVR"))
                    {
                        if (!model.anyInitializerExceptSelectedUses(POS_VREF, oldValue))
                        {
                            super.releaseModule(oldValue, this);
                        }
                    }
                    // if the property used by the removed initializer was the TRIG pin
                    // check if this is still used elsewhere (by other initializers), in case
                    // is not used anymore the pin is released
                    if (adTrig != null && (selectedInitializer.getOptionByAlias(AUTO_CONV_TRIGG_SELECT1).contains("TRIG") || selectedInitializer.getOptionByAlias(AUTO_CONV_TRIGG_SELECT2).contains("TRIG")))
                    {
                        // The ADTRIG pin is released only when no other initializer uses either
                        // edge on either trigger select. One pin serves every initializer and both
                        // ADCs.
                        if (!model.anyInitializerExceptSelectedUsesByAlias(AUTO_CONV_TRIGG_SELECT1, "ADTRIG rising edge") && !model.anyInitializerExceptSelectedUsesByAlias(AUTO_CONV_TRIGG_SELECT1, "ADTRIG falling edge")
                                && !model.anyInitializerExceptSelectedUsesByAlias(AUTO_CONV_TRIGG_SELECT2, "ADTRIG rising edge") && !model.anyInitializerExceptSelectedUsesByAlias(AUTO_CONV_TRIGG_SELECT2, "ADTRIG falling edge"))
                        {
                            PCGManager.getManager().releasePin(adTrig);
                            adTrig = null;
                            removeAlert(ALERT_NO_ADTRIG_PIN);
                        }

                    }
                    // I remove the initializer from the list
                    model.removeSelectedInitializer();
                    // I display the settings of the selected initializer in case one exists
                    // and update the viewer
                    displayCurrentInitializerSettings();
                }
                else if (property.equals("initializerChanged"))
                {
                    // get the selected initializer from the combo box, set it as
                    // the current initializer and update the viewer
                    int selected = (Integer) viewerEvent.getValue();
                    model.setSelectedInitializer(selected);
                    displayCurrentInitializerSettings();
                }
                else if (property.equals("initializerNameChanged"))
                {
                    // update the selected initializer name and the combobox of initializer
                    model.setSelectedInitializerName(viewerEvent.getValue().toString());
                    displayCurrentInitializerSettings();
                }
                else if (property.equals("channelNameChangedADC1"))
                {
                    // update the selected channel name (if the new name does not exist already)
                    // for the ADC1 table
                    String newName = (String) viewerEvent.getValue();
                    Pin pin = model.getSelectedPin1();
                    if (PCGManager.getManager().canUsePinCustomName(pin, newName))
                    {
                        model.setSelectedPinName(newName, 1);
                    }
                }
                else if (property.equals("channelNameChangedADC2"))
                {
                    // update the selected channel name (if the new name does not exist already)
                    // for the ADC2 table
                    String newName = (String) viewerEvent.getValue();
                    // I get the channel from the ADC2 Table
                    Pin pin = model.getSelectedPin2();
                    if (PCGManager.getManager().canUsePinCustomName(pin, newName))
                    {
                        model.setSelectedPinName(newName, 2);
                    }
                }
                else if (property.equals("initializerComment"))
                {
                    // this is triggered by a change in the comment box of an initializer,
                    // the current initializer comment is saved and shown in the viewer
                    model.setSelectedInitializerComment(viewerEvent.getValue().toString());
                    displayCurrentInitializerSettings();
                }
            }
            else if (type.equals("setting"))
            {
                // this is the new option selected from the viewer
                String option = viewerEvent.getValue().toString();
                // if property name is "interrupt", based on the last source modified, the method will handle the new interrupt created
                if (property.equals("interrupt"))
                {
                    // For "interrupt", the value is a Boolean and lastIntSourceModified says which
                    // checkbox changed: 1 for ADC1, 2 for ADC2. Any other value adds or removes
                    // nothing.
                    boolean val = (Boolean) viewerEvent.getValue();
                    if (val)
                    {
                        if (viewerInstance.lastIntSourceModified == 1)
                        {
                            this.addToIntSrcList(ADC1_INTERRUPT, INTERRUPT_ADC1_DISPLAY, INTERRUPT_ADC1_FUNCTION);
                            this.useInterrupt1 = true;
                        }
                        else if (viewerInstance.lastIntSourceModified == 2)
                        {
                            this.addToIntSrcList(ADC2_INTERRUPT, INTERRUPT_ADC2_DISPLAY, INTERRUPT_ADC2_FUNCTION);
                            this.useInterrupt2 = true;
                        }
                    }
                    else
                    {
                        if (viewerInstance.lastIntSourceModified == 1)
                        {
                            this.removeFromIntSrcList(ADC1_INTERRUPT);
                            this.useInterrupt1 = false;
                        }
                        else if (viewerInstance.lastIntSourceModified == 2)
                        {
                            this.removeFromIntSrcList(ADC2_INTERRUPT);
                            this.useInterrupt2 = false;
                        }
                    }
                    // set last source modified back to 0 (none)
                    viewerInstance.lastIntSourceModified = 0;
                    // Marks the code for regeneration only when it had been generated. This keeps
                    // the mode from being added to the generate list more than once before the
                    // next generation.
                    if (codeGenerated)
                    {
                        codeGenerated = false;
                        addToGenerateList();
                        needsFocus();
                    }
                    // Returning early skips updateSelectedInitializerByAlias, because the
                    // interrupt choice is not a register option of the initializer.
                    return;
                }
                // this is triggered by a change in the Vref select combo box
                else if (property.equals(POS_VREF))
                {
                    // get the new value of the Vref, selected in the viewer
                    String value = viewerEvent.getValue().toString();
                    // get then old value of the Vref, from the selected initializer
                    String oldOption = model.getSelectedInitializer().getOptionByAlias(POS_VREF);
                    // check if the old value is "external", if true it means that a pin was previously
                    // selected for this ADC
                    if (oldOption.equals("external"))
                    {
                        // ask if any initializer uses the pin, if not then it should be released
                        if (!model.anyInitializerExceptSelectedUses(POS_VREF, oldOption))
                        {
                            // The old resource is released before the new one is requested. If the
                            // old and new values are both "external" and nobody else uses the pin,
                            // the pin is released and then requested again below.
                            if (posVref != null)
                            {
                                PCGManager.getManager().releasePin(posVref);
                                posVref = null;
                            }
                            removeAlert(ALERT_NO_VREF_P_ID);
                        }
                    }
                    // check if the old value is "FVR", if true then this peripheral might have
                    // been reserved. If any initializers use it, it should be kept, if not - it should be released
                    else if (oldOption.equals("FVR"))
                    {
                        if (!model.anyInitializerExceptSelectedUses(POS_VREF, oldOption))
                        {
                            super.releaseModule(oldOption, this);
                        }
                    }
                    // at this point, we are filtering the new value from the viewer
                    // if it's FVR I request a FVR module
                    if (value.equals("FVR"))
                    {
                        // FVR is requested only once, however many initializers select it.
                        if (!super.isUsingModule(value))
                        {
                            super.requestModule("FVR", null, this);
                        }
                    }
                    // if it's external then a pin will either be added or selected
                    else if (value.equals("external"))
                    {
                        if (posVref == null)
                        {
                            posVref = PCGManager.getManager().requestPin("VREF+", moduleBase);
                            // requestPin returns null when no VREF+ pin can be given. The alert
                            // stays until the option moves away from "external" and no other
                            // initializer uses it.
                            if (posVref != null)
                            {
                                // set the pin as analog, set starting value to 0 and direction to input
                                setAnalogPin(posVref, "VREF+");
                            }
                            else
                            {
                                this.reportAlert(ALERT_NO_VREF_P_ID, ALERT_NO_VREF_P_MESSAGE);
                            }
                        }
                    }
                }
                // these cases handle if the ADC module needs to be enabled state
                else if (property.equals(AD1EN) || property.equals(AD2EN))
                {
                    // AD1EN and AD2EN are stored as additional settings, not register options.
                    // Returning here also skips the viewer refresh and the regeneration marking at
                    // the end of this method.
                    model.getSelectedInitializer().setAdditionalSetting(property, option);
                    // returning here to avoid triggering the functionality used for all the other cases
                    return;
                }
                // it might be the case that the micro has not TRIGSEL, if that is the case skip this
                else if (property.equals(AUTO_CONV_TRIGG_SELECT1) || property.equals(AUTO_CONV_TRIGG_SELECT2))
                {
                    if (option.contains("TRIG"))
                    {
                        // in this case we check if a pin has already been selected as TRIG pin
                        // for this ADC and if not, we try to request it
                        if (adTrig == null)
                        {
                            String pinName = "ADTRIG";
                            // Availability is checked before requestPin, so the pin passed to
                            // setADTRIGPin is expected to be non-null.
                            if (PCGManager.getManager().isPinAvailable(pinName, moduleBase))
                            {
                                Pin pin = PCGManager.getManager().requestPin(pinName, moduleBase);
                                // if there is a pin with this name and
                                // requestPin() returned not null, we rename this pin so it is not called NEW_PIN_n
                                setADTRIGPin(pin, pinName);
                                // if the trigger was set to TRIG and the pin exists, the ALERT is deleted
                                removeAlert(ALERT_NO_ADTRIG_PIN);
                            }
                            else
                            {
                                // if it is the case that there is no such pin available an alert
                                // is displayed to the user
                                this.reportAlert(ALERT_NO_ADTRIG_PIN, ALERT_NO_ADTRIG_PIN_MESSAGE);
                            }
                        }
                    }
                    // else, if it's another condition it is checked if the selected initializer uses ADTRIG and if it's the case then the pin is removed
                    else
                    {
                        // These are the selected initializer's values before this change, because
                        // updateSelectedInitializerByAlias runs only after this block.
                        String currentOption1 = model.getSelectedInitializer().getOptionByAlias(AUTO_CONV_TRIGG_SELECT1);
                        String currentOption2 = model.getSelectedInitializer().getOptionByAlias(AUTO_CONV_TRIGG_SELECT2);
                        // checking that the ADC auto trigg being changed is the one using adtrig (and the other one is not) and then proceding to release it, as the option is not trig anymore, if it's not used anymore by other initializers
                        if (((property.equals(AUTO_CONV_TRIGG_SELECT1) && currentOption1.contains("TRIG") && !currentOption2.contains("TRIG")) || (property.equals(AUTO_CONV_TRIGG_SELECT2) && !currentOption1.contains("TRIG") && currentOption2.contains("TRIG")))
                                && adTrig != null
                                && !model.anyInitializerExceptSelectedUsesByAlias(AUTO_CONV_TRIGG_SELECT1, "ADTRIG rising edge")
                                && !model.anyInitializerExceptSelectedUsesByAlias(AUTO_CONV_TRIGG_SELECT1, "ADTRIG falling edge")
                                && !model.anyInitializerExceptSelectedUsesByAlias(AUTO_CONV_TRIGG_SELECT2, "ADTRIG rising edge")
                                && !model.anyInitializerExceptSelectedUsesByAlias(AUTO_CONV_TRIGG_SELECT2, "ADTRIG falling edge"))
                        {
                            PCGManager.getManager().releasePin(adTrig);
                            adTrig = null;
                            removeAlert(ALERT_NO_ADTRIG_PIN);
                        }
                        // another module was selected as auto-trigger, the user is warned to configure it
                        else if (!option.contains("no_auto") && !option.contains("disabled"))
                        {
                            this.reportAlert(ALERT_ID_STE_EVENT_TRIG, ALERT_MESSAGE_STE_EVENT_TRIG);
                        }
                        else
                        {
                            removeAlert(ALERT_ID_STE_EVENT_TRIG);
                        }
                    }
                }
                // This runs for every setting not returned from above, including TRIGSEL and
                // ADPREF, after their pins and modules have been handled.
                model.updateSelectedInitializerByAlias(property, option);
            }    
            displayCurrentInitializerSettings();
            // Changing the selected channel or initializer only changes what is shown, so it does
            // not require new code.
            if (!property.equals("channelChangedADC1") && !property.equals("channelChangedADC2") && !property.equals("initializerChanged"))
            {
                if (codeGenerated)
                {
                    codeGenerated = false;
                    addToGenerateList();
                }
            }
        }
    }
    
    /**
     * Will be called when the settings for the PCG change (like clock settings).
     *
     * @param evt
     */
    public void pcgSettingChanged(PCGEvent evt)
    {
        Object source = evt.getSource();
        String actionCommand = evt.getEventType();
        if (source instanceof PCGManager && actionCommand.equals("clockChanged"))
        {
            // A clock change alters tAd for "Fosc/n" options, so the sampling frequency and the
            // tAD check are recomputed.
            displayCurrentInitializerSettings();
            needsFocus();
        }
    }
    
    /**
     * Method used to set the ModuleElement needFocus to true, and if a code regeneration is needed
     * the element is added to the list of modules that need to be regenerated. 
     * 
     * @param generate boolean variable to tell if the ADC module should be regenerated
     */
    private void requestFocusAndGenerate(boolean generate)
    {
        needsFocus();
        // generate false only asks for focus. A regeneration is queued only after a successful
        // generation, as in viewerChanged.
        if (generate && codeGenerated)
        {
            codeGenerated = false;
            addToGenerateList();
        }
    }
    
    /**
     * Function from the ModuleMode class. It is used to pass the current configuration to the
     * restored configuration as it is, without any changes to the modules current settings.
     *
     * @return the configuration to be saved
     */
    public SaveConfigurationData getSaveConfiguration()
    {
        // Interrupt use is read from the model, not from useInterrupt1/useInterrupt2.
        SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());
        retVal.addSetting(ADC1_INTERRUPT, Boolean.toString(model.usesInterrupt(ADC1_INTERRUPT)));
        retVal.addSetting(ADC2_INTERRUPT, Boolean.toString(model.usesInterrupt(ADC2_INTERRUPT)));
        // We need to take all distinct channels from the 2 arrays because they can have duplicates.
        ArrayList<Pin> allChannels = new ArrayList<>();
        allChannels.addAll(model.getADC1Channels());
        // A channel shared by both ADCs is in both lists. Pins are compared by function name, so
        // each one is saved once.
        boolean hasPin = false;
        for (int i = 0; i < model.getADC2Channels().size(); i++)
        {
            for (int j = 0; j < allChannels.size(); j++)
            {
                String adc2Function = model.getADC2Channels().get(i).getFunctionName();
                String savedFunction = allChannels.get(j).getFunctionName();
                if (adc2Function.equals(savedFunction))
                {
                    hasPin = true;
                    break;
                }
            }
            if (!hasPin)
            {
                allChannels.add(model.getADC2Channels().get(i));
            }
            // Reset for the next ADC2 channel. Otherwise a single match would stop every later
            // channel from being added.
            hasPin = false;
        }

        // add the pin used in this configuration and set them to be used again when the save is restored
        for (int i = 0; i < allChannels.size(); i++)
        {
            Pin channel = allChannels.get(i);
            // The false flag is passed for every saved pin, channels and special pins alike.
            retVal.addUsedPin(channel, false);
        }
        if (posVref != null)
        {
            retVal.addUsedPin(posVref, false);
        }
        if (grdADC1A != null)
        {
            retVal.addUsedPin(grdADC1A, false);
        }
        if (grdADC1B != null)
        {
            retVal.addUsedPin(grdADC1B, false);
        }
        if (grdADC2A != null)
        {
            retVal.addUsedPin(grdADC2A, false);
        }
        if (grdADC2B != null)
        {
            retVal.addUsedPin(grdADC2B, false);
        }
        if (adTrig != null)
        {
            retVal.addUsedPin(adTrig, false);
        }
        return retVal;
    }
    
    /**
     * Method from the ModuleMode class called when MPLAB X selects this mode for configuration.
     */
    public void enableMode()
    {
        // get the ModuleData object that has all the information about the settings
        ModuleData data = super.getModuleData();
        // need to re-generate the code
        codeGenerated = false;
        // if there are no initializers, create a new one
        if (model.getInitializers().isEmpty())
        {
            // A mode always has at least one initializer, so getSelectedInitializer in
            // displayCurrentInitializerSettings has one to return. The default enables both ADCs.
            Initializer init = model.addNewInitializer(data, "InitializerDefault");
            // enable both ADC modules being configured
            init.setAdditionalSetting(AD1EN, "enabled");
            init.setAdditionalSetting(AD2EN, "enabled");
        }
        
        // check if TRIGSEL settings exists
        Setting trigsel1 = null;
        Setting trigsel2 = null;
        // trigsel1 and trigsel2 stay null without TRIGSEL, and the viewer receives them as null.
        if(hasTRIGSEL)
        {
            // get the TRIGSEL settings from the .jar
            trigsel1 = data.getSettingByAlias(AUTO_CONV_TRIGG_SELECT1);
            trigsel2 = data.getSettingByAlias(AUTO_CONV_TRIGG_SELECT2);
        }
        // create the viewer object, sending all the necessary parameters
        viewerInstance = new AdcV1PCG05DefaultModeViewer(model.getNewADC1TableModel(), model.getNewADC2TableModel(), model.getInitializers(),
                // the following lines use settings from the .jar
                new SettingComboBoxModel( data.getSettingByAlias(CONV_CLOCK)), new SettingComboBoxModel(data.getSettingByAlias(POS_VREF)),
                trigsel1, trigsel2,
                model.getMinimumTad(), getUseInterrupt1(), getUseInterrupt2());
        // need for viewerChanges() to be called from the viewerInstance
        viewerInstance.addViewerListener(this);
        // set the name of the viewer which will appear in the tabbed panel
        viewerInstance.setName(getModuleName());
        // set the interrupt check boxes state to reflect the model's one
        viewerInstance.setADC1Interrupt(model.usesInterrupt(ADC1_INTERRUPT));
        viewerInstance.setADC2Interrupt(model.usesInterrupt(ADC2_INTERRUPT));
        // here I display the current settings of the viewer, for the current selected initializer
        displayCurrentInitializerSettings();
        // set expected back to false
        expected = false;
    }
    
    /**
     * Method used to display the current settings of the selected initializer.
     */
    public void displayCurrentInitializerSettings()
    {
        // initializer with all the information from the selected initializer
        Initializer initializer = model.getSelectedInitializer();
        int initializerIndex = model.getSelectedInitializerIndex();
        float tAd = 0;
        String option = initializer.getOptionByAlias(CONV_CLOCK);
        // Locale.ENGLISH keeps the lower-case conversion independent of the user's locale, so
        // "Fosc" is matched the same way everywhere.
        if (option.toLowerCase(Locale.ENGLISH).contains("fosc"))
        {
            // extract the prescaler value from the string, the string has the following format: "Fosc/prescaler"         
            String[] splitted = option.split("/");
            // The option must have the form "Fosc/<number>". Without a "/" the index throws
            // ArrayIndexOutOfBoundsException, and a non-numeric divider throws
            // NumberFormatException.
            float divider = Float.parseFloat(splitted[1]);
            tAd = computeTad(divider);
        }
        else if (option.contains("Frc"))
        {
            // FRC has no divider to compute from, so the minimum FRC tAD is shown instead. Any
            // option that matches neither branch leaves tAd at 0.
            tAd = FRC_MIN_TAD;
        }
        
        String trigsel1 = "";
        String trigsel2 = "";
        // Without TRIGSEL both trigger strings stay empty and the auto-trigger alert is neither
        // raised nor cleared here.
        if(hasTRIGSEL)
        {
            trigsel1 = initializer.getOptionByAlias(AUTO_CONV_TRIGG_SELECT1);
            trigsel2 = initializer.getOptionByAlias(AUTO_CONV_TRIGG_SELECT2);
            // this check is to make sure that even if triggsel is for an update (when loading a saved config)
            // the alert will appear when it should
            if ((trigsel1.contains("no_auto") || trigsel1.contains("disabled"))&&(trigsel2.contains("no_auto") || trigsel2.contains("disabled")))
            {
                removeAlert(ALERT_ID_STE_EVENT_TRIG);
            }
            else
            {
                reportAlert(ALERT_ID_STE_EVENT_TRIG, ALERT_MESSAGE_STE_EVENT_TRIG);
            }
        }
        
        // update the viewer
        viewerInstance.displayCurrentInitializerSettings(initializerIndex, initializer.getComment(), initializer.getAdditionalSettingOption(AD1EN), initializer.getAdditionalSettingOption(AD2EN),
                initializer.getOptionByAlias(POS_VREF), initializer.getOptionByAlias(CONV_CLOCK), initializer.getOptionByAlias(ALIGN), trigsel1, trigsel2,
                computeSamplingFrequency(tAd), (tAd >= model.getMinimumTad()));
    }
    
    /**
     * Creates a new initializer with the module registers, adds it to the model and selects it.
     *
     * @param name the name of the newly created initializer
     */
    private void addNewInitializer(String name)
    {
        ModuleData moduleData = super.getModuleData();
        // create a new initializer
        Initializer lastInitializer = new Initializer(name);
        // add registers to initializer
        Iterator<Register> registersIterator = moduleData.getRegistersIterator();
        while (registersIterator.hasNext())
        {
            lastInitializer.add(registersIterator.next().getRegisterInterface());
        }
        // add initializer to the model
        model.addInitializer(lastInitializer);
        // The new initializer is last in the list, so size - 1 selects it. For an empty list that
        // index is 0.
        int lastInit = model.getInitializers().size() - 1;
        model.setSelectedInitializer(lastInit);
    }
    
    /**
     * This method is called after enabling the mode, to specify other actions that might be needed
     * by each implementation.
     *
     */
    public void additionalActions()
    {
        // additional listener to register
        PCGManager.getManager().addPCGListener(this);
        // request to generate the code
        addToGenerateList();
        // focus this element
        needsFocus();
    }
    
    /**
     * Releases the interrupts, the model data, the viewer and the listeners of this mode.
     */
    public void cleanUp()
    {
        // The null checks let cleanUp run before enableMode has created the viewer, and let it run
        // again after the viewer has been cleared.
        if (model != null)
        {    
            removeAllInterrupts();
            model.cleanUp();
        }
        
        // The listener is removed before the viewer is cleaned up, so clean-up events are not
        // delivered to this mode.
        if (viewerInstance != null)
        {
            viewerInstance.removeViewerListener(this);
            viewerInstance.cleanUp();
            viewerInstance = null;
        }
        // removing all event listeners to the module
        PCGManager.getManager().removePCGListener(this);
    }
    
    /**
     * Returns a description of this ADC configuration.
     *
     * @return the description string
     */
    public String getConfigurationDescription()
    {
        return "ADC Configuration : \n";
    }
    
    /**
     * Method from the ModuleModel class, this is used when a previous configuration is restored on a created project.
     */
    @Override
    public String reloadConfiguration(ReloadModuleData data)
    {
        // loading the initializers saved from the previous configuration
        Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();
        // Each saved initializer is rebuilt with this device's registers, and only then are the
        // saved options set on it.
        ModuleData moduleData = super.getModuleData();
        while (initializers.hasNext())
        {
            // get the next saved configuration
            ReloadModuleData.ReloadedInitializer next = initializers.next();
            // create a new initializer, set the comment and registers for the new initializer
            Initializer init = new Initializer(next.getName());
            init.setComment(next.getComment());
            Iterator<Register> registersIterator = moduleData.getRegistersIterator();
            while (registersIterator.hasNext())
            {
                init.add(registersIterator.next().getRegisterInterface());
            }
            
            // set values for settings from the registers
            Iterator<String> settings = next.getSettings();
            // The names are setting names taken from the save. Additional settings (AD1EN, AD2EN)
            // are restored separately below.
            while (settings.hasNext())
            {
                String settingName = settings.next();
                init.setOption(settingName, next.getOption(settingName));
            }

            settings = next.getAdditionalSettings();
            while(settings.hasNext())
            {
                String settingName = settings.next();
                init.setAdditionalSetting(settingName, next.getAdditionalSetting(settingName));
            }
            
            // add the initializer to the model
            model.addInitializer(init);
        }
        
        // Only the string "true" turns an interrupt on. A missing setting (null) leaves it off.
        String interrupt = data.getOtherSettingOption(ADC1_INTERRUPT);
        if(interrupt != null && interrupt.equals("true"))
        {
            this.addToIntSrcList(ADC1_INTERRUPT, INTERRUPT_ADC1_DISPLAY, INTERRUPT_ADC1_FUNCTION);
        }
        
        interrupt = data.getOtherSettingOption(ADC2_INTERRUPT);
        if(interrupt != null && interrupt.equals("true"))
        {
            this.addToIntSrcList(ADC2_INTERRUPT, INTERRUPT_ADC2_DISPLAY, INTERRUPT_ADC2_FUNCTION);
        }

        // get the Vref and channels from the saved configuration
        Iterator<ReloadModuleData.ReloadedPin> resources = data.getReloadedPinsIterator();
        // Pins are requested again by function name. A function that is no longer available gives
        // null and is skipped without raising an alert.
        while (resources.hasNext())
        {
            ReloadModuleData.ReloadedPin pinName = resources.next();
            // request the saved pin
            Pin pin = PCGManager.getManager().requestPin(pinName.getFunction(), moduleBase);
            // These branches follow the order in pinAllocated, except that the "+" test here does
            // not check isExternalReference.
            if (pin != null)
            {
                // for selected channels
                if (pin.getFunctionName().contains("AN"))
                {
                    addNewPin(pin);
                }
                else if (pin.getFunctionName().contains("+"))
                {

                    setAnalogPin(pin, pin.getFunctionName());
                    posVref = pin;
                }
                else if (pin.getFunctionName().contains("GRD"))
                {
                    setGuardRingPin(pin);
                    if (pin.getFunctionName().contains("AD1GRDA"))
                    {
                        grdADC1A = pin;
                    }
                    else if (pin.getFunctionName().contains("AD1GRDB"))
                    {
                        grdADC1B = pin;
                    }
                    else if (pin.getFunctionName().contains("AD2GRDA"))
                    {
                        grdADC2A = pin;
                    }
                    else if (pin.getFunctionName().contains("AD2GRDB"))
                    {
                        grdADC2B = pin;
                    }

                }
                // pin used for Trigg, WPU is set to false and direction to digital input
                else if (pin.getFunctionName().contains("TRIG"))
                {
                    setADTRIGPin(pin, "ADTRIG");
                }
                // The saved custom name is applied last, because addNewPin, setAnalogPin and
                // setADTRIGPin all overwrite the name first.
                pin.setCustomName(pinName.getCustomName());
            }
        }
        // null tells the caller the module was restored completely.
        return null; // or return reason for failing to restore the module completely
    }
    
    /**
     * This is called after successful code generation if this mode is selected.
     */
    public void codeGenerationSuccessful()
    {
        // remove the generate list element when the code was successfully generated
        removeFromGenerateList();
        // update the element's status about the code generation
        codeGenerated = true;
    }
    
    /**
     * This is called if code generation did not succeed if this mode is selected.
     */
    public void codeGenerationFailed()
    {
    }
    
    /**
     * Method will return the data model used by the new interface.
     *
     * @return the current model
     */
    @Override
    public ModuleConfigurationModel getDataModel()
    {
        return model;
    }
        
    /**
     * Method to update the model's instance with the pin selected.
     *
     * @param modifiedPin the pin chosen
     */
    private void addNewPin(Pin modifiedPin)
    {
        //set the pin as analog
        setAnalogPin(modifiedPin, modifiedPin.getFunctionName());
        
        String settingName = modifiedPin.getFunctionName();
        // cases for example: AN0/CPBA or AN1/AD1GRDB/VREF- etc
        // the settingName needs to be only ANx (from "AN" up to the next "/")
        if (settingName.contains("/"))
        {
            // Cuts the name from "AN" up to the next "/" (or the end). "AN1/AD1GRDB/VREF-" gives
            // "AN1" and "AN12/X" gives "AN12". The scan starts three characters after "AN", so the
            // name must have at least one character after "AN".
            int indexOf = settingName.indexOf("AN");
            int lastIndex = indexOf + 3;
            // searching for the next /
            while (lastIndex < settingName.length() && settingName.charAt(lastIndex) != '/')
            {
                lastIndex++;
            }
            settingName = settingName.substring(indexOf, lastIndex);
        }
        // Only the digits of the cut name are kept, so "AN12" becomes 12. Without the cut above,
        // digits from other functions on the same pin, such as the 1 in AD1GRDB, would be added to
        // the number.
        int adcInstance = getADCInstance(Integer.parseInt(settingName.replaceAll("[^\\d]", "")));        
        // The register option values have their two lowest bits clear, so shifting right by two
        // gives the select index. For example, 20 (binary 10100) becomes 5.
        int value = 0;
        // the channel belongs to both ADC1 and ADC2
        if (adcInstance == 0)
        {
            // this value will always be shifted at least two bits (xxxxxx00 in register)
            value = super.getModuleData().getRegisterByAlias("AD1CON0").getSettingByAlias(CHANNEL_BITS_1).getOption(settingName).getValue();
            // set the register select value for this channel(shifting 2 bits, explained above)
            modifiedPin.setRegisterSelectValue(value>> 2);
            //select this pin
            modifiedPin.setCustomName("ADC1_CHANNEL_" + settingName);
            //add this channel to ADC1
            model.addNewADCChannel(modifiedPin, 1);
            
            // For a channel shared by both ADCs, the pin is added to each table in turn. After
            // this method, the register select value and custom name left on the pin are the ones
            // set last: the ADC2 value and "ADC_CHANNEL_".
            value = super.getModuleData().getRegisterByAlias("AD2CON0").getSettingByAlias(CHANNEL_BITS_2).getOption(settingName).getValue();
            // set the register select value for this channel(shifting 2 bits, explained above)
            modifiedPin.setRegisterSelectValue(value>> 2);
            //select this pin
            modifiedPin.setCustomName("ADC2_CHANNEL_" + settingName);
            //add this channel also to ADC2
            model.addNewADCChannel(modifiedPin, 2);
            
            // This overwrites the per-ADC names set above, so a shared channel ends up with a
            // single name that does not mention either ADC.
            modifiedPin.setCustomName("ADC_CHANNEL_" + settingName);
        }
        // the channel belongs only to ADC1
        else if (adcInstance == 1)
        {
            value = super.getModuleData().getRegisterByAlias("AD1CON0").getSettingByAlias(CHANNEL_BITS_1).getOption(settingName).getValue();
            // set the register select value for this channel
            modifiedPin.setRegisterSelectValue(value>> 2);
            //select this pin
            modifiedPin.setCustomName("ADC1_CHANNEL_" + settingName);
            //add this channel to ADC1
            model.addNewADCChannel(modifiedPin, 1);
           
        }
        // the channel belongs only to ADC2
        else if (adcInstance == 2)
        {
            value = super.getModuleData().getRegisterByAlias("AD2CON0").getSettingByAlias(CHANNEL_BITS_2).getOption(settingName).getValue();
            // set the register select value for this channel
            modifiedPin.setRegisterSelectValue(value>> 2);
            //select this pin
            modifiedPin.setCustomName("ADC2_CHANNEL_" + settingName);
            //add this channel to ADC2
            model.addNewADCChannel(modifiedPin, 2);
        }
    }
    
    /**
     * Set the pin's starting value to 0, the direction as input and digital as false.
     *
     * @param modifiedPin
     * @param customName
     */
    private void setAnalogPin(Pin modifiedPin, String customName)
    {
        // make sure the pins selected are analog and not digital
        modifiedPin.setDigital(false);
        // make sure the direction is input
        modifiedPin.setDirection(Pin.INPUT);
        // pin's starting value should be 0
        modifiedPin.setStartingValue(false);
        // Pins without a weak pull-up are left as they are, so enableWpu is only called where
        // hasWpu is true.
        if (modifiedPin.hasWpu())
        {
            // make sure WPU is off for this pin
            modifiedPin.enableWpu(false);
        }
        modifiedPin.setCustomName(customName);
    }
    
    /**
     * Method sets the selected pin for the GRD pins fields.
     * 
     * @param pin the selected pin
     */
    private void setGuardRingPin(Pin pin)
    {
        // Guard ring pins are driven as digital outputs starting low, unlike analog channels,
        // which are inputs.
        pin.setDigital(true);
        pin.setDirection(Pin.OUTPUT);
        pin.setStartingValue(false);
        if (pin.hasWpu())
        {
            // make sure WPU is off for this pin
            pin.enableWpu(false);
        }
    }
    
    /**
     * Set the pin select from request as selected, digital and direction as input.
     *
     * @param pin the selected pin from request
     * @param pinName the custom name given to the pin
     */
    private void setADTRIGPin(Pin pin, String pinName)
    {
        // the pin used for Trigg: WPU is set to false and direction to digital input
        adTrig = pin;
        // adTrig is set here, so every path that takes an ADTRIG pin (allocation, request and
        // reload) records it for later release and saving.
        pin.setCustomName(pinName);
        pin.setDigital(true);
        pin.setDirection(Pin.INPUT);
        pin.setStartingValue(false);
        if(pin.hasWpu())
        {
            pin.enableWpu(false);
        }

    }
    
    /**
     * Check what table has to be updated based on the ADC number sent as a parameter
     * and remove the channel from it.
     *
     * @param modifiedPin the unselected pin
     * @param adcInstance ADC number (1 or 2), 0 for both
     */
    private void removePin(Pin modifiedPin, int adcInstance)
    {
        // adcInstance follows getADCInstance: 1, 2, or 0 for a channel in both tables.
        if (adcInstance == 1)
        {
            model.removeChannel(modifiedPin, 1);
            viewerInstance.setIsExternalReference(model.isExternalReference(1));
            
        }
        else if (adcInstance == 2)
        {
            model.removeChannel(modifiedPin, 2);
            viewerInstance.setIsExternalReference(model.isExternalReference(2));
        }
        // else, remove it from both
        else
        {
            // A shared channel is removed from both tables. The external-reference flag is then
            // set from ADC1 again after the branches.
            model.removeChannel(modifiedPin, 1);
            viewerInstance.setIsExternalReference(model.isExternalReference(1));
            model.removeChannel(modifiedPin, 2);
            viewerInstance.setIsExternalReference(model.isExternalReference(2));
        }
        viewerInstance.setIsExternalReference(model.isExternalReference(1));
    }
    
    /**
     * Method is used to compute the sampling frequency, considering the Tad selected.
     *
     * @param tAd the tAD value selected
     * @return the sampling frequency computed
     */
    private String computeSamplingFrequency(float tAd)
    {
        // if invalid tAd (0, from a clock option that is neither Fosc nor Frc), - is displayed
        if (tAd == 0)
        {
            return "-";
        }
        
        // get the value in kHz
        float samplingFrequency = 1.0F / (11500 * tAd);
        return Float.toString(samplingFrequency) + " kHz";
    }
    
    /**
     * Method used to compute Tad.
     *
     * @param divider the divider from Tad = divider/Fosc
     * @return the Tad got from dividing
     */
    private float computeTad(float divider)
    {
        // tAd = divider / clock frequency. A clock of 16000000 with "Fosc/16" gives 16 / 16000000
        // = 1e-6 s. When the clock changes this must be recomputed, which pcgSettingChanged does
        // by redisplaying.
        return divider / PCGManager.getManager().getClockFrequency();
    }
    
    private boolean getUseInterrupt1()
    {
        return this.useInterrupt1;
    }
    
    private boolean getUseInterrupt2()
    {
        return this.useInterrupt2;
    }
    
    /**
     * Method of the ModuleMode interface used to specify the location of the C implementation template.
     * @return the PCG location of the C file
     */
    public String getCTemplate()
    {
        return "/calmeRex/templates/template_c.c";
    }
    
    /**
     * Method of the ModuleMode interface used to specify the location of the H implementation template.
     * @return the PCG location of the H file
     */
    public String getHTemplate()
    {
        return "/calmeRex/templates/template_h.h";
    }

    /**
     * This method is called by the Module Manager to notify it of events. 
     *
     * @param moduleEvent the event
     */
    public void moduleChanged(ModuleEvent moduleEvent)
    {

    }
    
    /**
     * Maps a channel number to the ADC that owns it: 0, 1 and 2 (and any negative number) return
     * 0, meaning both ADCs; 3 to 19 return 1; 20 and above return 2. For example, AN1 gives 0, AN5
     * gives 1 and AN21 gives 2.
     */
    private int getADCInstance(int channel)
    {
        // chosing to which ADC instance the channel belongs
        // check if the channel exists in ADC1 - unique for ADC1
        if (channel > 2 && channel < 20)
        {
            return 1;
        }
        // check if the channel exists in ADC2 - unique for ADC2
        else if (channel > 19)
        {
            return 2;
        }
        // else, the channel belongs to both
        return 0;
    }
}
