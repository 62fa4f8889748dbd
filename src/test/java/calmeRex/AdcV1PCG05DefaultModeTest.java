/*
 * Checks the ADC mode's behaviour through both the host calls and the viewer's own Swing widgets.
 * Each test loads the device and a new mode. enable then switches the mode on and fetches the two
 * channel tables from the viewer's private fields by reflection. Helpers drive widgets the way a
 * user would: choose, click, type and rename. column joins a table column with commas, so a
 * table's contents compare as one string. Each channel table starts with three fixed rows, so
 * allocated channels begin at row 3.
 */
package calmeRex;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.StringJoiner;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The ADC mode's jobs, run as the PCG host (its stand-in) joins the mode: the host's calls and the
 * viewer's own Swing components.
 */
class AdcV1PCG05DefaultModeTest {

    private AdcV1PCG05DefaultMode mode;
    /**
     * The mode's data model. It is replaced together with mode whenever open runs again.
     */
    private AdcV1PCG05Model model;
    private PCGManager manager;
    /**
     * Set only by enable; a test that never enables leaves both tables null.
     */
    private JTable table1;
    private JTable table2;

    /**
     * A fresh folder per test for saved configurations and generated code.
     */
    @TempDir
    File folder;

    @BeforeEach
    void openModule() throws Exception {
        mode = open();
    }

    /**
     * Also used partway through a test to build a second mode that reloads a saved file.
     */
    private AdcV1PCG05DefaultMode open() throws Exception {
        Module module = PCGManager.loadDevice("/device.properties");
        manager = PCGManager.getManager();
        AdcV1PCG05DefaultMode opened = new AdcV1PCG05DefaultMode(module);
        model = (AdcV1PCG05Model) opened.getDataModel();
        return opened;
    }

    private void enable(AdcV1PCG05DefaultMode enabled) throws Exception {
        enabled.enableMode();
        enabled.additionalActions();
        table1 = component("adc1ChannelsTable");
        table2 = component("adc2ChannelsTable");
    }

    @SuppressWarnings("unchecked")
    private <T> T component(String name) throws Exception {
        // getDeclaredFields sees only one class's own fields, so the loop climbs the superclass
        // chain until it runs out of classes.
        for (Class<?> type = mode.getViewer().getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return (T) field.get(mode.getViewer());
                }
            }
        }
        // An unknown field name fails the test with this exception.
        throw new NoSuchFieldException(name);
    }

    private Pin pin(String name) {
        for (Pin pin : manager.getPins()) {
            if (pin.getName().equals(name)) {
                return pin;
            }
        }
        throw new IllegalArgumentException(name);
    }

    private boolean allocate(String pinName, String function) {
        // Allocates as if the user picked the function in the pin manager, with this mode as the
        // owner. It returns whether the pin was granted.
        return manager.allocatePin(pin(pinName), function, mode);
    }

    private void choose(String comboBox, String option) throws Exception {
        this.<JComboBox<?>>component(comboBox).setSelectedItem(option);
    }

    private void click(String button) throws Exception {
        // A zero press time clicks at once, firing the action listeners and toggling check boxes.
        this.<AbstractButton>component(button).doClick(0);
    }

    private void type(String field, String text) throws Exception {
        JTextField textField = component(field);
        textField.setText(text);
        // setText alone fires nothing; posting the action event stands for pressing Enter.
        textField.postActionEvent();
    }

    private void rename(JTable table, int row, String name) {
        // The row is selected first so the model knows which channel is being renamed. Column 3
        // holds the name.
        table.setRowSelectionInterval(row, row);
        assertTrue(table.editCellAt(row, 3));
        ((JTextField) table.getEditorComponent()).setText(name);
        // Stopping the editor commits the text through the table model.
        table.getCellEditor().stopCellEditing();
    }

    private String column(JTable table, int column) {
        StringJoiner values = new StringJoiner(",");
        for (int row = 0; row < table.getRowCount(); row++) {
            // The fixed rows hold empty text in column 0, which gives the leading ",,," seen in
            // the expectations.
            values.add(String.valueOf(table.getValueAt(row, column)));
        }
        return values.toString();
    }

    private String samplingText() throws Exception {
        return this.<JLabel>component("samplingFrequencyLabel").getText();
    }

    @Test
    void openingShowsFixedChannelsAndTheDefaultInitializer() throws Exception {
        enable(mode);
        // Each table opens with three fixed channels: TEMP, DAC and FVR.
        assertEquals("ADC1_CHANNEL_TEMP,ADC1_CHANNEL_DAC,ADC1_CHANNEL_FVR", column(table1, 3));
        assertEquals("ADC2_CHANNEL_TEMP,ADC2_CHANNEL_DAC,ADC2_CHANNEL_FVR", column(table2, 3));
        List<Initializer> initializers = model.getInitializers();
        assertEquals(1, initializers.size());
        assertEquals("InitializerDefault", initializers.get(0).getName());
        assertEquals("enabled", initializers.get(0).getAdditionalSettingOption("AD1ON"));
        assertEquals("enabled", initializers.get(0).getAdditionalSettingOption("AD2ON"));
        assertTrue(this.<AbstractButton>component("adc1Enable").isSelected());
        assertTrue(this.<AbstractButton>component("adc2Enable").isSelected());
        assertEquals("Fosc/2", this.<JComboBox<?>>component("adcClockComboBox").getSelectedItem());
        assertTrue(samplingText().startsWith("Sampling Freq. : "));
        assertEquals("InitializerDefault", this.<JComboBox<?>>component("initializerNames").getSelectedItem());
        // Remove is offered only when more than one initializer exists.
        assertFalse(this.<AbstractButton>component("removeInitializer").isEnabled());
    }

    @Test
    void allocatedChannelsJoinTheirTablesAndLeaveThemWhenFreed() throws Exception {
        enable(mode);
        assertTrue(allocate("RA5", "AN5"));
        assertTrue(allocate("RB2", "AN20"));
        assertTrue(allocate("RA3", "AN3"));
        assertTrue(allocate("RA1", "AN1"));
        // RA5, RB2, RA3 and RA1 were allocated in that order, yet the rows come out as RA1, RA3,
        // RA5. RB2 (AN20) appears only in table 2, while RA1 (AN1) appears in both tables.
        assertEquals(",,,RA1,RA3,RA5", column(table1, 0));
        assertEquals(",,,AN1,AN3,AN5", column(table1, 2));
        assertEquals("ADC1_CHANNEL_AN1", table1.getValueAt(3, 3));
        assertEquals(",,,RA1,RB2", column(table2, 0));
        assertEquals("ADC2_CHANNEL_AN1", table2.getValueAt(3, 3));
        // A channel on both converters is named with ADC_, and a channel on one converter with
        // ADC1_ or ADC2_.
        assertEquals("ADC_CHANNEL_AN1", pin("RA1").getCustomName());
        assertEquals("ADC1_CHANNEL_AN3", pin("RA3").getCustomName());
        assertEquals("ADC2_CHANNEL_AN20", pin("RB2").getCustomName());
        // The register select value is the AN number: AN3 gives 3 and AN20 gives 20.
        assertEquals(3, pin("RA3").getRegisterSelectValueInteger());
        assertEquals(20, pin("RB2").getRegisterSelectValueInteger());
        Pin channel = pin("RA3");
        assertFalse(channel.isDigital());
        assertEquals(Pin.INPUT, channel.getDirection());
        assertFalse(channel.isWpuEnabled());

        // Row 4 is RA3, since rows 0-2 are fixed and row 3 is RA1.
        table1.setRowSelectionInterval(4, 4);
        assertSame(channel, model.getSelectedPin1());
        manager.deallocatePin(channel, mode);
        assertEquals(",,,RA1,RA5", column(table1, 0));
        // RA5 moves up into row 4 and becomes the selection, so the selected row stays 4.
        assertSame(pin("RA5"), model.getSelectedPin1());
        assertEquals(4, model.getSelectedChannel1());

        manager.deallocatePin(pin("RA1"), mode);
        assertEquals(",,,RA5", column(table1, 0));
        assertEquals(",,,RB2", column(table2, 0));

        // A function carrying a guard suffix still counts as a channel, and its name cell is
        // editable.
        assertTrue(allocate("RA7", "AN7/AD1GRDB"));
        assertEquals(",,,AN5,AN7/AD1GRDB", column(table1, 2));
        assertTrue(table1.isCellEditable(4, 3));
        manager.deallocatePin(pin("RA7"), mode);
        assertEquals(",,,RA5", column(table1, 0));
    }

    @Test
    void addingAChannelKeepsTheSelectedOne() throws Exception {
        enable(mode);
        allocate("RA3", "AN3");
        // Row 3 is RA3. Adding RA4 after it must not move the selection.
        table1.setRowSelectionInterval(3, 3);
        allocate("RA4", "AN4");
        assertSame(pin("RA3"), model.getSelectedPin1());
        assertEquals(3, table1.getSelectedRow());
        allocate("RB3", "AN21");
        table2.setRowSelectionInterval(3, 3);
        allocate("RB4", "AN22");
        assertSame(pin("RB3"), model.getSelectedPin2());
    }

    @Test
    void removingChannelsMovesTheSelectionAsRemoveChannelSays() throws Exception {
        // The model is driven directly, without enable, putting RA3, RA4 and RA5 into rows 3 to 5.
        for (String name : new String[]{"RA3", "RA4", "RA5"}) {
            model.addNewADCChannel(pin(name), 1);
        }
        // With nothing selected, removal returns -1.
        assertEquals(-1, model.removeChannel(pin("RA5"), 1));
        model.setSelectedChannel(4, 1);
        // Removing the selected RA4 at row 4 selects the row above: 3, which is RA3.
        assertEquals(3, model.removeChannel(pin("RA4"), 1));
        assertSame(pin("RA3"), model.getSelectedPin1());
        // Removing RA3 at row 3 leaves only fixed rows. The returned 2 comes with no selected pin
        // and no editable name.
        assertEquals(2, model.removeChannel(pin("RA3"), 1));
        assertNull(model.getSelectedPin1());
        assertFalse(model.isChannelEditable(1));

        model.cleanUp();
        model.addNewADCChannel(pin("RA3"), 1);
        model.addNewADCChannel(pin("RA4"), 1);
        model.setSelectedChannel(4, 1);
        assertEquals(3, model.removeChannel(pin("RA4"), 1));
        assertSame(pin("RA3"), model.getSelectedPin1());
        // After cleanUp, 3 fixed rows plus RA3 give 4 rows.
        assertEquals(4, model.getNewADC1TableModel().getRowCount());
    }

    @Test
    void otherPinsAreSetUpAndAnUnknownFunctionIsRefused() throws Exception {
        enable(mode);
        // Reference pins become analog inputs.
        assertTrue(allocate("RA1", "VREF+"));
        assertTrue(allocate("RA2", "VREF-"));
        for (String name : new String[]{"RA1", "RA2"}) {
            assertFalse(pin(name).isDigital());
            assertEquals(Pin.INPUT, pin(name).getDirection());
        }
        assertFalse(pin("RA1").isWpuEnabled());
        // The trigger pin is a digital input named ADTRIG, without a weak pull-up.
        assertTrue(allocate("RB0", "ADTRIG"));
        assertEquals("ADTRIG", pin("RB0").getCustomName());
        assertTrue(pin("RB0").isDigital());
        assertEquals(Pin.INPUT, pin("RB0").getDirection());
        assertFalse(pin("RB0").isWpuEnabled());
        String[][] guards = {{"RA6", "AD1GRDA"}, {"RA7", "AD1GRDB"}, {"RB1", "AD2GRDA"}, {"RB2", "AD2GRDB"}};
        for (String[] guard : guards) {
            assertTrue(allocate(guard[0], guard[1]));
            assertTrue(pin(guard[0]).isDigital());
            // Guard pins become digital outputs that start low.
            assertEquals(Pin.OUTPUT, pin(guard[0]).getDirection());
            assertFalse(pin(guard[0]).getStartingValue());
        }
        assertFalse(pin("RA7").isWpuEnabled());
        // ADCLKO is refused and the pin stays free.
        assertFalse(allocate("RB5", "ADCLKO"));
        assertNull(pin("RB5").getFunctionName());

        File file = new File(folder, "pins.properties");
        mode.getSaveConfiguration().write(file);
        assertTrue(Files.readString(file.toPath()).contains("AD2GRDB"));
        for (String name : new String[]{"RA1", "RB0", "RA6", "RA7", "RB1", "RB2"}) {
            manager.deallocatePin(pin(name), mode);
        }
        mode.getSaveConfiguration().write(file);
        ReloadModuleData saved = new ReloadModuleData(file);
        // With those pins freed, the rewritten file yields no reloaded pins.
        assertFalse(saved.getReloadedPinsIterator().hasNext());
    }

    @Test
    void aChannelThatIsAlsoAnExternalReferenceShowsAWarning() throws Exception {
        enable(mode);
        JLabel warning = component("externalReferenceWarning");
        // RA1 is AN1 and also the VREF+ pin. It is row 3 in both tables, so selecting it shows the
        // warning, while RA3 at row 4 hides it.
        allocate("RA1", "AN1");
        allocate("RA3", "AN3");
        table1.setRowSelectionInterval(3, 3);
        assertTrue(warning.isVisible());
        assertEquals("This channel is an external reference", warning.getText());
        table1.setRowSelectionInterval(4, 4);
        assertFalse(warning.isVisible());
        table2.setRowSelectionInterval(3, 3);
        assertTrue(warning.isVisible());
    }

    @Test
    void renamingAChannelCleansTheNameAndKeepsItDistinct() throws Exception {
        enable(mode);
        allocate("RA3", "AN3");
        allocate("RA4", "AN4");
        allocate("RA1", "AN1");
        allocate("RB3", "AN21");
        // "  my chan " loses every space and gets the ADC1_ prefix, giving ADC1_mychan.
        rename(table1, 4, "  my chan ");
        assertEquals("ADC1_mychan", pin("RA3").getCustomName());
        assertEquals("ADC1_mychan", table1.getValueAt(4, 3));
        // A bare function name is expanded to the default form, ADC1_CHANNEL_AN7.
        rename(table1, 4, "AN7");
        assertEquals("ADC1_CHANNEL_AN7", pin("RA3").getCustomName());
        // These are rejected: a leading digit, a trailing underscore, a hyphen, a blank name, and
        // the name already held by RA4. The name stays as it was, and the third argument labels
        // the failing case.
        for (String rejected : new String[]{"1abc", "abc_", "a-b", "   ", "ADC1_CHANNEL_AN4"}) {
            rename(table1, 4, rejected);
            assertEquals("ADC1_CHANNEL_AN7", pin("RA3").getCustomName(), rejected);
        }
        rename(table2, 4, "level");
        assertEquals("ADC2_level", pin("RB3").getCustomName());
        table1.setRowSelectionInterval(0, 0);
        assertFalse(table1.editCellAt(0, 3));
        // Fixed rows, the shared RA1 row and the function column cannot be edited.
        assertFalse(table1.editCellAt(3, 3));
        assertFalse(table1.editCellAt(4, 2));
    }

    @Test
    void theConversionClockSetsTheSamplingFrequencyAndWarning() throws Exception {
        enable(mode);
        String warning = " (Tad < min Tad of 1.6E-6 s)";
        String[] dividers = {"2", "4", "8", "16", "32", "64"};
        for (String divider : dividers) {
            choose("adcClockComboBox", "Fosc/" + divider);
            // The expected value assumes a 16 MHz clock. Fosc/2 gives Tad = 1.25E-7 s, below
            // 1.6E-6 s, so the warning appears; Fosc/32 gives 2E-6 s with no warning. The
            // frequency is 1/(11500·Tad), labelled kHz.
            float tAd = Float.parseFloat(divider) / 16000000L;
            String expected = "Sampling Freq. : " + (1.0F / (11500 * tAd)) + " kHz" + (tAd < 1.6E-6F ? warning : "");
            assertEquals(expected, samplingText());
            assertEquals("Fosc/" + divider, model.getSelectedInitializer().getOption("ADCS"));
        }
        // The loop ends on Fosc/64, where Tad = 4E-6 s.
        assertFalse(samplingText().endsWith(warning));
        choose("adcClockComboBox", "Frc");
        // Frc uses a fixed Tad of 1.6E-6 s, whatever the clock.
        assertEquals("Sampling Freq. : " + (1.0F / (11500 * 1.6E-6F)) + " kHz", samplingText());

        choose("adcClockComboBox", "Fosc/2");
        assertTrue(samplingText().endsWith(warning));
        // Changing only the system clock recomputes the label: 2/1 MHz = 2E-6 s, so the warning
        // goes.
        manager.setClockFrequency(1000000);
        assertEquals("Sampling Freq. : " + (1.0F / (11500 * (2.0F / 1000000L))) + " kHz", samplingText());
    }

    @Test
    void thePositiveReferenceTakesAndReleasesItsPinOrModule() throws Exception {
        enable(mode);
        choose("posVrefComboBox", "external");
        // "external" takes RA1 as VREF+. FVR frees RA1 and uses the FVR module instead, and VDD
        // gives that module up.
        assertEquals("VREF+", pin("RA1").getFunctionName());
        assertFalse(pin("RA1").isDigital());
        choose("posVrefComboBox", "FVR");
        assertNull(pin("RA1").getFunctionName());
        assertTrue(mode.isUsingModule("FVR"));
        choose("posVrefComboBox", "VDD");
        assertFalse(mode.isUsingModule("FVR"));

        choose("posVrefComboBox", "external");
        // With two initializers both set to external, switching the second to VDD keeps RA1,
        // because the first still needs it.
        click("addInitializer");
        choose("posVrefComboBox", "external");
        choose("posVrefComboBox", "VDD");
        assertEquals("VREF+", pin("RA1").getFunctionName());
        // Removal selects the remaining initializer, which is still external. Only its change to
        // VDD frees RA1.
        click("removeInitializer");
        assertEquals("VREF+", pin("RA1").getFunctionName());
        assertEquals("external", model.getSelectedInitializer().getOption("ADPREF"));
        choose("posVrefComboBox", "VDD");
        assertNull(pin("RA1").getFunctionName());

        // RA1 already holds AN1, so external raises the missing VREF+ alert instead of taking the
        // pin. VDD clears the alert.
        allocate("RA1", "AN1");
        choose("posVrefComboBox", "external");
        assertEquals(AdcV1PCG05DefaultMode.ALERT_NO_VREF_P_MESSAGE, mode.getAlerts().get(AdcV1PCG05DefaultMode.ALERT_NO_VREF_P_ID));
        choose("posVrefComboBox", "VDD");
        assertFalse(mode.getAlerts().containsKey(AdcV1PCG05DefaultMode.ALERT_NO_VREF_P_ID));
    }

    @Test
    void theAutoConversionTriggerTakesTheAdtrigPinOrWarns() throws Exception {
        enable(mode);
        choose("autoConversionTriggerSelect1", "ADTRIG rising edge");
        assertEquals("ADTRIG", pin("RB0").getFunctionName());
        assertEquals("ADTRIG", pin("RB0").getCustomName());
        // The second select drops ADTRIG while the first still uses it, so RB0 stays.
        choose("autoConversionTriggerSelect2", "ADTRIG falling edge");
        choose("autoConversionTriggerSelect2", "no_auto_trigger");
        assertEquals("ADTRIG", pin("RB0").getFunctionName());
        // Once neither select uses ADTRIG, RB0 is freed, and Timer1 overflow raises its own alert.
        choose("autoConversionTriggerSelect1", "Timer1 overflow");
        assertNull(pin("RB0").getFunctionName());
        assertEquals(AdcV1PCG05DefaultMode.ALERT_MESSAGE_STE_EVENT_TRIG, mode.getAlerts().get(AdcV1PCG05DefaultMode.ALERT_ID_STE_EVENT_TRIG));
        choose("autoConversionTriggerSelect1", "disabled");
        assertTrue(mode.getAlerts().isEmpty());

        // With RB0 held as AN10, choosing ADTRIG raises the no-pin alert and leaves RB0 unchanged.
        allocate("RB0", "AN10");
        choose("autoConversionTriggerSelect2", "ADTRIG rising edge");
        assertEquals(AdcV1PCG05DefaultMode.ALERT_NO_ADTRIG_PIN_MESSAGE, mode.getAlerts().get(AdcV1PCG05DefaultMode.ALERT_NO_ADTRIG_PIN));
        assertEquals("AN10", pin("RB0").getFunctionName());
    }

    @Test
    void theAdtrigPinStaysWhileTheOtherTriggerSelectChanges() throws Exception {
        enable(mode);
        choose("autoConversionTriggerSelect2", "Timer1 overflow");
        choose("autoConversionTriggerSelect1", "ADTRIG falling edge");
        // A clock change in between must not release the trigger pin.
        manager.setClockFrequency(1000000);
        assertEquals("ADTRIG", pin("RB0").getFunctionName());
        choose("autoConversionTriggerSelect2", "no_auto_trigger");
        assertEquals("ADTRIG", pin("RB0").getFunctionName());
    }

    @Test
    void removingAnInitializerReleasesTheAdtrigPinNoOtherUses() throws Exception {
        enable(mode);
        click("addInitializer");
        choose("autoConversionTriggerSelect2", "ADTRIG rising edge");
        assertEquals("ADTRIG", pin("RB0").getFunctionName());
        // Only the removed initializer used ADTRIG, so RB0 is freed.
        click("removeInitializer");
        assertNull(pin("RB0").getFunctionName());
    }

    @Test
    void enableStatesAndAlignmentAreKeptPerInitializer() throws Exception {
        enable(mode);
        click("adc1Enable");
        choose("alignResult", "right");
        assertEquals("disabled", model.getSelectedInitializer().getAdditionalSettingOption("AD1ON"));
        assertEquals("right", model.getSelectedInitializer().getOption("ADFM"));
        // A new initializer starts with both ADCs enabled and left alignment. Going back to index
        // 0 restores that initializer's own disabled ADC1 and right alignment.
        click("addInitializer");
        assertTrue(this.<AbstractButton>component("adc1Enable").isSelected());
        assertEquals("left", this.<JComboBox<?>>component("alignResult").getSelectedItem());
        click("adc2Enable");
        this.<JComboBox<?>>component("initializerNames").setSelectedIndex(0);
        assertFalse(this.<AbstractButton>component("adc1Enable").isSelected());
        assertTrue(this.<AbstractButton>component("adc2Enable").isSelected());
        assertEquals("right", this.<JComboBox<?>>component("alignResult").getSelectedItem());
        assertEquals("disabled", model.getInitializers().get(1).getAdditionalSettingOption("AD2ON"));
    }

    @Test
    void interruptCheckboxesAddSourcesAndMarkGeneratedCodeStale() throws Exception {
        enable(mode);
        click("interrupt1Enable");
        assertTrue(model.usesInterrupt(AdcV1PCG05DefaultMode.ADC1_INTERRUPT));
        assertFalse(model.usesInterrupt(AdcV1PCG05DefaultMode.ADC2_INTERRUPT));
        click("interrupt2Enable");
        assertTrue(model.usesInterrupt(AdcV1PCG05DefaultMode.ADC2_INTERRUPT));
        // Generating empties the host's list of modes to generate. Toggling an interrupt
        // afterwards puts this mode back on it.
        assertTrue(manager.generateCode(folder));
        assertTrue(manager.getGenerateList().isEmpty());
        click("interrupt1Enable");
        assertFalse(model.usesInterrupt(AdcV1PCG05DefaultMode.ADC1_INTERRUPT));
        assertTrue(model.usesInterrupt(AdcV1PCG05DefaultMode.ADC2_INTERRUPT));
        assertTrue(manager.getGenerateList().contains(mode));
    }

    @Test
    void theInitializerBarAddsChoosesRenamesCommentsAndRemoves() throws Exception {
        enable(mode);
        JComboBox<?> names = component("initializerNames");
        click("addInitializer");
        Initializer added = model.getSelectedInitializer();
        assertEquals("InitializerNew", added.getName());
        assertEquals("enabled", added.getAdditionalSettingOption("AD1ON"));
        assertEquals("enabled", added.getAdditionalSettingOption("AD2ON"));
        assertEquals(2, names.getItemCount());
        click("addInitializer");
        // A second added initializer gets a numeric suffix.
        assertEquals("InitializerNew1", model.getSelectedInitializer().getName());
        names.setSelectedIndex(1);
        assertSame(added, model.getSelectedInitializer());
        // Typing commits the name and the comment into the selected initializer and the name list.
        type("initializerName", "Fast");
        type("initializerComment", "runs at start");
        assertEquals("Fast", added.getName());
        assertEquals("runs at start", added.getComment());
        assertEquals("Fast", names.getItemAt(1));
        click("removeInitializer");
        click("removeInitializer");
        assertEquals(1, model.getInitializers().size());
        assertEquals("InitializerDefault", names.getSelectedItem());
        assertFalse(this.<AbstractButton>component("removeInitializer").isEnabled());
    }

    @Test
    void aSavedConfigurationReloadsIntoANewMode() throws Exception {
        enable(mode);
        allocate("RA3", "AN3");
        allocate("RA1", "AN1");
        allocate("RA6", "AD1GRDA");
        rename(table1, 4, "mine");
        choose("autoConversionTriggerSelect2", "ADTRIG rising edge");
        choose("adcClockComboBox", "Fosc/32");
        click("interrupt1Enable");
        type("initializerComment", "first");
        click("addInitializer");
        click("adc2Enable");
        choose("alignResult", "right");
        File file = new File(folder, "adc.properties");
        mode.getSaveConfiguration().write(file);
        mode.cleanUp();

        mode = open();
        // A successful reload returns null.
        assertNull(mode.reloadConfiguration(new ReloadModuleData(file)));
        enable(mode);
        List<Initializer> initializers = model.getInitializers();
        assertEquals(2, initializers.size());
        assertEquals("InitializerDefault", initializers.get(0).getName());
        assertEquals("first", initializers.get(0).getComment());
        assertEquals("Fosc/32", initializers.get(0).getOption("ADCS"));
        assertEquals("ADTRIG rising edge", initializers.get(0).getOption("TRIGSEL2"));
        assertEquals("InitializerNew", initializers.get(1).getName());
        assertEquals("disabled", initializers.get(1).getAdditionalSettingOption("AD2ON"));
        assertEquals("right", initializers.get(1).getOption("ADFM"));
        assertTrue(model.usesInterrupt(AdcV1PCG05DefaultMode.ADC1_INTERRUPT));
        assertFalse(model.usesInterrupt(AdcV1PCG05DefaultMode.ADC2_INTERRUPT));
        assertTrue(this.<AbstractButton>component("interrupt1Enable").isSelected());
        assertFalse(this.<AbstractButton>component("interrupt2Enable").isSelected());
        assertEquals(",,,RA1,RA3", column(table1, 0));
        assertEquals(",,,RA1", column(table2, 0));
        assertEquals("ADC1_mine", pin("RA3").getCustomName());
        assertEquals("ADC_CHANNEL_AN1", pin("RA1").getCustomName());
        assertEquals("AD1GRDA", pin("RA6").getFunctionName());
        assertEquals("ADTRIG", pin("RB0").getFunctionName());
        // Counts the saved pin entries: RA3, RA1, RA6 and RB0 make four.
        assertEquals(4, Files.readString(file.toPath()).split("\\.function=").length - 1);
    }

    @Test
    void cleanUpDropsInterruptsChannelsAndListeners() throws Exception {
        enable(mode);
        allocate("RA3", "AN3");
        click("interrupt1Enable");
        JComboBox<?> clock = component("adcClockComboBox");
        mode.cleanUp();
        assertTrue(model.getInterrupts().isEmpty());
        assertTrue(model.getADC1Channels().isEmpty());
        // The three fixed rows remain.
        assertEquals(3, table1.getModel().getRowCount());
        assertNull(mode.getViewer());
        // With the listeners gone, these changes must not bring back any initializers.
        manager.setClockFrequency(8000000);
        clock.setSelectedItem("Fosc/64");
        assertTrue(model.getInitializers().isEmpty());
    }

    @Test
    void generatedCodeHoldsTheChannelsInitializersAndInterrupts() throws Exception {
        enable(mode);
        allocate("RA3", "AN3");
        allocate("RB2", "AN20");
        allocate("RA1", "AN1");
        rename(table1, 4, "mine");
        click("interrupt1Enable");
        click("addInitializer");
        click("adc2Enable");
        assertTrue(manager.generateCode(folder));
        assertFalse(manager.getGenerateList().contains(mode));

        String header = Files.readString(new File(folder, "adc.h").toPath());
        // Each line must appear after the one before. The channel values are hexadecimal AN
        // numbers, so AN20 is 0x14.
        String[] expected = {"ADC1_CHANNEL_TEMP = 0x3D", "ADC1_CHANNEL_AN1 = 0x01", "ADC1_mine = 0x03", "ADC2_CHANNEL_TEMP = 0x3D",
            "ADC2_CHANNEL_AN1 = 0x01", "ADC2_CHANNEL_AN20 = 0x14", "void ADC_InitializerDefault(void);", "void ADC_InitializerNew(void);",
            "void ADC1_ISR(void);"};
        int last = -1;
        for (String line : expected) {
            assertTrue(header.indexOf(line) > last, line);
            last = header.indexOf(line);
        }
        // Only ADC1's interrupt was enabled.
        assertFalse(header.contains("ADC2_ISR"));

        String code = Files.readString(new File(folder, "adc.c").toPath());
        // Cuts each initializer's body out between successive function names.
        String first = code.substring(code.indexOf("void ADC_InitializerDefault"), code.indexOf("void ADC_InitializerNew"));
        String second = code.substring(code.indexOf("void ADC_InitializerNew"), code.indexOf("void ADC1_StartConversion"));
        assertTrue(first.contains("AD1CON1 = 0x00;"));
        // The default initializer turns on ADC2, while the new one, with ADC2 disabled, sets only
        // AD1ON.
        assertTrue(first.contains("AD2CON0bits.AD2ON = 1;"));
        assertTrue(second.contains("AD1CON0bits.AD1ON = 1;"));
        assertFalse(second.contains("AD2ON"));
        assertTrue(code.contains("ADC2_GetConversionResult(void)"));
        assertTrue(code.contains("void ADC1_ISR(void)"));
        assertFalse(code.contains("ADC2_ISR"));
    }
}
